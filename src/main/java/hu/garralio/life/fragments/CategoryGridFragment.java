/*
 * Shows a category as a list of article rows, putting plain boxes two to a row, and sends taps to
 * the vote, gallery, popular or article screens through the navigator. The base fragment drives
 * loading. onPreloadData builds the list layout so the progress bar exists. onPostLoadData then
 * sets up ads, builds the layout again, fills rows from data and restores the scroll state saved
 * in onPause. getAdapter picks the adapter for the category, and adListener hands ad HTML to that
 * adapter or to the base class's scroll, peek and interstitial helpers. insertCrossProposerToList
 * adds a proposer row to both the adapter and data, so a later rebuild keeps it.
 */
package hu.garralio.life.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import hu.garralio.life.R;
import hu.garralio.life.adapters.AbstractAdapter;
import hu.garralio.life.adapters.AdapterMagazine;
import hu.garralio.life.adapters.AdapterOtherCategories;
import hu.garralio.life.adverticum.AdHandler;
import hu.garralio.life.app.LifeApp;
import hu.garralio.life.commonutils.CommonUtils;
import hu.garralio.life.commonutils.GATracker;
import hu.garralio.life.commonutils.ItemListener;
import hu.garralio.life.commonutils.PrefManager;
import hu.garralio.life.communication.PutAdvertisementZonaIdCommandTask;
import hu.garralio.life.fragments.menu.NavigationMenuHelper;
import hu.garralio.life.model.Box;
import hu.garralio.life.model.ListItem;
import hu.garralio.life.model.PopularBox;
import hu.garralio.life.model.sextest.SexTestQuestion;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CategoryGridFragment extends AbstractCategoryFragment {

    protected ImageButton btnMenu;
    private ListView listView;
    /**
     * List scroll state taken in onPause and put back after the next load, so returning from the
     * back stack keeps the position; it survives only because the instance is retained.
     */
    private Parcelable savedListStateForBackStackReturn;

    /**
     * Sends a tapped box on by its tag: "boxVote" opens the vote screen with the box URL, "boxFB"
     * the magazine's popular list, "boxGallery" the gallery, and any other tag the article. The
     * answer and category callbacks are not used by this list.
     */
    private ItemListener itemListner = new ItemListener() {
        @Override
        public void onItemClick(Box box) {
            if (box.get_tag().equals("boxVote")) {
                navigator.showVoteFragment( box.getUrl());
            } else  if (box.get_tag().equals("boxFB")) {
                navigator.showPopularFromMagazine();
            } else  if (box.get_tag().equals("boxGallery")) {
                navigator.showGallery(box);
            } else {
                navigator.showArticle(box, null, false);
            }
        }

        @Override
        public void onItemClick(SexTestQuestion.Answer answer) { }

        @Override
        public void onItemClickCategory(int position, boolean isPos1) { }
    };

    public CategoryGridFragment() { }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, so fields such as the saved list state
        // and the chosen category stay set.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Wires the menu button to the navigation screen and sets up swipe-to-refresh; createListView
     * calls it on each freshly inflated layout.
     */
    private void init(View view) {
        btnMenu = (ImageButton) view.findViewById(R.id.menu);
        btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigator.showNavigation();
            }
        });
        setupRefreshButton(getActivity(), view);

        swipeView = (SwipeRefreshLayout) view.findViewById(R.id.swipe);
        swipeView.setColorSchemeResources(R.color.life_brand_color,
                R.color.colorAccent);
        // The reload starts 3000 ms after the swipe, not at once. The personal front page is
        // loaded with the stored personalized settings instead of mCurrentCategoryId.
        swipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!NavigationMenuHelper.MENU_ITEM_PERSONAL_FRONTPAGE.equals(mCurrentCategoryId)) {
                            new GetCategoryItemCommandTask().setRefresh(true).start(mCurrentCategoryId);
                        } else {
                            List<String> personalizedSettings = ((LifeApp) ctx.getApplication()).getPrefs().getPersonalizedSettings();
                            new GetCategoryItemCommandTask().setRefresh(true).setPersonalizedCategories(personalizedSettings).start(NavigationMenuHelper.MENU_ITEM_PERSONAL_FRONTPAGE);
                        }

                    }
                }, 3000);
            }
        });

    }



    @Override
    public void onPause() {
        super.onPause();
        // Taken here because the list view is replaced on the next load; onPostLoadData restores
        // it once the rows exist.
        savedListStateForBackStackReturn = saveListState(listView);
    }

    @Override
    protected void createListView() {
        // May be null when the fragment has no context yet; later uses of magazineAdapter check
        // for that.
        magazineAdapter = getAdapter(mCurrentCategoryId);
        // Inflated with attachToRoot false, then added to mHolder explicitly at the end.
        viewHolder = inflater.inflate(R.layout.layout_category_grid, mHolder, false);
        init(viewHolder);

        // The "life" page keeps the layout's own header; other categories get the title header.
        if (!mCurrentCategoryId.equals("life")) setupHeader(viewHolder);

        listView = (ListView) viewHolder.findViewById(R.id.list);

        progressBar = (ProgressBar) viewHolder.findViewById(R.id.progressBar1);
        mHolder.addView(viewHolder);
    }

    @Override
    protected void onPreloadData() {
        // Builds the layout before loading so that progressBar refers to a live view while data
        // arrives.
        createListView();
    }

    @Override
    protected void onPostLoadData() {
            // Ads are requested before the layout is rebuilt; adListener later writes into
            // whichever magazineAdapter and listView are current when it fires.
            setupAdvertisement(adListener);
            // Rebuilds the layout with a new adapter, so rows come from data rather than from an
            // earlier pass.
            createListView();
            postCreateListView();
            if (magazineAdapter != null) magazineAdapter.notifyDataSetChanged();
            // Restored only after the adapter is set, because the saved state refers to rows that
            // must already exist.
            if (savedListStateForBackStackReturn != null)
                restoreListState(listView, savedListStateForBackStackReturn);
            showProgress(false);
            // A rebuilt "life" list shows the refresh button again while a checksum change waits
            // for its tap.
            if (activeRefreshButton && mCurrentCategoryId.equals("life")) {
                setRefreshButtonVisibity(true);
            }

    }

    /**
     * Builds the rows from data. A box with isProposer becomes a proposer row, and a box with
     * popular items goes to index 1. A plain box (no style, tag neither "boxVote" nor "boxFB") is
     * paired with a following plain box, a plain box left without a partner gets a row of its
     * own, and anything else becomes a single row. Null or empty data shows a toast instead.
     */
    @Override
    protected void rebuildRows() {
        postCreateListView();
    }

    private void postCreateListView() {

        // Null or empty data falls through to the toast below, and the list gets no adapter.
        if (data != null && !data.isEmpty()) {
            ArrayList<ListItem> list = new ArrayList<ListItem>();

            if (this.data != null && this.data.size() > 0) {
                // Holds a plain box that was followed by a non-plain one, so it can be paired with
                // the next plain box. For example, A, B(styled), C, D, E gives the rows [B],
                // [A,C], [D,E], and A, B(styled), C, D(styled) gives [B], [A,C], [D].
                Box suggestedTwoItemBox = null;

                for (int i = 0; i < this.data.size(); ++i) {
                    // Proposer boxes always get a row of their own, with an empty tag.
                    if (data.get(i).isProposer) {
                        ListItem proposerContainer = new ListItem((data.get(i)));
                        proposerContainer.isProposer = true;
                        proposerContainer.tag = "";
                        list.add(proposerContainer);
                    } else if (data.get(i).getPpItems() != null) {
                        ListItem popularContainer = new ListItem((data.get(i)));
                       // Put at index 1, right after the first row; when no row exists yet, the
                       // popular box is not added.
                       if (list.size() > 0) list.add(1, popularContainer);
                    } else if (data.get(i).getStyle() == null && !data.get(i).get_tag().equals("boxVote") && !data.get(i).get_tag().equals("boxFB")) {
                        if (i + 1 < this.data.size()) {
                            Box nextBox = data.get(i + 1);
                            // A held box is paired with this one, whatever the next box is.
                            if (suggestedTwoItemBox != null || (nextBox.getStyle() == null && !"boxVote".equals(nextBox.get_tag()) && !"boxFB".equals(nextBox.get_tag()))) {
                                if (suggestedTwoItemBox != null) {
                                    // The next box is not consumed here, so it is not skipped
                                    ListItem listItem = new ListItem(suggestedTwoItemBox, data.get(i));
                                    list.add(listItem);
                                    suggestedTwoItemBox = null;
                                    continue;
                                } else {
                                    ListItem listItem = new ListItem(data.get(i), nextBox);
                                    list.add(listItem);
                                }
                            } else {
                                // The next box is not plain, so it is shown alone now and the
                                // current plain box is held until a later plain box can pair with
                                // it.
                                ListItem listItem = new ListItem(nextBox);
                                list.add(listItem);
                                suggestedTwoItemBox = data.get(i);
                            }
                            // Skips the next box, which was just placed in a pair or on its own;
                            // for plain A, plain B the row [A,B] is made and B is not visited
                            // again.
                            ++i;
                        } else if (suggestedTwoItemBox != null) {
                            list.add(new ListItem(suggestedTwoItemBox, data.get(i)));
                            suggestedTwoItemBox = null;
                        } else {
                            list.add(new ListItem(data.get(i)));
                        }
                    } else {
                        ListItem listItem = new ListItem(data.get(i));
                        list.add(listItem);
                    }
                }
                // A held box that no later plain box came to pair with.
                if (suggestedTwoItemBox != null) list.add(new ListItem(suggestedTwoItemBox));
            }
            if (list.size() > 0) {
                if (magazineAdapter != null) magazineAdapter.addItemList(list);
                // If magazineAdapter is null, no adapter is set and no rows are shown.
                listView.setAdapter(magazineAdapter);
            }
            return;
        }
        Toast.makeText(getContext(), "Ez a rovat nem tartalmaz cikkeket!", Toast.LENGTH_LONG).show();

    }


    @Override
    protected void setupHeader(View view) {
        TextView title = (TextView) view.findViewById(R.id.categoryTitle);
        // The title is upper-cased with the device locale.
        title.setText("" + mCurrentCategoryTitle.toUpperCase(Locale.getDefault()));
        GATracker.trackScreen("Rovat / " + mCurrentCategoryTitle);

        // A null or empty titleColor keeps the layout's colour. A string that Color.parseColor
        // cannot read throws IllegalArgumentException, which is caught, so the title keeps its
        // default colour.
        if(titleColor != null && !"".equals(titleColor)) {
            try {
                title.setTextColor(Color.parseColor(titleColor));
            } catch (IllegalArgumentException e) {
                System.out.println("oooops");
            }
        }
        CommonUtils.setPathwayGothicOneBook(getActivity(),  title);
        title.setVisibility(View.VISIBLE);
        ImageView brandImage = (ImageView) view.findViewById(R.id.brandImage);
        // Category pages show the text title instead of the brand image.
        brandImage.setVisibility(View.GONE);
    }

    @Override
    protected ArrayList<PopularBox> parsePopular(String json) {
        // This fragment builds rows only from data, so no popular list is parsed.
        return null;
    }


    /**
     * Handles ad HTML by key: "category" goes to the adapter and its zone id is reported, while
     * "interstitial" is stored and shown at once. Only one extra ad ("scaleL", "peek" or "scale")
     * is taken per instance, because later extra keys are ignored once extraAdvertisement is set.
     */
    private AdHandler.AdListener adListener = new AdHandler.AdListener() {
        @Override
        public void onSuccess(String key, String html) {

            if ("category".equals(key)) {
                if (magazineAdapter != null)
                    magazineAdapter.setAd(html);
                if (advertisementZoneIds != null)
                    new PutAdvertisementZonaIdCommandTask().start("" + advertisementZoneIds.get("category"));
            } else if ("interstitial".equals(key)) {
                interstitial = html;
                showIntersitial();
            }

            if (extraAdvertisement == null) {
                if ("scaleL".equals(key)) {
                    extraAdvertisement = html;
                    initSmallScrollAdvert(extraAdvertisement, listView);
                } else if (key.equals("peek")) {
                    extraAdvertisement = html;
                    // The stored int is compared with getCurrentDate(); -1 means nothing is stored
                    // for this category.
                    int formerHandledAdvert = PrefManager.getInstance(getActivity()).getInt("advert_extra_" + mCurrentCategoryId, -1);
                    // Expired when nothing is stored or the stored value is below the current one.
                    // With a stored 20 and a current 21 the peek ad is shown; with a stored 21 it
                    // is not. Either way extraAdvertisement is already set, so no other extra ad
                    // follows.
                    boolean isAdvertExpired = !(formerHandledAdvert != -1 && formerHandledAdvert >= getCurrentDate());

                    if (isAdvertExpired) {
                        initPeekAdvertBackgroundImage(html);
                        if (advertisementZoneIds != null) {
                            if (magazineAdapter != null)
                                magazineAdapter.setAdPeek(html, advertisementZoneIds.get("peek"));
                        }
                    }
                } else if ("scale".equals(key)) {
                    // On API levels up to Honeycomb the scale ad is skipped and extraAdvertisement
                    // stays null, so a later extra ad key can still be used.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                        extraAdvertisement = html;
                        initLargeScrollAdvert(html, listView);
                    }
                }
            }
        }

        @Override
        public void onFail() {
        }
    };


    /**
     * Finds a context from getContext, then the activity, then the view, and returns null when
     * none of the three gives one. The magazine adapter serves "life" and the personal front page;
     * every other category gets AdapterOtherCategories.
     */
    private AbstractAdapter getAdapter(String category) {

        Context context = getContext();
        if(context == null){
            context = getActivity();
        }
        if(context == null) {
            View view = getView();
            if(view != null) {
                context = view.getContext();
            }
        }
        if(context == null){
            return null;
        }

        if ("life".equals(category) || NavigationMenuHelper.MENU_ITEM_PERSONAL_FRONTPAGE.equals(category))
            return new AdapterMagazine(context, itemListner, category);
        else
            return new AdapterOtherCategories(context, itemListner);
    }



    /**
     * Gives the base class the list view of the most recently built layout.
     */
    @Override
    protected ListView getList() {
        return listView;
    }

    /**
     * Appends a proposer row to the live adapter at once. It also adds the box to data, marked
     * isProposer, so the next postCreateListView makes it a proposer row again instead of dropping
     * it.
     */
    @Override
    protected void insertCrossProposerToList(Box data) {
        ListItem proposerContainer = new ListItem((data));
        proposerContainer.isProposer = true;
        proposerContainer.tag = "valami";

        if (magazineAdapter != null) {
            magazineAdapter.addListitemElement(proposerContainer);
            magazineAdapter.notifyDataSetChanged();
        }
        // Here data is the parameter and this.data is the fragment's list; the box is stored only
        // when both exist.
        if (this.data != null && data != null){
            data.isProposer = true;
            this.data.add(data);
        }
    }

}
