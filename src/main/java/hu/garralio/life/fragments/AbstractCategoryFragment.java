/*
 * Base fragment for one article category: it reads the category from its arguments, downloads that
 * category's boxes, parses them into data (or into dataPopular through the subclass) and passes
 * display to the subclass hooks onPreloadData, onPostLoadData and rebuildRows. For the "life"
 * category it compares a server checksum with the one from the last load, re-asking every 90
 * seconds while resumed, and a changed checksum shows a refresh button whose tap reloads. It also
 * requests adverts listed by the navigator and shows an interstitial plus a small or large
 * scroll-triggered advert, each skipped when preferences already record today's date for the
 * category. Subclasses must assign viewHolder and call setupRefreshButton before the advert and
 * scaling methods run, because those use viewHolder, refreshButton and closeButton directly.
 */
package hu.garralio.life.fragments;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import hu.garralio.drawerlayout.IAppNavigator;
import hu.garralio.life.BrowserActivity;
import hu.garralio.life.LifeActivity;
import hu.garralio.life.R;
import hu.garralio.life.adapters.AbstractAdapter;
import hu.garralio.life.adverticum.AdHandler;
import hu.garralio.life.advertisement.Advertisement;
import hu.garralio.life.app.LifeApp;
import hu.garralio.life.commonutils.AdPopUp;
import hu.garralio.life.commonutils.CommonUtils;
import hu.garralio.life.commonutils.ImageUtil;
import hu.garralio.life.commonutils.PrefManager;
import hu.garralio.life.communication.GetCheckSumCommand;
import hu.garralio.life.communication.GetItemsCommand;
import hu.garralio.life.communication.PutAdvertisementZonaIdCommandTask;
import hu.garralio.life.communication.tools.ITaskResult;
import hu.garralio.life.fragments.menu.NavigationMenuHelper;
import hu.garralio.life.model.Box;
import hu.garralio.life.model.PopularBox;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractCategoryFragment extends Fragment {
    public static final String BUNDLE_PARAM_CATEGORY_ID = "categoryId";
    public static final String BUNDLE_PARAM_CATEGORY_NAME = "categoryName";
    public static final String BUNDLE_PARAM_CATEGORY_COLOR = "categorycolor";
    public static final String BUNDLE_PARAM_IS_BACK = "isback";
    public static final String PARAM_LOAD_POSITION = "loadPosition";
    /**
     * Length in milliseconds of each scale animation in startScale, used for both axes.
     */
    static final int ANIMATION_DURATION = 180;
    /**
     * Default category, replaced in onCreateView by the argument value. Bundle.getString gives
     * null for a missing key, so arguments should always carry the category id.
     */
    protected String mCurrentCategoryId = "life";
    protected String mCurrentCategoryTitle;
    protected ViewGroup mHolder;
    protected IAppNavigator navigator;
    protected LayoutInflater inflater;
    protected ArrayList<Box> data;
    protected ArrayList<PopularBox> dataPopular;
    protected AbstractAdapter magazineAdapter;
    protected SwipeRefreshLayout swipeView;
    protected String interstitial = null;
    protected ProgressBar progressBar;
    protected ImageButton refreshButton;
    protected ImageButton closeButton;
    protected ImageView advertimage, topAdvertImage;
    protected RelativeLayout advertlinearLayout;
    protected boolean isSmall = false;
    protected String extraAdvertisement = null;
    protected HashMap<String, String> advertisementZoneIds;
    protected ArrayList<Advertisement> ads;
    protected View viewHolder;
    protected String titleColor;
    protected LifeActivity ctx;
    private CountDownTimer cTimer;
    private CountDownTimer advertVisibleTimer;
    private String checksum;
    /**
     * Visibility the refresh button had just before the list was scaled down, restored when it
     * scales back to full size.
     */
    private int refreshButtonVisibility = View.VISIBLE;
    /**
     * True once a checksum poll has found changed content; while set, onResume and the refresh
     * path stop polling, until a tap on the refresh button clears it.
     */
    protected boolean activeRefreshButton = false;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A newly created fragment starts with an empty list, so onActivityCreated downloads the
        // category on first display.
        data = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        this.inflater = inflater;
        mHolder = (ViewGroup) inflater.inflate(R.layout.layout_view_load,
                viewGroup, false);

        // Has no effect unless progressBar has already been assigned, because showProgress ignores
        // a null bar.
        showProgress(true);

        Bundle b = getArguments();
        if (b != null) {
            mCurrentCategoryId = b.getString(BUNDLE_PARAM_CATEGORY_ID);
            mCurrentCategoryTitle = b.getString(BUNDLE_PARAM_CATEGORY_NAME);
            titleColor = b.getString(BUNDLE_PARAM_CATEGORY_COLOR);
        }

        // Subclass hook that runs after the category fields are set and before any download
        // starts.
        onPreloadData();

        return mHolder;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The host activity must be a LifeActivity, or this cast throws.
        ctx = (LifeActivity) getActivity();
        if (navigator == null) {
            navigator = ctx.getNavigator();
        }

        // With boxes already loaded (for example when the view is created again for the same
        // instance) the download is skipped and the stored data is shown at once.
        if (data == null || data.size() == 0) {
            if (!NavigationMenuHelper.MENU_ITEM_PERSONAL_FRONTPAGE.equals(mCurrentCategoryId))
                new GetCategoryItemCommandTask().start(mCurrentCategoryId);
            else {
                // The personal front page sends the saved list of chosen categories instead of a
                // single category id.
                List<String> list = ((LifeApp) ctx.getApplication()).getPrefs().getPersonalizedSettings();
                new GetCategoryItemCommandTask().setPersonalizedCategories(list).start(NavigationMenuHelper.MENU_ITEM_PERSONAL_FRONTPAGE);
            }
        } else {
            onPostLoadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only the "life" category polls the checksum, and not while a changed checksum is still
        // waiting for a tap on the refresh button.
        if ("life".equals(mCurrentCategoryId)) {
            if (!activeRefreshButton)
                new GetCategoryChecksumCommandTask().start();
        }
    }

    protected void setRefreshButtonVisibity(final boolean visibility) {
        // Null check lets checksum results arrive before setupRefreshButton has found the button.
        if (refreshButton != null) {
            if (visibility) refreshButton.setVisibility(View.VISIBLE);
            else refreshButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDetach() {
        if (navigator != null) {
            // Clearing the navigator makes the next onActivityCreated fetch it from the new host
            // activity.
            navigator = null;
        }

        // Stops the 90 second poll so it cannot fire while no activity is attached.
        if (cTimer != null) {
            cTimer.cancel();
            cTimer = null;
        }

        super.onDetach();
    }

    protected abstract void onPreloadData();

    @Override
    public void onPause() {
        super.onPause();
        //reset timers
        if (cTimer != null) {
            cTimer.cancel();
            cTimer = null;
        }
        // The advert timer holds either the 8 second small advert timer or the 30 second scale
        // timer; cancelling it means its onFinish never runs, so the top advert is hidden here
        // directly.
        if (advertVisibleTimer != null) {
            advertVisibleTimer.cancel();
            advertVisibleTimer = null;
            if (topAdvertImage != null)
                topAdvertImage.setVisibility(View.GONE);
            if (advertlinearLayout != null)
                advertlinearLayout.setVisibility(View.GONE);

        }
        // A list left scaled down for the large advert is returned to full size before the
        // fragment goes off screen.
        if (this.isSmall)
            startScale(getList(), 1);
    }

    /**
     * Starts a timer that checks the front page checksum again after 90 seconds
     */
    protected void setTimerToHomePage() {
        // A timer that already exists is started again from the full 90 seconds, so calling this
        // repeatedly only postpones the next poll.
        if (cTimer == null) {
            cTimer = new CountDownTimer(90000, 1000) {
                // Ticks are not used; only the end of the countdown matters.
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    new GetCategoryChecksumCommandTask().start();
                }
            };
            cTimer.start();
        } else {
            cTimer.start();
        }
    }

    /**
     * Returns the first entry of the "boxes" array as a Box, or null when the input is null, has
     * no "boxes" key, has an empty array or is not valid JSON; insertCrossProposerToList must
     * therefore accept null.
     */
    private Box parseCrossProposer(String resultJsonString) {
        Box box = null;
        if (resultJsonString != null) {
            try {
                JSONObject response = new JSONObject(resultJsonString);
                if (response.has("boxes")) {
                    JSONArray boxes = response.getJSONArray("boxes");
                    if (boxes.length() > 0) {
                        box = new Box(boxes.getJSONObject(0));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return box;
    }

    /**
     * Before any load has stored a checksum this always reports equal. A different value replaces
     * the stored one and reports not equal, so the next poll compares with that newer value.
     */
    private boolean isEqualChecksum(final String receivedChecksum) {
        boolean isEqual = true;
        if (checksum != null) {
            if (!receivedChecksum.equals(checksum)) {
                checksum = receivedChecksum;
                isEqual = false;
            }
        }
        return isEqual;
    }

    /**
     * Stores the checksum from index.checksum as text, then turns each box of the first container
     * into a Box. Any exception, including a null input, is printed and whatever was parsed so far
     * is returned, so the result can be partial or empty. Because the checksum is read first, it
     * may change even when reading the boxes fails.
     */
    private ArrayList<Box> parse(String jsonString) {
        ArrayList<Box> boxList = new ArrayList<>();

        try {
            JSONObject json = new JSONObject(jsonString);
            checksum = json.getJSONObject("index").get("checksum") + "";
            JSONArray boxes = json.getJSONObject("index").getJSONArray("containers").getJSONObject(0).getJSONArray("boxes");
            for (int i = 0; i < boxes.length(); i++) {
                boxList.add(new Box(boxes.getJSONObject(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return boxList;
    }

    protected abstract ArrayList<PopularBox> parsePopular(String fromAsset);

    protected abstract void setupHeader(View v);

    protected abstract void onPostLoadData();

    /**
     * Called for a refresh instead of onPostLoadData, with no new layout or ad requests.
     */
    protected void rebuildRows() {
        if (magazineAdapter != null) magazineAdapter.notifyDataSetChanged();
    }

    protected abstract ListView getList();

    protected void showProgress(boolean show) {
        if (progressBar != null) {
            // INVISIBLE rather than GONE keeps the bar's space in the layout, so the content does
            // not shift when loading ends.
            if (show == true) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Save ListView state
     *
     * @param listView ListView
     * @return
     */
    public static Parcelable saveListState(ListView listView) {
        // Returns null for a null list; restoreListState ignores a null state, so the two can be
        // chained without checks.
        Parcelable state = null;
        if (listView != null) {
            state = listView.onSaveInstanceState();
        }
        return state;
    }

    /**
     * Restore ListView state
     *
     * @param listView ListView
     */
    public static void restoreListState(ListView listView, Parcelable state) {
        if (listView != null && state != null) {
            listView.onRestoreInstanceState(state);
        }
    }

    protected void setupRefreshButton(Activity activity, View v) {
        // The view passed in must contain both button ids; startScale later uses these fields
        // without null checks.
        refreshButton = (ImageButton) v.findViewById(R.id.viewRefreshButton);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the flag lets checksum polling resume once the reload finishes.
                activeRefreshButton = false;
                refreshHomeScreen();
            }
        });

        closeButton = (ImageButton) v.findViewById(R.id.viewSwitcherClose);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button only acts while the list is scaled down; cancelling the advert timer
                // stops its later attempt to scale back again.
                if (isSmall) {
                    startScale(getList(), 1);
                    if (advertVisibleTimer != null) {
                        advertVisibleTimer.cancel();
                    }
                }
            }
        });

        // The button starts hidden unless a changed checksum has already been found for this
        // instance.
        if (!activeRefreshButton) {
            refreshButton.setVisibility(View.GONE);
        }
    }

    /**
     * Reloads the data ignoring the cache and restarts the home page timer
     */
    protected void refreshHomeScreen() {
        // A Handler created without a Looper is bound to the calling thread's looper, so the
        // reload runs after the current click callback returns rather than inside it.
        final Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                refresh(true);
                setTimerToHomePage();
            }
        });

    }

    protected void refresh(boolean isRefresh) {
        // Without a forced refresh, a non-empty list is shown again as it is and nothing is
        // downloaded.
        if (data != null && data.size() != 0 && !isRefresh) {
            onPostLoadData();
            return;
        }
        // The task below is started without setRefresh, so its result reaches onPostLoadData, not
        // rebuildRows.
        onPreloadData();
        // The personal front page loads from the saved category list instead of its category id.
        if (!NavigationMenuHelper.MENU_ITEM_PERSONAL_FRONTPAGE.equals(mCurrentCategoryId))
            new GetCategoryItemCommandTask().start(mCurrentCategoryId);
        else {
            List<String> list = ((LifeApp) ctx.getApplication()).getPrefs().getPersonalizedSettings();
            new GetCategoryItemCommandTask().setPersonalizedCategories(list).start(NavigationMenuHelper.MENU_ITEM_PERSONAL_FRONTPAGE);
        }
    }

    /**
     * Getting the current date as an int
     *
     * @return
     */
    protected int getCurrentDate() {
        int result = 0;
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);

        // Year times 10000 plus month times 100 plus day gives a number that grows with every
        // later day; Calendar months start at 0, hence the plus one. The advert checks compare a
        // stored value with this using less than, which is true only on a later day.
        result = year * 10000 + month * 100 + day;

        return result;
    }

    protected void setupAdvertisement(AdHandler.AdListener adListener) {
        if (navigator != null) {
            // Adverts are copied from the navigator only when none are held yet, so a second call
            // reuses the existing list.
            if (navigator.getAdvertisements() != null && (ads == null || ads.size() == 0)) {
                ads = navigator.getAdvertisements();
            }
        }

        if (ads != null && ads.size() > 0) {
            // Any earlier interstitial is dropped, so showIntersitial shows nothing until
            // interstitial is set again.
            interstitial = null;
            // Maps each ad location to its zone id; two ads at one location leave only the last
            // zone id. The stats calls later read the keys "interstitial", "scale" and "scaleL".
            advertisementZoneIds = new HashMap<>();
            for (Advertisement ad : ads) {
                AdHandler.getInstance().getAd(getActivity(), AdHandler.getInstance().getUserId(getActivity()), ad.zoneId, ad.location, adListener);
                //keep the zoneIds for stats handling
                advertisementZoneIds.put(ad.location, ad.zoneId);
            }
        }
    }

    protected void showIntersitial() {
        boolean showInterstitial = false;
        // The stored value is the date number from getCurrentDate for the last display in this
        // category; -1 means it was never shown.
        int appOpenedCount = PrefManager.getInstance(getActivity()).getInt("advert_" + mCurrentCategoryId, -1);

        if (appOpenedCount != -1) {
            if (appOpenedCount < getCurrentDate()) {
                showInterstitial = true;
            }
        } else {
            showInterstitial = true;
        }

        if (interstitial != null && showInterstitial) {
            //Save data that interstitial showed
            PrefManager.getInstance(getActivity()).setInt("advert_" + mCurrentCategoryId, getCurrentDate());
            if (advertisementZoneIds != null) {
                // A missing location gives a null lookup, which the concatenation sends as the
                // text "null".
                new PutAdvertisementZonaIdCommandTask().start("" + advertisementZoneIds.get("interstitial"));
            }
            AdPopUp.showAd(getActivity(), interstitial, new AdPopUp.AdPopupListener() {

                @Override
                public void onTap(String url) {
                    // A tapped advert opens its target URL in the in-app BrowserActivity.
                    Intent browserIntent = new Intent(getActivity(), BrowserActivity.class);
                    browserIntent.putExtra("openUrl", url);
                    startActivityForResult(browserIntent, 0);
                }

                @Override
                public void onClose() {
                }
            });
        }
    }

    protected void initPeekAdvertBackgroundImage(String response) {
        // viewHolder must already be set by the subclass, or this lookup throws.
        topAdvertImage = (ImageView) viewHolder.findViewById(R.id.advert);
        parseAdverticumResponse(response, topAdvertImage);
    }

    protected void parseAdverticumResponse(String response, ImageView imageView) {
        // The response is split on '&' into key=value pairs, e.g. "image=a&url=b" yields the image
        // "a" and the target "b". A pair containing "image" anywhere counts as the image even if
        // it also contains "url". Only the text between the first and second '=' is URL-decoded,
        // and a key that never appears leaves its value null when passed on below.
        String[] elements = response.split("\\&");

        if (elements != null && elements.length > 0) {
            String image = null, url = null;

            for (String s : elements) {
                if (s.indexOf("image") != -1) {
                    String[] imageData = s.split("=");
                    if (imageData != null && imageData.length > 1) {
                        image = URLDecoder.decode(imageData[1]);
                    }
                } else if (s.indexOf("url") != -1) {
                    String[] adsUrl = s.split("=");
                    if (adsUrl != null && adsUrl.length > 1) {
                        url = URLDecoder.decode(adsUrl[1]);
                    }
                }
            }

            ImageUtil.loadImageWithDefaultPlaceHolder(image, imageView);
            setOnClickUrl(imageView, url);
        }
    }

    private void setOnClickUrl(ImageView v, final String url) {
        // The target URL is captured when the listener is set and may be null if the response had
        // no url pair.
        v.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(ctx, BrowserActivity.class);
                browserIntent.putExtra("openUrl", url);
                ctx.startActivityForResult(browserIntent, 0);
            }
        });
    }

    /**
     * @param response pattern:  image=&lt;encoded image url&gt;&amp;url=&lt;encoded target url&gt;
     */
    protected void initSmallScrollAdvert(String response, ListView listView) {
        // The small advert uses the key "advert_extra_" + category, the same key as the large
        // advert, so showing either one suppresses both for the rest of the day.
        System.out.println("initSmallScrollAdvert");
        boolean showAdvertisement = false;
        int advertOpenedCount = PrefManager.getInstance(getActivity()).getInt("advert_extra_" + mCurrentCategoryId, -1);

        if (advertOpenedCount != -1) {
            if (advertOpenedCount < getCurrentDate()) {
                showAdvertisement = true;
            }
        } else {
            showAdvertisement = true;
        }

        if (response != null && showAdvertisement) {
            // Replaces any earlier top advert image with the small advert's image view, which the
            // scroll listener checks before showing.
            topAdvertImage = null;
            topAdvertImage = (ImageView) viewHolder.findViewById(R.id.advertTop);
            advertlinearLayout = (RelativeLayout) viewHolder.findViewById(R.id.advetTopLayout);
            TextView advetTop = (TextView) viewHolder.findViewById(R.id.adTextTop);
            CommonUtils.setOpenSansRegular(ctx, advetTop);

            parseAdverticumResponse(response, topAdvertImage);

            // Replaces any scroll listener the list already had. The day is not recorded here but
            // only when the advert actually appears during scrolling.
            listView.setOnScrollListener(scrollListenter(listView, topAdvertImage, response));
        }
    }

    /**
     * These listener sets all small adverts
     * @param listView
     * @param adImage
     * @param response
     * @return
     */
    protected AbsListView.OnScrollListener scrollListenter(final View listView, final ImageView adImage, final String response) {

        return new AbsListView.OnScrollListener() {

            // Initialize values as zero.
            private int previousFirstVisibleItem = 0;
            private long previousEventTime = 0;
            private double speed = 0;
            private boolean canShowAd = true;

            @Override
            public void onScroll(AbsListView view,
                                 int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                if (previousFirstVisibleItem != firstVisibleItem) {

                    // Speed is list rows per second, taken from the time since the first visible
                    // row last changed: 50 ms gives 1/50*1000 = 20, above the threshold of 10,
                    // while 200 ms gives 5. The first change is measured from time 0 and so counts
                    // as slow, and two changes in the same millisecond divide by zero, which gives
                    // infinity in double arithmetic and counts as fast.
                    long currTime = System.currentTimeMillis();
                    long timeToScrollOneElement = currTime - previousEventTime;
                    speed = ((double) 1 / timeToScrollOneElement) * 1000;
                    previousFirstVisibleItem = firstVisibleItem;
                    previousEventTime = currTime;

                    // The advert appears at most once per listener, and only while its layout is
                    // hidden; the timer below hides it again 8 seconds later.
                    if (canShowAd && speed > 10 && topAdvertImage != null && advertlinearLayout.getVisibility() == View.GONE) {
                        setVisibilityScrollAdvertImage(advertlinearLayout);
                        setTimerToAdvert(advertlinearLayout);
                        if (advertisementZoneIds != null) {
                            new PutAdvertisementZonaIdCommandTask().start("" + advertisementZoneIds.get("scaleL"));
                        }
                        canShowAd = false;
                        PrefManager.getInstance(getActivity()).setInt("advert_extra_" + mCurrentCategoryId, getCurrentDate());
                    }
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
        };
    }

    /**
     * Switches between VISIBLE and GONE, so the same call shows the advert and, from the timer,
     * hides it again.
     */
    private void setVisibilityScrollAdvertImage(View adImageview) {
        if (adImageview != null) {
            if (adImageview.getVisibility() == View.VISIBLE) {
                adImageview.setVisibility(View.GONE);
            } else {
                adImageview.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setTimerToAdvert(final View view) {
        // An existing timer is restarted rather than replaced and keeps the view it was created
        // with, not the view passed in this time.
        if (advertVisibleTimer == null) {
            advertVisibleTimer = new CountDownTimer(8000, 1000) {
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    if (view != null) {
                        setVisibilityScrollAdvertImage(view);
                    }
                }
            };
            advertVisibleTimer.start();
        } else {
            advertVisibleTimer.start();
        }
    }

    /**
     * These listener sets all large adverts
     * @param listView
     * @param response
     * @return
     */
    protected AbsListView.OnScrollListener scrollListenter(final View listView, final String response) {

        return new AbsListView.OnScrollListener() {

            // Initialize values as zero.
            private int previousFirstVisibleItem = 0;
            private long previousEventTime = 0;
            private double speed = 0;
            boolean wasEvent = false;


            @Override
            public void onScroll(AbsListView view,
                                 int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                if (previousFirstVisibleItem != firstVisibleItem) {
                    long currTime = System.currentTimeMillis();
                    long timeToScrollOneElement = currTime - previousEventTime;
                    speed = ((double) 1 / timeToScrollOneElement) * 1000;
                    previousFirstVisibleItem = firstVisibleItem;
                    previousEventTime = currTime;

                    // The first fast scroll shrinks the list to 45 percent, which shows the advert
                    // behind it; startScale then arms a 30 second timer that restores full size.
                    // This listener never fires a second time.
                    if (!wasEvent && speed > 10) {
                        startScale(listView, 0.45f);
                        if (advertisementZoneIds != null) {
                            new PutAdvertisementZonaIdCommandTask().start("" + advertisementZoneIds.get("scale"));
                        }
                        wasEvent = true;
                        PrefManager.getInstance(getActivity()).setInt("advert_extra_" + mCurrentCategoryId, getCurrentDate());
                    }
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

        };
    }

    public void startScale(View v, float num) {

        // Both axes animate together from the view's current scale to num over ANIMATION_DURATION.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(v, "scaleX", num);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(v, "scaleY", num);
        scaleX.setDuration(ANIMATION_DURATION);
        scaleY.setDuration(ANIMATION_DURATION);

        AnimatorSet scaleDown = new AnimatorSet();
        scaleDown.play(scaleX).with(scaleY);
        scaleDown.start();

        // Setting settings to small on close
        if (num == 1) {
            isSmall = false;
            closeButton.setVisibility(View.GONE);
            refreshButton.setVisibility(refreshButtonVisibility);
        } else {
            setScaleTimer(v);
            refreshButtonVisibility = refreshButton.getVisibility();
            isSmall = true;
            closeButton.setVisibility(View.VISIBLE);
            refreshButton.setVisibility(View.GONE);
        }
    }

    private void setScaleTimer(final View newListHolder) {
        // Stored in advertVisibleTimer so that onPause and the close button can cancel it before
        // it scales the list back.
        advertVisibleTimer = new CountDownTimer(30000, 1000) {
            public void onTick(long millisUntilFinished) { }

            public void onFinish() {
                startScale(newListHolder, 1);
            }
        };
        advertVisibleTimer.start();
    }

    /**
     * Sets up the large scroll advert
     * @param response
     * @param listView
     */
    protected void initLargeScrollAdvert(String response, ListView listView) {
        boolean showAdvertisement = false;
        int advertOpenedCount = PrefManager.getInstance(getActivity()).getInt("advert_extra_" + mCurrentCategoryId, -1);

        if (advertOpenedCount != -1) {
            if (advertOpenedCount < getCurrentDate()) {
                showAdvertisement = true;
            }
        } else {
            showAdvertisement = true;
        }

        // The advert label is shown even when today's advert is skipped.
        TextView advText =  (TextView)viewHolder.findViewById(R.id.adText);
        advText.setVisibility(View.VISIBLE);
        if (response != null && showAdvertisement) {
            topAdvertImage = (ImageView) viewHolder.findViewById(R.id.advert);
            TextView advert =  (TextView)viewHolder.findViewById(R.id.adTextTop);
            CommonUtils.setOpenSansRegular(ctx, advert);
            parseAdverticumResponse(response, topAdvertImage);
            // Installs the large advert listener; this also replaces any scroll listener set
            // earlier on the list.
            listView.setOnScrollListener(scrollListenter(listView, response));
        }
    }

    protected abstract void insertCrossProposerToList(Box data);

    protected class GetCategoryItemCommandTask implements ITaskResult {
        private boolean refresh = false;
        private ArrayList<String> list;

        /**
         * The list must be an ArrayList or null, because of the cast below; null is what ordinary
         * categories send.
         */
        public GetCategoryItemCommandTask setPersonalizedCategories(List<String> list) {
            this.list = (ArrayList<String>) list;
            return this;
        }

        /**
         * With refresh set, a result rebuilds the rows through rebuildRows instead of calling
         * onPostLoadData.
         */
        public GetCategoryItemCommandTask setRefresh(boolean isRefresh) {
            this.refresh = isRefresh;
            return this;
        }

        public void start(String categoryId) {
            // The category id and the optional personal category list go to the command, which
            // reports back through this object's result callbacks.
            final GetItemsCommand command = new GetItemsCommand(categoryId, list);
            command.registerCommandResultReceiver(this);

            try {
                command.execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onResultReceived(String jsonString,
                                     int httpResponseCode) {
            // Stops the pull-to-refresh spinner whether the result is for a pull or for a first
            // load.
            if (swipeView != null)
                swipeView.setRefreshing(false);

            //Popular categories are parsed into dataPopular, all others into data

            if (mCurrentCategoryId.equals("extra_szerintetek") || mCurrentCategoryId.equals("extra_legnepszerubb-cikkek")) {
                if (dataPopular == null) {
                    dataPopular = new ArrayList<>();
                }
                dataPopular = parsePopular(jsonString);
            } else {
                data = parse(jsonString);
            }


            // A refresh hides a visible refresh button, for "life" checks the checksum again, and
            // rebuilds the rows on screen from the new data (the adapter keeps its own copy). Only
            // the first load calls onPostLoadData. Every load fetches the top story for "life".
            if (refresh) {
                if (refreshButton != null) {
                    if (refreshButton.getVisibility() == View.VISIBLE) {
                        refreshButton.setVisibility(View.GONE);
                        if ("life".equals(mCurrentCategoryId)) {
                            if (!activeRefreshButton)
                                new GetCategoryChecksumCommandTask().start();
                        }
                    }
                }
                rebuildRows();
            } else {
                onPostLoadData();
            }

            if (mCurrentCategoryId.equals("life")) {
                new GetOrigoTopStoryArticleCommandTask().start();
            }
        }

        @Override
        public void onResultFailed(String errorCode) {
            if (swipeView != null)
                swipeView.setRefreshing(false);

            // The error message is shown only while the activity still exists and is not
            // finishing, since the result can arrive after the user has left.
            if (getActivity() != null && !getActivity().isFinishing()) {
                CommonUtils.showWErrorForTask(CommonUtils.ERROR_TASK_NO_INTERNET, ctx);
                showProgress(false);
            }
        }
    }

    /**
     * Fetches the top story separately with a no-argument GetItemsCommand and passes its first
     * box, or null, to insertCrossProposerToList.
     */
    protected class GetOrigoTopStoryArticleCommandTask implements ITaskResult {
        public void start() {
            final GetItemsCommand command = new GetItemsCommand();
            command.registerCommandResultReceiver(this);

            try {
                command.execute();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onResultReceived(String jsonString, int httpResponseCode) {
            Box boxData = parseCrossProposer(jsonString);
            insertCrossProposerToList(boxData);
        }

        /**
         * A failed top story request is ignored; the category list stays as it is.
         */
        @Override
        public void onResultFailed(String errorCode) {
        }
    }

    /**
     * Asks the server for the current checksum and shows or hides the refresh button depending on
     * whether it differs from the one stored at the last load.
     */
    private class GetCategoryChecksumCommandTask implements ITaskResult {
        public void start() {
            final GetCheckSumCommand command = new GetCheckSumCommand();
            command.registerCommandResultReceiver(this);

            try {
                command.execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onResultReceived(final String receivedChecksum,
                                     int httpResponseCode) {

            // Appending "" turns a null checksum into the text "null", so isEqualChecksum never
            // gets null. A changed checksum sets activeRefreshButton, which stops onResume and the
            // refresh callback from polling again until the button is tapped. An equal checksum
            // re-arms the 90 second timer instead, unless the fragment paused meanwhile: onResume
            // asks again.
            if (!isEqualChecksum(receivedChecksum + "")) {
                activeRefreshButton = true;
                setRefreshButtonVisibity(true);
            } else {
                setRefreshButtonVisibity(false);
                if (isResumed()) setTimerToHomePage();
            }
        }

        /**
         * A failed poll does nothing and re-arms no timer, so polling restarts only on the next
         * onResume or a refresh.
         */
        @Override
        public void onResultFailed(String errorCode) {
        }
    }

    protected abstract void createListView();
}
