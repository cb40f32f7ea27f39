/*
 * Checks network state through the ConnectivityManager's active network, and builds non-cancelable
 * AlertDialogs. The shorter createDialog overloads forward to the full one, filling absent
 * listeners and button ids with null.
 */
package hu.calvofen.util;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.appcompat.app.AlertDialog;

import hu.garralio.life.R;

public class Utils {
	
	public static boolean hasNetworkConnectionOrConnecting(Context ctx) {
		ConnectivityManager connManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = connManager.getActiveNetworkInfo(); 
		// No active network, such as in airplane mode, counts as no connection.
		return netInfo!=null ? netInfo.isConnectedOrConnecting() : false;
	}
	
	public static boolean hasNetworkConnection(Context ctx) {
		ConnectivityManager connManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = connManager.getActiveNetworkInfo(); 
		// Unlike the check above, a connection still being set up counts as false here.
		return netInfo!=null ? netInfo.isConnected() : false;
	}

	public static AlertDialog createDialog(Context context, int titleResId, int messageResId) {
		return Utils.createDialog(context, titleResId, messageResId, null, null);
	}

	public static AlertDialog createDialog(Context context, int titleResId, int messageResId, DialogInterface.OnClickListener listener, Integer buttonResId) {
		return Utils.createDialog(context, titleResId, messageResId, listener, buttonResId, null, null);
	}

	public static AlertDialog createDialog(Context context, int titleResId, int messageResId, DialogInterface.OnClickListener listener, Integer buttonResId, DialogInterface.OnClickListener abortListener, Integer abortButtonResId) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
		dialogBuilder.setTitle(titleResId);
		dialogBuilder.setMessage(messageResId);
		// The back key and outside taps cannot dismiss the dialog, so the user must press one of
		// its buttons.
		dialogBuilder.setCancelable(false);
		
		// Null button resource ids fall back to the app's default button strings.
		if (buttonResId == null) {
			buttonResId = R.string.dialog_button_ok;
		}
		if (abortButtonResId == null) {
			abortButtonResId = R.string.dialog_button_megsem;
		}
		
		// With no listener, one neutral button only closes the dialog. The main listener alone gives
		// one neutral button; both listeners give a positive and a negative button.
		if (listener != null) {
			if (abortListener != null) {
				dialogBuilder.setPositiveButton(buttonResId, listener);
				dialogBuilder.setNegativeButton(abortButtonResId, abortListener);
			} else {
				dialogBuilder.setNeutralButton(buttonResId, listener);
			}
		} else {
			dialogBuilder.setNeutralButton(buttonResId, null);
		}
		
		return dialogBuilder.create();
	}
}
