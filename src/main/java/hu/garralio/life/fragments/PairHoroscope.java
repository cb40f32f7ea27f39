/*
 * Lets the user pick two signs and opens the article for that pair. init fills both spinners from
 * the same sign array and starts GetHoroscopeCommandTask. The task's result builds a
 * HoroscopeHandler, and only then is the OK button's listener attached. clickOk turns the two
 * selections into an accent-free lowercase key, looks it up in the handler's pair map and, when an
 * article ID exists, replaces the content area with PairHoroscopeDetailsFragment. The instance is
 * retained across configuration changes, but init and the download run again each time the view is
 * created.
 */
package hu.garralio.life.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import hu.garralio.drawerlayout.IAppNavigator;
import hu.garralio.drawerlayout.IAppNavigatorAccess;
import hu.garralio.life.LifeActivity;
import hu.garralio.life.R;
import hu.garralio.life.adapters.CustomSpinnerAdapter;
import hu.garralio.life.commonutils.CommonUtils;
import hu.garralio.life.commonutils.GATracker;
import hu.garralio.life.communication.GetHoroscopeCommand;
import hu.garralio.life.communication.tools.ITaskResult;
import hu.garralio.life.model.HoroscopeHandler;

import java.text.Normalizer;
import java.util.Locale;

/**
 * Ez a fragment felelos a parhoroszkop megjeleniteseert
 */

public class PairHoroscope extends Fragment
{
	/**
	 * The main container
	 */
	private ViewGroup mHolder;
	private HoroscopeHandler horoscopeHandler;

	/**
	 * A Layout megjelenitéséhez használjuk
	 */
	protected LayoutInflater inflater;
	protected Spinner spinner;
	protected Spinner spinner2;

    private IAppNavigator navigator;

	private Button buttonOk;


    // -------------------------------------------------------------------------------------------------------------------
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setRetainInstance(true);
	}

	// *****************************************************************************************************************
    /**
     * Layout megjelenítése
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
		// The field gets the system inflater, while the layout itself is inflated with the
		// inflater passed in as a parameter.
		this.inflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		mHolder = (ViewGroup) inflater.inflate(R.layout.layout_pair_horoscope, container, false);
		init();
		return mHolder;
    }

	// -------------------------------------------------------------------------------------------------------------------
	private void init()
    {
		spinner = (Spinner) mHolder.findViewById(R.id.spinner);
		spinner2 = (Spinner) mHolder.findViewById(R.id.spinner2);
		String[] horoscope = getActivity().getResources().getStringArray(R.array.horoszkop_array);
		// Both spinners share the sign array, so any two signs can be chosen, including the same
		// sign twice.
		spinner.setAdapter(new CustomSpinnerAdapter(getActivity(), R.layout.spinner_row_second, R.layout.spinner_row_with_arrow, horoscope, "Válassz..."));
		spinner2.setAdapter(new CustomSpinnerAdapter(getActivity(), R.layout.spinner_row_second, R.layout.spinner_row_with_arrow, horoscope, "Vélassz..."));
		buttonOk = (Button) mHolder.findViewById(R.id.okBtn);

		ImageButton leftButton = (ImageButton) mHolder.findViewById(R.id.menu);
		leftButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
                navigator.showNavigation();
            }
        });

		TextView title = (TextView) mHolder.findViewById(R.id.categoryTitle);
		CommonUtils.setPathwayGothicOneBook(getActivity(), title);

		TextView description = (TextView) mHolder.findViewById(R.id.description);
		TextView desc1 = (TextView) mHolder.findViewById(R.id.descpTe);
		TextView desc2 = (TextView) mHolder.findViewById(R.id.descpO);

		CommonUtils.setOpenSansRegular(getActivity(), description);
		CommonUtils.setOpenSansCondensedBold(getActivity(), desc1);
		CommonUtils.setOpenSansCondensedBold(getActivity(), desc2);

		// The download starts on every view creation. Until it returns, the OK button has no
		// listener and taps do nothing.
		GetHoroscopeCommandTask task = new GetHoroscopeCommandTask();
		task.start();
      }

	// -------------------------------------------------------------------------------------------------------------------
	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);

		if (activity instanceof IAppNavigatorAccess)
		{
			navigator = ((IAppNavigatorAccess) activity).getNavigator();
		}

		// The screen view is reported to GATracker on each attach, not on each view creation.
		GATracker.trackScreen("Horoszkóp / Párhoroszkóp");
	}

	// *****************************************************************************************************************

	/**
	 * Ékezetek levágása
	 */
	public static String stripAccents(String s)
	{
		// NFD splits an accented letter into its base letter plus combining marks, and the regex
		// then removes those marks; for example, Rák becomes Rak.
		s = Normalizer.normalize(s, Normalizer.Form.NFD);
		s = s.replaceAll("[\\p{InCombiningDiacriticalMarks}]", "");
		return s;
	}
	// *****************************************************************************************************************

	private class GetHoroscopeCommandTask implements ITaskResult
	{

		public void start()
		{
			GetHoroscopeCommand command = new GetHoroscopeCommand();

			// The task registers itself as the receiver before execute. An exception thrown by
			// execute is only printed, which leaves the button without a listener.
			command.registerCommandResultReceiver(this);
			try
			{
				command.execute();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		@Override
		public void onResultReceived(String result, int responseCode)
		{
			Log.d("HoroscopeFragment", "result: "+result + " responseCode: "+responseCode);
			// The raw result is parsed into a HoroscopeHandler before the OK listener is attached,
			// so clickOk always finds horoscopeHandler set.
			horoscopeHandler = new HoroscopeHandler(result);

			buttonOk.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					clickOk();
				}
			});
		}

		@Override
		public void onResultFailed(String error)
		{
			// Skips the error dialog when the fragment is detached or its activity is finishing.
			if (getActivity() != null && !getActivity().isFinishing())
			{
				CommonUtils.showWErrorForTask(CommonUtils.ERROR_TASK_NO_INTERNET, getActivity());
			}
		}
	}

	private void clickOk()
	{
		// The pairs are keyed by the two signs without accents, e.g. "kos-bika".
		String pairId = stripAccents(spinner.getSelectedItem() + "-" + spinner2.getSelectedItem()).toLowerCase(Locale.getDefault());
		// Worked example: selections Rák and Bak give Rák-Bak, then Rak-Bak, then rak-bak. Order
		// matters, so bak-rak is a different key.
		HoroscopeHandler.ChineseHoroscope pair = horoscopeHandler.getPairHoroszkopList().get(pairId);
		// A missing pair, or a pair without an article ID, leaves the screen unchanged and shows
		// no message.
		if (pair == null || !pair.hasArticleID())
		{
			return;
		}
		Fragment details = new PairHoroscopeDetailsFragment();
		Bundle bundle = new Bundle();
		bundle.putString(PairHoroscopeDetailsFragment.HOROSCOPE_PARAM_ID, pair.articleId);
		details.setArguments(bundle);
		// The navigation level is switched to item level before the transaction. addToBackStack
		// lets back return to this picker, and commitAllowingStateLoss lets the replace go through
		// even after the activity has saved its state.
		navigator.setNavigationLevel(LifeActivity.NAVIGATION_LEVEL_ITEM);
		getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(null)
				.replace(R.id.contentArea, details).commitAllowingStateLoss();
	}
}
