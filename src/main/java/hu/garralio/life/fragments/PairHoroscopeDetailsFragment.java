/*
 * Shows one horoscope article, picked by the fragment's argument, in a WebView and lets the user
 * share a link to it. onCreateView sets up the WebView and attaches a client whose page-start and
 * page-finish callbacks toggle the progress overlay and the isPageFinished flag. It then loads the
 * article page. The share label reads that flag, so sharing works only after a load has finished.
 * The navigator comes from the host activity in onAttach and serves the header's back button.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import hu.garralio.drawerlayout.IAppNavigator;
import hu.garralio.drawerlayout.IAppNavigatorAccess;
import hu.garralio.life.R;
import hu.garralio.life.commonutils.CommonUtils;

public class PairHoroscopeDetailsFragment extends Fragment{
	public static final String HOROSCOPE_PARAM_ID = "articleid";
	
	private WebView webView;
	private IAppNavigator navigator;
	private TextView share;
	private String articleId;
	private RelativeLayout progressBar;
	/**
	 * onPageFinished sets this to true and onPageStarted sets it back to false; the share click
	 * checks it. It starts false, so tapping share before the first page finishes does nothing.
	 */
	private boolean isPageFinished = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v=inflater.inflate(R.layout.fragment_pair_horoscope_detail, container, false);

		progressBar = (RelativeLayout)v.findViewById(R.id.progressLayer);

		// The overlay is shown before the load begins; onPageStarted shows it again and
		// onPageFinished hides it.
		showProgressBar();

		webView=(WebView)v.findViewById(R.id.webView);
		
		// Passing true also clears disk-cached files, so each time the view is created the article
		// is fetched again.
		webView.clearCache(true);
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_INSET);
		webView.getSettings().setUseWideViewPort(false);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);

		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setBuiltInZoomControls(false);

		// Every navigation inside the WebView, such as a followed link, fires onPageStarted again:
		// the overlay reappears and sharing is blocked until that page finishes.
		webView.setWebViewClient(new WebViewClient()
		{
			public void onPageFinished(WebView view, String url) {
				hideProgressBar();
				isPageFinished = true;
				super.onPageFinished(view, url);
			}
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				showProgressBar();
				isPageFinished = false;
			}
		});



		initHeader(v);


		// Precondition: an arguments Bundle must be set. The id goes into the %1$s slot of the
		// content URL and is kept in the field for shareIt; a missing key gives null, which
		// String.format writes as "null".
		String articleId = getArguments().getString(HOROSCOPE_PARAM_ID);
		this.articleId = articleId;

		String contentUrl = String.format("https://content.horoscope-site.example/alk/life/%1$s.html?nobgcolor", articleId);

		webView.loadUrl(contentUrl);
		
		
		TextView label = (TextView)v.findViewById(R.id.label2);
		CommonUtils.setOpenSansCondensedBold(getActivity(), label);
		

		share = (TextView)v.findViewById(R.id.share);
		CommonUtils.setOpenSansCondensedBold(getActivity(), share);
		share.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Taps that come before the page has finished loading are dropped silently.
				if(isPageFinished) shareIt();
			}
		});
		
		return v;
	}

	private void initHeader(View v){
		TextView btnBackText = (TextView)v.findViewById(R.id.btnBackText);

		CommonUtils.setPathwayGothicOneBook(getActivity(), btnBackText);

		TextView label = (TextView)v.findViewById(R.id.label);
		CommonUtils.setPathwayGothicOneBook(getActivity(), label);
		AppCompatButton leftButton = (AppCompatButton)v.findViewById(R.id.leftButtons);


		leftButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// navigator is set only when the host activity implements IAppNavigatorAccess.
				navigator.navigateBack();
			}
		});
	}
	void showProgressBar(){
		progressBar.setVisibility(View.VISIBLE);
		progressBar.requestLayout();
	}

	void hideProgressBar(){
		progressBar.setVisibility(View.GONE);
		progressBar.requestLayout();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof IAppNavigatorAccess) {
			navigator = ((IAppNavigatorAccess) activity).getNavigator();
		}
	}
	
	/**
	 * The shared text links to the article on the website, built from the same id but with a
	 * different URL pattern from the loaded content page. The chooser starts with
	 * FLAG_ACTIVITY_NEW_TASK.
	 */
	private void shareIt() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "A Life horoszkópban olvastam ezt:  " + String.format("http://www.horoscope-site.example/horoszkop/%1$s.html", articleId));

        Intent chooser = Intent.createChooser(sharingIntent,"Megosztás:");
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(chooser);
	}

}
