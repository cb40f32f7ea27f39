/*
 * Shows ranked article lists for two categories. "extra_szerintetek" has a five-button chooser
 * that picks one rating bucket, and "extra_legnepszerubb-cikkek" is a single popular list.
 * parsePopular turns the server JSON into PopularBox lists. postCreateListView reads dataPopular
 * by index, sorts the chosen bucket and hands it to AdapterPopularArticles. onPreloadData builds
 * the layout first, and onPostLoadData fills it with index 4, which matches the button
 * initEmotionChooser highlights at start. Depending on a flag read from the arguments, the header
 * button either opens navigation or goes back.
 */
package hu.garralio.life.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import hu.garralio.life.LifeActivity;
import hu.garralio.life.R;
import hu.garralio.life.adapters.AdapterPopularArticles;
import hu.garralio.life.commonutils.CommonUtils;
import hu.garralio.life.commonutils.GATracker;
import hu.garralio.life.commonutils.ItemListener;
import hu.garralio.life.customviews.RateButton;
import hu.garralio.life.model.Box;
import hu.garralio.life.model.PopularBox;
import hu.garralio.life.model.Rating;
import hu.garralio.life.model.sextest.SexTestQuestion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryPopularArticleFragment extends AbstractCategoryFragment {
    /**
     * Created anew in each onCreateView; onPostLoadData and the chooser buttons both feed this
     * instance.
     */
    private AdapterPopularArticles adapter;

    protected ImageButton btnMenu;
    private ListView listView;
    /**
     * True when the arguments ask for back mode; the header button then goes back instead of
     * opening navigation, and the navigation level is raised.
     */
    private boolean backToHeader = false;

    /**
     * Every tapped box opens as an article; the other callbacks are not used here.
     */
    private ItemListener itemListner = new ItemListener() {

        @Override
        public void onItemClick(Box box) {
            navigator.showArticle(box, null, false);
        }

        @Override
        public void onItemClick(SexTestQuestion.Answer answer) { }
        @Override
        public void onItemClickCategory(int position, boolean isPos1) { }

    };

    public CategoryPopularArticleFragment() { }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        adapter = new AdapterPopularArticles(getActivity(), itemListner);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing arguments leave back mode off.
            backToHeader = bundle.getBoolean(BUNDLE_PARAM_IS_BACK);
        }
        // Shown again after Back from an article, which set level 1: back mode is level 2 again.
        if (backToHeader && navigator != null) navigator.setNavigationLevel(LifeActivity.NAVIGATION_LEVEL_ITEM);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * The menu button and, in back mode, the left text button that replaces it both end in
     * backClick.
     */
    private void init(ViewGroup newListHolder) {
        btnMenu = (ImageButton) newListHolder.findViewById(R.id.menu);
        btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backClick();
            }
        });
        if (backToHeader) {
            Button leftButtons = (Button) newListHolder.findViewById(R.id.leftButtons);
            btnMenu.setVisibility(View.GONE);
            CommonUtils.setPathwayGothicOneBook(getActivity(), leftButtons);
            leftButtons.setVisibility(View.VISIBLE);
            leftButtons.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    backClick();
                }
            });
        }

    }

    /**
     * Outside back mode the button opens navigation; in back mode it returns to the previous
     * screen.
     */
    private void backClick() {
        if (!backToHeader) {
            navigator.showNavigation();
        } else {
            navigator.navigateBack();
        }
    }

    @Override
    protected void createListView() {
        ViewGroup newListHolder = (ViewGroup) inflater.inflate(R.layout.layout_category_popular, mHolder, false);
        init(newListHolder);
        // Only the rating list gets the emotion chooser. Each branch logs its own screen name
        // here, because setupHeader does no tracking.
        if (mCurrentCategoryId.equals("extra_szerintetek")) {
            initEmotionChooser(newListHolder);
            GATracker.trackScreen("Szerintetek top");
        } else {
            GATracker.trackScreen("Legn\u00e9pszer\u00fcbb cikkek");
        }
        if (!mCurrentCategoryId.equals("life")) setupHeader(newListHolder);

        listView = (ListView) newListHolder.findViewById(R.id.list);

        progressBar = (ProgressBar) newListHolder.findViewById(R.id.progressBar1);
        mHolder.addView(newListHolder);

    }

    @Override
    protected void onPreloadData() {
        createListView();
    }

    @Override
    protected void onPostLoadData() {
        // Starts at index 4, the bucket that the first chooser button shows as selected.
        postCreateListView(4);
        adapter.notifyDataSetChanged();
        showProgress(false);
    }

    /**
     * rate is an index into dataPopular and into each box's rate.rate array, and an index at or
     * above dataPopular.size() leaves the list as it was. The other category always uses the first
     * PopularBox and passes rate to the adapter unchanged.
     */
    private void postCreateListView(final int rate) {

        if (mCurrentCategoryId!= null && mCurrentCategoryId.equals("extra_szerintetek")) {
            if(rate < dataPopular.size()) {
                ArrayList<Box> boxList = dataPopular.get(rate).getBoxlist();
                // Sorts that bucket's list in place, highest score at index rate first. Scores 3,
                // 7, 5 come out as 7, 5, 3, and equal scores keep their order because
                // Collections.sort is stable.
                Collections.sort(boxList, new Comparator<Box>() {
                    @Override
                    public int compare(Box o1, Box o2) {
                        return o1.rate.rate[rate] > o2.rate.rate[rate] ? -1 : (o1.rate.rate[rate] == o2.rate.rate[rate] ? 0 : 1);
                    }
                });
                if (boxList != null && boxList.size() > 0) {
                    adapter.addItemList(boxList, rate);
                    listView.setAdapter(adapter);
                }
            }
        } else if (mCurrentCategoryId != null && mCurrentCategoryId.equals("extra_legnepszerubb-cikkek")) {
            if (dataPopular.size()>0) {
                ArrayList<Box> boxList = dataPopular.get(0).getBoxlist();
                if (boxList != null && boxList.size() > 0) {
                    adapter.addItemList(boxList, rate);
                    listView.setAdapter(adapter);
                }
            }
          }
        }


    @Override
    protected void setupHeader(View view) {
        TextView title = (TextView) view.findViewById(R.id.categoryTitle);
        title.setText("" + mCurrentCategoryTitle.toUpperCase(Locale.getDefault()));
        CommonUtils.setPathwayGothicOneBook(getActivity(), title);
        title.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing, so cross proposers never reach these lists.
     */
    @Override
    protected void insertCrossProposerToList(Box data) {

    }

    @Override
    protected ArrayList<PopularBox> parsePopular(String json) {

        // Never returns null; after a parse error it returns the buckets finished before it, which
        // may be none.
        final ArrayList<PopularBox> popularBoxList = new ArrayList<PopularBox>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Reads buckets "1" to "5" under ret.ratinglist in order, so bucket "1" lands at index
            // 0 and bucket "5" at index 4. Each bucket maps article keys to objects holding
            // info.cikk_title, info.img_url, a ratings object and a cnt count.
            if (mCurrentCategoryId.equals("extra_szerintetek")) {
                for (int i = 1; i < 6; i++) {
                    Iterator<String> iterator = jsonObject.getJSONObject("ret").getJSONObject("ratinglist").getJSONObject("" + i).keys();
                    JSONObject bucketObject = jsonObject.getJSONObject("ret").getJSONObject("ratinglist").getJSONObject("" + i);
                    PopularBox popularBox = new PopularBox(i);
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        JSONObject articleObject = bucketObject.getJSONObject(key);
                        JSONObject jsonObjectInfo = articleObject.getJSONObject("info");
                        Rating rate = new Rating(articleObject.getJSONObject("ratings"),articleObject.getInt("cnt"));
                        String cikkTitle = jsonObjectInfo.getString("cikk_title");
                        String imgUrl = jsonObjectInfo.getString("img_url");
                        popularBox.addBoxToList(key, cikkTitle, imgUrl, rate);
                    }
                    popularBoxList.add(popularBox);
                }
            } else if (mCurrentCategoryId.equals("extra_legnepszerubb-cikkek")) {

                // The popular list is the boxes array of the first widget under index.widgets, and
                // every entry goes into one PopularBox with id 0.
                JSONArray jsonarray = jsonObject.getJSONObject("index").getJSONArray("widgets").getJSONObject(0).getJSONArray("boxes");
                PopularBox popularBox = new PopularBox(0);
                for (int i = 0; i < jsonarray.length(); i++) {
                    popularBox.addBoxToList(jsonarray.getJSONObject(i));
                }
                popularBoxList.add(popularBox);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return popularBoxList;
    }

    /**
     * Maps the five RateButtons to dataPopular indices, rate5 to 4 down to rate1 to 0. A click
     * shows the chosen button in colour with its triangle, greys the other four and rebuilds the
     * list for that index. rate5 starts highlighted to match the first load with index 4.
     */
    private void initEmotionChooser(final ViewGroup newListHolder) {
        LinearLayout chooserLayout = (LinearLayout) newListHolder.findViewById(R.id.voteLayer);
        chooserLayout.setVisibility(View.VISIBLE);
        final RateButton btn5 = (RateButton) newListHolder.findViewById(R.id.rate5);
        final RateButton btn4 = (RateButton) newListHolder.findViewById(R.id.rate4);
        final RateButton btn3 = (RateButton) newListHolder.findViewById(R.id.rate3);
        final RateButton btn2 = (RateButton) newListHolder.findViewById(R.id.rate2);
        final RateButton btn1 = (RateButton) newListHolder.findViewById(R.id.rate1);

        btn5.setImageResource(R.drawable.ertekeles_imadom);
        btn5.setTriangleVisibility(View.VISIBLE);
        btn5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before data has loaded, a click on this button changes nothing.
                if (dataPopular != null) {
                    btn5.setImageResource(R.drawable.ertekeles_imadom);
                    btn4.setImageResource(R.drawable.ertekeles_tetszik_szurke);
                    btn3.setImageResource(R.drawable.ertekeles_wtf_szurke);
                    btn2.setImageResource(R.drawable.ertekeles_nem_tetszik_szurke);
                    btn1.setImageResource(R.drawable.ertekeles_aaa_neee_szurke);
                    btn1.setTriangleVisibility(View.INVISIBLE);
                    btn2.setTriangleVisibility(View.INVISIBLE);
                    btn3.setTriangleVisibility(View.INVISIBLE);
                    btn4.setTriangleVisibility(View.INVISIBLE);
                    btn5.setTriangleVisibility(View.VISIBLE);
                    postCreateListView(4);
                }
            }
        });
        btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataPopular != null) {
                    btn5.setImageResource(R.drawable.ertekeles_imadom_szurke);
                    btn4.setImageResource(R.drawable.ertekeles_tetszik);
                    btn3.setImageResource(R.drawable.ertekeles_wtf_szurke);
                    btn2.setImageResource(R.drawable.ertekeles_nem_tetszik_szurke);
                    btn1.setImageResource(R.drawable.ertekeles_aaa_neee_szurke);
                    btn1.setTriangleVisibility(View.INVISIBLE);
                    btn2.setTriangleVisibility(View.INVISIBLE);
                    btn3.setTriangleVisibility(View.INVISIBLE);
                    btn4.setTriangleVisibility(View.VISIBLE);
                    btn5.setTriangleVisibility(View.INVISIBLE);
                    postCreateListView(3);
                }
            }
        });
        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataPopular != null) {
                    btn5.setImageResource(R.drawable.ertekeles_imadom_szurke);
                    btn4.setImageResource(R.drawable.ertekeles_tetszik_szurke);
                    btn3.setImageResource(R.drawable.ertekeles_wtf);
                    btn2.setImageResource(R.drawable.ertekeles_nem_tetszik_szurke);
                    btn1.setImageResource(R.drawable.ertekeles_aaa_neee_szurke);
                    btn1.setTriangleVisibility(View.INVISIBLE);
                    btn2.setTriangleVisibility(View.INVISIBLE);
                    btn3.setTriangleVisibility(View.VISIBLE);
                    btn4.setTriangleVisibility(View.INVISIBLE);
                    btn5.setTriangleVisibility(View.INVISIBLE);
                    postCreateListView(2);
                }
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataPopular != null) {
                    btn5.setImageResource(R.drawable.ertekeles_imadom_szurke);
                    btn4.setImageResource(R.drawable.ertekeles_tetszik_szurke);
                    btn3.setImageResource(R.drawable.ertekeles_wtf_szurke);
                    btn2.setImageResource(R.drawable.ertekeles_nem_tetszik);
                    btn1.setImageResource(R.drawable.ertekeles_aaa_neee_szurke);
                    btn1.setTriangleVisibility(View.INVISIBLE);
                    btn2.setTriangleVisibility(View.VISIBLE);
                    btn3.setTriangleVisibility(View.INVISIBLE);
                    btn4.setTriangleVisibility(View.INVISIBLE);
                    btn5.setTriangleVisibility(View.INVISIBLE);
                    postCreateListView(1);
                }
            }
        });
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn5.setImageResource(R.drawable.ertekeles_imadom_szurke);
                btn4.setImageResource(R.drawable.ertekeles_tetszik_szurke);
                btn3.setImageResource(R.drawable.ertekeles_wtf_szurke);
                btn2.setImageResource(R.drawable.ertekeles_nem_tetszik_szurke);
                btn1.setImageResource(R.drawable.ertekeles_aaa_neee);
                btn1.setTriangleVisibility(View.VISIBLE);
                btn2.setTriangleVisibility(View.INVISIBLE);
                btn3.setTriangleVisibility(View.INVISIBLE);
                btn4.setTriangleVisibility(View.INVISIBLE);
                btn5.setTriangleVisibility(View.INVISIBLE);
                postCreateListView(0);
            }
        });
    }

    /**
     * Gives the base class the list view of the most recently built layout.
     */
    @Override
    protected ListView getList() {
        return listView;
    }



}
