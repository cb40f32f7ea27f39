/*
 * Binds a category feed whose rows each carry up to two Box items, a tag and an optional style, or
 * ad data with an image and a url. getItemViewType maps each row to a layout kind from its ad
 * flag, tag and boxes. getView inflates that kind's layout once per recycled view, caches its
 * widgets in a ViewHolder, and then binds the current row. Taps on boxes go through setOnClick to
 * the ItemListener given at construction, while tapping an ad that has a url opens BrowserActivity
 * with that url.
 */
package hu.garralio.life.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import hu.garralio.life.BrowserActivity;
import hu.garralio.life.R;
import hu.garralio.life.commonutils.CommonUtils;
import hu.garralio.life.commonutils.ImageUtil;
import hu.garralio.life.commonutils.ItemListener;
import hu.garralio.life.model.Box;

/**
 * Category list adapter. A row holds up to two boxes (box1, box2), or one ad. Row types: 0 and 3
 * use the two-box layout, 1 the wide single-box layout, 2 the vote layout, 5 an ad.
 */
public class AdapterOtherCategories extends AbstractAdapter {

    /**
     * The context is kept for setting fonts and for starting BrowserActivity when an ad is tapped.
     */
    public AdapterOtherCategories(Context ctx, ItemListener itemLitener) {
        this.inflater = LayoutInflater.from(ctx);
        this.ctx = ctx;
        this.itemListener = itemLitener;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            // Both two-box kinds share one layout. Its holder keeps widgets for both halves: label
            // for a title shown over an image, and labelMidle plus lead for a box without an
            // image.
            if (getItemViewType(position) == TYPE_BOXTEXT || getItemViewType(position) == TYPE_BOXFB) {
                convertView = inflater.inflate(R.layout.list_other_category_magazine_row, parent, false);

                holder.label = (TextView) convertView.findViewById(R.id.textViewImage);
                holder.label2 = (TextView) convertView.findViewById(R.id.textViewImage2);

                holder.labelMidle = (TextView) convertView.findViewById(R.id.textViewImage12);
                holder.labelMidle2 = (TextView) convertView.findViewById(R.id.textViewImage22);

                holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
                holder.imageView2 = (ImageView) convertView.findViewById(R.id.imageView2);
                holder.layout = (RelativeLayout) convertView.findViewById(R.id.rella2);

                holder.lead = (TextView) convertView.findViewById(R.id.txvLead);
                holder.lead2 = (TextView) convertView.findViewById(R.id.txvLead2);



                CommonUtils.setOpenSansCondensedBold(ctx, holder.label);
                CommonUtils.setOpenSansCondensedBold(ctx, holder.label2);
                CommonUtils.setOpenSansCondensedBold(ctx, holder.labelMidle);
                CommonUtils.setOpenSansCondensedBold(ctx, holder.labelMidle2);

                CommonUtils.setCondensedLight(ctx, holder.lead);
                CommonUtils.setCondensedLight(ctx, holder.lead2);


            } else if (getItemViewType(position) == TYPE_BOXTOPSTORY) {
                convertView = inflater.inflate(R.layout.list_category_topstory, parent, false);

                holder.label = (TextView) convertView.findViewById(R.id.textView);
                holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);

                CommonUtils.setOpenSansCondensedBold(ctx, holder.label);
            } else if (getItemViewType(position) == TYPE_VOTE) {
                convertView = inflater.inflate(R.layout.list_category_vote, parent, false);

                holder.label = (TextView) convertView.findViewById(R.id.textViewQuestion);
                holder.label2 = (TextView) convertView.findViewById(R.id.textViewType);
                CommonUtils.setOpenSansCondensedBold(ctx, holder.label);
                CommonUtils.setOpenSansCondensedBold(ctx, holder.label2);
                holder.main = (RelativeLayout) convertView.findViewById(R.id.main);
            }else if(getItemViewType(position) == TYPE_AD){
                convertView = inflater.inflate(R.layout.new_category_item_ad,null);
                holder.adText = (TextView) convertView.findViewById(R.id.adText);
                CommonUtils.setOpenSansRegular(ctx,holder.adText);
                holder.adImage = (ImageView) convertView.findViewById(R.id.adImage);
            }

            // Fields the chosen layout does not use stay null. Binding below reads only the fields
            // of the same type, and the list hands back only convertViews of that type.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (getItemViewType(position) == TYPE_BOXTEXT || getItemViewType(position) == TYPE_BOXFB) {

            // A box with an image shows its title over the image and hides the middle title and
            // lead. A box without an image clears the image and shows its title and lead in the
            // middle instead. Both branches set all three visibilities, so a recycled view cannot
            // keep the previous row's mix. The image URL gets "?w=300&h=300&t=4" appended, e.g.
            // ".../a.jpg" becomes ".../a.jpg?w=300&h=300&t=4".
            if(items.get(position).box1 != null && items.get(position).box1.getImageSrc() != null) {
                ImageUtil.loadImageWithDefaultPlaceHolder(items.get(position).box1.getImageSrc() + "?w=300&h=300&t=4", holder.imageView);
                holder.label.setText(items.get(position).box1.getTitle());
                holder.label.setVisibility(View.VISIBLE);
                holder.labelMidle.setVisibility(View.GONE);
                holder.lead.setVisibility(View.GONE);
            }else if(items.get(position).box1 != null){
                holder.imageView.setImageBitmap(null);
                holder.labelMidle.setText(items.get(position).box1.getTitle());
                holder.labelMidle.setVisibility(View.VISIBLE);
                holder.label.setVisibility(View.GONE);
                holder.lead.setVisibility(View.VISIBLE);
                // Concatenating with the empty string turns a null lead into the text "null".
                holder.lead.setText(""+items.get(position).box1.getLead());
            }

            if (items.get(position).box2 != null && items.get(position).box2.getImageSrc() != null) {
                ImageUtil.loadImageWithDefaultPlaceHolder(items.get(position).box2.getImageSrc() + "?w=300&h=300&t=4", holder.imageView2);
                holder.label2.setText(items.get(position).box2.getTitle());
                holder.labelMidle2.setVisibility(View.GONE);
                holder.lead2.setVisibility(View.GONE);
                holder.label2.setVisibility(View.VISIBLE);
            } else if (items.get(position).box2 != null){
                holder.imageView2.setImageBitmap(null);
                holder.labelMidle2.setText(items.get(position).box2.getTitle());
                holder.labelMidle2.setVisibility(View.VISIBLE);
                holder.label2.setVisibility(View.GONE);
                holder.lead2.setVisibility(View.VISIBLE);
                holder.lead2.setText(""+items.get(position).box2.getLead());
            } else {
                // No second box, e.g. the star authors' first row: a recycled view drops the
                // previous row's second image, title and lead.
                holder.imageView2.setImageBitmap(null);
                holder.label2.setVisibility(View.GONE);
                holder.labelMidle2.setVisibility(View.GONE);
                holder.lead2.setVisibility(View.GONE);
            }

            // box2 may be null here, and a tap then passes null to the listener.
            setOnClick(holder.imageView, items.get(position).box1);
            setOnClick(holder.imageView2, items.get(position).box2);

        } else if (getItemViewType(position) == TYPE_BOXTOPSTORY) {
            // Top-story rows need a non-null box1. The wide image is requested with
            // "?w=600&h=300&t=4" appended and is cleared when the box has no image.
            holder.label.setText(items.get(position).box1.getTitle());
            if(items.get(position).box1.getImageSrc() != null) {
                ImageUtil.loadImageWithDefaultPlaceHolder(items.get(position).box1.getImageSrc() + "?w=600&h=300&t=4", holder.imageView);
            } else {
                holder.imageView.setImageBitmap(null);
            }
            setOnClick(holder.imageView, items.get(position).box1);
        } else if (getItemViewType(position) == TYPE_VOTE) {
            // A vote shows its question, a single "boxFB" box its title.
            if (items.get(position).tag.equals("boxVote")) {
                holder.label2.setText("SZAVAZÁS");
                holder.label.setText(items.get(position).box1.getQuestion() + "");
            } else {
                holder.label2.setText("LEGNÉPSZERŰBB CIKKEK");
                holder.label.setText(items.get(position).box1.getTitle() + "");
            }
            // The whole vote row is the click target.
            setOnClick(holder.main, items.get(position).box1);
        }else if(getItemViewType(position) == TYPE_AD){
            if(items.get(position).image != null) {
                if(items.get(position).url != null && !items.get(position).url.equals("")) {
                    // Padding and a click target are added only when the ad has a non-empty url;
                    // a recycled view drops the previous ad's. The click needs ctx to be an
                    // Activity because of the cast.
                    holder.adImage.setPadding(5,5,5,0);
                    holder.adImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent newIntent = new Intent(ctx, BrowserActivity.class);
                            // The url is read from items by position when the tap happens, not
                            // captured at bind time.
                            newIntent.putExtra("openUrl",items.get(position).url);

                            ((Activity) ctx).startActivityForResult(newIntent, 0);
                        }
                    });
                } else {
                    holder.adImage.setPadding(0,0,0,0);
                    holder.adImage.setOnClickListener(null);
                }
                // The placeholder is used both while loading and on failure. The ad label becomes
                // visible only in onSuccess; onError leaves it as it was.
                Picasso.get().load(items.get(position).image).placeholder(R.drawable.placeholder_image).error(R.drawable.placeholder_image).into(holder.adImage, new Callback() {
                    @Override
                    public void onSuccess() {
                        holder.adText.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(Exception e) {
                    }
                });
            }else{
                // An ad without an image hides its label, and the image and click target of a
                // recycled view.
                holder.adText.setVisibility(View.GONE);
                holder.adImage.setImageDrawable(null);
                holder.adImage.setOnClickListener(null);
            }
        }

        return convertView;
    }

    private void setOnClick(View view, final Box box) {

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemListener.onItemClick(box);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Checks run in order, ad flag first and then tag. For example, "boxText" with a style
        // gets the wide layout and without one the two-box layout. "boxFB" with only box1 gets the
        // vote layout and with box2 the two-box layout. Unknown tags fall back to TYPE_BOXTEXT.
        // Non-ad rows need a non-null tag because it is compared with equals.
        if (items.get(position).isAd) {
            return TYPE_AD;
        }
        if (items.get(position).tag.equals("boxText")) {
            if (items.get(position).style != null) {
                return TYPE_BOXTOPSTORY;
            } else
                return TYPE_BOXTEXT;
        } else if (items.get(position).tag.equals("boxTopstory") || items.get(position).tag.equals("boxGallery")) {
            return TYPE_BOXTOPSTORY;
        } else if (items.get(position).tag.equals("boxVote")) {
            return TYPE_VOTE;
        } else if(items.get(position).tag.equals("boxFB")){
            if(items.get(position).box2 == null){
                return TYPE_VOTE;
            }else{
                return TYPE_BOXFB;
            }
        }
        return TYPE_BOXTEXT;
    }

    @Override
    public int getViewTypeCount() {
        // Must be greater than every value getItemViewType returns, since the list keeps a
        // separate recycle pool for each type.
        return 6;
    }

    @Override
    public Object getItem(int position) {
        // Returns null here, and getItemId returns 0. Rows are reached through items by position
        // instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Holds every widget any layout kind may need. Each view fills only the fields of its own
     * kind.
     */
    static class ViewHolder {
        TextView label;
        TextView label2;

        TextView labelMidle;
        TextView labelMidle2;

        ImageView imageView;
        RelativeLayout main;

        ImageView imageView2;
        RelativeLayout layout;

        TextView lead;
        TextView lead2;

        TextView adText;
        ImageView adImage;
    }
}
