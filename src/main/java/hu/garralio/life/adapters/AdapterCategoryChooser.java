/*
 * Backs a two-column category picker. Each row is a CategoryListItem, with cat1 on the left and an
 * optional cat2 on the right. getView binds each cell's upper-cased title, label color, check
 * icon, alpha and icon image. Taps pass the row position to the ItemListener, with true for the
 * left cell and false for the right. addAll replaces the whole content and refreshes the list.
 */
package hu.garralio.life.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hu.garralio.life.R;
import hu.garralio.life.commonutils.CommonUtils;
import hu.garralio.life.commonutils.ImageUtil;
import hu.garralio.life.commonutils.ItemListener;
import hu.garralio.life.model.CategoryListItem;

import java.util.ArrayList;

public class AdapterCategoryChooser extends BaseAdapter {

    private LayoutInflater inflater = null;

    private Context ctx;
    private ArrayList<CategoryListItem> categories;
    private ItemListener itemListener;

    public AdapterCategoryChooser(Context ctx, ItemListener itemListener) {
        this.ctx = ctx;
        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.itemListener = itemListener;
    }

    @Override
    public int getCount() {

        // Reports no rows until addAll has run, so getView is never called before categories
        // exists.
        return categories == null ? 0 : categories.size();
    }

    @Override
    public Object getItem(int pos) {

        // Valid only after addAll, and only for positions below getCount.
        return categories.get(pos);
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        View rowView = convertView;
        // Views are looked up and fonts applied only on first inflation. Recycled rows reuse the
        // holder kept in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            rowView = inflater.inflate(R.layout.category_chooser_item, null);

            holder.label = (TextView) rowView.findViewById(R.id.label);
            holder.label2 = (TextView) rowView.findViewById(R.id.label2);
            holder.pipa = (ImageView) rowView.findViewById(R.id.pipa);
            holder.pipa2 = (ImageView) rowView.findViewById(R.id.pipa2);
            holder.rell1 = (RelativeLayout) rowView.findViewById(R.id.rell1);
            holder.rell2 = (RelativeLayout) rowView.findViewById(R.id.rell2);
            holder.image = (ImageView) rowView.findViewById(R.id.image1);
            holder.image2 = (ImageView) rowView.findViewById(R.id.image2);

            CommonUtils.setPathwayGothicOneBook(ctx, holder.label);
            CommonUtils.setPathwayGothicOneBook(ctx, holder.label2);
            holder.view = (View) rowView.findViewById(R.id.view);
            holder.view2 = (View) rowView.findViewById(R.id.view2);

            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        int hexColor;
        // A null color string makes Color.parseColor throw NullPointerException, and the left cell
        // then falls back to grey.
        try {
            hexColor = Color.parseColor(categories.get(position).cat1.getHexLabelColor());
        } catch (NullPointerException e) {
            hexColor = Color.parseColor("#C0C0C0");
        }
        holder.view.setBackgroundColor(hexColor);
        holder.label.setText(categories.get(position).cat1.getTitle().toUpperCase());
        // A selected category shows the check icon and draws its color view at half opacity.
        if (categories.get(position).cat1.selected) {
            holder.pipa.setImageResource(R.drawable.kategoria_valaszto_pipa);
            holder.view.setAlpha(0.5f);
        } else {
            holder.pipa.setImageResource(R.drawable.kategoria_valaszto);
            holder.view.setAlpha(1.0f);
        }

        if (categories.get(position).cat1.getIconSrc() != null) {

            // Appends a fixed size query to the icon address. Example: "x.png" becomes
            // "x.png?w=300&h=300&t=4".
            ImageUtil.loadImageWithDefaultPlaceHolder(categories.get(position).cat1.getIconSrc() + "?w=300&h=300&t=4", holder.image);
        } else {

            // Clearing matters because a recycled row may still show the icon of the category it
            // displayed before.
            holder.image.setImageBitmap(null);

        }
        if (categories.get(position).cat2 != null) {
            holder.label2.setText(categories.get(position).cat2.getTitle().toUpperCase());
            holder.pipa2.setVisibility(View.VISIBLE);
            int hexColor2;
            try {
                hexColor2 = Color.parseColor(categories.get(position).cat2.getHexLabelColor());
            } catch (NullPointerException e) {
                // The right cell falls back to white rather than the grey used on the left.
                hexColor2 = Color.parseColor("#ffffff");
            }
            holder.view2.setBackgroundColor(hexColor2);
            if (categories.get(position).cat2.selected) {
                holder.pipa2.setImageResource(R.drawable.kategoria_valaszto_pipa);
                holder.view2.setAlpha(0.5f);
            } else {
                holder.pipa2.setImageResource(R.drawable.kategoria_valaszto);
                holder.view2.setAlpha(1.0f);
            }

            if (categories.get(position).cat2.getIconSrc() != null) {
                ImageUtil.loadImageWithDefaultPlaceHolder(categories.get(position).cat2.getIconSrc() + "?w=300&h=300&t=4", holder.image2);
            } else {

                holder.image2.setImageBitmap(null);

            }

        } else {
            // A row without cat2 (the last row of an odd count) resets every right-side view,
            // since a recycled row may hold earlier content. INVISIBLE keeps the cell's space in
            // the layout.
            holder.label2.setText("");

            holder.pipa2.setVisibility(View.INVISIBLE);
            holder.view2.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.image2.setImageBitmap(null);
        }


        // Listeners are set again on every bind, so the captured position always matches the row
        // currently shown.
        holder.rell1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemListener.onItemClickCategory(position, true);
            }
        });
        holder.rell2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps on an empty right cell are ignored.
                if (categories.get(position).cat2 != null) {
                    itemListener.onItemClickCategory(position, false);
                }
            }
        });
        return rowView;
    }

    /**
     * Clears and copies into the adapter's own list, so later changes to the caller's list do not
     * reach the rows until addAll is called again.
     */
    public void addAll(ArrayList<CategoryListItem> result) {

        if (categories == null) {
            categories = new ArrayList<CategoryListItem>();
        }
        if (categories != null) {
            categories.clear();
            categories.addAll(result);
            notifyDataSetChanged();
        }
    }

    static class ViewHolder {
        ImageView image;
        ImageView image2;
        ImageView pipa;
        ImageView pipa2;
        RelativeLayout rell1;
        RelativeLayout rell2;
        TextView label;
        TextView label2;
        View view;
        View view2;
    }
}
