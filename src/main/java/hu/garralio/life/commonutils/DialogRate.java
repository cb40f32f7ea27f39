package hu.garralio.life.commonutils;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;

import hu.garralio.life.BuildConfig;
import hu.garralio.life.R;
import hu.garralio.life.SplashActivity;

/**
 * Asks the user to rate the app. Rating opens the app's store page; rating or refusing stops the
 * question for good (appstartnum_status=false), "later" only closes it.
 */
public class DialogRate extends Dialog {

    public DialogRate(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rate);

        findViewById(R.id.rateNow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopAsking();
                openStorePage();
                dismiss();
            }
        });
        findViewById(R.id.rateNever).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopAsking();
                dismiss();
            }
        });
        findViewById(R.id.rateLater).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void stopAsking() {
        PrefManager.getInstance(getContext()).setBoolean(SplashActivity.APP_START_NUM_STATUS, false);
    }

    /**
     * The store app through the market scheme; if nothing handles that, the store web page.
     */
    private void openStorePage() {
        try {
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + BuildConfig.APPLICATION_ID)));
        } catch (ActivityNotFoundException anfe) {
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID)));
        }
    }
}
