/*
 * Gallery list adapter built on AbstractAdapter. Each row shows the box1 of one ListItem as a
 * large image with its title underneath. Tapping the image hands that Box to
 * itemListener.onItemClick. setTextVisibility switches the titles on or off for later binds. Rows
 * come from the inherited addItemList.
 */
package hu.garralio.life.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import hu.garralio.life.R;
import hu.garralio.life.commonutils.CommonUtils;
import hu.garralio.life.commonutils.ImageUtil;
import hu.garralio.life.commonutils.ItemListener;
import hu.garralio.life.model.Box;

public class AdapterGallery extends AbstractAdapter {
    private boolean isTextVisible = true;

    public AdapterGallery(Context ctx, ItemListener itemLitener) {
        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.ctx = ctx;
        this.itemListener = itemLitener;
    }

    @Override
    public int getCount() {

        // Reports no rows until addItemList has set items.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {

        // Returns null for every position, so callers must read rows through the adapter's own
        // items.
        return null;
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        View rowView = convertView;

        if (convertView == null) {
            holder = new ViewHolder();
            rowView = inflater.inflate(R.layout.list_category_topstory, parent, false);
            holder.label = (TextView) rowView.findViewById(R.id.textView);
            holder.imageView = (ImageView) rowView.findViewById(R.id.imageView);
            CommonUtils.setOpenSansCondensedBold(ctx, holder.label);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        // The image address is root, then imageBig, then a fixed size query. Example: "r/" and
        // "a.jpg" give "r/a.jpg?w=600&h=300&t=4".
        ImageUtil.loadImageWithDefaultPlaceHolder(items.get(position).box1.getRoot() + items.get(position).box1.getImageBig() + "?w=600&h=300&t=4", holder.imageView);
        holder.label.setText(items.get(position).box1.getTitle());
        // The click target is reattached on each bind, so a recycled view reports the Box it
        // currently shows.
        setOnClick(holder.imageView, items.get(position).box1);
        if (isTextVisible) {
            holder.label.setVisibility(View.VISIBLE);
        } else {

            // INVISIBLE rather than GONE keeps the row height the same whether or not titles are
            // shown.
            holder.label.setVisibility(View.INVISIBLE);
        }
        return rowView;

    }


    private void setOnClick(View view, final Box box) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemListener.onItemClick(box);
            }
        });
    }

    public boolean isVisible() {
        return isTextVisible;
    }

    /**
     * Affects only rows bound afterwards. Rows already on screen change only after
     * notifyDataSetChanged.
     */
    public void setTextVisibility(boolean visibility) {
        this.isTextVisible = visibility;
    }

    static class ViewHolder {
        ImageView imageView;
        TextView label;
    }
}
