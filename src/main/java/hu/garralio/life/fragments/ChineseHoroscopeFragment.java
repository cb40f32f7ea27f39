/*
 * Shows a strip of twelve Chinese zodiac signs above a WebView that displays the article for the
 * selected sign, once a horoscope list arrives from a network command. onCreateView sets up the
 * views, builds the sign strip, shows the progress layer and starts GetHoroscopeCommandTask. That
 * task's result becomes horoscopeHandler, which getHoroscopeById, loadUrlToWebView and shareIt all
 * read. actJegy holds the selected sign's id and is changed by taps on the strip. Until
 * horoscopeHandler is set, a tap only moves the highlight: nothing is loaded or shared.
 */
package hu.garralio.life.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import hu.garralio.drawerlayout.IAppNavigator;
import hu.garralio.life.LifeActivity;
import hu.garralio.life.R;
import hu.garralio.life.commonutils.CommonUtils;
import hu.garralio.life.commonutils.GATracker;
import hu.garralio.life.commonutils.TriangleShapeView;
import hu.garralio.life.communication.GetHoroscopeCommand;
import hu.garralio.life.communication.tools.ITaskResult;
import hu.garralio.life.model.HoroscopeHandler;
import hu.garralio.life.model.HoroscopeStar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ChineseHoroscopeFragment extends Fragment implements IHoroscope {
    public static final String TAG = "HoroscopeFragment";
    /**
     * One adapter per entry of horoscopeStars, in the same order, so index i of both lists refers
     * to the same sign.
     */
    List<ViewAdapter> viewAdapters;
    /**
     * Id of the selected sign, matched against HoroscopeStar.id and used as the key into the
     * handler's map; "Tigris" is preselected.
     */
    String actJegy = "Tigris";
    private ViewGroup mHolder;
    private IAppNavigator navigator;
    private ImageButton btnMenu;
    private RelativeLayout progressBar;
    private TextView label;
    private TextView share;
    private WebView webView;
    private Context context;
    private ArrayList<HoroscopeStar> horoscopeStars;
    private RelativeLayout headerLayout;
    private HorizontalScrollView horizontalScrollView;
    private ViewGroup horoscopeView;
    /**
     * Null until onResultReceived parses a result, and lookups return null until then.
     */
    private HoroscopeHandler horoscopeHandler;
    protected LayoutInflater inflater;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps actJegy and horoscopeHandler across configuration changes,
        // while onCreateView still rebuilds every view.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initHoroscopeStars inflates with this field rather than the parameter, so it must be
        // assigned before that call below.
        this.inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mHolder = (ViewGroup) inflater.inflate(R.layout.layout_horoscope_chinese, container, false);

        horizontalScrollView = (HorizontalScrollView) mHolder.findViewById(R.id.horoscopeScrollView);
        headerLayout = (RelativeLayout) mHolder.findViewById(R.id.navigationHeader);
        context = getActivity();
        progressBar = (RelativeLayout)mHolder.findViewById(R.id.progressLayer);
        share = (TextView)mHolder.findViewById(R.id.share);

        webView = (WebView) mHolder.findViewById(R.id.webView);
        // Passing true also clears cached files on disk, so every article is fetched fresh.
        webView.clearCache(true);
        label = (TextView) mHolder.findViewById(R.id.label);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setUseWideViewPort(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setBuiltInZoomControls(false);

        // Every loadUrl shows the progress layer when the page starts and hides it when the page
        // finishes.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                hideProgressBar();
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showProgressBar();
            }
        });


        // Assumes the hosting activity is a LifeActivity; any other host fails this cast.
        navigator = ((LifeActivity) getActivity()).getNavigator();
        btnMenu = (ImageButton) mHolder.findViewById(R.id.menu);

        btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigator.showNavigation(); // just show navigation
            }
        });


        TextView categoryTitle = (TextView) mHolder.findViewById(R.id.categoryTitle);
        CommonUtils.setPathwayGothicOneBook(getActivity(), categoryTitle);


        // Finds the same view as the share field; only its font is set here, and the click
        // listener is attached in onResultReceived.
        TextView share = (TextView) mHolder.findViewById(R.id.share);
        CommonUtils.setOpenSansCondensedBold(context, share);

        initHoroscopeStars();

        // Stays visible until the task's result or failure callback hides it.
        showProgressBar();

        new GetHoroscopeCommandTask().start();
        return mHolder;
    }

    /**
     * Builds the sign list and inflates one strip item per sign. List order sets left-to-right
     * order and the index pairing that setSelectedFalse relies on.
     */
    private void initHoroscopeStars() {
        horoscopeStars = new ArrayList<HoroscopeStar>();

        horoscopeStars.add(new HoroscopeStar("Patkány", R.drawable.kinai_horoszkop_patkany, R.drawable.kinai_horoszkop_patkany_lila, "Patkány"));
        horoscopeStars.add(new HoroscopeStar("Bivaly", R.drawable.kinai_horoszkop_bivaly, R.drawable.kinai_horoszkop_bivaly_lila, "Bivaly"));
        horoscopeStars.add(new HoroscopeStar("Tigris", R.drawable.kinai_horoszkop_tigris, R.drawable.kinai_horoszkop_tigris_lila, "Tigris"));

        horoscopeStars.add(new HoroscopeStar("Nyúl", R.drawable.kinai_horoszkop_nyul, R.drawable.kinai_horoszkop_nyul_lila, "Nyúl"));
        horoscopeStars.add(new HoroscopeStar("Sárkány", R.drawable.kinai_horoszkop_sarkany, R.drawable.kinai_horoszkop_sarkany_lila, "Sárkány"));
        horoscopeStars.add(new HoroscopeStar("Kigyó", R.drawable.kinai_horoszkop_kigyo, R.drawable.kinai_horoszkop_kigyo_lila, "Kigyó"));

        horoscopeStars.add(new HoroscopeStar("Ló", R.drawable.kinai_horoszkop_lo, R.drawable.kinai_horoszkop_lo_lila, "Ló"));
        horoscopeStars.add(new HoroscopeStar("Kecske", R.drawable.kinai_horoszkop_kecske, R.drawable.kinai_horoszkop_kecske_lila, "Kecske"));
        horoscopeStars.add(new HoroscopeStar("Majom", R.drawable.kinai_horoszkop_majom, R.drawable.kinai_horoszkop_majom_lila, "Majom"));

        horoscopeStars.add(new HoroscopeStar("Kakas", R.drawable.kinai_horoszkop_kakas, R.drawable.kinai_horoszkop_kakas_lila, "Kakas"));
        horoscopeStars.add(new HoroscopeStar("Kutya", R.drawable.kinai_horoszkop_kutya, R.drawable.kinai_horoszkop_kutya_lila, "Kutya"));
        horoscopeStars.add(new HoroscopeStar("Disznó", R.drawable.kinai_horoszkop_diszno, R.drawable.kinai_horoszkop_diszno_lila, "Disznó"));

        horoscopeView = (ViewGroup) mHolder.findViewById(R.id.horoscopeView);

        viewAdapters = new ArrayList<ViewAdapter>();
        viewAdapters.clear();
        for (final HoroscopeStar star : horoscopeStars) {
            // Inflated without attaching so the item can be bound first and then added explicitly.
            ViewGroup view = (ViewGroup) inflater.inflate(R.layout.list_item_horoscope, horoscopeView, false);
            final ViewAdapter viewAdapter = new ViewAdapter(view, context);
            // The list is rebuilt on each onCreateView, so the highlight is restored only from
            // actJegy; for example, after the user picked "Ló", a rotation re-highlights "Ló".
            if(star.id.equals(actJegy)) {
                star.setClicked(true);
            }
            viewAdapter.populate(star);

            viewAdapters.add(viewAdapter);
            horoscopeView.addView(view);
            // Clears every highlight, marks this sign and records it in actJegy before the lookup,
            // so shareIt and the next load use the new sign even if no article can be shown yet.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedFalse();


                    star.setClicked(true);
                    viewAdapter.populate(star);
                    actJegy = star.id;
                    HoroscopeHandler.ChineseHoroscope horoscope = getHoroscopeById(actJegy);
                    //TODO: what if fails?
                    if (null == horoscope || !horoscope.hasArticleID()) return;
                    loadUrlToWebView(horoscope.articleId);
                }
            });
        }

    }

    /**
     * Returns null when no data has arrived, when the map is null or empty, or when the id is not
     * a key.
     */
    private HoroscopeHandler.ChineseHoroscope getHoroscopeById(String idJegy) {
        // data may not have arrived yet
        if (horoscopeHandler == null) return null;
        HashMap<String, HoroscopeHandler.ChineseHoroscope> chineseHoroscopeList = horoscopeHandler.getChineHoroszkopList();
        if (chineseHoroscopeList == null || chineseHoroscopeList.isEmpty()) return null;
        return chineseHoroscopeList.get(idJegy);
    }

    /**
     * Sum of the header's and strip's measured heights, which are zero before the first layout
     * pass.
     */
    @Override
    public int getHeightHorizontalsCrolView() {
        return headerLayout.getMeasuredHeight() + horizontalScrollView.getMeasuredHeight();
    }

    /**
     * Index-based, valid only while both lists have equal size and order.
     */
    private void setSelectedFalse() {
        for (int i = 0; i < horoscopeStars.size(); i++) {
            horoscopeStars.get(i).setClicked(false);
            viewAdapters.get(i).populate(horoscopeStars.get(i));
        }
    }


    void showProgressBar() {

        progressBar.setVisibility(View.VISIBLE);
        progressBar.requestLayout();
    }

    void hideProgressBar() {

        progressBar.setVisibility(View.GONE);
        progressBar.requestLayout();
    }


    /**
     * Connects GetHoroscopeCommand to this fragment through the ITaskResult callbacks.
     */
    private class GetHoroscopeCommandTask implements ITaskResult {

        public void start() {
            GetHoroscopeCommand homeDataCommand = new GetHoroscopeCommand();
            // Registered before execute so the command can report back to this task.
            homeDataCommand.registerCommandResultReceiver(this);
            try {
                homeDataCommand.execute();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onResultReceived(String result, int responseCode) {
            Log.d(TAG, "result: " + result + " responseCode: " + responseCode);
            // Drops the result when the fragment has no activity or it is finishing, leaving
            // horoscopeHandler unchanged.
            if (getActivity() == null || getActivity().isFinishing()) return;
            horoscopeHandler = new HoroscopeHandler(result);
            hideProgressBar();

            // Loads whichever sign is current, which may differ from "Tigris" if the user tapped a
            // sign while loading.
            HoroscopeHandler.ChineseHoroscope horoscope = getHoroscopeById(actJegy);
            // The share listener is attached once data has arrived, so until then tapping share
            // does nothing; shareIt also does nothing while the chosen sign has no article.
            if (null != horoscope && horoscope.hasArticleID())
                loadUrlToWebView(horoscope.articleId);
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareIt();
                }
            });

        }

        @Override
        public void onResultFailed(String exData) {

            if (getActivity() == null || getActivity().isFinishing()) {
                //TODO:Log error no internet access
            } else {
                CommonUtils.showWErrorForTask(CommonUtils.ERROR_TASK_NO_INTERNET, context);
                hideProgressBar();
            }
        }
    }

    /**
     * Builds a plain-text send intent holding a public article link; for articleId "123" the text
     * ends with ".../horoszkop/123.html". Returns without sharing when the current sign has no
     * article.
     */
    private void shareIt() {
        HoroscopeHandler.ChineseHoroscope horoscope = getHoroscopeById(actJegy);
        if (null == horoscope || !horoscope.hasArticleID()) return;
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = "A Life horoszkópban olvastam ezt:  " + String.format("http://www.magazine.example/horoszkop/%1$s.html", horoscope.articleId);
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        Intent chooserIntent = Intent.createChooser(sharingIntent, "Megosztás:");
        // Opens the chooser as a new task.
        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(chooserIntent);

    }

    /**
     * The label comes from the map entry for actJegy rather than from articleID; each caller
     * passes that sign's article after a non-null lookup, so get finds an entry. For articleID
     * "123" the page loaded is ".../alk/life/123.html?nobgcolor".
     */
    private void loadUrlToWebView(String articleID) {
        label.setText(horoscopeHandler.getChineHoroszkopList().get(actJegy).id);
        CommonUtils.setOpenSansCondensedBold(getActivity(), label);

        webView.loadUrl(String.format("http://content.magazine.example/alk/life/%1$s.html?nobgcolor", articleID));

    }

    /**
     * Holds the label, image and indicator views of one strip item and redraws them from a
     * HoroscopeStar.
     */
    static class ViewAdapter {

        ViewGroup parentView;
        TextView name;
        ImageView imageView;
        TriangleShapeView triangle;
        Context ctx;
        public ViewAdapter(ViewGroup parentView,Context ctx) {
            this.parentView = parentView;
            name= (TextView) parentView.findViewById(R.id.label);
            imageView= (ImageView) parentView.findViewById(R.id.imageView);
            triangle= (TriangleShapeView) parentView.findViewById(R.id.groupIndicator);
            this.ctx=ctx;
        }


        /**
         * A clicked star gets the active image, brand-colored text and a visible triangle.
         * Otherwise it gets the normal image, white text and an INVISIBLE triangle, which keeps
         * its space so the item does not resize.
         */
        public void populate(HoroscopeStar data) {
            name.setVisibility(View.VISIBLE);
            imageView.setImageResource(data.isClicked() ? data.getActiveImageId() : data.getImageId());
            name.setText(data.getName().toUpperCase(Locale.getDefault()));
            name.setTextColor(ctx.getResources().getColor(data.isClicked() ? R.color.life_brand_color : R.color.white));
            CommonUtils.setPathwayGothicOneBook(ctx, name);
            triangle.setVisibility(data.isClicked() ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Reports the screen view on every attach, including reattaching this retained instance.
        GATracker.trackScreen("Horoszkóp / kínai éves");
    }

}
