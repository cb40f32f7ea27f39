/*
 * Shows one tutorial page: a title, a message and an image, all read from the arguments that
 * newInstance stores. The content container's top margin is set from ScreenUtil using the factor
 * 0.55.
 */
package hu.garralio.life.fragments;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import hu.garralio.life.R;
import hu.garralio.life.commonutils.CommonUtils;
import hu.garralio.life.commonutils.ScreenUtil;

public class TutorialSlideFragment extends Fragment {

	public ImageView image;
	private Typeface fontType;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.tutorial_slide, container, false);
		TextView mTextView = (TextView) view.findViewById(R.id.tvFragFirst);
		// getArguments is only filled by newInstance, so creating the fragment any other way
		// leaves these reads without their values.
		mTextView.setText(getArguments().getString("msg"));
		CommonUtils.setOpenSansRegular(getActivity(), mTextView);
		
		mTextView = (TextView) view.findViewById(R.id.tvTitle);
		mTextView.setText(getArguments().getString("msg2"));
		CommonUtils.setOpenSansCondensedBold(getActivity(), mTextView);
		
		image = (ImageView) view.findViewById(R.id.imageView1);
		LinearLayout tutoial_content_container = (LinearLayout) view
				.findViewById(R.id.tutoial_content_container);
		int topMargin = ScreenUtil.getSrceenHeightByValue(0.55);
		ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) tutoial_content_container
				.getLayoutParams();
		// The layout params object is changed in place before the view is attached, so the new
		// margin is used at the first layout.
		mlp.topMargin = topMargin;
		
		// The drawable resource id comes from the "imageRes" argument.
		Drawable res = getResources().getDrawable(getArguments().getInt("imageRes"));
		image.setImageDrawable(res);
	
		return view;
	}

	/**
	 * Use this factory rather than the constructor, since onCreateView reads every value from the
	 * arguments set here.
	 */
	public static TutorialSlideFragment newInstance(String title, String message, int imageRes) {
		TutorialSlideFragment fragment = new TutorialSlideFragment();
		Bundle b = new Bundle();
		// The title is stored as "msg2" (tvTitle) and the message as "msg" (tvFragFirst).
		b.putString("msg", message);
		b.putString("msg2", title);
		b.putInt("imageRes", imageRes);
		
		fragment.setArguments(b);
		return fragment;
	}

	private void setFontTextView(TextView txtv) {
		txtv.setTypeface(this.fontType);
	}
}
