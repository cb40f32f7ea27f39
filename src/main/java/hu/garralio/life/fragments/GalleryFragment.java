/*
 * Gallery category screen built on AbstractCategoryFragment. It inflates a layout with menu and
 * text-toggle buttons, a progress bar and a ListView into mHolder, fills an AdapterGallery from
 * the loaded data, and sends item taps to the navigator. createListView runs in onPreloadData and
 * again in onPostLoadData. Each run adds another inflated layout and replaces the adapter,
 * listView and progressBar fields, so postCreateListView fills only the latest ones.
 */
package hu.garralio.life.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import hu.garralio.life.R;
import hu.garralio.life.adapters.AbstractAdapter;
import hu.garralio.life.adapters.AdapterGallery;
import hu.garralio.life.commonutils.CommonUtils;
import hu.garralio.life.commonutils.ItemListener;
import hu.garralio.life.model.Box;
import hu.garralio.life.model.ListItem;
import hu.garralio.life.model.PopularBox;
import hu.garralio.life.model.sextest.SexTestQuestion;

import java.util.ArrayList;

public class GalleryFragment extends AbstractCategoryFragment {
    private AbstractAdapter adapter;

    private ListView listView;

    // Controls
    private ImageButton btnMenu;
    private ImageButton btnBubble;

    @Override
    protected void createListView() {



        // A new adapter on every call, so text visibility and items start over with each rebuild.
        adapter = new AdapterGallery(getActivity(), itemListner);

        ViewGroup galleryHeader = (ViewGroup) inflater.inflate(R.layout.layout_gallery_fragment, mHolder, false);

        init(galleryHeader);

        // Headers for the "life" category keep their default title font; mCurrentCategoryId must
        // be non-null here.
        if(!mCurrentCategoryId.equals("life")) {
            setupHeader(galleryHeader);
        }


        progressBar = (ProgressBar) galleryHeader.findViewById(R.id.progressBar1);
        listView = (ListView) galleryHeader.findViewById(R.id.list);


        mHolder.addView(galleryHeader);


    }

    @Override
    protected void onPreloadData() {
        createListView();
    }


    @Override
    protected void onPostLoadData() {

        // Rebuilds the layout, fills it with the loaded data and then hides progress, in that
        // order.
        createListView();
        postCreateListView();
        showProgress(false);

    }

    private void postCreateListView() {

        ArrayList<ListItem> itemsToAdd = new ArrayList<ListItem>();

        // Starts at index 1, so the first element of data is never listed; five boxes give four
        // items.
        for (int position = 1; position < data.size(); position++) {
            ListItem item = new ListItem(data.get(position));
            itemsToAdd.add(item);
        }

        // With zero or one element in data, the adapter is never set on the list, which stays
        // empty.
        if (itemsToAdd.size() > 0) {
            adapter.addItemList(itemsToAdd);
            listView.setAdapter(adapter);
        }

    }

    @Override
    protected ArrayList<PopularBox> parsePopular(String data) {
        return null;
    }

    @Override
    protected void insertCrossProposerToList(Box proposerData) {

    }

    private ItemListener itemListner = new ItemListener() {
        @Override
        public void onItemClick(Box box) {
            // Only the "lifecompare_fullpage" template opens the compare gallery; a null or any
            // other template opens the normal gallery.
            if (box.getTemplate() != null && box.getTemplate().equals("lifecompare_fullpage")) {
                navigator.showCompareGallery(box);
            }
            else {
                navigator.showGallery(box);
            }


        }

        @Override
        public void onItemClickCategory(int position, boolean isAnswerButton) {

        }

        @Override
        public void onItemClick(SexTestQuestion.Answer answer) {

        }

    };

    private void init(ViewGroup view) {
        btnMenu = (ImageButton) view.findViewById(R.id.menu);
        btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigator.showNavigation(); // just show navigation
            }
        });

        btnBubble = (ImageButton) view.findViewById(R.id.menu2);
        btnBubble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the adapter's text visibility and redraws the list. The button then shows
                // the plain icon on white while text is visible, and the "lila" icon on grey while
                // it is hidden.
                if (adapter != null) {
                    ((AdapterGallery) adapter).setTextVisibility(!((AdapterGallery) adapter).isVisible());


                    adapter.notifyDataSetChanged();
                    if (((AdapterGallery) adapter).isVisible()) {
                        btnBubble.setImageResource(R.drawable.ikonok_szoveg);
                        btnBubble.setBackgroundColor(getResources().getColor(R.color.white));
                    } else {
                        btnBubble.setImageResource(R.drawable.ikonok_szoveg_lila);
                        btnBubble.setBackgroundColor(getResources().getColor(R.color.button_szurke));
                    }
                }
            }
        });
    }

    /**
     * Null until createListView has run; afterwards it is the list of the most recently added
     * layout.
     */
    @Override
    protected ListView getList() {
        return listView;
    }

    /**
     * Only sets the title font; the title text comes from the inflated layout.
     */
    @Override
    protected void setupHeader(View headerView) {
        TextView categoryTitle = (TextView) headerView.findViewById(R.id.categoryTitle);
        CommonUtils.setPathwayGothicOneBook(getActivity(), categoryTitle);

    }
}
