/*
 * Shows the newsletter form: a subscribe or unsubscribe choice, a name field and an email field.
 * init wires the views. The two option rows flip isSubscribe and redraw the radio images through
 * setRadiaoButtons. The OK button runs setOkClick, which checks the name and then the email
 * through isValidEmail and shows a toast for each outcome. The back button hands control to the
 * navigator captured in onAttach.
 */
package hu.garralio.life.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import hu.garralio.drawerlayout.IAppNavigator;
import hu.garralio.drawerlayout.IAppNavigatorAccess;
import hu.garralio.life.R;
import hu.garralio.life.commonutils.CommonUtils;

/**
 * Feliratkozás hírlevélre
 */

public class NewsLetterFragment extends Fragment
{
	private LinearLayout leftButton;
	private IAppNavigator navigator;

	private Context ctx;

	private LayoutInflater inflater;

	private ImageView imgSubscribe;
	private ImageView imgUnsubscribe;
	private RelativeLayout layoutSubscribe;
	private RelativeLayout layoutUnSubscribe;
	private EditText editTextName;
	private EditText editTextEmail;
	private Button btnOk;

	/**
	 * Defaults to subscribe, so the first setRadiaoButtons call in init marks the subscribe
	 * option.
	 */
	private boolean isSubscribe = true;

	// -----------------------------------------------------------------------------------------------------------------
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		this.inflater = inflater;
		final View view = inflater.inflate(R.layout.fragment_newsletter, container, false);

		ctx = getActivity();
		init(view);

		return view;
	}

	// -----------------------------------------------------------------------------------------------------------------
	private void init(View v)
	{
		leftButton = (LinearLayout) v.findViewById(R.id.leftButtons);
		leftButton.setOnClickListener(new View.OnClickListener()

		{
			public void onClick(View v)

			{
				// navigator stays null if the host activity lacks IAppNavigatorAccess; the tap
				// then does nothing.
				if (navigator == null)
				{
					return;
				}
				navigator.showNavigation(true);
			}
		});

		imgSubscribe = (ImageView) v.findViewById(R.id.imgElojegy);
		imgUnsubscribe = (ImageView) v.findViewById(R.id.imgLemond);
		layoutSubscribe = (RelativeLayout) v.findViewById(R.id.elojegyzes);
		layoutUnSubscribe = (RelativeLayout) v.findViewById(R.id.lemondas);

		// Draws the initial radio state before any click, using the default isSubscribe value.
		setRadiaoButtons();

		layoutSubscribe.setOnClickListener(new View.OnClickListener()

		{
			@Override
			public void onClick(View v)

			{
				isSubscribe = true;
				setRadiaoButtons();
			}
		});

		layoutUnSubscribe.setOnClickListener(new View.OnClickListener()

		{
			@Override
			public void onClick(View v)

			{
				isSubscribe = false;
				setRadiaoButtons();
			}
		});

		btnOk = (Button) v.findViewById(R.id.btnOk);
		btnOk.setOnClickListener(new View.OnClickListener()

		{
			@Override
			public void onClick(View v)

			{
				setOkClick();
			}
		});

		editTextName = (EditText) v.findViewById(R.id.editTextName);
		editTextEmail = (EditText) v.findViewById(R.id.editTextEmail);

		TextView label = (TextView) v.findViewById(R.id.label);
		CommonUtils.setPathwayGothicOneBook(getActivity(), label);

		TextView btnBackText = (TextView) v.findViewById(R.id.btnBackText);
		CommonUtils.setPathwayGothicOneBook(getActivity(), btnBackText);
	}

	// -----------------------------------------------------------------------------------------------------------------
	private void setRadiaoButtons()
	{
		// One image always gets the filled drawable and the other the empty one, so the two rows
		// act as a single radio group.
		if (isSubscribe)
		{
			imgSubscribe.setImageResource(R.drawable.radiobutton);
			imgUnsubscribe.setImageResource(R.drawable.radiobutton_ures);
		}
		else
		{
			imgSubscribe.setImageResource(R.drawable.radiobutton_ures);
			imgUnsubscribe.setImageResource(R.drawable.radiobutton);
		}
	}

	// -----------------------------------------------------------------------------------------------------------------
	private void setOkClick()
	{
		// Only a completely empty name is rejected, so a name made of spaces passes. Each failed
		// check shows its toast and returns before the next check runs.
		if (editTextName.getEditableText().toString().equals(""))
		{
			Toast.makeText(getActivity(), "A Név mezőt muszáj kitölteni", Toast.LENGTH_LONG).show();
			return;
		}
		if (!isValidEmail(editTextEmail.getEditableText().toString()))
		{
			Toast.makeText(getActivity(), "Hibás email cím", Toast.LENGTH_LONG).show();
			return;
		}
		// Reached only when both checks pass; isSubscribe is not read here.
		Toast.makeText(getActivity(), "Juhhhuu küldés", Toast.LENGTH_LONG).show();
	}

	// -----------------------------------------------------------------------------------------------------------------
	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);

		if (getActivity() instanceof IAppNavigatorAccess)
		{
			navigator = ((IAppNavigatorAccess) getActivity()).getNavigator();
		}
	}

	// *****************************************************************************************************************

	/**
	 * Validate email input
	 */
	public final static boolean isValidEmail(CharSequence target)
	{
		// null returns false. Otherwise the whole text must match Android's EMAIL_ADDRESS pattern,
		// so an empty string fails, and so does an address followed by a space.
		if (target == null)
		{
			return false;
		}
		else
		{
			return Patterns.EMAIL_ADDRESS.matcher(target).matches();
		}
	}
}
