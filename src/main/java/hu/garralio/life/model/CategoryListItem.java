/*
 * Holds two Category references as one list element.
 */
package hu.garralio.life.model;

public class CategoryListItem {
    public Category cat1;
    public Category cat2;
    public CategoryListItem(Category cat1, Category cat2) {
        this.cat1 = cat1;
        this.cat2 = cat2;
    }
}
