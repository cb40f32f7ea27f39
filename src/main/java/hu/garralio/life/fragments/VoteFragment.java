/*
 * Shows a web page in an embedded WebView, with a back button and a share action around it. The
 * page address comes from the fragment arguments under VOTE_URL, has its host rewritten, and is
 * loaded as soon as the view is built. A WebViewClient shows the progress layer while a page loads
 * and updates isPageFinished. The share button checks that flag before it opens the system share
 * chooser. The back button uses the navigator taken from the host activity in onAttach, which the
 * fragment lifecycle runs before onCreateView.
 */
package hu.garralio.life.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import hu.garralio.drawerlayout.IAppNavigator;
import hu.garralio.drawerlayout.IAppNavigatorAccess;
import hu.garralio.life.R;
import hu.garralio.life.commonutils.CommonUtils;
import hu.garralio.life.commonutils.GATracker;

public class VoteFragment extends Fragment {

    public static final String TAG = "VoteFragment";
    /**
     * Argument key under which callers put the page address that onCreateView reads.
     */
    public static final String VOTE_URL = "VoteFragment_url";

    private WebView webView;

    private LinearLayout leftButtons;
    private String webUrl;

    private IAppNavigator navigator;
    private RelativeLayout progressBar;

    private TextView share;

    /**
     * The WebViewClient sets this false at each onPageStarted and true at the matching
     * onPageFinished, and the share button does nothing while it is false.
     */
    private boolean isPageFinished = false;

    //
    // --------------------------  Constructors
    //

    public VoteFragment() {
    }

    //
    // --------------------------  Lifecycle management
    //

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.layout_vote_fragment, container, false);

        TextView title = (TextView) fragmentView.findViewById(R.id.btnBackText);
        CommonUtils.setPathwayGothicOneBook(getActivity(), title);

        TextView categoryTitle = (TextView) fragmentView.findViewById(R.id.categoryTitle);
        CommonUtils.setPathwayGothicOneBook(getActivity(), categoryTitle);

        progressBar = (RelativeLayout) fragmentView.findViewById(R.id.progressLayer);

        webView = (WebView) fragmentView.findViewById(R.id.webView);

        // The cache is cleared every time the view is created, so each visit fetches the page
        // again instead of showing a stored copy.
        webView.clearCache(true);
        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webSettings.setUseWideViewPort(false);

        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setBuiltInZoomControls(false);

        // Page loads drive both the progress overlay and the share gate. A link followed inside
        // the page starts a new load, which disables sharing again until that load finishes.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                showProgressBar();

                isPageFinished = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                hideProgressBar();

                isPageFinished = true;
            }

        });


        // webUrl is assigned only when arguments exist.
        Bundle args = getArguments();
        if (args != null) {
            webUrl = args.getString(VOTE_URL);
        }

        // String.replace swaps every occurrence of one host string for another host plus a path
        // prefix, so the WebView opens the rewritten address rather than the one passed in.
        webUrl = webUrl.replace("www.portal.example", "aktiv.portal.example/alk/portal");

        webView.loadUrl(webUrl);

        leftButtons = (LinearLayout) fragmentView.findViewById(R.id.leftButtons);
        leftButtons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // navigator is set only in onAttach, and only when the activity implements
                // IAppNavigatorAccess.
                navigator.navigateBack();
            }
        });

        share = (TextView) fragmentView.findViewById(R.id.share);
        CommonUtils.setOpenSansCondensedBold(getActivity(), share);

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps during a load are ignored, not queued for later.
                if (isPageFinished) {
                    shareIt();
                }
            }
        });

        return fragmentView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If the activity does not implement IAppNavigatorAccess, navigator stays unset.
        if (activity instanceof IAppNavigatorAccess) {
            navigator = ((IAppNavigatorAccess) activity).getNavigator();
        }

        // Reports a fixed screen name to GATracker on every attach, so reattaching the fragment
        // reports it again.
        GATracker.trackScreen("Szavazás");
    }

    void showProgressBar() {
        // Switching between VISIBLE and GONE changes whether the layer takes up space, so
        // requestLayout asks the hierarchy to measure again.
        progressBar.setVisibility(View.VISIBLE);

        progressBar.requestLayout();

    }

    void hideProgressBar() {
        progressBar.setVisibility(View.GONE);

        progressBar.requestLayout();
    }


    /**
     * Shares a fixed address as plain text, not the page currently shown in the WebView.
     */
    private void shareIt() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = "http://portal.example";
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        Intent chooserIntent = Intent.createChooser(sharingIntent, "Megosztás:");
        // FLAG_ACTIVITY_NEW_TASK makes the chooser start in a new task.
        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(chooserIntent);
    }

}
