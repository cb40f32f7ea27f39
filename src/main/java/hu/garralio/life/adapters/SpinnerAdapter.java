/*
 * Spinner adapter that shows each string in the label TextView of a freshly inflated row, in the
 * condensed light font. The closed spinner uses layout1 and drop-down rows use layout2. Neither
 * path reuses convertView, so each call inflates a new view.
 */
package hu.garralio.life.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import hu.garralio.life.R;
import hu.garralio.life.commonutils.CommonUtils;

public class SpinnerAdapter extends ArrayAdapter<String> {
    private LayoutInflater inflater;
    private String[] strings;
    private int layout1;
    private int layout2;
    private Context ctx;

    /**
     * The first layout id goes to the superclass and to layout1, and the second only to layout2.
     * The inflater is fetched once here and shared by both row builders.
     */
    public SpinnerAdapter(Context context, int textViewResourceId, int textViewResourceId02, String[] objects) {
        super(context, textViewResourceId, objects);
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        strings = objects;
        layout1 = textViewResourceId;
        layout2 = textViewResourceId02;
        ctx = context;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView2(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    static class ViewHolder {
        TextView label;
    }

    // This funtion called for each row ( Called data.size() times )
    public View getCustomView(int position, View convertView, ViewGroup parent) {

        // Both layouts must contain a TextView with id label, or setText below is called on null.
        View singleItemRowHolder = inflater.inflate(layout1, parent, false);

        final TextView textView = (TextView) singleItemRowHolder
                .findViewById(R.id.label);

        CommonUtils.setCondensedLight(ctx, textView);

        textView.setText(strings[position]);

        return singleItemRowHolder;
    }

    /**
     * Same steps as getCustomView, but with the drop-down layout.
     */
    public View getCustomView2(int position, View convertView, ViewGroup parent) {

        View singleItemRowHolder = inflater.inflate(layout2, parent, false);

        final TextView textView = (TextView) singleItemRowHolder
                .findViewById(R.id.label);

        CommonUtils.setCondensedLight(ctx, textView);

        textView.setText(strings[position]);

        return singleItemRowHolder;
    }
}
