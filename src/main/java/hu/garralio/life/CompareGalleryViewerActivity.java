/*
 * Shows two pictures of a gallery side by side in one custom view and steps through them in pairs.
 * onCreate reads the gallery URL from the intent and starts GetImagesCommandTask. Its result is
 * parsed by loadData into box, and only then does setImage pick the pictures at actPosition and
 * actPosition + 1 and hand both URLs to BitmapDownloader. That task fetches both bitmaps off the
 * main thread and then replaces everything in mainLayout with a new SpecialGalleryImageView built
 * from them. The next and previous buttons move actPosition by two and call setImage again, and
 * actPosition survives recreation through the saved instance state.
 */
package hu.garralio.life;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import hu.garralio.life.commonutils.ActivityUtil;
import hu.garralio.life.commonutils.CommonUtils;
import hu.garralio.life.commonutils.DoubleClickListener;
import hu.garralio.life.commonutils.GATracker;
import hu.garralio.life.commonutils.SpecialGalleryImageView;
import hu.garralio.life.communication.GetImagesCommand;
import hu.garralio.life.communication.tools.ITaskResult;
import hu.garralio.life.customviews.DialogWithOneButton;
import hu.garralio.life.model.Box;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class CompareGalleryViewerActivity extends AppCompatActivity {

    /**
     * Bundle key under which actPosition is kept across recreation; onCreate reads it back with 0
     * as the default.
     */
    private static final String SAVEDINSTANCE_POSITION = "saved_position";

    private View mHeaderView;
    private View mFooterView;

    private ProgressBar pb;

    private ImageButton closeButton;
    private ImageButton infoButton;

    private ImageButton next, previous;

    private TextView imageTitle;
    private TextView imageDescription;

    /**
     * Starts true in onCreate and is flipped only by toggleOverlay.
     */
    private boolean overlayVisible;

    private DialogWithOneButton dialog;

    private RelativeLayout mainLayout;

    /**
     * Null until loadData parses a gallery; the three button handlers and onResultReceived test it
     * before reading pictures.
     */
    private Box box;

    private SpecialGalleryImageView imageview;
    /**
     * Both bitmaps are written by BitmapDownloader in the background and read in its
     * onPostExecute; either is null when its download or decoding fails.
     */
    private Bitmap firstPic;
    private Bitmap secondPic;

    /**
     * Index of the left picture of the shown pair. It starts at 0 or the saved value and moves
     * only in steps of two, so it stays even.
     */
    private int actPosition = 0;

    /**
     * Passed to each new SpecialGalleryImageView, so a double click on the pair hides or shows the
     * header and footer.
     */
    private DoubleClickListener doubleClickListener = new DoubleClickListener() {
        @Override
        public void doubleClick() {
            toggleOverlay();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //prevent autofill
        ActivityUtil.disableAutoFill(this);

        setContentView(R.layout.compare_gallery_viewer);

        if (savedInstanceState != null) {
            // The restored index is used only once the gallery has loaded, by the first setImage
            // call.
            actPosition = savedInstanceState.getInt(SAVEDINSTANCE_POSITION,0);
        }

        pb = findViewById(R.id.progress);
        // Stays visible until the first pair is drawn or loading fails.
        pb.setVisibility(View.VISIBLE);

        overlayVisible = true;

        mHeaderView = findViewById(R.id.headerView);
        mFooterView = findViewById(R.id.footerView);
        closeButton = findViewById(R.id.close);
        infoButton = findViewById(R.id.info);
        next = findViewById(R.id.next);
        previous = findViewById(R.id.back);
        imageTitle = findViewById(R.id.imageTitle);
        imageDescription = findViewById(R.id.imageDescription);
        mainLayout = findViewById(R.id.mainLayout);

        CommonUtils.setOpenSansCondensedBold(this, imageTitle);
        CommonUtils.setCondensedLight(this, imageDescription);

        // Clears both texts. The title is later filled per pair by setImage, and no other method
        // of this class sets the description.
        setEmptyTexts("", "");

        setupButtons();


        GATracker.trackScreen("Csúszkás galéria");

        String galleryUrl = getIntent().getStringExtra(GalleryViewerActivity.PARAM_GALLERY_URL);
        // The extra key is the one GalleryViewerActivity defines, so both viewers are started with
        // the same extra.
        new GetImagesCommandTask().start(galleryUrl);
    }

    /**
     * Takes the first box of the first container under "index". A missing key, an empty array or
     * malformed text raises JSONException, which is only printed. Box then keeps its previous
     * value, which is null on a first load, and onResultReceived reports a failure.
     */
    private void loadData(String body) {
        try {
            JSONObject json = new JSONObject(body);
            JSONObject index = json.getJSONObject("index");
            JSONObject firstboxWrapper = index.getJSONArray("containers")
                    .getJSONObject(0).getJSONArray("boxes").getJSONObject(0);

            box = new Box(firstboxWrapper);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setEmptyTexts(String title, String lead) {
        imageTitle.setText(null);
        imageDescription.setText(null);
    }

    /**
     * Reads two pictures, so actPosition + 1 must be a valid index; onResultReceived checks for at
     * least two pictures and the next button checks for a full pair. Only the left picture's alt
     * text becomes the title, and both URLs get the same size query.
     */
    private void setImage() {
        String first_url = box.getPictures().get(actPosition).getImageSrc() + "?w=480&h=800&t=4";
        String second_url = box.getPictures().get(actPosition + 1).getImageSrc() + "?w=480&h=800&t=4";
        imageTitle.setText(box.getPictures().get(actPosition).getImageAlt());
        // Each call starts a new task, and the pair is shown only when that task finishes.
        new BitmapDownloader().execute(first_url, second_url);
    }

    private void setupButtons() {
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing to tell before the gallery has arrived.
                if (box != null) {
                    loadGalleryInfoArticle();
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a whole pair is shown, and none before the gallery has arrived. With 6
                // pictures the steps are 0, 2, 4. At 4 the test 7 < 6 fails, so index 5 is the last
                // one read. With 5 the steps stop at 2, as picture 4 has no pair.
                if (box != null && actPosition + 3 < box.getPictures().size()) {
                    actPosition = actPosition + 2;
                    setImage();
                }
            }
        });
        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Keeps actPosition from going below 0, and waits for the gallery.
                if (box != null && actPosition - 2 >= 0) {
                    actPosition = actPosition - 2;
                    setImage();
                }
            }
        });
    }

    /**
     * INVISIBLE hides the bars but keeps their space in the layout.
     */
    private void toggleOverlay() {
        if (overlayVisible) {
            mHeaderView.setVisibility(View.INVISIBLE);
            mFooterView.setVisibility(View.INVISIBLE);
            overlayVisible = false;
        } else {
            mHeaderView.setVisibility(View.VISIBLE);
            mFooterView.setVisibility(View.VISIBLE);
            overlayVisible = true;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putInt(SAVEDINSTANCE_POSITION, actPosition);
    }

    /**
     * Shows lead and title in a dialog, or a toast when there is nothing to show. The toast
     * appears only when the title is null and the lead is null or empty; an empty lead with title
     * "X" still opens the dialog.
     */
    void loadGalleryInfoArticle() {
        String galleryInfo;
        String title;

        galleryInfo = box.getLead();
        title = box.getTitle();

        if ((galleryInfo == null && title == null) || ("".equals(galleryInfo) && title == null)) {
            Toast.makeText(this, "Nincs leírás", Toast.LENGTH_LONG).show();
        } else {
            dialog = new DialogWithOneButton(this, title, galleryInfo, getString(R.string.btn_ok));
            // The dialog window's default background is replaced by a transparent one.
            dialog.getWindow()
                    .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
        }
    }


    /**
     * Runs the two downloads one after the other on a background thread, then builds the view on
     * the main thread.
     */
    public class BitmapDownloader extends AsyncTask<String, Integer, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pb.setVisibility(View.VISIBLE);

        }

        @Override
        protected Void doInBackground(String... src) {
            firstPic = getBitmapFromURL(src[0]);
            secondPic = getBitmapFromURL(src[1]);
            return null;
        }

        /**
         * An IOException gives null. BitmapFactory also returns null for data it cannot decode, so
         * callers see null in both cases.
         */
        public Bitmap getBitmapFromURL(String src) {
            try {
                URL url = new URL(src);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                Bitmap bitmap = BitmapFactory.decodeStream(input);
                input.close();
                connection.disconnect();
                return bitmap;
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // A new view is built for every pair. removeAllViews drops the previous view, and
            // anything else in mainLayout, before the new one is added.
            imageview = new SpecialGalleryImageView(CompareGalleryViewerActivity.this, firstPic, secondPic, doubleClickListener);
            mainLayout.removeAllViews();
            mainLayout.addView(imageview);

            pb.setVisibility(View.GONE);

        }

    }

    /**
     * Receives the outcome of GetImagesCommand and triggers the first setImage call.
     */
    private class GetImagesCommandTask implements ITaskResult {
        public void start(String galleryUrl) {
            GetImagesCommand getImagesCommand = new GetImagesCommand(galleryUrl);
            // Registered before execute, so a result delivered during execute still reaches this
            // receiver.
            getImagesCommand.registerCommandResultReceiver(this);
            try {
                getImagesCommand.execute();
            } catch (IOException e) {
                e.printStackTrace();
                // A command that fails to start is handled the same way as a failed result.
                onResultFailed(e.toString());
            }
        }

        @Override
        public void onResultFailed(String error) {
            // The spinner stops and the user is told that nothing could be loaded.
            pb.setVisibility(View.GONE);
            CommonUtils.showWErrorForTask(CommonUtils.ERROR_TASK_NO_INTERNET, CompareGalleryViewerActivity.this);
        }

        @Override
        public void onResultReceived(String result, int status) {
            // loadData must run first, because setImage reads box. A body that is not the
            // gallery JSON, or a gallery without a pair of pictures, counts as a failure.
            loadData(result);
            if (box != null && box.getPictures() != null && box.getPictures().size() > 1) {
                setImage();
            } else {
                onResultFailed(result);
            }

        }
    }
}
