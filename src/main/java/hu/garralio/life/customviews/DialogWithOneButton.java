/*
 * A dialog showing a main text, an optional sub text and one button whose caption comes from the
 * constructor. The strings are stored first and applied to the views in onCreate, and a click
 * dismisses the dialog.
 */
package hu.garralio.life.customviews;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import hu.garralio.life.R;
import hu.garralio.life.commonutils.CommonUtils;

public class DialogWithOneButton extends Dialog implements View.OnClickListener {

	private Button	btnOk;

	private String	text	= "";
	private String	subText	= null;
	private Context	mContext;
	private String	strButtonOk;



	public DialogWithOneButton(Context context, String txt, String subText, String strButtonOk) {
		super(context);
		this.text = txt;
		this.subText = subText;
		mContext = context;
		this.strButtonOk = strButtonOk;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_one_button);

		// Set Buttons
		btnOk = (Button)findViewById(R.id.btnok);
		btnOk.setOnClickListener(this);
		btnOk.setText(strButtonOk);

		TextView textView = (TextView) findViewById(R.id.txt);
		textView.setText(text);
		// The main text is hidden when it is empty, null or the literal string "null"; null
		// reaches the last check because both equals calls return false for it.
		if ("".equals(text) || "null".equals(text) || text == null)
			textView.setVisibility(View.GONE);

		CommonUtils.setOpenSansBold(mContext, textView);

		// txt2 is made visible only for a non-null sub text; otherwise it keeps its visibility
		// from the layout.
		if (subText != null) {
			TextView textView2 = (TextView)findViewById(R.id.txt2);
			textView2.setVisibility(View.VISIBLE);
			textView2.setText(subText);

			CommonUtils.setOpenSansRegular(mContext, textView2);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnok) {
			dismiss();
		}
		dismiss();
	}
}
