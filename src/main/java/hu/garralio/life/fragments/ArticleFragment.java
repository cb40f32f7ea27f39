/*
 * Shows one article in a WebView, with back navigation, comment and rating jumps, font sizing,
 * sharing and offline reading. onCreateView wires the toolbar buttons and configures the WebView,
 * then loads the article from the network or, when offline, from the read-log database with a
 * locally cached stylesheet. A WebViewClient catches every link: custom-scheme links open tag
 * search, the image viewer, galleries or navigate back, links on the article host load in place,
 * and all others open BrowserActivity. After each page finishes, if the article is not yet in the
 * read log, GetArticleCommandTask fetches the HTML again and stores it, optionally with image
 * paths rewritten to local files. Java calls page functions through javascript: URLs to scroll and
 * resize text, while page scripts call WebAppInterface to supply the share URL.
 */
package hu.garralio.life.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import hu.garralio.drawerlayout.IAppNavigator;
import hu.garralio.drawerlayout.IAppNavigatorAccess;
import hu.garralio.life.BrowserActivity;
import hu.garralio.life.ImageViewerActivity;
import hu.garralio.life.LifeActivity;
import hu.garralio.life.R;
import hu.garralio.life.VideoActivity;
import hu.garralio.life.app.LifeApp;
import hu.garralio.life.commonutils.CSSHandler;
import hu.garralio.life.commonutils.CommonUtils;
import hu.garralio.life.commonutils.DbCore;
import hu.garralio.life.commonutils.GATracker;
import hu.garralio.life.commonutils.ImageDownloader;
import hu.garralio.life.commonutils.PrefManager;
import hu.garralio.life.commonutils.ReadLogDbHandler;
import hu.garralio.life.communication.GetArticleCommand;
import hu.garralio.life.communication.GetCommentNumCommand;
import hu.garralio.life.communication.tools.ITaskResult;
import hu.garralio.life.customviews.ButtonFontSize;
import hu.garralio.life.customviews.ButtonFontSize.FontSize;
import hu.garralio.life.customviews.ChangeFontSizeButton;
import hu.garralio.life.customviews.CommentButton;
import hu.garralio.life.model.Box;
import hu.garralio.life.model.ReadLog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Retained across configuration changes (see onCreate), so fields such as webViewBundle, articleId
 * and externalUrl outlive each rebuilt view.
 */
public class ArticleFragment extends Fragment  {

	/**
	 * Argument keys read through getArguments(); PARAM_ID and PARAM_CAT_ID build the default
	 * article URL whenever PARAM_ARTICLE_URL is null or empty.
	 */
	public static final String PARAM_ID = "articleid";

    /** Cikk URL-je */
    public static final String PARAM_ARTICLE_URL ="article_url";
	public static final String PARAM_CAT_ID = "categoryid";
	/**
	 * When true, the back button calls navigateBackFromSearchArticle instead of navigateBack.
	 */
	public static final String PARAM_FROM_SEARCH = "fromsearch";
	
	/**
	 * Starts as the argument id, then is overwritten whenever an article or gallery link on the
	 * article host is followed, so the read-log check and the saved log refer to the page
	 * currently shown.
	 */
	private String articleId;
	
	private RelativeLayout progressBar;
	private WebView webView;

	//left button
	private Button leftButtons;

    //right buttons
	private CommentButton commentButton;
	private ImageButton smile;
	private ChangeFontSizeButton changeFontSize;
	private ImageButton moreAction;

    //bundle to backstack
    private Bundle webViewBundle;
     
    /**
     * Set in onAttach only when the activity implements IAppNavigatorAccess, and cleared in
     * onDetach.
     */
    private IAppNavigator navigator;

    /**
     * font size
     */
    private ButtonFontSize smallFont;
    private ButtonFontSize mediumFont;
    private ButtonFontSize largeFont;
    /**
     * Selected text size; getFontSizeParameter turns it into the 1, 2 or 3 passed to the page's
     * changeFontSize function.
     */
    private FontSize actFontSize;
    private LinearLayout llouFontSize;
	private String webUrl;
	
	/**
	 * Share URL pushed by page scripts through WebAppInterface; morePressed refuses to share while
	 * it is null or empty.
	 */
	private String externalUrl;

	/**
	 * Allows at most one article fetch per page load; onPageStarted resets it so each new
	 * navigation may start one fetch in onPageFinished.
	 */
	private boolean isDownloading = false;
	
	public static final String TAG = "ArticleFragment";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, 
			Bundle savedInstanceState){
		
		View view = inflater.inflate(R.layout.fragment_article, container, false);
		
		//progress bar
		progressBar = (RelativeLayout) view.findViewById(R.id.progressLayer);
        // The progress layer is shown from the start and hidden again in onPageFinished.
        showProgressBar();
		leftButtons = (Button) view.findViewById(R.id.leftButtons);
		CommonUtils.setPathwayGothicOneBook(getActivity(), leftButtons);
		
		commentButton = (CommentButton) view.findViewById(R.id.comment);
		changeFontSize = (ChangeFontSizeButton) view.findViewById(R.id.fontsize);
		smile = (ImageButton) view.findViewById(R.id.vote);

        moreAction = (ImageButton) view.findViewById(R.id.moreAction);

        smile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls a function defined by the article page itself, so it has an effect only
                // once the page and its script have loaded.
                webView.loadUrl("javascript:scrolltorating()");
            }
        });

        commentButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				webView.loadUrl("javascript:scrolltokomment()");
			}
		});

        /*
         * ha webviewBundle tartalma null, akkor kell a progress bar
         */
        if (webViewBundle == null){
            showProgressBar();
        }

        // Sharing stays disabled until the first page finishes, by which time page scripts may
        // have set externalUrl.
        moreAction.setClickable(false);
        moreAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                morePressed();
            }
        });

        //webview
		webView = (WebView) view.findViewById(R.id.webView);
        // Clearing the cache, including disk files, on each view creation keeps the article from
        // being served from an earlier cached copy.
        webView.clearCache(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // JavaScript is needed both for the page-to-Java bridge and for the scroll and font-size
        // calls sent as javascript: URLs.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        webView.getSettings().setUseWideViewPort(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        // WebSettings#setDisplayZoomControls may be used to hide the on-screen zoom controls.
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setBuiltInZoomControls(false);

        webView.setWebChromeClient(new WebChromeClient() {
        	
        });

        // Exposes WebAppInterface to page scripts under this name; they can call
        // updateArticleTitle on it to set externalUrl.
        webView.addJavascriptInterface(new WebAppInterface(getActivity()), "OrigoAndroid");
		webView.setWebViewClient(new WebViewClient(){
            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
            }

            @Override public void onLoadResource(WebView view, String url) {
				// Any loaded resource whose URL contains this video path is handed to
				// VideoActivity as the "url" extra, and the article page is then reloaded.
				if(url.indexOf("videa.hu/static/iphone") != -1) { //playel lejatszani kell a videat
					Intent webIntent = new Intent(getActivity(), VideoActivity.class);
					webIntent.putExtra("url", url);
					startActivity(webIntent);
					webView.reload();
				}
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				hideProgressBar();
	            moreAction.setClickable(true);
	            
	            /*
	             * csak akkor akarunk letolteni cikket, ha meg az olvasas 
	             * logba nem szerepel a cikk, viszont olvassuk
	             */	  
	            DbCore core = new DbCore(getActivity());
		        core.open("data");
		        if (core.db != null){
		            if (articleId != null){
		            	boolean isInLog = ReadLogDbHandler.hasReadLog(core.db, articleId);
		            	core.close();
		            	if (!isInLog){
			            	if (!isDownloading){
			            		isDownloading = true;
			            		new GetArticleCommandTask().start(url);
			            	}
		            	}
		            }
		        }	           
				super.onPageFinished(view, url);
			}
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				showProgressBar();
				isDownloading = false;
			}

			// Every URL is consumed here because the method returns true, so the WebView never
			// navigates by itself: links on the article host are loaded explicitly with loadUrl
			// and unmatched URLs open in BrowserActivity. Branches are tested in order, so a URL
			// matching several patterns takes the first.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{				
				if(url.indexOf("origo://tag/?tag=") != -1)
				{
				    // Everything after the first "tag=" is the search term; for example a link
				    // ending in tag=a%20b searches for "a b" after decoding.
				    String tag = url.substring(url.indexOf("tag=") + 4);
				    try {
						tag = URLDecoder.decode(tag, "ISO-8859-1");
					} catch (Exception e) {
						// A decoding failure searches with an empty term instead of dropping the
						// link.
						tag = "";
					}
					if (navigator != null) {
						navigator.showSearch(tag);
					}
				}
				else if(url.indexOf("origo://not18") != -1) {
					not18();
				}
				else if(url.indexOf("origo://image/") != -1) {
					// After the fixed prefix is stripped, the image URL is everything before the
					// last "&" and the text part starts at the first "title=".
					String img = url.replace("origo://image/?url=", "");
					// ez egy URL
					String imgUrl = img.substring(0, img.lastIndexOf("&"));
					String textUrl = img.substring(img.indexOf("title="));
					try {
						// The decoded text is turned back into ISO-8859-1 bytes and, when those
						// bytes form valid UTF-8, read again as UTF-8; for example %C3%A9 first
						// decodes to two characters with bytes C3 A9, which then become a single
						// "é".
						textUrl = URLDecoder.decode(textUrl, "ISO-8859-1");
						byte[] textUrlAr = textUrl.getBytes("ISO-8859-1");
						if (validUTF8(textUrlAr)) {
							textUrl = new String(textUrlAr, "UTF-8");
						}
					} catch (Exception e) {
						textUrl = "";
					}
					
					String title = "";
					String source = "";
					try{
						// Title runs from "title=" up to the last "&" and source from "source="
						// onward; a missing marker throws, leaving the values not yet assigned
						// empty.
						title = textUrl.substring(textUrl.indexOf("title="), textUrl.lastIndexOf("&"));
						source = textUrl.substring(textUrl.indexOf("source=")); 						
					}catch (StringIndexOutOfBoundsException e){
						System.out.println("IndexoutofBoundException");
					}
					
					// getActivity() is null once detached, in which case no viewer is started.
					if (getActivity() != null){
						Intent imageViewerIntent = new Intent(getActivity(), ImageViewerActivity.class);
						imageViewerIntent.putExtra("url", imgUrl);
						
						// ha valami gond lenne a cimmel, akkor is induljon ures stringgel az intent
						imageViewerIntent.putExtra("title", "" + title.replace("title=", ""));
						imageViewerIntent.putExtra("source", "" + source.replace("source=", ""));
						
						startActivity(imageViewerIntent);						
					}

				}														
				//teljes oldalas galéria
				else if(url.startsWith("http://aktiv.garralio.hu/") && url.contains("/galeria/")) {
					// The id is the text after "/galeria/" with any extension cut off, so
					// ".../galeria/123.html" gives 123; the gallery URL itself is loaded
					// unchanged.
					String articleId = url.substring(url.lastIndexOf("/galeria/")+9, url.length());
					ArticleFragment.this.articleId = articleId.contains(".") ? articleId.substring(0, articleId.lastIndexOf(".")) : articleId;
 		    		webView.loadUrl(url);
 					webView.scrollBy(0, 0);
				}
				else if(url.contains("http://aktiv.garralio.hu")) { //linkek belsô olvasásra
					// For other links on the article host the last path segment without extension
					// becomes the id, and the app's article URL for that id with a fixed category
					// is loaded instead of the link, e.g. ".../456.html" loads the app page for
					// 456.
					String articleId = url.substring(url.lastIndexOf("/")+1);	 					
	 		    	ArticleFragment.this.articleId = articleId.contains(".") ? articleId.substring(0, articleId.lastIndexOf(".")) : articleId;
	 		    	webView.loadUrl(String.format("http://aktiv.garralio.hu/alk/life/%1$s/%2$s.html?group=life_android2015", "origo", ArticleFragment.this.articleId));
					webView.scrollBy(0, 0);
				}
				else if (url.contains("origo://gallery")){
					// The id is the text after the last "id="; only the id is filled in on the Box
					// handed to the navigator.
					String articleId = url.substring(url.lastIndexOf("id=") + 3);
					Box doc = new Box();
					doc.setId(articleId);
					navigator.showGallery(doc);

				}else if (url.contains("origo://slidegallery")){
					String articleId = url.substring(url.lastIndexOf("id=") + 3);
					Box doc = new Box();
					doc.setId(articleId);
					navigator.showCompareGallery(doc);
				} else {
					// Any URL not matched above, including other web hosts, opens in
					// BrowserActivity under the "openUrl" extra.
					Context context = view.getContext();
					Intent intent = new Intent(context, BrowserActivity.class);
				    intent.putExtra("openUrl", url);
				    context.startActivity(intent);
				}
					
				return true;
			}

		});

		// Must be read before loadUrl and the comment-count task, which both use it.
		articleId = getArguments().getString(PARAM_ID);

		GATracker.trackScreen("Cikk / " + getArguments().getString(PARAM_CAT_ID));
		//webview loadurl!
		loadUrl(articleId, getArguments().getString(PARAM_CAT_ID));
		
		//kommentek szamanak lekerese
		new GetCommentNumTask().start(articleId);
		
		
		leftButtons.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getArguments().getBoolean(PARAM_FROM_SEARCH)){
					navigator.navigateBackFromSearchArticle();
				}else{
					navigator.navigateBack();
				}
			}
		});

		changeFontSize.setOnClickListener(new View.OnClickListener() {
			@Override 
			public void onClick(View v) {				
				changeArticleFontSize();
			}
		});
		
		llouFontSize = (LinearLayout) view.findViewById(R.id.fontSizeLlout);
		// Runs after the WebView is set up because setActFontSize, called from initFontSize, sends
		// the stored size to webView.
		initFontSize(view);	
		
		return view;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeping the instance keeps webViewBundle between view recreations, so loadUrl restores
		// the WebView state instead of reloading the page.
		setRetainInstance(true);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// A fresh bundle is saved on every pause; from then on loadUrl restores from it whenever
		// the device is online.
		webViewBundle = new Bundle();
        webView.saveState(webViewBundle);
	}
	
	public void onDetach() {
		if (navigator != null) {
			navigator = null;
		}
		if (webView != null) {
			// Pauses the WebView's extra processing once the fragment leaves its activity.
			webView.onPause();
		}
	    super.onDetach();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
        if (activity instanceof IAppNavigatorAccess) {
            // Marks the navigator as being at item level while this article is attached.
            navigator = ((IAppNavigatorAccess) activity).getNavigator();
            if (navigator != null) {
                navigator.setNavigationLevel(LifeActivity.NAVIGATION_LEVEL_ITEM);
            }
        }
	}
	
	/**
	 * Reached through the page's not18 link; leaves the article by navigating back when a
	 * navigator exists.
	 */
	private void not18() {
		if (navigator != null)
			navigator.navigateBack();
	}
	
	/**
	 * Online, it restores the saved WebView state if a pause stored one, otherwise loads the
	 * argument URL or the URL built from category and article id. Offline, it loads the HTML
	 * stored in the read log with its stylesheet pointed at the local copy; with no log entry
	 * nothing is loaded.
	 */
	public void loadUrl(String articleId, String categoryId) {
		//if online load from origo
		if (isNetworkAvailable(getActivity())){
			if (webViewBundle == null) {

                webUrl = getArguments().getString(PARAM_ARTICLE_URL);
                if(webUrl == null || webUrl.equals(""))
                    webUrl = String.format("http://aktiv.garralio.hu/alk/life/%1$s/%2$s.html?group=life_android2015", categoryId, articleId);

                webView.loadUrl(webUrl);
				webView.scrollBy(0, 0);
			}else{
				webView.restoreState(webViewBundle);
			}		
		}//if offline
		else{
            /*
             * load html from ReadLog db and use local css if set it
             */

			DbCore core = new DbCore(getActivity());       
	        core.open("data");
	        if (ReadLogDbHandler.hasReadLog(core.db, articleId)){
	        	ReadLog log = ReadLogDbHandler.getReadLog(core.db, articleId);
	        	String html = log.html;
                String css = "file://" + CSSHandler.getCSS(getActivity(), log.css).getAbsolutePath();
                html = html.replace(log.css, css);
                webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
	        }	        
	        core.close();
			
		}		
	}
	
	void showProgressBar(){
		progressBar.setVisibility(View.VISIBLE);
		progressBar.requestLayout();
	}
	
	void hideProgressBar(){
		progressBar.setVisibility(View.GONE);
		progressBar.requestLayout();
	}
	
	/**
	 * Fetches the comment count for an article and shows it on the comment button.
	 */
	private class GetCommentNumTask implements ITaskResult{
		public void start(String articleId){
			GetCommentNumCommand command = new GetCommentNumCommand(articleId);
			command.registerCommandResultReceiver(this);
			
			try{
				// A failure to start the command is only printed, and the button keeps its current
				// text.
				command.execute();
			}catch(Exception e){
				e.printStackTrace();
			}
		}

		@Override
		public void onResultReceived(String result, int responseCode) {
			try {
				JSONObject json = new JSONObject(result);
				// Reads pager.found from the response, so a body whose pager.found is 12 shows
				// "12"; malformed JSON or missing fields are printed and ignored.
				int commentNum = json.getJSONObject("pager").getInt("found");
                setCommentJumper(""+commentNum);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}

		@Override
		public void onResultFailed(String error) {
		}		
	}	
	
    private void setCommentJumper(String s){
    	// Skips the update when the view was never created.
    	if (commentButton != null){
    		commentButton.setTextViewText(s);
    	}
    }

    /*
     * Font meret beallitasok
     */

    /**
     * Kezdeti beallitasok
     */
    private void initFontSize(View v){
        smallFont = (ButtonFontSize) v.findViewById(R.id.small);
        mediumFont = (ButtonFontSize) v.findViewById(R.id.medium);
        largeFont = (ButtonFontSize) v.findViewById(R.id.large);

        // Applying the stored preference also writes it back to prefs and sends it to the page.
        setActFontSize(LifeApp.getInstance().getPrefs().getFontSize());

        smallFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each size button selects its size and then toggles the panel, which closes it
                // because the panel is open while the buttons are visible.
                setActFontSize(FontSize.SMALL);
                changeArticleFontSize();
            }
        });

        mediumFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setActFontSize(FontSize.NORMAL);
                changeArticleFontSize();
            }
        });

        largeFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setActFontSize(FontSize.LARGE);
                changeArticleFontSize();
            }
        });

        smallFont.setFontSize(FontSize.SMALL);
        mediumFont.setFontSize(FontSize.NORMAL);
        largeFont.setFontSize(FontSize.LARGE);
    }

    /**
     * Keeps exactly one size button selected, stores the choice in prefs and sends it to the page
     * as changeFontSize(n); for example LARGE sends changeFontSize(3).
     */
    private void setActFontSize(FontSize fontSize){
        LifeApp app =LifeApp.getInstance();
        	    
        actFontSize = fontSize;
        
        switch (actFontSize){
            case SMALL:        	
                smallFont.setSelected(true);
                mediumFont.setSelected(false);
                largeFont.setSelected(false);

                app.getPrefs().setFontSize(FontSize.SMALL);
                break;
            case NORMAL:
                smallFont.setSelected(false);
                mediumFont.setSelected(true);
                largeFont.setSelected(false);

                app.getPrefs().setFontSize(FontSize.NORMAL);

                break;
            case LARGE:
                smallFont.setSelected(false);
                mediumFont.setSelected(false);
                largeFont.setSelected(true);

                app.getPrefs().setFontSize(FontSize.LARGE);

                break;
            default:
                break;
        }
        webView.loadUrl("javascript:changeFontSize("+getFontSizeParameter()+")");
    }
    
    /*
     * vagy megmutatja, vagy eltûnteti a szembetûméretet állító tablót
     */
    void changeArticleFontSize() {
    	// The triangle's visibility doubles as the panel's open state: INVISIBLE means closed, so
    	// a click opens both, and any other value closes them.
    	if (changeFontSize.getTrieangleVisibility() == View.INVISIBLE){
    		changeFontSize.setTriangleVisibility(View.VISIBLE);
    		llouFontSize.setVisibility(View.VISIBLE);
    	}else{
    		changeFontSize.setTriangleVisibility(View.INVISIBLE);
    		llouFontSize.setVisibility(View.GONE);
    	}
    }

    /**
     * visszadja a betûméretet
     * @return betûméret
     */
    private int getFontSizeParameter(){
    	int fontSize;
        // SMALL, NORMAL and LARGE map to 1, 2 and 3; any other value falls back to 2, the same as
        // NORMAL.
        switch (actFontSize){
            case SMALL:
            	fontSize = 1;
            	break;
            case NORMAL:
            	fontSize = 2;
            	break;
            case LARGE:
            	fontSize = 3;
            	break;
            default:
            	fontSize = 2;
            	break;
        }
        
        return fontSize;
    }

    /**
     * megnyitja a megosztas tablot
     */
    void morePressed() {
    	// externalUrl only arrives from page scripts, so until then a toast says sharing is
    	// temporarily unavailable.
    	if (externalUrl == null || "".equals(externalUrl)){
        	Toast.makeText(getActivity(), "A megosztás átmenetileg nem működik", Toast.LENGTH_LONG).show();
        	return;
    	}
    	
    	Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
    	sharingIntent.setType("text/plain");
    	sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "A Life alkalmazásban olvastam ezt a cikket: " + makeUrl(externalUrl));
    	
    	try {
    		Intent createChooser = Intent.createChooser(sharingIntent, "Megosztás:");
    		// The chooser starts with NEW_TASK set, and a failure to start it is silently
    		// swallowed.
    		createChooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    		startActivity(createChooser);
       	} catch (Exception e) {
    		return;
    	}
    }
    
    //kiveszi az "aktiv." reszt az URL-bol
    private String makeUrl(String url) {
    	if (url != null){
    		// Removes every "aktiv." in the URL before sharing, so a host written aktiv.x is
    		// shared as x; a null URL gives an empty string.
    		return url.replace("aktiv.", "");
    	}
		return "";
	}

    /**
     * javascriptbol meghivott metodus, ami beallitja a cikk URL-jet
     */
    public class WebAppInterface {
        Context mContext;

        WebAppInterface(Context c) {
            mContext = c;
        }

        //javascriptbol meghivott fuggveny
        @JavascriptInterface
        public void updateArticleTitle(String strTitle, String strExternalUrl) {
            // Runs on a WebView background thread rather than the UI thread; only the share URL is
            // kept, and the title argument is ignored.
            externalUrl = strExternalUrl;
        }
    }

    
    /*
     * letolti a cikket es elmenti az olvasasi logba,
     * elmenti a képeket és javítja a html linkjeit
     */
    private class GetArticleCommandTask implements ITaskResult{
		public void start(String url){
			GetArticleCommand command = new GetArticleCommand(url);
			command.registerCommandResultReceiver(this);			
			try{	
				command.execute();
			}catch(Exception e){
				e.printStackTrace();
			}
		}

		@Override
		public void onResultFailed(String error) {
		}

		/**
		 * Title is the text between the last <h1> and </h1>, and the stylesheet name is the text
		 * after the last stylesheet href marker up to the last ".css", which is added back below;
		 * a missing marker makes substring throw, and the outer catch drops the whole save.
		 */
		@Override
		public void onResultReceived(final String result, int responseCode) {
			
			/*
			 * save it for offline
			 */	            			
			 try {
				// get html's h1 -> read log title
				 String title = result.substring(
						 result.lastIndexOf("<h1>") + 4,
						 result.lastIndexOf("</h1>"));
					
				// get css stylesheet
				 String stylehseetLine = "stylesheet\" href=\"";
				 String css = result.substring(
						 result.lastIndexOf(stylehseetLine) + stylehseetLine.length(),
						 result.lastIndexOf(".css"));
					
				 ReadLog log = new ReadLog();
				 // Uses the fragment's current articleId, which a followed link may have changed
				 // since the fetch started.
				 log.article_id = articleId;
				 log.title = title;
				 log.time = "" + System.currentTimeMillis();
				 try {
					log.html = new String(result.getBytes(), "utf-8");
				} catch (UnsupportedEncodingException e1) {
						e1.printStackTrace();
				  }
				 log.css =  css + ".css";
					
				// download css file
				 if (!CSSHandler.hasCSS(getActivity(), log.css))
					 CSSHandler.downloadCSS(getActivity(), log.css,
					  new CSSHandler.CSSDownloadListener() {
					  @Override public void onDownloadFinish() {
					  } });

					// Images are saved only when the read-log save-pictures setting is on; the
					// stored HTML then points at local files instead of remote ones.
					if (PrefManager.getInstance(getActivity()).getBoolean(LeftSettingsFragment.MENU_READ_LOG_SAVEPIC, false)){
						log.html = saveImagesAndReplaceHtml(log.html);
					}

				 // Database errors here are swallowed by the outer catch together with parse
				 // errors.
				 DbCore core = new DbCore(getActivity());
				 core.open("data"); 
				 ReadLogDbHandler.addReadLog(core.db, log);
				 core.close();				
			 } catch (Exception e) {
			}	
		}
    }
	
	/*
	 * képek kimentése
	 */
	private String saveImagesAndReplaceHtml(String pHtml){
		String html = pHtml;
		String path = ImageDownloader.getFilePath(getActivity()).toString();

		ArrayList<String> images = new ArrayList<String>();		
            
        String myPattern = "img src=\"(.*?)\"";        
        Pattern pattern = Pattern.compile(myPattern);
        // The matcher scans the original HTML, and html is rewritten separately, so the
        // replacements never shift the positions the matcher walks through.
        Matcher matcher = pattern.matcher(html);
        
        while (matcher.find()){
        	images.add(matcher.group(1));   
        	// String.replace changes every occurrence, so an image used twice is rewritten on the
        	// first match but still appears twice in images.
        	html = replaceSubString(html, matcher.group(1), path + ImageDownloader.createFileName(matcher.group(1)));
        }   
        
		/*
		 * letöltjük és mentjük az összes képet
		 */
		new ImageDownloader(images, getActivity()).execute(new String[0]);
		
		return html;
	}
	
	private String replaceSubString(String s, String find, String replace){
		return s.replace(find, "file://" + replace);
	}	
	
	private boolean isNetworkAvailable(Context context) {
	    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    // Treats any active network as online, without checking that the article host is
	    // reachable.
	    return cm.getActiveNetworkInfo() != null;
	}

	/**
	 * Skips a leading BOM, then requires each lead byte 110xxxxx, 1110xxxx or 11110xxx to be
	 * followed by 1, 2 or 3 bytes of form 10xxxxxx, returning false for any other non-ASCII lead;
	 * for example C3 A9 passes while a lone A9 fails.
	 */
	private static boolean validUTF8(byte[] bytes) {
        int i = 0;
        // BOM
        if (bytes.length >= 3 && (bytes[0] & 0xFF) == 0xEF
                && (bytes[1] & 0xFF) == 0xBB & (bytes[2] & 0xFF) == 0xBF) {
            i = 3;
        }

        int end;
        for (int j = bytes.length; i < j; ++i) {
            // Java bytes are signed, but each mask tests only the low eight bits, so sign
            // extension does not change the result.
            int octet = bytes[i];
            if ((octet & 0x80) == 0) {
                continue; // ASCII
            }

            // Check for UTF-8 leading byte
            if ((octet & 0xE0) == 0xC0) {
                end = i + 1;
            } else if ((octet & 0xF0) == 0xE0) {
                end = i + 2;
            } else if ((octet & 0xF8) == 0xF0) {
                end = i + 3;
            } else {
                return false;
            }

            while (i < end) {
                i++;
                if ((bytes[i] & 0xC0) != 0x80) {
                    // Not a valid trailing byte
                    return false;
                }
            }
        }
        return true;
    }
}
