/*
 * Lists saved reading-log entries, each shown as a formatted timestamp and a title. addItemList
 * replaces the data and removeListElements empties it, both followed by a redraw, and getView
 * binds each ReadLog into a recycled row.
 */
package hu.garralio.life.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hu.garralio.life.R;
import hu.garralio.life.commonutils.CommonUtils;
import hu.garralio.life.model.ReadLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AdapterSavedList extends BaseAdapter {
    private ArrayList<ReadLog> items;
    private LayoutInflater inflater = null;
    /**
     * One formatter is shared by all rows and uses the device locale. Its output is upper-cased in
     * that same locale, so month names appear in capitals.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy. MMMM dd. HH:mm", Locale.getDefault());
    private Context context;

    public AdapterSavedList(Context ctx) {
        context = ctx;
        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void addItemList(List<ReadLog> _itemList) {
        items = new ArrayList<>();

        if (_itemList != null) {
            items.addAll(_itemList);
        }

        notifyDataSetChanged();
    }

    /**
     * Clears the list in place, after which getCount returns 0. Before any addItemList call it
     * only redraws.
     */
    public void removeListElements() {
        if(items != null){
            items.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public ReadLog getItem(int pos) {
        return items.get(pos);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View v;

        if (convertView == null) {
            holder = new ViewHolder();
            v = inflater.inflate(R.layout.fragment_right_save_item, null);
            holder.dateText = (TextView) v.findViewById(R.id.dateText);
            holder.textView = (TextView) v.findViewById(R.id.textView);
            CommonUtils.setOpenSansCondensedBold(context,holder.textView);
            CommonUtils.setOpenSansCondensedBold(context,holder.dateText);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (ViewHolder) v.getTag();
        }

        String dateTimeString = items.get(position).time;
        // time holds epoch milliseconds as decimal text; Long.valueOf throws NumberFormatException
        // on anything else. A null time shows an empty date.
        if (dateTimeString != null) {
            Date date = new Date(Long.valueOf(dateTimeString));
            holder.dateText.setText(sdf.format(date).toUpperCase(Locale.getDefault()));
        } else {
            holder.dateText.setText("");
        }
        // title must be non-null, because it is copied into a new String.
        String textViewString = new String(items.get(position).title);
        holder.textView.setText(textViewString);

        return v;
    }

    class ViewHolder {
        TextView dateText;
        TextView textView;
    }
}
