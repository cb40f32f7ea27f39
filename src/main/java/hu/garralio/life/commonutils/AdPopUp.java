package hu.garralio.life.commonutils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import hu.garralio.life.R;

/**
 * Shows the interstitial ad: the ad server's response is an html page, shown full screen in a
 * WebView. A tap on a link closes the popup and reports the link's url; the close button or back
 * closes it and reports onClose.
 */
public class AdPopUp {

    public interface AdPopupListener {
        void onTap(String url);

        void onClose();
    }

    public static void showAd(Activity activity, String response, final AdPopupListener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_ad);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        WebView webView = (WebView) dialog.findViewById(R.id.adWebView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                dialog.dismiss();
                listener.onTap(url);
                return true;
            }
        });
        webView.loadDataWithBaseURL(null, response, "text/html", "utf-8", null);

        dialog.findViewById(R.id.adClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                listener.onClose();
            }
        });
        dialog.show();
    }
}
