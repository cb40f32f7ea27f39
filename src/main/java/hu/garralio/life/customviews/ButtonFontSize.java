/*
 * A horizontal, centered row inflated from fontsize_item that shows a size sample next to a label.
 * setFontSize picks the label string and the sample's text size for one of three levels.
 * setSelected colours both texts in the brand colour or white, and the chosen level and selection
 * are kept for reading back.
 */
package hu.garralio.life.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import hu.garralio.life.R;

public class ButtonFontSize extends LinearLayout {

	private TextView	textViewSize;
	private TextView	textViewLabel;
	private FontSize	fontSize;
	/**
	 * Set by setSelected, which does not call super, so the state is read through isVisiblePipe
	 * rather than View.isSelected.
	 */
	private boolean		isSelected;

	public enum FontSize {
		SMALL,
		NORMAL,
		LARGE
	}

	public ButtonFontSize(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ButtonFontSize(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		// Inflating with this view as root attaches the children directly, so the findViewById
		// calls below search this layout.
		inflate(context, R.layout.fontsize_item, this);

		textViewSize = (TextView)findViewById(R.id.textViewSize);
		textViewLabel = (TextView)findViewById(R.id.textViewLabel);
	}

	public boolean isVisiblePipe() {
		return isSelected;
	}

	@Override
	public void setSelected(boolean value) {
		isSelected = value;
		if (value) {
			textViewLabel.setTextColor(getResources().getColor(R.color.life_brand_color));
			textViewSize.setTextColor(getResources().getColor(R.color.life_brand_color));
		} else {
			textViewLabel.setTextColor(getResources().getColor(R.color.white));
			textViewSize.setTextColor(getResources().getColor(R.color.white));
		}
	}

	public void setFontSize(FontSize value) {
		fontSize = value;
		// Sample sizes rise by 4 sp per level: 14, 18 and 22. A null value throws
		// NullPointerException at the switch, after the field has already been assigned.
		switch (value) {
			case SMALL:
				textViewLabel.setText(getResources().getString(R.string.button_fontsize_small));
				textViewSize.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
				break;
			case NORMAL:
				textViewLabel.setText(getResources().getString(R.string.button_fontsize_medium));
				textViewSize.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
				break;
			case LARGE:
				textViewLabel.setText(getResources().getString(R.string.button_fontsize_large));
				textViewSize.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22.0f);
				break;
		}
	}

	public FontSize getFontSize() {
		return fontSize;
	}
}
