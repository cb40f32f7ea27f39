/*
 * Shows a one-page tutorial pager with a close button that stores firstStart as false and
 * finishes. On creation it also adds every eligible cached category to the saved personalized
 * settings. To do this it parses "categories_list", drops excluded categories, pairs the remaining
 * ones into CategoryListItem rows, and appends each id that is not yet saved. Finally it sets
 * RESULT_OK.
 */
package hu.garralio.life;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import hu.garralio.life.app.LifeApp;
import hu.garralio.life.commonutils.ActivityUtil;
import hu.garralio.life.commonutils.GATracker;
import hu.garralio.life.commonutils.PrefManager;
import hu.garralio.life.communication.GetCategoriesCommandTask;
import hu.garralio.life.fragments.TutorialSlideFragment;
import hu.garralio.life.model.Category;
import hu.garralio.life.model.CategoryListItem;

import java.util.ArrayList;
import java.util.List;

public class TutorialActivity extends AppCompatActivity{

    private ViewPager pager;
    private PagerTabStrip strip;
    private ImageButton close;
    public Typeface myTypeface;
    boolean isTablet=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtil.disableAutoFill(this);
        setContentView(R.layout.activity_tutorial);



        pager = (ViewPager) findViewById(R.id.viewPager);
        MyPagerAdapter pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);


        close = (ImageButton) findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In this activity only this button clears firstStart; leaving by Back finishes
                // without writing it.
                PrefManager.getInstance(v.getContext()).setBoolean("firstStart", false);
                TutorialActivity.this.finish();


            }
        });

        GATracker.trackScreen("Gal\u00e9ria n\u00e9zeget\u0151");

        setupCategoryItems();

    }

    /**
     * Merges the ids of both cells of every row into the saved list, skipping ids already present,
     * so running it again adds nothing new. Example: saved [a] with rows (a,b) and (c,null)
     * becomes [a,b,c]. RESULT_OK is set here, at creation, so the caller receives it however the
     * activity is later closed.
     */
    private void setupCategoryItems() {
        LifeApp app = (LifeApp) getApplication();
        ArrayList<CategoryListItem> itemlist = getCategoriesWithOutExtras();
        List<String> saved = app.getPrefs().getPersonalizedSettings();
        for (CategoryListItem item : itemlist) {
            if (item.cat1 != null) {
                if (!saved.contains(item.cat1.getId()))
                    saved.add(item.cat1.getId());
            }
            if (item.cat2 != null) {
                if (!saved.contains(item.cat2.getId()))
                    saved.add(item.cat2.getId());
            }

        }

        app.getPrefs().updatePersonalizedSettings(saved);

        Intent returnIntent = new Intent();
        setResult(RESULT_OK, returnIntent);
    }

    /**
     * Filters the parsed categories, then pairs them in order. Removed are ids containing "extra",
     * "teszt" or "temp", the id "life", and gcID "2439". If parseCategoryList returns null, the
     * result is an empty list.
     */
    private ArrayList<CategoryListItem> getCategoriesWithOutExtras() {

        ArrayList<CategoryListItem> categories = new ArrayList<CategoryListItem>();

        List<Category> array = GetCategoriesCommandTask
                .parseCategoryList(PrefManager.getInstance(this).getString("categories_list"));
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                if (array.get(i).getId().contains("extra") || array.get(i).getId().equals("life")
                        || array.get(i).getGcID().equals("2439")
                        || array.get(i).getId().contains("teszt")
                        || array.get(i).getId().contains("temp")) {
                    array.remove(array.get(i));
                    // Removal shifts the next element into index i. Stepping back makes sure that
                    // element is checked too. Otherwise two excluded categories in a row would
                    // leave the second one in place.
                    i--;
                }
            }
            for (int i = 0; i < array.size(); i += 2) {
                // An odd count leaves the last category without a partner. Example: 5 categories
                // give rows (0,1), (2,3) and (4,null).
                if (i + 1 != array.size()) {
                    System.out.println("Addd " + array.get(i).getTitle() + "   " + array.get(i + 1).getTitle());
                    categories.add(new CategoryListItem(array.get(i), array.get(i + 1)));
                } else {
                    categories.add(new CategoryListItem(array.get(i), null));
                }
            }
        }

        return categories;
    }

    /**
     * getCount returns 1, so the pager requests only position 0. The default branch is reached
     * only if that count grows.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public Fragment getItem(int pos) {
            Fragment fragment = null;
            switch(pos) {
                case 0:
                    fragment = TutorialSlideFragment.newInstance(
                            getResources().getString(R.string.helptitle1), getResources().getString(R.string.help1),R.drawable.help01);
                    break;
                default:
                    fragment = TutorialSlideFragment.newInstance("", "First, Default",
                            R.drawable.life_logo_dark);
                    break;
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }
    }
}
