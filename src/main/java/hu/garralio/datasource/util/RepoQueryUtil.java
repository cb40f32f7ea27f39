/*
 * Builds the category list for the dynamic menu. It selects level-0 categories that are not
 * hidden, where a null hidden column counts as visible, and orders them by position. It then drops
 * any whose ID appears in RepoConfig.EXCLUDE_FROM_DYNAMIC_MENU, keeping the order.
 */
package hu.garralio.datasource.util;

import com.activeandroid.query.Select;

import hu.garralio.config.RepoConfig;
import hu.garralio.model.Category;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RepoQueryUtil {

    public static List<Category> getCategories() {

        List<String> excludeIds = Arrays.asList(RepoConfig.EXCLUDE_FROM_DYNAMIC_MENU);

        List<Category> categories = new Select().from(Category.class)
                                                    .where("level=? AND (hidden is null OR hidden=?)", 0, 0)
                                                    .orderBy("position ASC").execute();
        List<Category> result  = new ArrayList<Category>();
        for (Category category : categories) {
            if (!excludeIds.contains(category.getCategoryId())) {
                result.add(category);
            }
        }
        return result;
    }

}
