package hu.garralio.datasource.util;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import hu.calvofen.net.DownloadRequest;
import hu.calvofen.net.DownloadResult;
import hu.calvofen.net.Downloader;
import hu.garralio.config.RepoConfig;
import hu.garralio.model.CachedContentItem;
import hu.garralio.repo.XMLHelper;
import hu.garralio.repo.model.BoxArticle;
import hu.garralio.repo.model.BoxGallery;
import hu.garralio.repo.model.Container;
import hu.garralio.repo.model.Index;

import java.util.ArrayList;
import java.util.List;

/**
 * An utility to save and load objects into an SQLite database for later use.
 */
public class ContentCache {

    Context ctx;

    private ContentCache() {
    }

    /**
     * Returns the shared {@link ContentCache} instance bound to the given context.
     *
     * @param ctx A client context
     * @return An instance of the {@link hu.garralio.datasource.util.ContentCache} object. Every save
     * or load call has to be after the call of this method.
     */
    public static ContentCache with(Context ctx) {
        // There is one instance per process. Each with() rebinds ctx to the application context of
        // the most recent call, so no screen is kept after it is gone.
        ContentCache instance = ContentCache.InstanceHolder.instance;
        instance.ctx = ctx.getApplicationContext();
        return instance;
    }

    private static class InstanceHolder {
        static ContentCache instance = new ContentCache();
    }

    public CachedContentItem load(String url, Class cls) {
        // Rows are keyed by the simple class name, so classes with the same simple name in
        // different packages share the same rows.
        return getByContentUrlAndModelClass(url, cls.getSimpleName());
    }

    public CachedContentItem loadById(String itemId, String modelClass) {
        return new Select().from(CachedContentItem.class)
                .where("item_id = ? AND model_class = ?", itemId, modelClass)
                .executeSingle();
    }

    public void removeByContentUrlAndModelClass(String contentUrl, Class cls) {
        new Delete().from(CachedContentItem.class).where("content_url = ? AND model_class = ?", contentUrl, cls.getSimpleName()).execute();
    }

    public List<CachedContentItem> loadList(String url, Class cls) {
        return getListByContentUrlAndModelClass(url, cls.getSimpleName());
    }

    /**
     * Saves a list of objects into SQLite with a tag. Items saved with the same tag can be
     * loaded together with {@link #loadList(String, Class)}.
     *
     * @param list    A list of items which will be saved into the database.
     * @param tag     A tag on which model items will be queried.
     * @param autoDel Defines whether this is a temporary list or will be saved for later use.
     */
    public List<CachedContentItem> save(List list, String tag, boolean autoDel) {
        List<CachedContentItem> result = new ArrayList<CachedContentItem>();
        // Items are saved one by one in list order, and an empty list returns an empty result. If
        // a save throws, the rows saved before it remain.
        for (Object object : list) {
            result.add(save(object, tag, autoDel));
        }
        return result;
    }

    public CachedContentItem save(Object object, String tag, boolean autoDel) {
        CachedContentItem ci = createItem(object, null);
        ci.setContentUrl(tag);
        // autoDel true stores 0 and false stores 1. The tag goes into content_url, the column that
        // load and loadList query.
        ci.setSavedForLater(autoDel ? 0 : 1);
        saveItem(ci);
        return ci;
    }

    CachedContentItem createItem(Object object, Long collectionId) {
        return CachedContentItem.create(object, collectionId);
    }

    void saveItem(CachedContentItem ci) {
        ci.save();
    }

    List<CachedContentItem> getListByContentUrlAndModelClass(String url, String modelClass) {
        return new Select().from(CachedContentItem.class)
                .where("content_url = ? AND model_class = ?", url, modelClass)
                .execute();
    }

    public CachedContentItem getByContentUrlAndModelClass(String url, String modelClass) {
        return new Select().from(CachedContentItem.class)
                .where("content_url = ? AND model_class = ?", url, modelClass)
                .executeSingle();
    }

    public CachedContentItem getById(Long id) {
        return new Select().from(CachedContentItem.class)
                .where("_id = ?", id)
                .executeSingle();
    }

    /**
     * Not implemented; does nothing.
     */
    public void getArticle(Long articleItemId, IOnArticle callback) {
    }

    public CachedContentItem getByRelatedItem(Long itemId) {
        return new Select().from(CachedContentItem.class)
                .where("referenced_item_id = ?", itemId)
                .executeSingle();
    }

    interface LoadGalleryTaskResult {

        void onResult(Container result);

    }

    static class LoadGalleryTask extends AsyncTask<String, Void, Container> {

        Context ctx;
        LoadGalleryTaskResult callback;

        public LoadGalleryTask(Context ctx, LoadGalleryTaskResult callback) {
            this.ctx = ctx;
            this.callback = callback;
        }

        @Override
        protected Container doInBackground(String... params) {
            String galleryId = params[0];

            Container result = null;
            Downloader downloadHelper = new Downloader();

            // params[0] is the gallery id, placed into URL_GALLERY's id query parameter.
            DownloadRequest downloadRequest = new DownloadRequest(String.format(RepoConfig.URL_GALLERY, galleryId));
            DownloadResult downloadResult = downloadHelper.download(downloadRequest);
            if (downloadResult.success) {
                // downloaded, get gallery object
                String repoDownloaded = downloadResult.responseText;
                Index indexDownloaded = (Index) XMLHelper.getInstance().deserialize(repoDownloaded, Index.class);
                // Only the first container is used. A failed download, XML that does not parse, or
                // an empty index all yield null.
                if (indexDownloaded != null && indexDownloaded.getContainer().size() > 0) {
                    result = indexDownloaded.getContainer().get(0);
                }
            }

            return result;
        }

        @Override
        protected void onPostExecute(Container container) {
            if (callback != null) {
                callback.onResult(container);
            }
        }
    }

    /**
     * Get a gallery. If the items is not saved before, the gallery will loaded from the web and
     * saved into SQLite.
     *
     * @param galleryId Id of the gallery to load when it's not saved before.
     * @param callback  Callback for getting data after loading from the web. Has gallery item and a
     *                  wrapper object for managing the internal link between object.
     */
    public void getGallery(final String galleryId, final IOnGallery callback) {
        // On a cache hit the callback runs synchronously. On a miss it runs later on the main
        // thread from onPostExecute.
        CachedContentItem ccm = loadById(galleryId, BoxGallery.class.getSimpleName());

        if (ccm == null) {
            LoadGalleryTask task = new LoadGalleryTask(ctx, new LoadGalleryTaskResult() {
                @Override
                public void onResult(Container container) {
                    BoxGallery gallery = null;
                    boolean delivered = false;
                    try {
                        // A null container from a failed download throws here and is caught below,
                        // so the callback still receives (null, null).
                        if (container.getBox() != null && container.getBox().size() > 0) {
                            // Only the first box is used. A box that is not a BoxGallery throws
                            // ClassCastException, which ends in the catch.
                            gallery = (BoxGallery) container.getBox().get(0);
                            CachedContentItem item = createItem(gallery, null);
                            saveItem(item);
                            delivered = true;
                            callback.onGallery(gallery, item);
                        } else {
                            callback.onGallery(null, null);
                        }
                    } catch (Exception e) {
                        Log.e(ContentCache.class.getSimpleName(), "Failed to get Gallery", e);
                        // a gallery already handed to the callback is not taken back with nulls
                        if (!delivered) {
                            callback.onGallery(null, null);
                        }
                    }
                }
            });
            // AsyncTask.execute has to be called from the main thread.
            task.execute(galleryId);

        } else {
            callback.onGallery((BoxGallery)ccm.getContent(), ccm);
        }
    }

    public interface IOnArticle {
        void onArticle(BoxArticle articleItem, CachedContentItem ccm);
    }

    public interface IOnGallery {
        void onGallery(BoxGallery galleryItem, CachedContentItem ccm);
    }
}
