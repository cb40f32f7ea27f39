/*
 * Helpers for views: finding the Activity behind a View or Context, and giving a view the theme's
 * selectable background. The Activity lookup walks through ContextWrapper layers recursively until
 * it reaches an Activity or runs out of wrappers.
 */
package hu.garralio.life.commonutils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.view.View;

import hu.garralio.life.R;

public class ViewUtil {

	public static Activity getActivity(View view) {
		return getActivity(view != null ? view.getContext() : null);
	}

	/**
	 * Unwraps nested wrappers, e.g. a ContextThemeWrapper around an Activity resolves to that
	 * Activity, while an Application context unwraps to a base that is neither, so null results.
	 */
	public static Activity getActivity(Context context) {
		if (context == null) {
			return null;
		} else if (context instanceof Activity) {
			return (Activity) context;
		} else if (context instanceof ContextWrapper) {
			return getActivity(((ContextWrapper) context).getBaseContext());
		}

		return null;
	}

	public static void setSelectableItemBackground(View view) {
		if (view != null) {
			int[] attrs = new int[]{R.attr.selectableItemBackground};
			// Resolves the theme attribute to a drawable resource id; if the theme lacks it,
			// getResourceId returns the default 0 and setBackgroundResource(0) clears the
			// background. recycle must follow so the TypedArray can be reused.
			TypedArray typedArray = view.getContext().obtainStyledAttributes(attrs);
			view.setBackgroundResource(typedArray.getResourceId(0, 0));
			typedArray.recycle();
		}
	}

	public static void setSelectableItemBackgroundBorderless(View view) {
		if (view != null) {
			int[] attrs = new int[]{R.attr.selectableItemBackgroundBorderless};
			TypedArray typedArray = view.getContext().obtainStyledAttributes(attrs);
			view.setBackgroundResource(typedArray.getResourceId(0, 0));
			typedArray.recycle();
		}
	}
}
