/*
 * One row for a SexTestQuestion answer, showing its text as a label and an image used as a radio
 * button. A click first passes the answer to the ItemListener and then redraws the image from the
 * answer's isSelcted flag. Any change the listener makes to that flag is therefore shown at once.
 */
package hu.garralio.life.customviews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hu.garralio.life.R;
import hu.garralio.life.commonutils.CommonUtils;
import hu.garralio.life.commonutils.ItemListener;
import hu.garralio.life.model.sextest.SexTestQuestion;

public class LabelWithRadioButton extends LinearLayout {

	private TextView textViewLabel;
	private SexTestQuestion.Answer answer;
	private ImageView radioButton;
	private ItemListener itemListener;
	private Context ctx;


	public LabelWithRadioButton(Context context, SexTestQuestion.Answer answer, ItemListener itemLitener) {
		super(context);
		this.answer = answer;
		this.itemListener = itemLitener;
		ctx = context;
		init(context);
	}

	private void init(Context context) {

		LayoutInflater.from(context).inflate(R.layout.label_with_radiobutton, this, true);

		textViewLabel = (TextView)findViewById(R.id.textViewLabel);
		textViewLabel.setText(answer.str);

		CommonUtils.setOpenSansRegular(ctx, textViewLabel);

		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				itemListener.onItemClick(answer);

				mSetSelected(answer.isSelcted);

			}
		});

		radioButton = (ImageView)findViewById(R.id.radio);
		// At creation only the selected case is drawn; an unselected answer keeps whatever image
		// the layout sets.
		if (answer.isSelcted) {
			radioButton.setImageDrawable(ctx.getResources().getDrawable(R.drawable.radiobutton_szexteszt));
		}
	}

	/**
	 * Draws the filled or empty image from val alone, without reading or changing the answer's
	 * flag.
	 */
	public void mSetSelected(boolean val) {
		if (val) {
			radioButton.setImageDrawable(ctx.getResources().getDrawable(R.drawable.radiobutton_szexteszt));
		} else {
			radioButton.setImageDrawable(ctx.getResources().getDrawable(R.drawable.radiobutton_ures_szexteszt));
		}
	}
}
