/*
 * Spinner adapter that shows a placeholder title in the first slot while the spinner is closed,
 * then puts the real first item back once the drop-down list is first opened. The swap writes into
 * the caller's array itself, so anyone holding that array sees the change too. Drop-down rows
 * inflate firstLayout and the closed view inflates secondLayout. When secondLayout is the settings
 * row layout, the closed view shows the item in groupIndicator beside a fixed menu string.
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

public class CustomSpinnerAdapter extends ArrayAdapter<String> {

    /**
     * Real first item, held here while the placeholder title occupies slot 0.
     */
    private String firstElement;
    private Context context;
    private String[] objects;
    private int firstLayout = -1;
    private int secondLayout = -1;
    /**
     * True until the first drop-down row is built; it guards the one-time restore.
     */
    private boolean isFirstTime = true;

    /**
     * objects needs at least one element, because setDefaultText reads and writes index 0. The
     * fields must be assigned before that call.
     */
    public CustomSpinnerAdapter(Context context, int firstLayout, int secondLayout, String[] objects, String defaultSelectedTitle) {
        super(context, firstLayout, objects);
        this.context = context;
        this.objects = objects;
        this.isFirstTime = true;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        setDefaultText(defaultSelectedTitle);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Restore the original first element once the list is opened
        if (isFirstTime) {
            objects[0] = firstElement;
            isFirstTime = false;
        }

        return getCustomView(position, convertView, parent, false);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        notifyDataSetChanged();
        return getCustomView(position, convertView, parent, true);
    }

    /**
     * Each call saves whatever slot 0 holds at that moment, so the restore puts back the value
     * saved by the last call.
     */
    public void setDefaultText(String defaultSelectedTitle) {
        firstElement = objects[0];
        objects[0] = defaultSelectedTitle;
    }

    /**
     * convertView is not reused, so every call inflates a new row. isSelected is true only when
     * called from getView, that is, for the closed spinner.
     */
    public View getCustomView(int position, View convertView, ViewGroup parent, boolean isSelected) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mySpinner;
        if (!isSelected) {
            mySpinner = inflater.inflate(firstLayout, parent, false);
        } else {
            mySpinner = inflater.inflate(secondLayout, parent, false);
        }
        if (isSelected && secondLayout == R.layout.spinner_row_settings) {
            TextView groupTextView = mySpinner.findViewById(R.id.groupIndicator);
            groupTextView.setText(objects[position]);
            TextView textView = mySpinner.findViewById(R.id.label);
            textView.setText(context.getString(R.string.menu_item_horoszkop));
            CommonUtils.setPathwayGothicOneBook(context, groupTextView);
            CommonUtils.setPathwayGothicOneBook(context, textView);

        } else {
            TextView textView = mySpinner.findViewById(R.id.label);
            textView.setText(objects[position]);
            CommonUtils.setOpenSansRegular(context, textView);
        }
        return mySpinner;
    }
}
