/*
 * An AbsListView subclass that supplies no adapter and ignores setSelection; its fillGap,
 * findMotionRow and setSelectionInt hooks each throw AbstractMethodError when called.
 */
package hu.calvofen.view;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.ListAdapter;

public class CustomGridView extends AbsListView {
    public CustomGridView(Context context) {
        super(context);
    }

    @Override
    public ListAdapter getAdapter() {
        return null;
    }

    @Override
    public void setSelection(int position) {

    }

    protected void fillGap(boolean down) {
        throw new AbstractMethodError();
    }

    protected int findMotionRow(int y) {
        throw new AbstractMethodError();
    }

    protected void setSelectionInt(int position) {
        throw new AbstractMethodError();
    }
}
