/*
 * Declares the navigation that the app's screens call into: drawer control and layout, the
 * advertisement list, articles, search, galleries, settings and other pages, category loading,
 * back navigation, a navigation level, and opening and closing the view switcher. Of these,
 * AppDrawerAnimator uses only getLayout, through IAppNavigatorAccess.
 */
package hu.garralio.drawerlayout;

import android.os.Bundle;

import hu.garralio.life.advertisement.Advertisement;
import hu.garralio.life.fragments.menu.MenuItem;
import hu.garralio.life.model.Box;

import java.util.ArrayList;

public interface IAppNavigator {

    public static final String STATE_CATEGORY_FOTO_LABELS_VISIBLE = "categoryFotoLabelsVisible";
    public static final String STATE_CATEGORY_VIDEO_LABELS_VISIBLE = "categoryVideoLabelsVisible";
    public static final String STATE_CATEGORY_CIMLAP_VIEW_TYPE = "categoryCimlapViewType";
    enum ViewLayout {
        VIEW_GRID,
        VIEW_LIST,
        VIEW_TIMELINE
    }

    /**
     * Both this and IAppNavigatorAccess.getControl return an OrigoDrawerControl.
     */
    OrigoDrawerControl getControl();
    IOrigoDrawerLayout getLayout();

    ArrayList<Advertisement> getAdvertisements();
    void setAdvertisements(ArrayList<Advertisement> ads);

    /**
     * drawer is a boxed Integer, so it can be null, unlike the int sides used by IDrawer.
     */
    void showArticle(Box box, Integer drawer, boolean fromSearch);
    void showVoteFragment(String todayVoteURL);

    void showSearch(String term);

    void onCategoryMenuItemSelected(MenuItem menuItem);

    int getNavigationLevel();
    void setNavigationLevel(int navigationLevel);

    void loadCategory(String categoryId, String title, boolean isBack, Bundle params, String color);

    void showArticleFragmentFromGCM(Box box);
    void navigateBack();
    void navigateBackFromSearchArticle();

    void startTutorial();

    @Deprecated
    void startCategoryChooser();

    void showNavigation(boolean doAnimate);
    void showNavigation();
    void closeLeftDrawer();

    void showPersonalizedFrontPage(String categoryId, String title, String color);
    void showPopularFromMagazine();
    void showAbout();
    void showSettings(boolean doAnimate);
    void showSettingsFromDialog();
    void showHelp();
    void showNewsLetter(boolean doAnimate);
    void showExternalWebUrl(String resourceURL, String articleName, String articleType);
    void showGallery(Box selectedBox);
    void showCompareGallery(Box box);

    void openViewSwitcher();
    void closeViewSwitcher();

}
