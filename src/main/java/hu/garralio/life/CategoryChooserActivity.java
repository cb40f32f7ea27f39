/*
 * Lets the user choose at least three categories for a personalized front page. The category list
 * is parsed from the cached "categories_list" preference, stripped of extra, test, temporary and
 * other excluded entries, and laid out two per row. Categories already stored in the personalized
 * settings start out selected. A tap toggles the left or right category of a row and hands the
 * list back to the adapter. Saving stores the selected ids and returns RESULT_OK, while closing
 * returns RESULT_CANCELED; both mark personalization as seen and finish.
 */
package hu.garralio.life;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import hu.garralio.life.adapters.AdapterCategoryChooser;
import hu.garralio.life.app.LifeApp;
import hu.garralio.life.commonutils.ActivityUtil;
import hu.garralio.life.commonutils.CommonUtils;
import hu.garralio.life.commonutils.ItemListener;
import hu.garralio.life.commonutils.PrefManager;
import hu.garralio.life.communication.GetCategoriesCommandTask;
import hu.garralio.life.model.Box;
import hu.garralio.life.model.Category;
import hu.garralio.life.model.CategoryListItem;
import hu.garralio.life.model.sextest.SexTestQuestion;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class CategoryChooserActivity extends AppCompatActivity{

    private ListView listView;
    private AdapterCategoryChooser adapter;
    /**
     * Rows of up to two categories; built once in setupCategoryItems and then read and changed by
     * the item listener and setNow.
     */
    private ArrayList<CategoryListItem> categoryItems;
    /**
     * The R.id.menu button, which leaves without saving.
     */
    private ImageButton close;

    private TextView setNow;

    private ItemListener itemListner = new ItemListener() {
        @Override
        public void onItemClick(Box box) {

        }

        @Override
        public void onItemClick(SexTestQuestion.Answer box) {

        }

        @Override
        public void onItemClickCategory(int position,boolean btn) {
            System.out.println("LIST "+position);

            if(btn){
                if(categoryItems.get(position).cat1.selected){
                    categoryItems.get(position).cat1.selected = false;
                }else{
                    categoryItems.get(position).cat1.selected = true;
                }
            }else{
                if(categoryItems.get(position).cat2.selected){
                    categoryItems.get(position).cat2.selected = false;
                }else{
                    categoryItems.get(position).cat2.selected = true;
                }
            }
            // The whole list is passed back to the adapter after every toggle so the row shows its
            // new state.
            adapter.addAll(categoryItems);
        }
    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtil.disableAutoFill(this);
        setContentView(R.layout.activity_category_chooser);
        // Runs after setContentView because init looks up views from that layout.
        init();
    }

    private void init() {
        close = (ImageButton) findViewById(R.id.menu);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLater();
            }
        });

        setNow = (TextView) findViewById(R.id.menu2);
        CommonUtils.setPathwayGothicOneBook(this, setNow);
        setNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNow();
            }
        });

        listView = (ListView) findViewById(R.id.categories);
        // The adapter must exist before setupCategoryItems, which calls notifyDataSetChanged on
        // it.
        adapter = new AdapterCategoryChooser(this,itemListner);
        listView.setAdapter(adapter);
        TextView boldText = (TextView) findViewById(R.id.boldText);
        TextView detailText = (TextView) findViewById(R.id.detail);
        CommonUtils.setOpenSansCondensedBold(this, boldText);
        CommonUtils.setCondensedLight(this, detailText);

        setupCategoryItems();
        adapter.addAll(categoryItems);


    }

    private void setLater() {
        goBack(false);
    }

    private void setNow() {
        List<String> selected = new ArrayList<String>();
        for (CategoryListItem item : categoryItems) {
           if (item.cat1.selected) {
                selected.add(item.cat1.getId());
            }
            // The last row may have no second category when the count is odd, hence the null
            // check.
            if (item.cat2!=null && item.cat2.selected) {
                selected.add(item.cat2.getId());
            }
        }

        // Example: two selected ids show the error toast and the activity stays open; three or
        // more are saved.
        if (selected.size() < 3) {
            Toast.makeText(this, getString(R.string.category_chooser_error), Toast.LENGTH_LONG).show();
            return;
        }

        LifeApp application = (LifeApp) getApplication();
        application.getPrefs().updatePersonalizedSettings(selected);
        goBack(true);
    }

    private void goBack(boolean madeDecision) {
        LifeApp application = (LifeApp) getApplication();
        // Marked as seen on both paths, whether the user saved or chose later.
        application.getPrefs().setPersonalizeSeen();


        Intent i = new Intent();
        if (madeDecision) {
            // The intent carries no extras; the caller learns only the result code.
            setResult(RESULT_OK, i);
        } else {
            setResult(RESULT_CANCELED, i);
        }
        finish();
    }

    private void setupCategoryItems() {
        LifeApp application = (LifeApp) getApplication();
        categoryItems = getCategoriesWithOutExtras();
        List<String> personalizedCategories = application.getPrefs().getPersonalizedSettings();

        // The row objects are freshly built, so flags are only ever set here, never cleared.
        for (CategoryListItem item : categoryItems) {
            if (personalizedCategories.contains(item.cat1.getId())) {
                item.cat1.selected = true;
            }
            if (item.cat2!=null &&   personalizedCategories.contains(item.cat2.getId())) {
                item.cat2.selected = true;
            }
        }

        adapter.notifyDataSetChanged();
    }

    private ArrayList<CategoryListItem> getCategoriesWithOutExtras(){
        ArrayList<CategoryListItem> lst = new ArrayList<CategoryListItem>();
        List<Category> categories = GetCategoriesCommandTask.parseCategoryList(PrefManager.getInstance(this).getString("categories_list"));

        if(categories != null){
            for(int i = 0; i < categories.size();i++) {
                // Removed are ids containing "extra", "teszt" or "temp", the id "life" and the
                // entry whose gc id is "2439". Stepping i back after a removal keeps the loop on
                // the element that shifted into that index.
                if(categories.get(i).getId().contains("extra") || categories.get(i).getId().equals("life") || categories.get(i).getGcID().equals("2439") || categories.get(i).getId().contains("teszt") || categories.get(i).getId().contains("temp")) {
                    categories.remove(categories.get(i));
                    i--;
                }
            }
            // Pairs neighbours two per row. Example: five categories give rows (0,1), (2,3) and
            // (4, null).
            for(int i = 0; i < categories.size();i+=2) {
                if(i+1 != categories.size()){
                    System.out.println("Addd "+categories.get(i).getTitle()+"   "+categories.get(i+1).getTitle());
                    lst.add(new CategoryListItem(categories.get(i),categories.get(i+1)));
                }else{
                    lst.add(new CategoryListItem(categories.get(i),null));
                }
            }
        }
        // Empty when the cached list parses to null.
        return lst;
    }
}
