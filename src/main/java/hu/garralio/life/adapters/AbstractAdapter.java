/*
 * Base list adapter that holds ListItem rows together with the inflater, context and listener.
 * Subclasses fill these fields in their own constructors. addItemList replaces the rows with a
 * fresh copy. setAd and setAdPeek parse "key=value&key=value" replies and insert ad rows at fixed
 * positions. The tag and type constants are shared with the subclasses.
 */
package hu.garralio.life.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import hu.garralio.life.commonutils.ItemListener;
import hu.garralio.life.model.ListItem;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractAdapter extends BaseAdapter {

	protected LayoutInflater inflater = null;
	protected Context ctx;

	protected ItemListener itemListener;
	protected ArrayList<ListItem> items;
	
	protected final static String TAG_BOXTEXT = "boxText";
	protected final static String TAG_BOXTOPSTORY = "boxTopstory";
	public final static String TAG_BOXFB = "boxFB";
	public final static String TAG_VOTE = "boxVote";
	public final static String TAG_BOX_GALLERY = "boxGallery";
	
	/**
	 * The TYPE_ values are distinct ints from 0 to 7, although they are not declared in numeric
	 * order.
	 */
	protected final static int TYPE_BOXTEXT = 0;
	protected final static int TYPE_BOXTOPSTORY = 1;
	protected final static int TYPE_BOXFB = 3;
	protected final static int TYPE_PP = 4;
	protected final static int TYPE_VOTE = 2;
	protected final static int TYPE_AD = 5;
	protected final static int TYPE_AD_BACKROUND_ROLLING = 6;
	protected static final int TYPE_CROSS_PROPOSER = 7;
	protected String zoneID;

	/**
	 * Always allocates a new list, so a null argument leaves an empty list rather than null, and
	 * the row count becomes 0.
	 */
	public void addItemList( List<ListItem> _itemList) {
		items = new ArrayList<ListItem>();
		if (_itemList != null) {
			items.addAll(_itemList);
		}
		notifyDataSetChanged();
	}

	/**
	 * Does nothing before addItemList has run. It also does not call notifyDataSetChanged, so the
	 * caller must refresh the list.
	 */
	public void addListitemElement(ListItem element){
        if(items!=null) {
            items.add(element);

        }

    }

	/**
	 * Parses an "a=b&c=d" reply. A segment containing "image" sets the image, and a segment
	 * containing "url" sets the url. Only the text between the first and second '=' is kept, so
	 * "url=x=y" yields "x". An ad with an image is inserted at index 1, so at least one item must
	 * exist; a reply without one adds no row.
	 */
	public void setAd(String reply) {
		String[] arr = reply.split("\\&");
		ListItem temp = new ListItem();
		if(arr!=null && arr.length>0){
			for(String line : arr){
				if(line.indexOf("image")!=-1){
					String[] keyValue = line.split("=");
					if(keyValue!=null && keyValue.length>1){
						if(items!=null && items.get(0)!=null){
							temp.image = URLDecoder.decode(keyValue[1]);
							temp.isAd = true;
						}
					}
				}else{
					if(line.indexOf("url")!=-1){
						String[] keyValue = line.split("=");
						if(keyValue!=null && keyValue.length>1){
							if(items!=null && items.get(0)!=null){
								temp.url = URLDecoder.decode(keyValue[1]);
							}
						}
					}
				}
			}

			if(temp.image != null && !"".equals(temp.image)){
				if(items!=null){
					items.add(1,temp);
				}
				notifyDataSetChanged();
			}
		}
	}

	/**
	 * Every segment containing "url" inserts a rolling background ad at index 11, so at least 11
	 * rows must already exist. A second matching segment pushes the first ad to index 12. The
	 * zoneID is kept for subclasses.
	 */
	public void setAdPeek(String reply,String zoneID) {
		String[] arr = reply.split("\\&");
		ListItem temp;
		this.zoneID = zoneID;
		if(arr!=null && arr.length>0){
			for(String line : arr){
				if(line.indexOf("url")!=-1){
					String[] keyValue = line.split("=");
					if(keyValue!=null && keyValue.length>1){
						temp = new ListItem();
						temp.url = URLDecoder.decode(keyValue[1]);
						temp.isBackgroundRollingAd = true;

						items.add(11,temp);
					}
					// The refresh happens for any "url" segment, even one that has no value after
					// '='.
					notifyDataSetChanged();
				}

			}
		}
	}

}
