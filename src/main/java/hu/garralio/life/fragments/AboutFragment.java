/*
 * Builds the about screen from fragment_about. It writes "Verzió: " and the build's version name
 * into aboutVersion, and sets fonts on four text views through CommonUtils' cached typefaces. The
 * navigator is taken from the host activity in onAttach, which runs before onCreateView. So by the
 * time the left button can be clicked, navigator is either set or left null for good.
 */
package hu.garralio.life.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import hu.garralio.drawerlayout.IAppNavigator;
import hu.garralio.drawerlayout.IAppNavigatorAccess;
import hu.garralio.life.BuildConfig;
import hu.garralio.life.R;
import hu.garralio.life.commonutils.CommonUtils;

/**
 * Névjegy: the app's name and version in the left drawer. Back returns to the settings.
 */
public class AboutFragment extends Fragment
{
	private IAppNavigator navigator;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		final View view = inflater.inflate(R.layout.fragment_about, container, false);

		LinearLayout leftButton = (LinearLayout) view.findViewById(R.id.leftButtons);
		leftButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				if (navigator == null)
				{
					return;
				}
				// Passes true to showNavigation.
				navigator.showNavigation(true);
			}
		});

		TextView version = (TextView) view.findViewById(R.id.aboutVersion);
		version.setText("Verzió: " + BuildConfig.VERSION_NAME);

		// getActivity() is used as the font context. It is available because views are created
		// only while the fragment is attached.
		CommonUtils.setPathwayGothicOneBook(getActivity(), (TextView) view.findViewById(R.id.label));
		CommonUtils.setPathwayGothicOneBook(getActivity(), (TextView) view.findViewById(R.id.btnBackText));
		CommonUtils.setOpenSansBold(getActivity(), (TextView) view.findViewById(R.id.aboutAppName));
		CommonUtils.setOpenSansRegular(getActivity(), version);

		return view;
	}

	@Override
	public void onAttach(Activity activity)
	{
		// This older overload takes the Activity, but the check below reads getActivity(), which
		// refers to the same host once attached.
		super.onAttach(activity);

		// Without IAppNavigatorAccess, navigator stays null and the back button does nothing.
		if (getActivity() instanceof IAppNavigatorAccess)
		{
			navigator = ((IAppNavigatorAccess) getActivity()).getNavigator();
		}
	}
}
