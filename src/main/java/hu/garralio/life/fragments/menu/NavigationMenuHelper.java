/*
 * Builds the navigation menu from the category list stored in preferences and keeps it in step
 * with the AdapterMenu created over the same list. The list starts empty. setShowCategories stores
 * the ID filter and triggers a rebuild: it clears the current items, parses the stored JSON into
 * Category objects and turns each visible one into a MenuItem with its subcategories as children.
 * The adapter is notified after each rebuild. setMenuItems instead hands the adapter a whole new
 * list.
 */
package hu.garralio.life.fragments.menu;

import android.content.Context;

import hu.garralio.life.adapters.AdapterMenu;
import hu.garralio.life.app.LifeApp;
import hu.garralio.life.commonutils.PrefManager;
import hu.garralio.life.communication.GetCategoriesCommandTask;
import hu.garralio.life.model.Category;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NavigationMenuHelper {
    public static String MENU_ITEM_PERSONAL_FRONTPAGE = "extra_sajat-cimlap";
    public static String MENU_ITEM_EXTRAS = "extra_extra";
    public static String MENU_ITEM_READ_LOG = "read_log";
    public static String DIVIDER = "divider";

    private AdapterMenu adapter;
    private Context mContext;

    private List<MenuItem> menuItems;

    /**
     * IDs the menu may show. null means no filter, and static items pass the filter either way.
     */
    private List<String> showCategories = null;

    public NavigationMenuHelper(Context context, List<String> showCategories) {
        mContext = context;
        menuItems = new ArrayList<>();
        // The adapter gets the very list object that the rebuild changes, so a
        // notifyDataSetChanged call afterwards is enough.
        adapter = new AdapterMenu(mContext, menuItems);
        this.showCategories = showCategories;
    }

    @Deprecated
    private void addStaticMenuItems() {
        menuItems.add(MenuItem.create("life", "LIFE CÍMLAP", true, "", false, LifeApp.mainAdvertisements));
        menuItems.add(MenuItem.create(MENU_ITEM_PERSONAL_FRONTPAGE, "SAJÁT CÍMLAPOM", true, "", false, null));
        menuItems.add(MenuItem.create(MENU_ITEM_EXTRAS, "EXTRÁK_LOKALIS_TEST", true, "", false, null));
        menuItems.add(MenuItem.create(DIVIDER, DIVIDER, true, "", false, null));
    }

    private boolean addDynamicMenuItems() {
        // Non-static items are removed first, so if no stored category list can be parsed, the
        // static items survive and the method returns false.
        cleanDynamicNavigationData();

        List<Category> categories = GetCategoriesCommandTask
            .parseCategoryList(
                PrefManager
                    .getInstance(mContext)
                    .getString("categories_list"));

        if (categories != null ) {
            // When a list was parsed, static items are dropped too, so the list is empty before
            // every category is added back in order.
            cleanStaticNavigationData();
            for (Category category: categories) {
                // "" + color turns a missing label color into the text "null".
                MenuItem menuItem = MenuItem.create(category.getId(), category.getTitle(), category.isStatic(), "" + category.getHexLabelColor(), false, category.advertisement);
                if (category.getSubCategories() != null) {
                    for (Category subCat: category.getSubCategories()) {
                        // A child takes its parent's static flag, not its own.
                        MenuItem subMenuItem = MenuItem.create(
                                subCat.getId(),
                                subCat.getTitle(),
                                category.isStatic(),
                                "" + subCat.getHexLabelColor(), true, subCat.advertisement);
                        menuItem.addMenuItemToSubItems(subMenuItem);
                    }
                }
                // Hidden categories are skipped. For example, with showCategories ["sport"], a
                // category "sport" and the static "life" are added, while "news" is not.
                if (!category.isHidden()) {
                    if (showCategories != null) {
                        if (menuItem.isStaticItem() || showCategories.contains(menuItem.getCategoryID())) {
                            menuItems.add(menuItem);
                        }
                    } else
                        menuItems.add(menuItem);
                }

                // A divider is appended after any category whose ID contains extra_extra, even
                // when that category was hidden or filtered out.
                if (category.getId().contains("extra_extra")) {
                    menuItems.add(MenuItem.create(DIVIDER, DIVIDER, true, "", false, null));
                }
            }
            adapter.notifyDataSetChanged();

            return true;
        } else
            adapter.notifyDataSetChanged();

        return false;
    }

    public List<MenuItem> getMenuItems() {
        return menuItems;
    }

    public void setMenuItems(List<MenuItem> menuItems) {
        this.menuItems = menuItems;
        adapter.addList(menuItems);
    }

    public void setSelectedChild(int groupPosition, int childPosition) {
        if (adapter != null)
            adapter.setSelectedPosition(groupPosition, childPosition);
    }

    public AdapterMenu getMenuAdapter() {
        return adapter;
    }

    private void cleanDynamicNavigationData() {
        // Items are removed through the iterator so the list can shrink during the loop without a
        // ConcurrentModificationException.
        for (Iterator<MenuItem> it = menuItems.iterator(); it.hasNext(); ) {
            if (!it.next().isStaticItem()) {
                menuItems.remove(it);
                it.remove();
            }
        }
    }

    private void cleanStaticNavigationData() {
        for (Iterator<MenuItem> it = menuItems.iterator(); it.hasNext(); ) {
            if (it.next().isStaticItem()) {
                it.remove();
            }
        }
    }

    /**
     * Every call rebuilds from preferences, even when the new filter equals the old one or is
     * null.
     */
    public void setShowCategories(List<String> showCategories) {
        this.showCategories = showCategories;
        addDynamicMenuItems();
    }
}
