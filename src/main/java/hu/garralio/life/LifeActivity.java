/*
 * Main activity that hosts a left navigation drawer beside a content area. It creates the drawer
 * layout, drawer control, animator and app navigator, which fragments and the drawer library reach
 * through getLayout, getControl and getNavigator. onCreate builds them in a set order, then opens
 * an article named by the launch intent or loads the online or offline start category, and may
 * show rating, cookie and personalized front page prompts. dispatchTouchEvent decides for each
 * touch whether edge swipes drive the drawer or go to the content, leaving the top strip of
 * horoscope pages to the content. Back goes through the navigator, and navigateExit falls back to
 * the default behaviour.
 */
package hu.garralio.life;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.view.GestureDetectorCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.analytics.FirebaseAnalytics;

import hu.garralio.drawerlayout.AppDrawerAnimator;
import hu.garralio.drawerlayout.IAppNavigator;
import hu.garralio.drawerlayout.IAppNavigatorAccess;
import hu.garralio.drawerlayout.IDrawer;
import hu.garralio.drawerlayout.IOrigoDrawerLayout;
import hu.garralio.drawerlayout.IOrigoDrawerLayoutAccess;
import hu.garralio.drawerlayout.OrigoDrawerControl;
import hu.garralio.drawerlayout.OrigoDrawerLayoutImpl;
import hu.garralio.life.app.LifeApp;
import hu.garralio.life.commonutils.ActivityUtil;
import hu.garralio.life.commonutils.DialogRate;
import hu.garralio.life.commonutils.GATracker;
import hu.garralio.life.commonutils.PrefManager;
import hu.garralio.life.fragments.ChineseHoroscopeFragment;
import hu.garralio.life.fragments.HoroscopeFragment;
import hu.garralio.life.fragments.IHoroscope;
import hu.garralio.life.fragments.LeftNavigationFragment;
import hu.garralio.life.fragments.StarAuthorFragment;
import hu.garralio.life.fragments.menu.NavigationMenuHelper;
import hu.garralio.life.model.Box;

public class LifeActivity extends FragmentActivity implements IOrigoDrawerLayoutAccess, IAppNavigatorAccess {

    /**
     * Fraction of the content width that counts as the swipe zone; a 1080-pixel frame gives a
     * 324-pixel zone.
     */
    private static final float SWIPE_START_THRESHOLD = 0.3f;
    public static final int NAVIGATION_LEVEL_CATEGORY = 1;
    public static final int NAVIGATION_LEVEL_ITEM = 2;
    public static final int NAVIGATION_LEVEL_CUSTOM = 3;
    /**
     * Package-private so SettingsDialogClickListener can reach the navigator.
     */
    IAppNavigator appNavigator;
    private AppDrawerAnimator drawerAnimator;
    private GestureDetectorCompat mGestureDetector;
    private OrigoDrawerControl drawerControl;
    private IOrigoDrawerLayout drawerLayout;

    /**
     * isSwiping is set once a touch goes through the drawer logic and is cleared on the first
     * event that logic does not handle. isSwipeStart marks the first such event so the content can
     * be sent a cancel.
     */
    private volatile boolean isSwiping = false;
    /**
     * Stays true in this file; if it were false, every touch would go straight to the content.
     */
    private boolean mOverrideSwipe = true;
    private volatile boolean isSwipeStart = false;
    /**
     * Set when the personalized front page is shown and cleared when personalization is cancelled
     * in onActivityResult.
     */
    public volatile boolean personalizedCategories = false;

    private LifeApp app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        ActivityUtil.disableAutoFill(this);

        setContentView(R.layout.layout_activity_life);
        FirebaseAnalytics.getInstance(this);

        app = (LifeApp) getApplication();

        // Runs before appNavigator is assigned, but the check is posted to the message queue, so
        // it runs after onCreate returns and the navigator exists.
        showTutorial();
        // The layout and control are created before the navigator, so getLayout and getControl
        // already return them while the navigator is being constructed.
        drawerLayout = new OrigoDrawerLayoutImpl(this);
        drawerControl = new OrigoDrawerControl(this, this);

        appNavigator = new AppNavigatorImpl(this);

        appNavigator.setAdvertisements(LifeApp.mainAdvertisements);

        // Must run before setAppDrawerAnimator below, because drawerAnimator stays null until this
        // creates it.
        setupDrawerGestureDetector();

        setupMenuContent();

        drawerControl.setAppDrawerAnimator(drawerAnimator);

        // A launch intent carrying a "details" extra opens that article instead of a start
        // category.
        boolean loadFrontPage = !getIntentFromGCMStartHoroscope(getIntent());
        if (loadFrontPage) {
            // Without a connection, the offline category is loaded and a long toast explains why.
            if (isNetworkAvailable()) {
                appNavigator.loadCategory("life", null, false, null, null);
            } else {
                appNavigator.loadCategory("extra_olvasasinaplo", null, false, null, null);
                Toast.makeText(LifeActivity.this, "Nincs internet kapcsolat", Toast.LENGTH_LONG).show();
            }
        }

        // The rating dialog needs the stored flag and a start count divisible by 20, such as 0, 20
        // or 40. This method only reads the counter, and a missing counter reads as 0, which
        // qualifies.
        boolean googleRate = PrefManager.getInstance(this).getBoolean("appstartnum_status", false);
        if (googleRate) {
            int appStartCount = PrefManager.getInstance(this).getInt("appstartnum", 0);
            if (appStartCount % 20 == 0)
                googleRateDialog();
        }
        cookieWindow();
        GATracker.onActivityStarted();

        // Only in place of the online front page: a launch article or the offline list stays.
        if (loadFrontPage && isNetworkAvailable()) {
            // The flag is set before the personalized page is requested, so anything reading it
            // during the switch sees true.
            personalizedCategories = true;
            appNavigator.showPersonalizedFrontPage(NavigationMenuHelper.MENU_ITEM_PERSONAL_FRONTPAGE, "Saját címlap", null);
        }

    }

    /**
     * The banner stays visible until OK stores the accepted flag. The detail button opens the
     * policy page in BrowserActivity and leaves the banner showing.
     */
    private void cookieWindow() {
        final PrefManager prefM = PrefManager.getInstance(this);

        boolean isAccepted = prefM.getBoolean("isCookieAccepted", false);
        if (!isAccepted) {
            final RelativeLayout layout = (RelativeLayout) findViewById(R.id.cookie);
            layout.setVisibility(View.VISIBLE);

            Button ok = (Button) findViewById(R.id.ok);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    prefM.setBoolean("isCookieAccepted", true);
                    layout.setVisibility(View.GONE);
                }
            });

            Button detail = (Button) findViewById(R.id.detail);
            detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(LifeActivity.this, BrowserActivity.class);
                    intent.putExtra("openUrl", "http://portal.example/common/cookie-policy.html");
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * A new intent reuses the launch parsing; its result is ignored, so no start category is
     * reloaded.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getIntentFromGCMStartHoroscope(intent);
    }

    /**
     * Returns true when a "details" extra is present. URLs containing "cross" are opened by the
     * separate "articleId" extra, which reaches Box as null if absent; other URLs are opened by
     * their slug.
     */
    private boolean getIntentFromGCMStartHoroscope(Intent intent) {
        String articleUrl = intent.getStringExtra("details");
        String title = intent.getStringExtra("title");

        if (articleUrl != null) {

            if (articleUrl.contains("cross")) {
                String articleId = intent.getStringExtra("articleId");
                appNavigator.showArticleFragmentFromGCM(new Box(articleId));
            } else {
                // Takes the slug between the last "/" and ".html". For example, "x/my-story.html"
                // gives "my-story". Without ".html" after the last "/" the slug runs to the end,
                // so "x/my-story" gives "my-story" too.
                int slugEnd = articleUrl.indexOf(".html", articleUrl.lastIndexOf("/") + 1);
                String articleSlug = articleUrl.substring(
                        articleUrl.lastIndexOf("/") + 1,
                        slugEnd < 0 ? articleUrl.length() : slugEnd);
                appNavigator.showArticleFragmentFromGCM(new Box(articleSlug));
            }

            return true;
        }

        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        System.out.println("KKL " + "requestCode, " + requestCode + " " +
                "int resultCode, " + resultCode + " " +
                "Intent data ");

        // Only request code 11 is handled. RESULT_OK turns the personalized front page on,
        // RESULT_CANCELED turns it off, and any other result leaves the state as it is. The left
        // menu is refreshed only when the drawer holds a LeftNavigationFragment.
        if (requestCode == 11) {
            if (resultCode == RESULT_OK) {
                personalizedCategories = true;
                appNavigator.showPersonalizedFrontPage(NavigationMenuHelper.MENU_ITEM_PERSONAL_FRONTPAGE, "Saját címlap", null);

                if (drawerLayout.getLeftDrawerFragment() instanceof LeftNavigationFragment) {
                    ((LeftNavigationFragment) drawerLayout.getLeftDrawerFragment()).updateMenuItems(true);
                }
            } else if (resultCode == RESULT_CANCELED) {
                personalizedCategories = false;

                if (drawerLayout.getLeftDrawerFragment() instanceof LeftNavigationFragment) {
                    ((LeftNavigationFragment) drawerLayout.getLeftDrawerFragment()).updateMenuItems(false);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        // Any drawer animation still running is completed before the activity resumes.
        if (drawerAnimator != null && drawerAnimator.isAnimating()) {
            drawerAnimator.finishPending();
        }
        super.onResume();

        setPushNotificationNOoooow();
    }

    @Override
    public OrigoDrawerControl getControl() {
        return drawerControl;
    }

    @Override
    public IAppNavigator getNavigator() {
        return appNavigator;
    }

    @Override
    public IOrigoDrawerLayout getLayout() {
        return drawerLayout;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean inScrollStrip = false;

        // On horoscope-type pages, a touch above the horizontal strip's height plus 20 pixels
        // belongs to the content. With a 100-pixel strip, y = 110 is below 120 and counts as
        // inside. Any exception is swallowed and the touch is treated as outside.
        if (!isSwiping) {
            try {
                if (getLayout().getContentFragment() != null &&
                        (getLayout().getContentFragment() instanceof HoroscopeFragment ||
                                getLayout().getContentFragment() instanceof ChineseHoroscopeFragment ||
                                getLayout().getContentFragment() instanceof StarAuthorFragment)) {
                    IHoroscope f = (IHoroscope) getLayout().getContentFragment();
                    int y = (int) ev.getY();

                    if ((f.getHeightHorizontalsCrolView() + 20) > y) {
                        inScrollStrip = true;
                    }
                }
            } catch (Exception e) {
            }
        }

        boolean handled = false;

        if (inScrollStrip || !mOverrideSwipe) {
            //swipe is free
        } else {
            float x = ev.getX();

            boolean leftDrawerOpen = getControl().isOpened(IDrawer.LEFT);
            // The zone is measured on the current content frame width, so it follows size changes.
            int thresholdSwipeArea = (int) (getLayout().getContentFrame().getWidth() * (double) SWIPE_START_THRESHOLD);

            // With the drawer closed, only touches in the left zone count; with it open, only the
            // right zone does. For a 1080-pixel frame that means x ≤ 324 when closed and x ≥ 756
            // when open.
            boolean isSwipeAtStart = (!leftDrawerOpen && (x <= thresholdSwipeArea));
            boolean isSwipeAtEnd = (leftDrawerOpen && (x >= getLayout().getContentFrame().getWidth() - thresholdSwipeArea));

            // Once a swipe is under way, later events keep going to the gesture detector even
            // outside the zones; other events let the animator finish or settle the drawer.
            if (isSwiping || isSwipeAtStart || isSwipeAtEnd) {
                handled = mGestureDetector.onTouchEvent(ev);
            } else {
                handled = drawerAnimator.handleUpOrAnimate(ev);
            }

            // isSwipeStart is true only for the first routed event of a gesture and false for
            // every later one.
            if (isSwiping || isSwipeStart) {
                isSwipeStart = false;
            } else {
                isSwipeStart = true;
            }

            isSwiping = true;
        }

        // Handled events are consumed. On the first one a cancel is also sent to the children so
        // the content drops its pending touch. Unhandled events reset both flags and take the
        // normal path.
        if (handled) {
            if (isSwipeStart) {
                ev.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(ev);
                isSwipeStart = false;
            }
            return true;
        } else {
            isSwipeStart = false;
            isSwiping = false;
            return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * The animator serves as both the gesture and the double-tap listener, so the detector reports
     * all its callbacks to it.
     */
    private void setupDrawerGestureDetector() {
        drawerAnimator = new AppDrawerAnimator(this, this);
        mGestureDetector = new GestureDetectorCompat(this, drawerAnimator);
        mGestureDetector.setOnDoubleTapListener(drawerAnimator);
    }

    /**
     * The fragment is registered with the layout before being added to the left drawer container,
     * so the layout already knows it when the transaction runs.
     */
    private void setupMenuContent() {
        LeftNavigationFragment navigationFragment = new LeftNavigationFragment();
        getLayout().setLeftDrawerFragment(navigationFragment);
        getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).add(R.id.leftDrawer, navigationFragment).commit();
    }

    private void showTutorial() {
        Handler h = new Handler();
        h.post(new Runnable() {
            @Override
            public void run() {
                boolean firstStart = PrefManager.getInstance(LifeActivity.this).getBoolean("firstStart", true);
                if (firstStart) {
                    appNavigator.startTutorial();
                }
            }
        });
    }

    /**
     * Puts the layout's current left fragment into the drawer, sliding from the opposite side when
     * back is true. commitAllowingStateLoss lets this run even after state is saved, and the
     * drawer is opened afterwards only when asked.
     */
    void updateLeftDrawerFragment(boolean back, boolean open) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (back) {
            ft.setCustomAnimations(R.anim.slide_in_right_nofade, R.anim.slide_out_right_nofade,
                    R.anim.slide_in_left_nofade, R.anim.slide_out_left_nofade);
        } else {
            ft.setCustomAnimations(R.anim.slide_in_left_nofade, R.anim.slide_out_left_nofade,
                    R.anim.slide_in_right_nofade, R.anim.slide_out_right_nofade);
        }
        ft.replace(R.id.leftDrawer, getLayout().getLeftDrawerFragment()).commitAllowingStateLoss();
        if (getControl() != null && open) {
            getControl().postOpenDrawer(IDrawer.LEFT, false);
        }
    }

    @Override
    public void onHandleIntent(Intent intent) {

    }

    @Override
    public void onBackPressed() {
        // Back first disables the right drawer, then lets the navigator decide where to go.
        // navigateExit performs the real exit.
        appNavigator.getControl().disableDrawer(IDrawer.RIGHT);
        appNavigator.navigateBack();
    }

    /**
     * True only if an active network exists and is connected; a null active network means offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Calls the base onBackPressed directly, bypassing this class's override, so the navigator is
     * not consulted again.
     */
    public void navigateExit() {
        super.onBackPressed();
    }

    private void setPushNotificationNOoooow() {
    }


    /**
     * The dialog window's background is cleared to transparent before it is shown.
     */
    private void googleRateDialog() {
        Dialog dialog = new DialogRate(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.show();
    }

    /**
     * The menu key is consumed and ignored; all other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
