/*
 * Fills the side navigation panel with an expandable category list plus settings and search
 * buttons, all routed to the activity's IAppNavigator. onAttach builds a NavigationMenuHelper with
 * the saved personalized category filter or with none, chosen by
 * LifeActivity.personalizedCategories. onCreateView then wires the views and applies the same
 * filter again. Clicks on leaf groups navigate and can switch the filter and flip the activity
 * flag, while child clicks navigate to a subcategory; each selection is recorded in the helper
 * through setSelectedChild.
 */
package hu.garralio.life.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.fragment.app.Fragment;

import hu.garralio.drawerlayout.IAppNavigator;
import hu.garralio.drawerlayout.IAppNavigatorAccess;
import hu.garralio.life.LifeActivity;
import hu.garralio.life.R;
import hu.garralio.life.app.LifeApp;
import hu.garralio.life.fragments.menu.MenuItem;
import hu.garralio.life.fragments.menu.NavigationMenuHelper;

public class LeftNavigationFragment extends Fragment implements
        ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupClickListener {

    private NavigationMenuHelper menuHelper;
    private IAppNavigator navigator;
    private ExpandableListView mNavigationList;
    private AppCompatImageButton btnSettings;
    private AppCompatImageButton btnSearch;
    private Context mContext;
    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_left_navigation, container, false);
        init();
        // Builds the menu with the filter that the activity's flag, read in onAttach, chose.
        updateMenuItems(((LifeActivity) getActivity()).personalizedCategories);
        return mView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach runs before onCreateView, so menuHelper exists by the time init wires the list
        // to its adapter.
        mContext = activity;
        // Requires a LifeActivity host; any other host throws ClassCastException here.
        boolean isPersonalizedSettings = ((LifeActivity) getActivity()).personalizedCategories;
        if (isPersonalizedSettings) {
            menuHelper = new NavigationMenuHelper(mContext, LifeApp.getInstance()
                    .getPrefs().getPersonalizedSettings());
        } else {
            menuHelper = new NavigationMenuHelper(mContext, null);
        }
    }

    private void init() {
        // The host must also implement IAppNavigatorAccess, or this cast throws.
        navigator = ((IAppNavigatorAccess) getActivity()).getNavigator();

        // init views
        initHeaderButtons();
        initNavigationList();
    }

    private void initHeaderButtons() {
        // SETTINGS
        btnSettings = (AppCompatImageButton) mView
                .findViewById(R.id.settings);
        // SEARCH
        btnSearch = (AppCompatImageButton) mView
                .findViewById(R.id.search);

        // init listeners
        btnSettings.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                settingsPressed();
            }
        });
        btnSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                searchPressed();
            }
        });
    }

    private void initNavigationList() {
        mNavigationList = (ExpandableListView) mView.findViewById(R.id.navigation);
        // set default group position
        menuHelper.setSelectedChild(0, 0);
        mNavigationList.setAdapter(menuHelper.getMenuAdapter());
        // init listeners
        mNavigationList.setOnChildClickListener(this);
        mNavigationList.setOnGroupClickListener(this);
    }

    /**
     * Navigates to the subcategory at the clicked group and child, then records it as selected;
     * returning false leaves the list's default click handling in place.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        MenuItem subCategory = menuHelper.getMenuItems().get(groupPosition)
                .getSubMenuItems().get(childPosition);
        navigator.onCategoryMenuItemSelected(subCategory);
        menuHelper.setSelectedChild(groupPosition, childPosition);
        return false;
    }

    /**
     * Only groups without subitems that are not dividers navigate; every path returns false, so
     * the list still expands or collapses groups that have children.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
                                int groupPosition, long id) {
        if (!menuHelper.getMenuItems().get(groupPosition).hasSubItems()
                && !NavigationMenuHelper.DIVIDER.equals(menuHelper.getMenuItems().get(groupPosition)
                .getCategoryID())) {
            navigator.onCategoryMenuItemSelected(menuHelper
                    .getMenuItems().get(groupPosition));
            menuHelper.setSelectedChild(groupPosition, 0);
            // The personal front page switches the menu to the saved filter and sets the activity
            // flag; the "life" entry clears both, and any other leaf leaves the filter unchanged.
            // The flag is what onAttach and onCreateView read on the next build.
            if (menuHelper.getMenuItems().get(groupPosition).getCategoryID().equals(NavigationMenuHelper.MENU_ITEM_PERSONAL_FRONTPAGE)) {
                menuHelper.setShowCategories(LifeApp.getInstance().getPrefs().getPersonalizedSettings());
                ((LifeActivity) getActivity()).personalizedCategories = true;

            } else if (menuHelper.getMenuItems().get(groupPosition).getCategoryID().equals("life")) {
                menuHelper.setShowCategories(null);
                ((LifeActivity) getActivity()).personalizedCategories = false;
            }
        }
        return false;
    }

    /**
     * Public so the activity can reapply the filter: true loads the saved personalized settings,
     * false passes null.
     */
    public void updateMenuItems(boolean personalizedSettings) {
        if (personalizedSettings) {
            menuHelper.setShowCategories(LifeApp.getInstance().getPrefs().getPersonalizedSettings());
        } else {
            menuHelper.setShowCategories(null);
        }
    }

    private void settingsPressed() {
        // navigator is null until init has run, so a click before then does nothing.
        if (navigator == null) {
            return;
        }
        navigator.showSettings(false);
    }

    private void searchPressed() {
        if (navigator == null) {
            return;
        }
        navigator.showSearch(null);
    }

}
