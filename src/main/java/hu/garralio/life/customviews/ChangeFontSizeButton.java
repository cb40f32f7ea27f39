/*
 * A RelativeLayout wrapping the fontsizebutton layout, which holds an image and a triangle
 * indicator. When built from XML, the image comes from the rateImage attribute of the RateButton
 * styleable; code can replace it later and toggle the triangle.
 */
package hu.garralio.life.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import hu.garralio.life.R;
import hu.garralio.life.commonutils.TriangleShapeView;

public class ChangeFontSizeButton extends RelativeLayout {

	private ImageView				image;
	private TriangleShapeView		triangle;

	public ChangeFontSizeButton(Context context) {
		super(context);
		init(context);
	}

	public ChangeFontSizeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
		// Must come after init, since it writes into the image found there; only the XML
		// constructor reads attributes.
		initFromAttribute(attrs);
	}

	private void init(Context context) {
		// Inflated without a parent and then added as a single child, so the inflated root's
		// layout_ attributes from XML are not applied and an extra RelativeLayout is nested.
		RelativeLayout view = (RelativeLayout)LayoutInflater.from(context).inflate(
				R.layout.fontsizebutton, null);
		image = (ImageView)view.findViewById(R.id.rate5);
		triangle = (TriangleShapeView)view.findViewById(R.id.groupIndicator);
		addView(view);
	}

	public void setImageResource(int resId) {
		image.setImageResource(resId);
	}

	/**
	 * If the RateButton rateImage attribute is absent the drawable is null and the image is
	 * cleared. recycle must follow the read.
	 */
	private void initFromAttribute(AttributeSet attrs) {
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.RateButton);
		Drawable d = a.getDrawable(R.styleable.RateButton_rateImage);
		image.setImageDrawable(d);
		a.recycle();
	}

	public void setTriangleVisibility(int visibility) {
		triangle.setVisibility(visibility);
	}

	public int getTrieangleVisibility() {
		return triangle.getVisibility();
	}
}
