/*
 * A RelativeLayout that inflates ratebutton into itself, holding an icon and a triangle indicator.
 * In XML the icon comes from the rateImage attribute; code can replace the icon or set the
 * triangle's visibility.
 */
package hu.garralio.life.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import hu.garralio.life.R;
import hu.garralio.life.commonutils.TriangleShapeView;

public class RateButton extends RelativeLayout {

	private AppCompatImageView	image;
	private TriangleShapeView	triangle;

	public RateButton(Context context) {
		super(context);
		init(context);
	}

	public RateButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
		// Runs after init because it writes into the image view that init looks up.
		initFromAttribute(attrs);
	}

	private void init(Context context) {
		// With this view as root, inflate returns this layout itself, so the lookups search its
		// own new children.
		ViewGroup view = (ViewGroup) inflate(context, R.layout.ratebutton, this);

		image = (AppCompatImageView)view.findViewById(R.id.rateIcon);
		triangle = (TriangleShapeView) view.findViewById(R.id.groupIndicator);
	}

	public void setImageResource(int resId) {
		image.setImageResource(resId);
	}

	/**
	 * If the rateImage attribute is missing the image is cleared.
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
}
