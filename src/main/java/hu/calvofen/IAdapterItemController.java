/*
 * Contract for a list row's controller: it reports the row's current position, fills content from
 * an item and binds a view. GetImageTask reads that position to drop stale images.
 */
package hu.calvofen;

import android.view.View;
import android.view.ViewGroup;

public interface IAdapterItemController {
	int getPosition();
	void populate(IAdapterItem item, IAdapterItemController controller, int position, ViewGroup content, boolean inCheckState, boolean checked);
	void bind(View v);
}
