/*
 * Drives all screen changes for one LifeActivity. It swaps the fragment in the content area, swaps
 * the left drawer fragment and launches child activities such as the tutorial, the category
 * chooser and the gallery viewers. Content screens are registered with the drawer layout through
 * setContentDrawerFragment and placed in R.id.contentArea by a back-stacked replace. Left drawer
 * screens are set on the layout and then applied by the activity's updateLeftDrawerFragment. The
 * navigationLevel field is the state shared between the forward calls and navigateBack, which uses
 * it to choose between finishing the activity, popping the back stack and reloading the default
 * "life" category. A menu selection waits for the left drawer's close callback before its category
 * loads.
 */
package hu.garralio.life;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import hu.garralio.drawerlayout.IAppNavigator;
import hu.garralio.drawerlayout.IDrawer;
import hu.garralio.drawerlayout.IOrigoDrawerLayout;
import hu.garralio.drawerlayout.OrigoDrawerControl;
import hu.garralio.life.advertisement.Advertisement;
import hu.garralio.life.app.LifeApp;
import hu.garralio.life.commonutils.CommonUtils;
import hu.garralio.life.fragments.AboutFragment;
import hu.garralio.life.fragments.ArticleFragment;
import hu.garralio.life.fragments.CategoryGridFragment;
import hu.garralio.life.fragments.CategoryPopularArticleFragment;
import hu.garralio.life.fragments.ChineseHoroscopeFragment;
import hu.garralio.life.fragments.GalleryFragment;
import hu.garralio.life.fragments.HoroscopeFragment;
import hu.garralio.life.fragments.LeftNavigationFragment;
import hu.garralio.life.fragments.LeftSearchFragment;
import hu.garralio.life.fragments.LeftSettingsFragment;
import hu.garralio.life.fragments.NewsLetterFragment;
import hu.garralio.life.fragments.PairHoroscope;
import hu.garralio.life.fragments.SavedListFragment;
import hu.garralio.life.fragments.SexTestFragment;
import hu.garralio.life.fragments.StarAuthorFragment;
import hu.garralio.life.fragments.SzerencseSutiFragment;
import hu.garralio.life.fragments.VoteFragment;
import hu.garralio.life.fragments.menu.MenuItem;
import hu.garralio.life.fragments.menu.NavigationMenuHelper;
import hu.garralio.life.model.Box;

import java.util.ArrayList;

public class AppNavigatorImpl implements IAppNavigator {

    /**
     * The activity whose fragment manager, drawer control and layout every navigation call goes
     * through.
     */
    private LifeActivity ctx;

    public AppNavigatorImpl(LifeActivity ctx){
        this.ctx = ctx;
    }

    @Override
    public ArrayList<Advertisement> getAdvertisements() {
        return advertisements;
    }

    @Override
    public void setAdvertisements(ArrayList<Advertisement> advertisements) {
        this.advertisements = advertisements;
    }

    @Override
    public OrigoDrawerControl getControl() {
        return ctx.getControl();
    }

    @Override
    public IOrigoDrawerLayout getLayout() {
        return ctx.getLayout();
    }

    @Override
    public void startTutorial() {
        Intent intentTutorial = new Intent(ctx, TutorialActivity.class);
        // Started for a result, with request code 11, the same code that startCategoryChooser
        // uses.
        ctx.startActivityForResult(intentTutorial, 11 );
    }

    /**
     * Set by setAdvertisements and replaced with the selected menu item's list in
     * onCategoryMenuItemSelected; it stays null until one of them runs.
     */
    private ArrayList<Advertisement> advertisements;

    @Override
    public void navigateBack() {
        // Example: loadCategory leaves one back stack entry at category level, and
        // showVoteFragment makes it two at item level. Back then pops to one entry and returns to
        // category level, and a second back finishes the activity.
        switch (navigationLevel) {
            case LifeActivity.NAVIGATION_LEVEL_CATEGORY:
                ctx.finish();
                break;
            case LifeActivity.NAVIGATION_LEVEL_ITEM:
                // A count of 0 also takes this branch, so only exactly one entry falls through to
                // reloading the default category.
                if (ctx.getSupportFragmentManager().getBackStackEntryCount() != 1) {
                    System.out.println("HGH if");
                    ctx.getSupportFragmentManager().popBackStack();
                    navigationLevel = LifeActivity.NAVIGATION_LEVEL_CATEGORY;

                } else {
                    System.out.println("HGH else");
                    ctx.getSupportFragmentManager().popBackStack();
                    // popBackStack is asynchronous, so the replace that loadCategory commits is
                    // queued after the pop and the "life" category ends up shown, on the stack, at
                    // category level.
                    loadCategory("life", "", false, null, "");
                }
                break;
            case LifeActivity.NAVIGATION_LEVEL_CUSTOM:
                // Custom level reloads the default category without popping, so the custom
                // screen's entry stays below it on the back stack.
                loadCategory("life", "", false, null, "");
                break;
            default:
                // Unknown levels, including any value passed to setNavigationLevel outside the
                // three handled constants, leave through the activity's exit path.
                ctx.navigateExit();
                break;
        }
    }

    @Override
    public void  showSettings(boolean replaceAll){
        // Always installs a new settings fragment, even when one is already shown;
        // showSettingsFromDialog is the variant that skips this.
        LeftSettingsFragment settingsFragment = new LeftSettingsFragment();
        getLayout().setLeftDrawerFragment(settingsFragment);
        ctx.updateLeftDrawerFragment(replaceAll, false);
    }

    @Override
    public void showNewsLetter(boolean replaceAll){
        NewsLetterFragment newsLetterFragment = new NewsLetterFragment();
        getLayout().setLeftDrawerFragment(newsLetterFragment);
        ctx.updateLeftDrawerFragment(replaceAll, false);
    }

    @Override
    public void showAbout() {
        AboutFragment aboutFragment = new AboutFragment();
        getLayout().setLeftDrawerFragment(aboutFragment);
        // Unlike showSettings and showNewsLetter, the flags here are fixed and no caller choice is
        // passed through.
        ctx.updateLeftDrawerFragment(false, true);
    }

    /**
     * Does nothing in this navigator.
     */
    @Override
    public void closeLeftDrawer() {
    }

    @Override
    public void closeViewSwitcher() {
    }

    @Override
    public void openViewSwitcher() {
    }

    /**
     * An existing search drawer is reused: the left drawer is opened and the search is posted to it.
     * Otherwise a new fragment is created and gets the keyword through its arguments.
     */
    @Override
    public void showSearch(String keyword) {
        if (getLayout().getLeftDrawerFragment() instanceof LeftSearchFragment) {
            LeftSearchFragment leftSearchFragment  = (LeftSearchFragment) getLayout().getLeftDrawerFragment();
            if (getControl()!=null) { // open the drawer
                getControl().postOpenDrawer(IDrawer.LEFT, false);
            }
            if (keyword!=null) {
                leftSearchFragment.postDoSearch(keyword);
            }

        } else {

            Fragment leftDrawerResult = new LeftSearchFragment();
            getLayout().setLeftDrawerFragment(leftDrawerResult);
            if (keyword != null) {
                Bundle b = new Bundle();
                b.putString(LeftSearchFragment.PARAM_SEARCH_KEYWORD, keyword);
                leftDrawerResult.setArguments(b);
                ctx.updateLeftDrawerFragment(false, true);
            } else {
                ctx.updateLeftDrawerFragment(false, false);
            }
        }

    }

    @Override
    public void showHelp() {
    }

    @Override
    public void showNavigation() {
        // Only opens the drawer; whatever fragment the left drawer already holds stays in place.
        getControl().openDrawer(IDrawer.LEFT, false, false);
    }

    @Override
    public void showNavigation(boolean replace) {
        Fragment leftResult = null;
        // The newsletter and about screens lead back to a new settings fragment. Any other screen
        // leads to the navigation fragment. Example: About shown, then settings; settings shown,
        // then navigation.
        if ( getLayout().getLeftDrawerFragment() instanceof NewsLetterFragment){
            leftResult = new LeftSettingsFragment();
        }
        else if ( getLayout().getLeftDrawerFragment() instanceof AboutFragment){
            leftResult = new LeftSettingsFragment();
        } else {
            if (getLayout().getLeftDrawerFragment() instanceof LeftNavigationFragment) {
                // When navigation is already shown, nothing is replaced and
                // updateLeftDrawerFragment is not called, whatever replace is.
                return;
            }
            leftResult = new LeftNavigationFragment();
        }
        getLayout().setLeftDrawerFragment(leftResult);
        ctx.updateLeftDrawerFragment(replace, false);
    }

    /**
     * Does nothing in this navigator.
     */
    @Override
    public void showExternalWebUrl(String articleUrl, String absUrl, String articleName) {

    }

    @Override
    public void startCategoryChooser() {
        // Result code 11, shared with startTutorial; CategoryChooserActivity reports RESULT_OK
        // only after the user saves at least three categories.
        ctx.startActivityForResult(new Intent(ctx, CategoryChooserActivity.class), 11);
    }

    @Override
    public void loadCategory(String categoryId, String title, boolean isBack, Bundle params, String color) {

        FragmentManager fm = ctx.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        Fragment categoryFragment = null;
            // categoryId must be non-null because equals is called on it. Example: "foto_life"
            // gives GalleryFragment and "life" falls to CategoryGridFragment, as does any id not
            // listed here.
            if (categoryId.equals("extra_szerintetek") || categoryId.equals("extra_legnepszerubb-cikkek") ) {
                categoryFragment = new CategoryPopularArticleFragment();
            } else if (categoryId.equals("extra_olvasasinaplo")) {
                categoryFragment = new SavedListFragment();
            } else if (categoryId.equals("extra_horoszkop-kinai")) {
                categoryFragment = new ChineseHoroscopeFragment();
            } else if (categoryId.equals("extra_horoszkop")) {
                categoryFragment = new HoroscopeFragment();
            } else if (categoryId.equals("extra_horoszkop-par")) {
                categoryFragment = new PairHoroscope();
            }else if (categoryId.equals("extra_szerencsesuti")) {
                categoryFragment = new SzerencseSutiFragment();
            }  else if (categoryId.equals("life_sztarszerzok")) {
                categoryFragment = new StarAuthorFragment();

            }  else if (categoryId.equals("foto_life")) {
                    categoryFragment = new GalleryFragment();
            }
                else if (categoryId.equals("extra_szexteszt")) {
                categoryFragment = new SexTestFragment();

            }  else {
                categoryFragment = new CategoryGridFragment();
        }

        // The layout learns about the fragment before the activity check, so it is updated even
        // when no transaction is committed.
        getLayout().setContentDrawerFragment(categoryFragment);

        if (categoryFragment.getArguments() == null) {
            Bundle bundle = new Bundle();
            // Arguments carry the id, display title, colour and back flag. The key spellings
            // ("categoryId" next to "categorycolor") must match what the category fragments look
            // up.
            bundle.putString("categoryId", categoryId);
            bundle.putString("categoryName", title);
            bundle.putString("categorycolor", color);
            bundle.putBoolean("isback", isBack);
            categoryFragment.setArguments(bundle);
        }

        // When the activity is finishing nothing is committed and navigationLevel keeps its
        // previous value.
        if (ctx != null && !ctx.isFinishing()) {
            ft.addToBackStack(null);
            ft.replace(R.id.contentArea, categoryFragment);

            // commitAllowingStateLoss does not throw after the activity state is saved, but the
            // change can be lost if the activity is later restored from that state.
            ft.commitAllowingStateLoss();
            navigationLevel = LifeActivity.NAVIGATION_LEVEL_CATEGORY;
            categoryFragment = new HoroscopeFragment();
        }
    }

    /**
     * Added to the back stack, so navigateBack's level-2 branch pops it. This uses a plain commit,
     * which throws if called after the activity state was saved.
     */
    @Override
    public void showArticleFragmentFromGCM(Box box) {
        ArticleFragment articleFragment = new ArticleFragment();

        FragmentManager fm = ctx.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Set before the activity check, so the level becomes item even when the transaction is
        // skipped.
        navigationLevel = LifeActivity.NAVIGATION_LEVEL_ITEM;
        if (articleFragment.getArguments()==null) {
            Bundle bundle = new Bundle();
            // Only the article id and category id are passed, not the article URL that showArticle
            // adds.
            bundle.putString("articleid", box.getId());
            bundle.putString("categoryid", box.getCategoryId());
            articleFragment.setArguments(bundle);
        }
        getLayout().setContentDrawerFragment(articleFragment);
        if (ctx != null && !ctx.isFinishing()) {
            ft.addToBackStack(null);
            ft.replace(R.id.contentArea, articleFragment, "ArticleFragment");
            ft.commit();
        }
    }

    /**
     * Starts at category level. It is written by loadCategory, showArticleFragmentFromGCM,
     * showPopularFromMagazine, showVoteFragment, navigateBack and setNavigationLevel, and read by
     * navigateBack; volatile makes a write on one thread visible to reads on others.
     */
    private volatile int navigationLevel = LifeActivity.NAVIGATION_LEVEL_CATEGORY;

    @Override
    public int getNavigationLevel() {
        return navigationLevel;
    }

    @Override
    public void setNavigationLevel(int level) {
        navigationLevel = level;
    }

    @Override
    public void showArticle(Box box, Integer drawer, boolean fromSearch) {
         // in this case the drawer was open
        if (getControl()!=null && drawer!=null) {
            getControl().closeDrawer(drawer, false, false);
        }

        // navigationLevel is not changed here, so navigateBack treats the article as whatever
        // level was current before.
        Fragment articleFragment = new ArticleFragment();
        FragmentManager fm = ctx.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.addToBackStack(null);

        Bundle bundle = new Bundle();
        if (fromSearch) {
            // The flag is stored only when true, so a search-opened article can be told apart by
            // the key being present.
            bundle.putBoolean("fromsearch", fromSearch);
        }
        bundle.putString("articleid", box.getId());
        // article_url is read from the box field directly, unlike the id and category, which go
        // through getters.
        bundle.putString("article_url", box.articleUrl);
        bundle.putString("categoryid", box.getCategoryId());

        articleFragment.setArguments(bundle);
        ft.replace(R.id.contentArea, articleFragment, "ArticleFragment");

        // commit throws IllegalStateException after onSaveInstanceState. Only that case gets a
        // second attempt without the state check, in a new transaction: the failed one counts as
        // committed. Any other failure, or a failed retry, is only printed.
        try {
            ft.commit();
        } catch (IllegalStateException err) {
            err.printStackTrace();

            if (err.getMessage().contains("after onSaveInstanceState")) {
                try {
                    fm.beginTransaction().addToBackStack(null).replace(R.id.contentArea, articleFragment, "ArticleFragment").commitAllowingStateLoss();
                } catch (Exception err2) {
                    err2.printStackTrace();
                }
            }
        }
    }

    @Override
    public void showPopularFromMagazine(){

        Fragment articleFragment = new CategoryPopularArticleFragment();
        FragmentManager fm = ctx.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.addToBackStack(null);

        Bundle bundle = new Bundle();
        // Item level makes navigateBack pop this screen and return to category level when the
        // stack holds more than one entry.
        navigationLevel = LifeActivity.NAVIGATION_LEVEL_ITEM;
        bundle.putBoolean("isback", true);
        bundle.putString("categoryId", "extra_legnepszerubb-cikkek");
        bundle.putString("categoryName","LEGNÉPSZERÜBB");
        articleFragment.setArguments(bundle);
        getLayout().setContentDrawerFragment(articleFragment);
        // Tagged "ArticleFragment" although it is a popular-articles list, so a lookup by that tag
        // also finds this screen.
        ft.replace(R.id.contentArea, articleFragment, "ArticleFragment");

        // As in showArticle, a retry after the saved state needs a new transaction.
        try {
            ft.commit();
        } catch (IllegalStateException err) {
            err.printStackTrace();

            if (err.getMessage().contains("after onSaveInstanceState")) {
                try {
                    fm.beginTransaction().addToBackStack(null).replace(R.id.contentArea, articleFragment, "ArticleFragment").commitAllowingStateLoss();
                } catch (Exception err2) {
                    err2.printStackTrace();
                }
            }
        }
    }

    /**
     * The category is loaded only after the left drawer has finished closing. The listener removes itself
     * after that first close, so one selection loads once. Closes of other drawers are ignored.
     */
    @Override
    public void onCategoryMenuItemSelected(final MenuItem menuItem) {
        // Stored right away, before the drawer finishes closing and before the category loads.
        advertisements = menuItem.advertisement;
        OrigoDrawerControl.IDrawerControlListener listener = new OrigoDrawerControl.IDrawerControlListener() {

            @Override
            public void onDrawerOpened(IDrawer drawer, int which) {

            }

            @Override
            public void onDrawerClosed(IDrawer drawer, int which) {
                // Close events of other drawers are ignored and the listener stays registered
                // until the left drawer closes.
                if (which!= IDrawer.LEFT) {
                    return;
                }
                showCategory(menuItem);
                getControl().removeListener(this);
            }

            @Override
            public void onDrawerEnabled(IDrawer drawer, int which) {

            }

            @Override
            public void onDrawerDisabled(IDrawer drawer, int which) {

            }
        };
        // The listener is registered before closeDrawer is called, so the close callback cannot
        // arrive before the listener is in place.
        getControl().addListener(listener);
        getControl().closeDrawer(IDrawer.LEFT, false, false);
    }

    @Override
    public void showVoteFragment(String todayVoteURL) {
        Fragment voteFragment = new VoteFragment();
        FragmentManager fm = ctx.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.addToBackStack(null);
        // Item level, so navigateBack pops the vote screen as it does the article pushed from GCM.
        navigationLevel = LifeActivity.NAVIGATION_LEVEL_ITEM;
        if (voteFragment.getArguments()==null) {
            Bundle bundle = new Bundle();
            // The vote URL travels under the "VoteFragment_url" key; there is no isFinishing check
            // here, and the commit allows state loss.
            bundle.putString("VoteFragment_url", todayVoteURL);


            voteFragment.setArguments(bundle);
        }
        getLayout().setContentDrawerFragment(voteFragment);
        ft.replace(R.id.contentArea, voteFragment, "VoteFragment");
        ft.commitAllowingStateLoss();
    }

    private void showCategory(final MenuItem menuItem) {
        String categoryId = menuItem.getCategoryID();
        String title = menuItem.getLabel();
        String color = menuItem.getColor();

        // The personal front page goes through showPersonalizedFrontPage, which may open the
        // chooser instead of loading anything.
        if (categoryId.equals(NavigationMenuHelper.MENU_ITEM_PERSONAL_FRONTPAGE)) {
            showPersonalizedFrontPage(categoryId,title,color);
        } else {
            System.out.println("category id: " + categoryId + " title " + title);

            // Cleared for ordinary categories; only showPersonalizedFrontPage sets it back to
            // true.
            ctx.personalizedCategories =  false;

            // Every category except "extra_olvasasinaplo", which loadCategory maps to
            // SavedListFragment, needs a network. Without one only an error is shown and the
            // current screen stays.
            if (!isNetworkAvailable() && !"extra_olvasasinaplo".equals(categoryId)) {
                CommonUtils.showWErrorForTask(CommonUtils.ERROR_TASK_NO_INTERNET,ctx);
            } else {
                loadCategory(categoryId, title, false, null, color);
            }
        }
    }

    @Override
    public void showPersonalizedFrontPage(String categoryId, String title, String color) {
        // With saved personalized settings the front page loads with the flag set. Without them
        // the chooser activity opens, and nothing loads from this call.
        if (((LifeApp) ctx.getApplication()).getPrefs().hasPersonalizedSettings()) {
            ctx.personalizedCategories =  true;
            loadCategory(categoryId, title, false, null, color);
        } else {
            startCategoryChooser();
        }

    }

    @Override
    public void showSettingsFromDialog() {

        // Returns early so an open settings screen is not replaced by a new instance.
        if ( getLayout().getLeftDrawerFragment() instanceof LeftSettingsFragment){
            return;
        }
        LeftSettingsFragment settingsFragment = new LeftSettingsFragment();
        getLayout().setLeftDrawerFragment(settingsFragment);
        ctx.updateLeftDrawerFragment(false, true);

    }

    @Override
    public void showGallery(Box box) {
        Intent intentGallery = new Intent(ctx, GalleryViewerActivity.class);
        // The box id is what goes under the "galleryUrl" extra.
        intentGallery.putExtra("galleryUrl", box.getId());
        ctx.startActivityForResult(intentGallery, 0);
        // Called right after starting the activity so that the slide animation replaces the
        // default one for this transition.
        ctx.overridePendingTransition(R.anim.slide_in_left_nofade, R.anim.slide_out_left_nofade);
    }



    @Override
    public void showCompareGallery(Box box) {
        Intent intentCompareGallery = new Intent(ctx, CompareGalleryViewerActivity.class);
        intentCompareGallery.putExtra("galleryUrl", box.getId());
        ctx.startActivityForResult(intentCompareGallery, 0);
        // Same launch and animation as showGallery, with the compare viewer.
        ctx.overridePendingTransition(R.anim.slide_in_left_nofade, R.anim.slide_out_left_nofade);
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, so the null check
        // yields false for offline.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void navigateBackFromSearchArticle() {
        // navigationLevel is not changed here.
        ctx.getSupportFragmentManager().popBackStack();
        // Search articles are opened from the drawer, so going back reopens the left drawer after the
        // pop.
        if (getControl()!=null) { // open the drawer
            getControl().postOpenDrawer(IDrawer.LEFT, false);
        }
    }
}
