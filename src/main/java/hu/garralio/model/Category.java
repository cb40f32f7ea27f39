/*
 * Converts repository category objects into rows of a flat category table. The private
 * fromRepoModel handles two kinds of input. A top-level repository Category becomes level 0 with
 * no parent, a children flag and four attributes read by reflection. A SubCategory becomes level 1
 * under its parent's id. The two public overloads pick the case by parameter type, and booleans
 * are stored as 1 or 0.
 */
package hu.garralio.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import hu.calvofen.util.ReflectionUtil;
import hu.garralio.repo.HashMapProperty;
import hu.garralio.repo.model.SubCategory;

@Table(name = "category")
public class Category extends Model {

    @Column(name = "category_id")
    String id;
    @Column(name = "title")
    String title;
    @Column(name = "parent_id")
    String parentId;
    @Column(name = "level")
    Integer level;
    @Column(name = "position")
    Integer position;
    @Column(name = "sortable")
    Integer sortable;
    @Column(name = "hidden")
    Integer hidden;
    @Column(name = "attributes")
    HashMapProperty attributes;
    @Column(name = "sync_date")
    Long syncDate;
    @Column(name = "has_children")
    Integer hasChildren;

    /**
     * An object of any other type yields a Category with only syncDate set.
     */
    private static Category fromRepoModel(Long syncDate, Object repoCategory, String parentId)
    {
        Category item = new Category();

        if (repoCategory instanceof hu.garralio.repo.model.Category)
        {
            hu.garralio.repo.model.Category repoCategoryCasted = (hu.garralio.repo.model.Category)repoCategory;
            Integer yes = 1;
            Integer no = 0;

            item.hasChildren = no;
            // hasChildren becomes 1 only when the subcategory wrapper and its list both exist and
            // the list holds at least one element; otherwise it stays 0.
            if (repoCategoryCasted.getSubCategories() != null && repoCategoryCasted.getSubCategories().getSubCategory() != null &&
                    repoCategoryCasted.getSubCategories().getSubCategory().size() > 0)
            {
                item.hasChildren = yes;
            }

            item.id = repoCategoryCasted.getId();
            item.title = repoCategoryCasted.getTitle();
            item.level = no;

            item.position = repoCategoryCasted.getPosition();
            item.sortable = repoCategoryCasted.getSortable() ? yes : no;
            item.hidden = repoCategoryCasted.getIsHidden() ? yes : no;
            item.parentId = null;

            item.attributes = new HashMapProperty();
            // All four names are passed to putValue, each with null when reflection finds no
            // value, so every name gets an entry whatever the source holds.
            String[] customAttribute = new String[]{"headerBackgroundColor", "headerImgSrc", "headerTextColor", "labelColor"};
            for(String attributeName : customAttribute)
            {
                Object attributeValue = ReflectionUtil.getObjectValue(repoCategory, attributeName);
                String value = null;
                if (attributeValue != null)
                {
                    value = ReflectionUtil.getObjectAsString(attributeValue);
                }
                item.attributes.putValue(attributeName, value);
            }
        }
        else if (repoCategory instanceof SubCategory)
        {
            SubCategory repoSubCategoryCasted = (SubCategory)repoCategory;
            Integer no = 0;
            Integer yes = 1;

            // Subcategories are always stored without children and without attributes, leaving
            // attributes null.
            item.hasChildren = no;
            item.id = repoSubCategoryCasted.getId();
            item.title = repoSubCategoryCasted.getTitle();
            item.level = yes;

            item.position = repoSubCategoryCasted.getPosition();
            item.sortable = repoSubCategoryCasted.getSortable() ? yes : no;
            item.hidden = repoSubCategoryCasted.getIsHidden() ? yes : no;
            item.parentId = parentId;

        }

        item.syncDate = syncDate;

        return item;
    }

    public static Category fromRepoModel(Long syncDate, hu.garralio.repo.model.Category category)
    {
        return fromRepoModel(syncDate, category, null);
    }

    public static Category fromRepoModel(Long syncDate, SubCategory subCategory, hu.garralio.repo.model.Category parentCategory)
    {
        // parentCategory must not be null, since its id is read here; for example, a subcategory
        // under a parent with id "12" gets parentId "12".
        return fromRepoModel(syncDate, subCategory, parentCategory.getId());
    }

    public String getCategoryId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getParentId() {
        return parentId;
    }

    public Integer getLevel() {
        return level;
    }

    public Integer getPosition() {
        return position;
    }

    public Integer getSortable() {
        return sortable;
    }

    public Integer getHidden() {
        return hidden;
    }

    public HashMapProperty getAttributes() {
        return attributes;
    }

    public Long getSyncDate() {
        return syncDate;
    }
}
