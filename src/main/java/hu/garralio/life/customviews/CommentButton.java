/*
 * A RelativeLayout that inflates comment_button, adds it as its only child and exposes setters for
 * its image and text.
 */
package hu.garralio.life.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hu.garralio.life.R;

public class CommentButton extends RelativeLayout {

	private ImageView	image;
	private TextView	textView;

	public CommentButton(Context context) {
		super(context);
		init(context);
	}

	public CommentButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// With no parent passed, the inflated root's layout_ attributes are ignored when it is
		// added.
		RelativeLayout view = (RelativeLayout)LayoutInflater.from(context).inflate(
				R.layout.comment_button, null);
		image = (ImageView)view.findViewById(R.id.imageView);
		textView = (TextView)view.findViewById(R.id.texTview);
		addView(view);
	}

	public void setImageResource(int resId) {
		image.setImageResource(resId);
	}

	public void setTextViewText(String text) {
		textView.setText(text);
	}
}
