/*
 * Shows the pictures of a gallery as swipeable, zoomable pages with a title bar and a caption.
 * onCreate wires the views and gestures, then postLoadData asks ContentCache for the gallery
 * behind the intent's URL. A null gallery, or one with no pictures, ends in a dialog that closes
 * the activity; otherwise prepareGallery sets the titles and installs ImagePagerAdapter. Each page
 * is a SubsamplingScaleImageView filled by Picasso, with zoom limits chosen by comparing the
 * bitmap size to the screen. The caption follows the selected page through updateImageInfo, and
 * taps or confirmed single taps toggle the header and footer overlay.
 */
package hu.garralio.life;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GestureDetectorCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import hu.calvofen.util.Utils;
import hu.garralio.datasource.util.ContentCache;
import hu.garralio.life.commonutils.ActivityUtil;
import hu.garralio.life.commonutils.CommonUtils;
import hu.garralio.life.commonutils.GATracker;
import hu.garralio.life.commonutils.ScreenUtil;
import hu.garralio.life.customviews.DialogWithOneButton;
import hu.garralio.model.CachedContentItem;
import hu.garralio.repo.model.BoxGallery;
import hu.garralio.repo.model.Picture;

import java.util.Locale;

public class GalleryViewerActivity extends AppCompatActivity {

    /**
     * Intent extra holding the gallery URL; CompareGalleryViewerActivity reads the same key.
     */
    public static final String PARAM_GALLERY_URL = "galleryUrl";


    /**
     * Forwards confirmed single taps to toggleOverlay. The detector reports these only once a
     * double tap is ruled out.
     */
    class SimpleGestureListener extends GestureDetector.SimpleOnGestureListener {

        GalleryViewerActivity activity;

        public SimpleGestureListener(GalleryViewerActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            activity.toggleOverlay();
            return true;
        }
    }

    /**
     * Fed both from the pager's touch listener and from the activity's onTouchEvent.
     */
    private GestureDetectorCompat mGestureDetector;


    private ProgressBar pb;

    private View mHeaderView;
    private View mFooterView;

    private ViewPager mViewPager;
    private ImagePagerAdapter mImageAdapter;

    private ImageButton closeButton;
    private ImageButton infoButton;

    private TextView imageTitle;
    private TextView imageDescription;
    private TextView galleryTitle;

    private boolean overlayVisible;

    private DialogWithOneButton dialog;

    /**
     * Set together with galleryData when the cache returns a gallery. loadGalleryInfoArticle reads
     * lead and title from it, and it is null before that.
     */
    private CachedContentItem cachedGalleryItem;
    private BoxGallery galleryData;

    public String imageBaseUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //prevent autofill
        ActivityUtil.disableAutoFill(this);

        setContentView(R.layout.fragment_gallery_viewer);

        overlayVisible = true;

        mGestureDetector = new GestureDetectorCompat(this, new SimpleGestureListener(this));


        pb = findViewById(R.id.progress);

        pb.setVisibility(View.VISIBLE);

        mHeaderView = findViewById(R.id.headerView);
        mFooterView = findViewById(R.id.footerView);

        mViewPager = findViewById(R.id.viewPager);

        closeButton = findViewById(R.id.close);
        infoButton = findViewById(R.id.info);

        galleryTitle = findViewById(R.id.galleryTitle);

        imageTitle = findViewById(R.id.imageTitle);
        imageDescription = findViewById(R.id.imageDescription);

        CommonUtils.setPathwayGothicOneBook(this, galleryTitle);
        CommonUtils.setOpenSansCondensedBold(this, imageTitle);
        CommonUtils.setCondensedLight(this, imageDescription);

        setEmptyTexts("", "");
        setupButtons();
        setupViewPager();

        String galleryUrl = getIntent().getStringExtra(PARAM_GALLERY_URL);

        GATracker.trackScreen("Galéria nézegető");

        postLoadData(galleryUrl);
    }

    /**
     * Posts the cache lookup to the current thread's message queue, so it starts after onCreate
     * has returned. Both fields are stored before prepareGallery is called, because prepareGallery
     * reads galleryData.
     */
    void postLoadData(final String galleryUrl) {
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                ContentCache.with(GalleryViewerActivity.this).getGallery(galleryUrl, new ContentCache.IOnGallery() {
                    @Override
                    public void onGallery(BoxGallery gallery, CachedContentItem cachedContentItem) {
                        if (gallery == null) {
                            showDialogNoContent();
                        } else {
                            GalleryViewerActivity.this.cachedGalleryItem = cachedContentItem;
                            GalleryViewerActivity.this.galleryData = gallery;
                            prepareGallery();
                        }
                    }
                });
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * The title text must not be null, since it is upper-cased with the default locale. onCreate
     * passes empty strings so all three texts are blank until the gallery arrives.
     */
    void setEmptyTexts(String galleryTitleText, String lead) {
        this.galleryTitle.setText(galleryTitleText.toUpperCase(Locale.getDefault()));
        imageTitle.setText(null);
        imageDescription.setText(null);
    }


    void setupViewPager() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the title and caption in step with the page the user settles on.
                updateImageInfo(position);
            }


            @Override
            public void onPageScrollStateChanged(int state) {

                // Shown on a scroll state change while a page's image has not arrived yet. Its
                // Picasso target callback hides it again.
                for (int page = 0; page < mViewPager.getChildCount(); page++) {
                    if (!((SubsamplingScaleImageView) mViewPager.getChildAt(page)).hasImage()) {
                        pb.setVisibility(View.VISIBLE);
                    }
                }

            }
        });

        // The detector's return value tells the pager whether the touch was consumed.
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mGestureDetector.onTouchEvent(event);
            }
        });


    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Catches touches that reach the activity without being consumed by a view.
        mGestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    void setupButtons() {
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cachedGalleryItem is null before the gallery loads, so the call throws. That
                // exception, and any other, is dropped, so the tap does nothing.
                try {
                    loadGalleryInfoArticle();
                } catch (Exception e) {
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }


    /**
     * The toast shows only when the title is null and the lead is null or empty; an empty lead
     * with a non-null title still opens the dialog.
     */
    void loadGalleryInfoArticle() {
        String galleryInfo;
        String title;

        galleryInfo = ((BoxGallery) cachedGalleryItem.getDeserialized()).getLead();
        title = ((BoxGallery) cachedGalleryItem.getDeserialized()).getArticleTitle();

        if ((galleryInfo == null && title == null) || ("".equals(galleryInfo) && title == null)) {
            Toast.makeText(this, "Nincs leírás", Toast.LENGTH_LONG).show();
        } else {
            dialog = new DialogWithOneButton(this, title, galleryInfo, getString(R.string.btn_ok));
            dialog.getWindow()
                    .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
        }
    }


    /**
     * The transition override comes right after finish so that the slide animation replaces the
     * default exit animation.
     */
    void back() {
        finish();
        overridePendingTransition(R.anim.slide_in_right_nofade, R.anim.slide_out_right_nofade);
    }


    @Override
    public void onBackPressed() {
        // Routes the system back key through back, so it gets the same animation as the close
        // button.
        back();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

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


    /**
     * The dialog is not cancelable, so only its button closes it, and that button also leaves the
     * activity through back. The spinner is hidden because no page will load.
     */
    void showDialogNoContent() {
        AlertDialog alertDialog = Utils.createDialog(this,
                R.string.gallery_missing_items_title,
                R.string.gallery_missing_items_message,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        back();
                    }
                },
                R.string.dialog_button_ok);

        alertDialog.setCancelable(false);
        alertDialog.show();
        pb.setVisibility(View.GONE);
    }


    /**
     * Reads the field once into a local and returns early when it is null. The pictures holder,
     * its list and at least one entry must all exist; otherwise the no-content dialog is shown.
     */
    private void prepareGallery() {
        BoxGallery galleryData = this.galleryData;
        if (galleryData == null) {
            return;
        }

        if (galleryData.getPictures() != null &&
                galleryData.getPictures().getPicture() != null &&
                galleryData.getPictures().getPicture().size() > 0) {

            this.galleryTitle.setText(this.galleryData.getTitle());
            this.imageBaseUrl = this.galleryData.getRoot();
            // The caption for position 0 is filled here, because onPageSelected does not fire for
            // the first page when the adapter is set.
            updateImageInfo(0);
            mImageAdapter = new ImagePagerAdapter(galleryData, this, getLayoutInflater(), this);
            mViewPager.setAdapter(mImageAdapter);

        } else {
            showDialogNoContent();
        }
    }

    /**
     * Builds the caption from the alt text, upper-cased, plus a one-based counter; position 2 of
     * 10 pictures ends in " (3/10)". A null title or alt text throws here.
     */
    private void updateImageInfo(int position) {
        Picture picture = this.galleryData.getPictures().getPicture().get(position);
        this.imageTitle.setText(picture.getTitle().toUpperCase());

        this.imageDescription.setText(picture.getImageAlt().toUpperCase(Locale.getDefault())
                + " ("
                + String.valueOf(position + 1)
                + "/"
                + String.valueOf(getPicturesCount())
                + ")");
    }

    private int getPicturesCount() {
        return this.galleryData.getPictures().getPicture().size();
    }

    /**
     * Builds one zoomable image view per page. The object returned by instantiateItem is the view
     * itself.
     */
    public class ImagePagerAdapter extends PagerAdapter {

        BoxGallery gallery;
        Context ctx;
        LayoutInflater inflater;
        GalleryViewerActivity galleryActivity;

        public ImagePagerAdapter(BoxGallery gallery, Context ctx, LayoutInflater inflater, GalleryViewerActivity galleryActivity) {
            this.gallery = gallery;
            this.ctx = ctx;
            this.inflater = inflater;
            this.galleryActivity = galleryActivity;
        }

        @Override
        public int getCount() {
            return gallery.getPictures().getPicture().size();
        }


        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity check works because instantiateItem returns the added view as the page's
            // key.
            return view == ((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            final SubsamplingScaleImageView image = new SubsamplingScaleImageView(container.getContext());
            image.setZoomEnabled(true);
            image.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_INSIDE);

            image.setMinScale(1.0f);

            image.setDebug(false);

            image.setDoubleTapZoomDuration(300);
            image.setQuickScaleEnabled(true);
            image.setDoubleTapZoomStyle(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER);

            container.addView(image, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));


            // A size parameter is appended to the picture's own source URL.
            String imageUrl = gallery.getPictures().getPicture().get(position).getImageSrc() + "?w=1024";

            // The spinner is shown while Picasso prepares a load and hidden on success or failure.
            Target target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    pb.setVisibility(View.INVISIBLE);

                    int screenWid = ScreenUtil.getScreenWidth();
                    int screenHei = ScreenUtil.getScreenHeight();

                    // An image counts as small only when it is smaller than the screen on both
                    // axes. On a 1080×1920 screen an 800×600 bitmap is small and gets double-tap
                    // zoom 4 and max 8. A 1200×900 bitmap is not small, since 1200 is not below
                    // 1080, so it gets 1.5 and 2.5.
                    boolean isSmallImage = bitmap.getWidth() < screenWid && bitmap.getHeight() < screenHei;

                    if (isSmallImage) {
                        image.setDoubleTapZoomScale(4.0f);
                        image.setMaxScale(8.0f);
                    } else {
                        image.setDoubleTapZoomScale(1.5f);
                        image.setMaxScale(2.5f);
                    }

                    image.setImage(ImageSource.cachedBitmap(bitmap));


                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                    pb.setVisibility(View.INVISIBLE);

                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                    pb.setVisibility(View.VISIBLE);
                }
            };
            // Picasso keeps only a weak reference to a Target, so storing it as the view's tag
            // keeps it alive until the bitmap arrives.
            image.setTag(target);
            Picasso.get().load(imageUrl).into(target);


            // Taps on the image toggle the overlay, in addition to the gesture detector's
            // single-tap path.
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    galleryActivity.toggleOverlay();
                }
            });

            return image;
        }

        /**
         * Removes the page's view from the pager when the pager no longer keeps that page.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }
    }


    void finishWithArticleResult(Intent data) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }


}
