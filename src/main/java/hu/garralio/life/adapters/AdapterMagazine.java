/*
 * Binds a magazine-style ListView: each ListItem in the inherited items list is classified into
 * one of eight row kinds, and a matching layout is inflated and filled from its Box data.
 * getItemViewType picks the kind and getView inflates or recycles a row through a ViewHolder, then
 * binds text, images and click handlers. Article taps go to the ItemListener with the tapped Box,
 * ad taps open BrowserActivity with the ad url, and cross-proposer taps launch another app or its
 * store page. Category labels are coloured from a map built once from the stored category list.
 */
package hu.garralio.life.adapters;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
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
import hu.garralio.life.commonutils.PrefManager;
import hu.garralio.life.communication.GetCategoriesCommandTask;
import hu.garralio.life.communication.PutAdvertisementZonaIdCommandTask;
import hu.garralio.life.model.Box;
import hu.garralio.life.model.Category;
import hu.garralio.life.model.ListItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class AdapterMagazine extends AbstractAdapter {

    /**
     * Maps category id to the hex colour string from the stored category list; stays null when
     * that list cannot be parsed, and then category labels keep the text colour their layout gives
     * them.
     */
    private HashMap<String, String> colors;

    /**
     * Makes the zone-id command run at most once per adapter instance, however many times a
     * rolling-ad row is bound or rebound while scrolling.
     */
    private boolean sentCommand = false;

    /** The category shown; the rolling-ad row stores its day under "advert_extra_" + this id. */
    private String categoryId;

    /**
     * ctx must be assigned before initColorList runs, because that method reads preferences
     * through it.
     */
    public AdapterMagazine(Context context, ItemListener itemLitener, String categoryId) {
        inflater = LayoutInflater.from(context);
        ctx = context;
        this.itemListener = itemLitener;
        this.categoryId = categoryId;
        initColorList();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows instead of throwing.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed; taps are handled by the listeners getView attaches to the
        // row's views, which carry the Box itself.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when the ListView has nothing to recycle. Because
        // getItemViewType and getViewTypeCount are overridden, a recycled convertView comes from a
        // row of the same type, so its tagged ViewHolder has the fields the binding code below
        // expects. Only the holder fields for that row's type are filled; the rest stay null.
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            if (getItemViewType(position) == TYPE_BOXTEXT || getItemViewType(position) == TYPE_BOXFB) {
                convertView = inflater.inflate(R.layout.list_category_magazine_row,
                        parent, false);
                holder.label = (TextView) convertView.findViewById(R.id.textViewImage);
                holder.label2 = (TextView) convertView.findViewById(R.id.textViewImage2);

                holder.labelMidle = (TextView) convertView.findViewById(R.id.textViewImage12);
                holder.labelMidle2 = (TextView) convertView.findViewById(R.id.textViewImage22);

                holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
                holder.imageView2 = (ImageView) convertView.findViewById(R.id.imageView2);
                holder.layout = (RelativeLayout) convertView.findViewById(R.id.rella2);

                holder.categoryLabel = (TextView) convertView.findViewById(R.id.categoryLabel);
                holder.categoryLabel2 = (TextView) convertView.findViewById(R.id.categoryLabel2);

                CommonUtils.setOpenSansCondensedBold(ctx, holder.label);
                CommonUtils.setOpenSansCondensedBold(ctx, holder.label2);
                CommonUtils.setOpenSansCondensedBold(ctx, holder.labelMidle);
                CommonUtils.setOpenSansCondensedBold(ctx, holder.labelMidle2);
                CommonUtils.setOpenSansCondensedBold(ctx, holder.categoryLabel);
                CommonUtils.setOpenSansCondensedBold(ctx, holder.categoryLabel2);
            } else if (getItemViewType(position) == TYPE_BOXTOPSTORY) {

                convertView = inflater.inflate(R.layout.list_category_topstory,
                        parent, false);

                holder.label = (TextView) convertView.findViewById(R.id.textView);
                holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
                holder.categoryLabel = (TextView) convertView.findViewById(R.id.categoryLabel);
                holder.galleryIcon = (ImageView) convertView.findViewById(R.id.galleryIcon);

                CommonUtils.setOpenSansCondensedBold(ctx, holder.label);
                CommonUtils.setOpenSansCondensedBold(ctx, holder.categoryLabel);
            } else if (getItemViewType(position) == TYPE_VOTE) {
                convertView = inflater.inflate(R.layout.list_category_vote,
                        parent, false);

                holder.label = (TextView) convertView.findViewById(R.id.textViewQuestion);
                holder.label2 = (TextView) convertView.findViewById(R.id.textViewType);
                CommonUtils.setOpenSansCondensedBold(ctx, holder.label);
                CommonUtils.setOpenSansCondensedBold(ctx, holder.label2);
                holder.main = (RelativeLayout) convertView.findViewById(R.id.main);
            } else if (getItemViewType(position) == TYPE_PP) {
                convertView = inflater.inflate(R.layout.list_category_pp_row, parent, false);

                holder.idoView1 = (TextView) convertView.findViewById(R.id.idoView1);
                holder.idoView2 = (TextView) convertView.findViewById(R.id.idoView2);
                holder.idoView3 = (TextView) convertView.findViewById(R.id.idoView3);


                holder.label = (TextView) convertView.findViewById(R.id.textView1);
                holder.label2 = (TextView) convertView.findViewById(R.id.textView2);
                holder.label3 = (TextView) convertView.findViewById(R.id.textView3);
                holder.label4 = (TextView) convertView.findViewById(R.id.textView4);

                CommonUtils.setOpenSansCondensedBold(ctx, holder.idoView1);
                CommonUtils.setOpenSansCondensedBold(ctx, holder.idoView2);
                CommonUtils.setOpenSansCondensedBold(ctx, holder.idoView3);

                CommonUtils.setOpenSansCondensedBold(ctx, holder.label);
                CommonUtils.setOpenSansCondensedBold(ctx, holder.label2);
                CommonUtils.setOpenSansCondensedBold(ctx, holder.label3);
                CommonUtils.setOpenSansCondensedBold(ctx, holder.label4);

                holder.main = (RelativeLayout) convertView.findViewById(R.id.main);
            } else if (getItemViewType(position) == TYPE_AD) {
                // Inflated without a parent, unlike the article rows, so the layout's root layout
                // parameters are not resolved against the list.
                convertView = inflater.inflate(R.layout.new_category_item_ad, null);
                holder.adText = (TextView) convertView.findViewById(R.id.adText);
                CommonUtils.setOpenSansRegular(ctx, holder.adText);
                holder.adImage = (ImageView) convertView.findViewById(R.id.adImage);

            } else if (getItemViewType(position) == TYPE_AD_BACKROUND_ROLLING) {
                convertView = inflater.inflate(R.layout.layout_transparent, null);
                holder.transparentLinlay = (RelativeLayout) convertView.findViewById(R.id.transparentLinLay);
                holder.adText = (TextView) convertView.findViewById(R.id.adText);
                CommonUtils.setOpenSansRegular(ctx, holder.adText);
            } else if (getItemViewType(position) == TYPE_CROSS_PROPOSER) {
                convertView = inflater.inflate(R.layout.list_item_cross_proposer, null);
                holder.label = (TextView) convertView.findViewById(R.id.textView);
                holder.label2 = (TextView) convertView.findViewById(R.id.cross_text_2);
                holder.adText = (TextView) convertView.findViewById(R.id.commercial);
                holder.categoryLabel = (TextView) convertView.findViewById(R.id.crossText);

                CommonUtils.setOswald(ctx, holder.label);
                CommonUtils.setOswald(ctx, holder.label2);
                CommonUtils.setOswald(ctx, holder.adText);
                CommonUtils.setOswald(ctx, holder.categoryLabel);

                holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
                holder.transparentLinlay = (RelativeLayout) convertView.findViewById(R.id.content);
            }

            // The holder rides on the view's tag so a recycled row skips the findViewById and font
            // setup.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each box is shown one of two ways: with an image, its title goes on the image label;
        // without one, the image is cleared and the title goes on the middle label. Both labels
        // are toggled every time, because a recycled row may carry the other state.
        if (getItemViewType(position) == TYPE_BOXTEXT || getItemViewType(position) == TYPE_BOXFB) {
            if (items.get(position).box1.getImageSrc() != null) {
                // The fixed query string appended here is the one used for the half-width boxes of
                // two-box rows; wide rows append a different one.
                ImageUtil.loadImageWithDefaultPlaceHolder(items.get(position).box1.getImageSrc() + "?w=300&h=300&t=4", holder.imageView);
                holder.label.setText(items.get(position).box1.getTitle());
                holder.label.setVisibility(View.VISIBLE);
                holder.labelMidle.setVisibility(View.GONE);
            } else {
                holder.imageView.setImageBitmap(null);
                holder.labelMidle.setText(items.get(position).box1.getTitle());
                holder.labelMidle.setVisibility(View.VISIBLE);
                holder.label.setVisibility(View.GONE);
            }
            if (items.get(position).box2.getImageSrc() != null) {
                ImageUtil.loadImageWithDefaultPlaceHolder(items.get(position).box2.getImageSrc() + "?w=300&h=300&t=4", holder.imageView2);
                holder.label2.setText(items.get(position).box2.getTitle());
                holder.labelMidle2.setVisibility(View.GONE);
                holder.label2.setVisibility(View.VISIBLE);
            } else {
                holder.imageView2.setImageBitmap(null);
                holder.labelMidle2.setText(items.get(position).box2.getTitle());
                holder.labelMidle2.setVisibility(View.VISIBLE);
                holder.label2.setVisibility(View.GONE);
            }
            // Listeners are set on every bind, replacing those of the row's previous item, so a
            // tap always reports the box currently shown.
            setOnClick(holder.imageView, items.get(position).box1);
            setOnClick(holder.imageView2, items.get(position).box2);

            setTextViewTextAndColor(holder.categoryLabel, items.get(position).box1.getCategoryId(), items.get(position).box1.getCategoryTitle());
            setTextViewTextAndColor(holder.categoryLabel2, items.get(position).box2.getCategoryId(), items.get(position).box2.getCategoryTitle());
        } else if (getItemViewType(position) == TYPE_BOXTOPSTORY) {
            holder.label.setText(items.get(position).box1.getTitle());

            if (items.get(position).box1.getImageSrc() != null) {
                ImageUtil.loadImageWithDefaultPlaceHolder(items.get(position).box1.getImageSrc() + "?w=600&h=300&t=4", holder.imageView);
            } else {
                holder.imageView.setImageBitmap(null);
            }
            setOnClick(holder.imageView, items.get(position).box1);
            setTextViewTextAndColor(holder.categoryLabel, items.get(position).box1.getCategoryId(), items.get(position).box1.getCategoryTitle());

            // tag must be non-null here; getItemViewType only reaches this type with a null tag
            // when style is "minute" and isProposer is false, which returns TYPE_PP first, so the
            // check holds for rows that get here.
            if (items.get(position).tag.equals("boxGallery")) {
                holder.galleryIcon.setVisibility(View.VISIBLE);
            } else {
                holder.galleryIcon.setVisibility(View.GONE);
            }
        } else if (getItemViewType(position) == TYPE_VOTE) {
            // Only the "boxVote" and "boxFB" tags reach this type (a "boxFB" item only when it has
            // no second box), and each gets its own heading text; the + "" turns a null question
            // or title into the text "null" instead of failing.
            if (items.get(position).tag.equals("boxVote")) {
                holder.label2.setText("SZAVAZÁS");
                holder.label.setText(items.get(position).box1.getQuestion() + "");
                setOnClick(holder.main, items.get(position).box1);

            } else if (items.get(position).tag.equals("boxFB")) {
                holder.label2.setText("LEGNÉPSZERŰBB CIKKEK");
                holder.label.setText(items.get(position).box1.getTitle() + "");
                setOnClick(holder.main, items.get(position).box1);
            }
        } else if (getItemViewType(position) == TYPE_PP) {
            // Rows of "minute" style need a box1 with at least three pp items; entries 0 to 2 fill
            // the three title and time pairs, and a shorter list makes get throw.
            holder.label.setText(items.get(position).box1.getTitle());
            holder.label2.setText(items.get(position).box1.getPpItems().get(0).cim);
            holder.label3.setText(items.get(position).box1.getPpItems().get(1).cim);
            holder.label4.setText(items.get(position).box1.getPpItems().get(2).cim);

            holder.idoView1.setText(items.get(position).box1.getPpItems().get(0).ido);
            holder.idoView2.setText(items.get(position).box1.getPpItems().get(1).ido);
            holder.idoView3.setText(items.get(position).box1.getPpItems().get(2).ido);
            setOnClick(holder.main, items.get(position).box1);
        } else if (getItemViewType(position) == TYPE_AD) {
            // item is final so the click listener below reads this row's url, not whatever the
            // variable holds later.
            final ListItem item = items.get(position);
            if (item != null && item.image != null) {
                // The click target and the extra padding apply only when the ad has a non-empty
                // url; a recycled row drops the previous ad's.
                if (items.get(position).url != null && !items.get(position).url.equals("")) {
                    // Padding is set in both branches so a recycled ad row never keeps the padding
                    // of the ad it showed before.
                    holder.adImage.setPadding(5, 5, 5, 0);
                    holder.adImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(ctx, BrowserActivity.class);
                            intent.putExtra("openUrl", item.url);
                            ((Activity) ctx).startActivity(intent);
                        }
                    });
                } else {
                    holder.adImage.setPadding(0, 0, 0, 0);
                    holder.adImage.setOnClickListener(null);
                }

                // The callback needs a final reference to this row's holder; the ad label becomes
                // visible only once Picasso has loaded the image, and the placeholder is shown
                // while loading and on error.
                final ViewHolder adHolder = holder;
                Picasso.get().load(items.get(position).image)
                        .placeholder(R.drawable.placeholder_image)
                        .error(R.drawable.placeholder_image)
                        .into(holder.adImage, new Callback() {
                            @Override
                            public void onSuccess() {
                                adHolder.adText.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onError(Exception e) {

                            }
                        });
            } else {
                // Ads without an image hide the label and get no click handler, nor the image a
                // recycled row showed.
                holder.adText.setVisibility(View.GONE);
                holder.adImage.setImageDrawable(null);
                holder.adImage.setOnClickListener(null);
            }
        } else if (getItemViewType(position) == TYPE_AD_BACKROUND_ROLLING) {
            // Rolling-ad rows keep no image here; the row is a transparent layout with a tap
            // target that opens the item's url in BrowserActivity.
            final ListItem item = items.get(position);
            if (item != null) {
                // Stores today's date as a yyyyMMdd int each time a rolling-ad row is bound, not
                // only the first time, under the key the fragment reads for its category.
                PrefManager.getInstance(ctx).setInt("advert_extra_" + categoryId, getCurrentDate());

                // zoneID is inherited and sent as its decimal string; sentCommand stays true for
                // the adapter's lifetime, so later bindings of this or any other rolling-ad row
                // send nothing.
                if (!sentCommand) {
                    PutAdvertisementZonaIdCommandTask task = new PutAdvertisementZonaIdCommandTask();
                    task.start(zoneID + "");
                    sentCommand = true;
                }

                holder.transparentLinlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(ctx, BrowserActivity.class);
                        intent.putExtra("openUrl", item.url);
                        ((Activity) ctx).startActivity(intent);
                    }
                });
            }

        } else if (getItemViewType(position) == TYPE_CROSS_PROPOSER) {
            // A proposer item with a null entry or null box1 is left as the recycled view showed
            // it, with only the inflated layout on a fresh row.
            final ListItem item = items.get(position);
            Box box = item != null ? item.box1 : null;
            if (box != null) {
                holder.label.setText(box.getTitle());
                // The click listener is attached only when the box has an image; a recycled row
                // drops the previous box's image and listener.
                if (box.getImageSrc() != null) {
                    ImageUtil.loadImageWithDefaultPlaceHolder(box.getImageSrc() + "?w=600&h=300&t=4", holder.imageView);
                    final Box finalBox = box;
                    holder.transparentLinlay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            crossClick(finalBox);
                        }
                    });
                } else {
                    holder.imageView.setImageBitmap(null);
                    holder.transparentLinlay.setOnClickListener(null);
                }
            }
        }

        return convertView;
    }

    /**
     * When the target package is installed, its activity is started directly by explicit component
     * with the box's title and id as extras; FLAG_ACTIVITY_NEW_TASK lets ctx start it even if ctx
     * is not an Activity. Otherwise the store listing is opened with the market scheme, and if no
     * app handles that scheme the same listing is opened as a web page.
     */
    private void crossClick(Box item) {
        String packageName = "hu.garralio.android";

        if (appInstalledOrNot(packageName)) {
            Intent i = new Intent();
            ComponentName cn = new ComponentName("hu.garralio.android",
                    "hu.garralio.android.OrigoActivity");
            i.setComponent(cn);
            i.putExtra("fromWatch", "");
            i.putExtra("title", item.getTitle());
            i.putExtra("mId", item.getId());
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(i);
        } else {
            try {
                Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=hu.garralio.android"));
                ctx.startActivity(mIntent);
            } catch (ActivityNotFoundException anfe) {
                Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=hu.garralio.android"));
                ctx.startActivity(mIntent);
            }


        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package the device does not have, so the
     * outcome of the call alone decides the result; the returned info is not used.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager pm = ctx.getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Each call builds a new listener capturing box, replacing any earlier listener on the view.
     */
    private void setOnClick(View view, final Box box) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemListener.onItemClick(box);
            }
        });
    }

    @Override
    public int getViewTypeCount() {
        // ListView requires every value returned by getItemViewType to lie in 0 to count minus 1;
        // this count covers the eight type constants used in this adapter.
        return 8;
    }

    @Override
    public int getItemViewType(int position) {

        // Checks run in a fixed order and the first match wins: a proposer flag beats everything,
        // "minute" style beats the ad flags, and a plain ad beats a rolling ad. For example, an
        // item with isAd and style "minute" becomes a TYPE_PP row.
        if (items.get(position).isProposer) {
            return TYPE_CROSS_PROPOSER;
        } else if ("minute".equals(items.get(position).style)) {
            return TYPE_PP;
        } else if (items.get(position).isAd) {
            return TYPE_AD;
        } else if (items.get(position).isBackgroundRollingAd) {
            return TYPE_AD_BACKROUND_ROLLING; //background rolling ad
        } else if (items.get(position).tag != null) {
            // For "boxText": style null and box2 present gives TYPE_BOXTEXT, while a non-null
            // style or a missing box2 gives TYPE_BOXTOPSTORY.
            if ((items.get(position).tag.equals("boxText"))) {
                // A plain box without a partner takes the wide row, as type 0 needs two boxes.
                if (items.get(position).style != null || items.get(position).box2 == null) {
                    return TYPE_BOXTOPSTORY;
                } else {
                    return TYPE_BOXTEXT;
                }
            } else if (items.get(position).tag.equals("boxTopstory") || (items.get(position).tag.equals("boxGallery"))) {
                return TYPE_BOXTOPSTORY;
            } else if (items.get(position).tag.equals("boxVote")) {
                return TYPE_VOTE;
            } else if (items.get(position).tag.equals("boxFB")) {
                if (items.get(position).box2 == null) {
                    return TYPE_VOTE; //just one article
                } else {
                    return TYPE_BOXFB; //2 article
                }
            } else {
                // Unrecognised tags fall back to the two-box row, which reads both box1 and box2,
                // so such items must carry two boxes.
                return TYPE_BOXTEXT;
            }
        } else {
            // Items with no tag and none of the flags above are shown as cross-proposer rows.
            return TYPE_CROSS_PROPOSER;
        }
    }

    private void setTextViewTextAndColor(TextView textView, String categorID, String categoryLabel) {
        // The label is hidden for a null, empty or literal "GONE" title; otherwise it is shown
        // upper-cased.
        if (categoryLabel != null && !"".equals(categoryLabel) && !"GONE".equals(categoryLabel)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(categoryLabel.toUpperCase());
            // The colour is applied only when the map exists and the id is known to the caller. A
            // missing map entry yields null, and the NullPointerException that parsing it raises
            // is caught, falling back to white.
            if (colors != null && categorID != null) {
                int color;
                try {
                    color = Color.parseColor(colors.get(categorID));
                } catch (NullPointerException e) {
                    color = Color.parseColor("#ffffff");
                }
                textView.setTextColor(color);
            }
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    private void initColorList() {
        // Reads the category list stored as JSON under "categories_list" and parses it with the
        // same parser the categories command uses.
        String jsonStored = PrefManager.getInstance(ctx).getString("categories_list");
        ArrayList<Category> categories = GetCategoriesCommandTask.parseCategoryList(jsonStored);
        if (categories != null) {
            colors = new HashMap<String, String>();
            // When two categories share an id, the later one's colour replaces the earlier one in
            // the map.
            for (Category category : categories) {
                colors.put(category.getId(), category.getHexLabelColor());
            }
        }
    }

    // Current date encoded as yyyyMMdd
    private int getCurrentDate() {
        // Calendar.MONTH counts from 0, so it is raised by one before encoding. For example, year
        // Y with MONTH 2 and day 5 gives Y * 10000 + 3 * 100 + 5, that is Y followed by 0305, so a
        // later day always gives a larger number.
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH); // 0 - 11
        month++;
        int day = cal.get(Calendar.DAY_OF_MONTH); // 1 - 31

        return year * 10000 + (month) * 100 + day;
    }

    /**
     * One holder class serves all row types; each layout fills only the fields it has, so a field
     * belonging to another type is null and must not be touched for this row.
     */
    static class ViewHolder {
        TextView label;
        TextView label2;
        ImageView imageView;
        ImageView imageView2;
        TextView labelMidle;
        TextView labelMidle2;
        TextView categoryLabel;
        TextView categoryLabel2;
        RelativeLayout layout;
        ImageView galleryIcon;
        RelativeLayout main;
        TextView idoView1;
        TextView idoView2;
        TextView idoView3;


        TextView label3;
        TextView label4;
        ImageView adImage;
        TextView adText;
        RelativeLayout transparentLinlay;
    }
}
