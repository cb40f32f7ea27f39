/*
 * Shows popular articles, each a Box, with a title, an image, and either a reaction count or a
 * score. addItemList replaces the data and picks which reaction index the rows display. getView
 * reads that index for every row, binds a recycled row layout and sends taps on the row to the
 * ItemListener.
 */
package hu.garralio.life.adapters;

import android.content.Context;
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
import hu.garralio.life.model.Box;

import java.util.ArrayList;
import java.util.List;

public class AdapterPopularArticles extends BaseAdapter{
    private ArrayList<Box> items;
    private LayoutInflater inflater = null;
    private Context ctx;
    private ItemListener itemListener;
    /**
     * Every row uses this reaction index for both rate.rate and smallEmotions. It must be between
     * 0 and 4 to fit the five icons, and it defaults to the last one.
     */
    private int rate = 4;

    /**
     * Each icon is paired with rate.rate through the same index.
     */
    int[] smallEmotions = {R.drawable.ertekeles_aaa_neee_kicsi, R.drawable.ertekeles_nem_tetszik_kicsi,
            R.drawable.ertekeles_wtf_kicsi, R.drawable.ertekeles_tetszik_kicsi, R.drawable.ertekeles_imadom_kicsi};

    public AdapterPopularArticles(Context ctx, ItemListener itemLitener){
        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.ctx = ctx;
        this.itemListener = itemLitener;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.list_popular_item, parent, false);
            holder.content = (TextView)convertView.findViewById(R.id.label);
            holder.count = (TextView)convertView.findViewById(R.id.count);
            holder.image = (ImageView)convertView.findViewById(R.id.image);
            holder.emotion = (ImageView)convertView.findViewById(R.id.emotion);
            holder.sumCount = (TextView)convertView.findViewById(R.id.sum);
            holder.container = (RelativeLayout)convertView.findViewById(R.id.container);
            holder.div = convertView.findViewById(R.id.div);

            CommonUtils.setOpenSansCondensedBold(ctx, holder.content);
            CommonUtils.setOpenSansCondensedBold(ctx, holder.count);
            CommonUtils.setOpenSansCondensedBold(ctx, holder.sumCount);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.content.setText(items.get(position).getTitle());
        // Each image URL gets "?w=300&h=300&t=4" appended before loading.
        ImageUtil.loadImage(items.get(position).getImageSrc() +"?w=300&h=300&t=4", holder.image,R.drawable.life_placeholder,R.drawable.life_placeholder);

        // Rows without a tag need a non-null rate and show the count for the chosen reaction plus
        // the total line. For example, with rate 3 they show rate.rate[3] and icon
        // smallEmotions[3]. Tagged rows show getScore with the Facebook icon and hide the total
        // and divider. Each branch sets visibility both ways, so a recycled row does not keep the
        // other kind's state.
        if(items.get(position).get_tag() == null) {
            holder.count.setText("" + items.get(position).rate.rate[rate]);
            holder.sumCount.setText("ÖSSZES: " + items.get(position).rate.cnt);
            holder.sumCount.setVisibility(View.VISIBLE);
            holder.div.setVisibility(View.VISIBLE);
            holder.emotion.setImageResource(smallEmotions[rate]);
        }else {
            holder.count.setText("" + items.get(position).getScore());
            holder.sumCount.setVisibility(View.GONE);
            holder.div.setVisibility(View.GONE);
            holder.emotion.setImageResource(R.drawable.facebook_kicsi);
        }

        setOnClick(holder.container, items.get(position));

        return convertView;
    }

    public void addItemList(List<Box> _itemList, int _rate){
        // Copies into a new list, so later changes to the caller's list do not reach the adapter,
        // and null gives an empty list. The rate is stored before notifyDataSetChanged so the
        // redraw uses it.
        items = new ArrayList<>();

        if(_itemList != null){
            items.addAll(_itemList);
        }

        rate = _rate;

        notifyDataSetChanged();
    }

    private void setOnClick(View view, final Box box){

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemListener.onItemClick(box);
            }
        });
    }

    static class ViewHolder {
        TextView content;
        TextView count;
        ImageView image;
        RelativeLayout container;
        ImageView emotion;
        TextView sumCount;
        View div;
    }
}
