/*
 * Shows one remote image full screen with pinch and double-tap zoom, taking its URL, title, source
 * and article title from the launching intent. onCreate cuts the URL at its first "&", appends a
 * width query sized to the screen, then gives the ViewPager a single-page adapter. The adapter
 * builds a SubsamplingScaleImageView and loads the image through Picasso into a Target, which
 * drives the progress bar and picks zoom limits from the bitmap size. Single taps, from the
 * pager's gesture detector or from the image's click listener, flip the header and footer overlay.
 * Closing or pressing back finishes the activity with a fade.
 */
package hu.garralio.life;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GestureDetectorCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import hu.garralio.life.commonutils.CommonUtils;
import hu.garralio.life.commonutils.GATracker;
import hu.garralio.life.commonutils.ScreenUtil;

public class ImageViewerActivity extends AppCompatActivity {

    /**
     * Intent extra keys under which callers pass the image URL, caption title, source line and the
     * title of the article the image belongs to.
     */
    public static final String PARAM_URL = "url";
    public static final String PARAM_TITLE = "title";
    public static final String PARAM_SOURCE = "source";
    public static final String PARAM_ARTICLE_TITLE = "articleTitle";

    /**
     * Built once in onCreate from imageUrl and read by the adapter when it starts the Picasso
     * load.
     */
    private String sizedImageUrl;
    private ImagePagerAdapter mImageAdapter;
    private ViewPager mViewPager;

    private String imageUrl;
    private String title;
    private String source;
    private String articleTitle;

    private View mHeaderView, mFooterView;

    private TextView galleryTitle;
    private TextView imageTitle;
    private TextView imageDescription;

    private ProgressBar progressBar;

    GestureDetectorCompat mGestureDetector;
    /**
     * Starts true in onCreate; only toggleOverlay changes it, keeping it in step with the header
     * and footer visibility.
     */
    boolean overlayVisible;
    private ImageButton closeButton;
    private TextView totalImageNum;
    private TextView currentImageNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_image_viewer);

        progressBar = (ProgressBar) findViewById(R.id.progress);
        overlayVisible = true;
        mViewPager = (ViewPager) findViewById(R.id.viewPager);

        // Title and source must be present in the intent, because they are uppercased below and a
        // null extra would throw there.
        imageUrl = getIntent().getStringExtra(PARAM_URL);
        title = getIntent().getStringExtra(PARAM_TITLE);
        source = getIntent().getStringExtra(PARAM_SOURCE);
        articleTitle = getIntent().getStringExtra(PARAM_ARTICLE_TITLE);

        mHeaderView = findViewById(R.id.headerView);
        mFooterView = findViewById(R.id.footerView);

        closeButton = (ImageButton) findViewById(R.id.close);
        galleryTitle = (TextView) findViewById(R.id.galleryTitle);
        imageTitle = (TextView) findViewById(R.id.imageTitle);
        imageDescription = (TextView) findViewById(R.id.imageDescription);

        CommonUtils.setOpenSansCondensedBold(this, galleryTitle);
        CommonUtils.setOpenSansCondensedBold(this, imageTitle);
        CommonUtils.setOpenSansCondensedBold(this, imageDescription);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        galleryTitle.setText(articleTitle);

        imageTitle.setText(title.toUpperCase());
        imageDescription.setText(source.toUpperCase());

        mGestureDetector = new GestureDetectorCompat(this, new SimpleGestureListener(this));

        int pos = imageUrl.indexOf("&");

        if (pos != -1) {
            sizedImageUrl = imageUrl.substring(0, pos);
        } else sizedImageUrl = imageUrl;

        sizedImageUrl += "?w=" + getScreenWidth() + "&t=1";

        // The page listener and touch routing are attached before the adapter is set, so they are
        // in place for the first page.
        setupViewPager();
        mImageAdapter = new ImagePagerAdapter(this, getLayoutInflater(), this);
        mViewPager.setAdapter(mImageAdapter);

        GATracker.trackScreen("Képnézegető");
    }

    /**
     * Page changes refresh the caption. Pager touches go to the gesture detector, and when the
     * detector reports an event as handled, onTouch returns true and the pager's own handling of
     * that event is skipped.
     */
    void setupViewPager() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            public void onPageScrollStateChanged(int state) {
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageSelected(int position) {
                updateImageInfo(position);
            }
        });
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return mGestureDetector.onTouchEvent(event);
            }
        });
    }

    /**
     * Shows a 1-based page number, so position 0 displays "1". Unlike onCreate, it writes title
     * and source in their original case.
     */
    private void updateImageInfo(int position) {
        currentImageNum.setText(String.valueOf(position + 1));
        imageTitle.setText(title);
        imageDescription.setText(source);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Touches that reach the activity itself also feed the detector, but its result is ignored and
     * the default handling decides the return value.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    /**
     * Reacts only to confirmed single taps, which the detector reports after ruling out a double
     * tap, so double-tap zoom does not also toggle the overlay.
     */
    class SimpleGestureListener extends GestureDetector.SimpleOnGestureListener {
        ImageViewerActivity activity;

        SimpleGestureListener(ImageViewerActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            activity.toggleOverlay();
            return true;
        }
    }

    /**
     * overridePendingTransition is called right after finish so the fade replaces the default exit
     * animation.
     */
    void back() {
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Header and footer switch between VISIBLE and INVISIBLE, so they keep their layout space
     * while hidden.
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

    /**
     * Returns the default display's width in pixels on API 13 and later, and the fixed value 800
     * on older versions.
     */
    private int getScreenWidth() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            return size.x;
        }

        return 800;
    }

    /**
     * Always reports exactly one page, so the pager never holds more than the single image.
     */
    public class ImagePagerAdapter extends PagerAdapter {

        Context ctx;
        LayoutInflater inflater;
        ImageViewerActivity imageViewerActivity;

        public ImagePagerAdapter(Context ctx, LayoutInflater inflater, ImageViewerActivity imageViewerActivity) {
            this.ctx = ctx;
            this.inflater = inflater;
            this.imageViewerActivity = imageViewerActivity;
        }

        public int getCount() {
            return 1;
        }

        /**
         * Pages are keyed by their own view, the object instantiateItem returns, so an identity
         * check is enough.
         */
        public boolean isViewFromObject(View view, Object object) {

            return view == (View) object;
        }

        /**
         * Each call builds a fresh zoomable view, adds it to the container at full size, and
         * starts an asynchronous load whose callbacks configure it later.
         */
        public Object instantiateItem(ViewGroup container, int position) {
            final SubsamplingScaleImageView image = new SubsamplingScaleImageView(container.getContext());
            image.setZoomEnabled(true);
            image.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_INSIDE);
            image.setMinScale(1f);
            image.setDebug(false);
            // A double tap zooms over 300 ms, and the focus-center style moves the tapped point to
            // the middle of the view.
            image.setDoubleTapZoomDuration(300);
            image.setQuickScaleEnabled(true);
            image.setDoubleTapZoomStyle(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER);
            container.addView(image, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            final Target target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    // The spinner is hidden on success as well as on failure, so it never stays up
                    // once a load ends.
                    progressBar.setVisibility(View.INVISIBLE);

                    int screenWidth = ScreenUtil.getScreenWidth();
                    int screenHeight = ScreenUtil.getScreenHeight();

                    // An image counts as small only if both sides are smaller than the screen. On
                    // a 1080x1920 screen, a 400x300 bitmap gets a double-tap scale of 4 and a
                    // maximum of 8, while a 2000x1500 bitmap fails the width test and gets 1.5 and
                    // 2.5.
                    boolean isSmallImage = bitmap.getWidth() < screenWidth && bitmap.getHeight() < screenHeight;
                    if (isSmallImage) {
                        image.setDoubleTapZoomScale(4.0f);
                        image.setMaxScale(8.0f);
                    } else {
                        image.setDoubleTapZoomScale(1.5f);
                        image.setMaxScale(2.5f);
                    }

                    // With cachedBitmap, the view does not recycle the bitmap it is given.
                    image.setImage(ImageSource.cachedBitmap(bitmap));
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                    // On failure only the spinner is hidden, and the page stays empty.
                    progressBar.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                    // Picasso calls this before fetching, so the spinner shows for the whole
                    // download.
                    progressBar.setVisibility(View.VISIBLE);
                }
            };
            // keeps a strong reference so Picasso does not drop the target
            image.setTag(target);
            // The load uses the sized URL built in onCreate, not the raw intent URL.
            Picasso.get().load(sizedImageUrl).into(target);
            // Taps on the image itself also toggle the overlay, alongside the pager's gesture
            // detector.
            image.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toggleOverlay();
                        }
                    });
            // Returning the view makes it the page key that isViewFromObject compares against.
            return image;
        }

        /**
         * Removes the page view passed back by the pager, treating the container as the ViewPager.
         */
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

    }

}
