/*
 * Base for IItem objects that are not backed by stored content. Subclasses supply the id, title
 * and saved-for-later state, while the remaining members return null or fixed values. All five
 * date getters return the one timestamp taken when the instance was created.
 */
package hu.garralio.model;

import hu.garralio.repo.HashMapProperty;

public abstract class FakeItem implements IItem {

    /**
     * Taken once during field initialization, so every date getter on one instance returns the
     * same value.
     */
    Long currentTimeMillis = System.currentTimeMillis();

    @Override
    public abstract String getItemId();

    @Override
    public abstract String getItemTitle();

    @Override
    public abstract Integer getSavedForLater();

    @Override
    public String getItemLead() {
        return null;
    }

    @Override
    public String getItemCategoryGroup() {
        return null;
    }

    @Override
    public Long getItemCreationDate() {
        return currentTimeMillis;
    }

    @Override
    public Long getModelId() {
        // Always reports an unknown model id.
        return MODEL_ID_UNKNOWN;
    }

    @Override
    public String getItemCategoryId() {
        return null;
    }

    @Override
    public String getItemCategoryTitle() {
        return null;
    }

    @Override
    public Long getItemModificationDate() {
        return currentTimeMillis;
    }

    @Override
    public Long getItemPublicationDate() {
        return currentTimeMillis;
    }

    @Override
    public Long getItemTimelineDate() {
        return currentTimeMillis;
    }

    @Override
    public Long getItemSyncDate() {
        return currentTimeMillis;
    }

    @Override
    public HashMapProperty getItemAttributes() {
        return null;
    }

    @Override
    public String getItemModelClass() {
        // Uses the runtime subclass's simple name, so each concrete subclass reports its own name.
        return this.getClass().getSimpleName();
    }

    @Override
    public String getContainerId() {
        return null;
    }

    @Override
    public String getIndexId() {
        return null;
    }

    @Override
    public String getItemContent() {
        return null;
    }

    @Override
    public String getItemImageSrc() {
        return null;
    }

    @Override
    public String[] getItemAttributeNames() {
        return null;
    }
}
