/*
 * Builds the settings screen opened from the side navigation. It has a fixed list of
 * SettingsMenuItem rows and two chooser rows that only development builds show: one picks the
 * backend server, the other switches the test server. onCreateView runs init, which wires the
 * choosers and the back button, then calls setupMenuItems. Each row sends its events to the shared
 * checkedChangeListener and click_listener fields, which dispatch on the view tag. Choices are
 * saved through LifeApp preferences and PrefManager and shown back in the chooser labels. The
 * clear-content row removes the read log and downloaded images after a confirmation dialog.
 */
package hu.garralio.life.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.fragment.app.Fragment;

import hu.garralio.config.ServerUrl;
import hu.garralio.drawerlayout.IAppNavigator;
import hu.garralio.drawerlayout.IAppNavigatorAccess;
import hu.garralio.life.R;
import hu.garralio.life.app.Constant;
import hu.garralio.life.app.DebugCore;
import hu.garralio.life.app.LifeApp;
import hu.garralio.life.commonutils.CommonUtils;
import hu.garralio.life.commonutils.DbCore;
import hu.garralio.life.commonutils.GATracker;
import hu.garralio.life.commonutils.ImageDownloader;
import hu.garralio.life.commonutils.PrefManager;
import hu.garralio.life.commonutils.ReadLogDbHandler;
import hu.garralio.life.model.SettingsMenuItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Felugró menü
 * Beállítások
 */

public class LeftSettingsFragment extends Fragment
{
	private Button leftButton;
	private LinearLayout list;
	
	private ArrayList<SettingsMenuItem> menuItems;
	/**
	 * Kept from onCreateView so setupMenuItems can inflate rows and dividers later. It has to be
	 * set before init runs.
	 */
	private LayoutInflater inflater;
	private boolean extraVisibility = false;
	private boolean CHANGED_NOTIF = false;
	/**
	 * Stays null when the host activity does not implement IAppNavigatorAccess. The back button
	 * and backPressed skip navigation in that case.
	 */
	private IAppNavigator navigator;

	private LinearLayout serverChooser;
	private TextView serverChooserTitle;
	private TextView serverChooserCurrent;
	private LinearLayout testHeader;
	private TextView testHeaderChooserTitle;
	private TextView testHeaderChooserCurrent;


	// -----------------------------------------------------------------------------------------------------------------
	/**
	 * CONST
	 * egyes oldalak menüpontjainak tag-jei
	 */
	public static final String MENU_ERTESITES = "ertesitesek";
	/**
	 * These tags identify rows in the shared listeners. MENU_READ_LOG_SAVEPIC is also the
	 * PrefManager key for the save-pictures toggle, and MENU_ERTESITES is the key used for its own
	 * toggle.
	 */
	static final String MENU_HIRLEVEL_LIFE = "hlife";
	static final String MENU_HIRLEVEL_EZ_ZSIR = "ezzsir";
	static final String MENU_SUGO = "sugo";
	static final String MENU_NEVJEGY = "nevjegy";
	static final String MENU_READ_LOG_CLEAR = "tartalom_torlese";
	static final String MENU_READ_LOG_SAVEPIC = "kepek_mentese";

	// -----------------------------------------------------------------------------------------------------------------
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		this.inflater = inflater;
		final View view = inflater.inflate(R.layout.fragment_left_settings, container, false);

		// Reset each time the view is rebuilt, so the flag reflects only toggles changed since the
		// screen was last opened.
		CHANGED_NOTIF = false;
		init(view);

		return view;
	}

	// -----------------------------------------------------------------------------------------------------------------
	private void init(View v)
	{
		serverChooser = v.findViewById(R.id.left_settings_menu_item_server_chooser);
		serverChooserTitle = v.findViewById(R.id.left_settings_menu_item_server_chooser_title);
		serverChooserCurrent = v.findViewById(R.id.left_settings_menu_item_server_chooser_current);

		testHeader = v.findViewById(R.id.left_settings_menu_item_test_header_state_chooser);
		testHeaderChooserTitle = v.findViewById(R.id.left_settings_menu_item_test_header_state_chooser_title);
		testHeaderChooserCurrent = v.findViewById(R.id.left_settings_menu_item_test_header_state_chooser_current);

		CommonUtils.setOpenSansBold(v.getContext(), serverChooserTitle);
		CommonUtils.setPathwayGothicOneBook(v.getContext(), serverChooserCurrent);
		CommonUtils.setOpenSansBold(v.getContext(), testHeaderChooserTitle);
		CommonUtils.setPathwayGothicOneBook(v.getContext(), testHeaderChooserCurrent);

		// Visibility follows isDevelopementBuild, while the listener follows isRelease. Both open
		// methods repeat the isRelease check, so a visible row still cannot open a chooser in a
		// release build.
		serverChooser.setVisibility(DebugCore.isDevelopementBuild() ? View.VISIBLE : View.GONE);
		serverChooser.setOnClickListener(DebugCore.isRelease() ? null : new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				openServerChooser(view);
			}
		});

		testHeader.setVisibility(DebugCore.isDevelopementBuild() ? View.VISIBLE : View.GONE);
		testHeader.setOnClickListener(DebugCore.isRelease() ? null : new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				openTestHeaderStateChooser(view);
			}
		});

		// Fills the two current-value labels from preferences right after their views are found,
		// because both loaders write into those TextViews.
		loadCurrentTestServerUrl();
		loadTestHeaderState();

		list = v.findViewById(R.id.list);

		leftButton = v.findViewById(R.id.leftButtons);
		leftButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (navigator == null)
				{
					return;
				}
				navigator.showNavigation(true);
			}
		});

		TextView label = v.findViewById(R.id.label);

		CommonUtils.setPathwayGothicOneBook(getActivity(), label);
		CommonUtils.setPathwayGothicOneBook(getActivity(), leftButton);

		GATracker.trackScreen("Beállítások megnyitása");

		// Must run after list has been looked up, because setupMenuItems appends every row to it.
		setupMenuItems();
	}

	private void openServerChooser(View anchor)
	{
		if (DebugCore.isRelease())
		{
			return;
		}

		// indexOf returns -1 when the stored server is not among ServerUrl.getAll(); in that case
		// no row is shown as checked.
		final List<ServerUrl> servers = ServerUrl.getAll();
		final int currentServerIndex = servers.indexOf(LifeApp.getInstance().getPrefs().getSelectedServer());
		final ListPopupWindow popupWindow = new ListPopupWindow(anchor.getContext());

		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		// Each row gets its own click listener, so the tapped entry can be saved and the popup
		// closed in one step.
		popupWindow.setAdapter(new ArrayAdapter<ServerUrl>(anchor.getContext(), R.layout.row_server_chooser, servers)
		{
			@Override
			public View getView(final int position, View convertView, ViewGroup parent)
			{
				final AppCompatCheckedTextView row = (AppCompatCheckedTextView) super.getView(position, convertView, parent);
				row.setChecked(currentServerIndex == position);
				row.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						popupWindow.dismiss();
						// ArrayAdapter renders a ServerUrl through its string form, and that
						// displayed text is what gets stored as the selected server. The label is
						// refreshed right after saving.
						LifeApp.getInstance().getPrefs().setSelectedServer(((AppCompatCheckedTextView) view).getText().toString());
						loadCurrentTestServerUrl();
					}
				});

				return row;
			}
		});

		popupWindow.setAnchorView(anchor);
		// The popup is the anchor's width minus Constant.DpiPixels.DP20 and is shifted
		// horizontally by DP10.
		popupWindow.setWidth(anchor.getWidth() - Constant.DpiPixels.DP20);
		popupWindow.setHorizontalOffset(Constant.DpiPixels.DP10);
		popupWindow.show();
	}

	private void openTestHeaderStateChooser(final View anchor)
	{
		if (DebugCore.isRelease())
		{
			return;
		}

		// There are two fixed entries: index 0 holds true and index 1 holds false. Because of
		// this, indexOf on the stored flag always finds a row.
		final List<Boolean> states = new ArrayList<Boolean>();
		states.add(true);
		states.add(false);

		final int currentStateIndex = states.indexOf(LifeApp.getInstance().getPrefs().isTestServerEnabled());
		final ListPopupWindow popupWindow = new ListPopupWindow(anchor.getContext());

		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		popupWindow.setAdapter(new ArrayAdapter<Boolean>(anchor.getContext(), R.layout.row_server_chooser, states)
		{
			@Override
			public View getView(final int position, View convertView, ViewGroup parent)
			{
				final AppCompatCheckedTextView row = (AppCompatCheckedTextView) super.getView(position, convertView, parent);
				// ArrayAdapter prints the Boolean as true or false, and that text is replaced here
				// by a label. The click handler therefore cannot read the value back from the text
				// and relies on the position tag instead.
				if ("true".equals(row.getText().toString().toLowerCase()))
				{
					row.setText("Bekapcsolva");
				}
				else
				{
					row.setText("Kikapcsolva");
				}

				row.setChecked(currentStateIndex == position);
				// The position tag maps the click back to the Boolean in states; for example, tag
				// 1 saves false.
				row.setTag(position);
				row.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						popupWindow.dismiss();
						LifeApp.getInstance().getPrefs().setUseTestServer(states.get((Integer) view.getTag()));
						loadTestHeaderState();
					}
				});

				return row;
			}
		});

		popupWindow.setAnchorView(anchor);
		popupWindow.setWidth(anchor.getWidth() - Constant.DpiPixels.DP20);
		popupWindow.setHorizontalOffset(Constant.DpiPixels.DP10);
		popupWindow.show();
	}

	private void loadCurrentTestServerUrl()
	{
		serverChooserCurrent.setText(LifeApp.getSelectedServerUrl());
	}

	private void loadTestHeaderState()
	{
		if (LifeApp.getInstance().getPrefs().isTestServerEnabled())
		{
			testHeaderChooserCurrent.setText("Bekapcsolva");
		}
		else
		{
			testHeaderChooserCurrent.setText("Kikapcsolva");
		}
	}

	// -----------------------------------------------------------------------------------------------------------------
	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);

		// onAttach runs before onCreateView, so navigator is already set before any listener built
		// in init can fire.
		if (getActivity() instanceof IAppNavigatorAccess)
		{
			navigator = ((IAppNavigatorAccess) getActivity()).getNavigator();
		}
	}

	// -----------------------------------------------------------------------------------------------------------------
	/**
	 * Menü inicializálása - Egyes menüpontok hozzáadása
	 */
	private void setupMenuItems()
	{
		// The list is rebuilt on every call and rows are added in fill order. The save-pictures
		// toggle starts from the value stored under its own tag and defaults to false. The detail
		// row carries only the details text and has no listeners.
		menuItems = new ArrayList<SettingsMenuItem>();
		RelativeLayout partSlider = (RelativeLayout) inflater.inflate(R.layout.settings_menu_item_toogle, null, false);

		// Képek mentése
		menuItems.add(new SettingsMenuItem(MENU_READ_LOG_SAVEPIC, // tag
				getActivity(), // context
				getString(R.string.menu_item_kepek_mentese), // text
				true, // toggle?
				getString(R.string.menu_item_mentett_cikkek),
				true, // módosítható a láthatósága?
				false,
				checkedChangeListener, // event handler
				null, // click listener
				PrefManager.getInstance(getActivity()).getBoolean(MENU_READ_LOG_SAVEPIC, false)));

		// tartalom_torlese
		menuItems.add(new SettingsMenuItem(MENU_READ_LOG_CLEAR, getActivity(), getString(R.string.menu_item_tratalom_torlese), false, null, true, false, null, click_listener, false));
		// tartalom_torlese_details
		menuItems.add(new SettingsMenuItem("tartalom_torlesedetail", getActivity(), null, false, getString(R.string.menu_item_tratalom_torlese_details), true, false, null, null, false));

		// hírlevél
		menuItems.add(new SettingsMenuItem(MENU_HIRLEVEL_LIFE, getActivity(), getString(R.string.menu_item_newsletter), false, null, true, false, null, click_listener, false));

		// súgó
		menuItems.add(new SettingsMenuItem(MENU_SUGO, getActivity(), getString(R.string.menu_item_help), false, null, true, false, null, click_listener, false));

		// névjegy
		menuItems.add(new SettingsMenuItem(MENU_NEVJEGY, getActivity(), getString(R.string.menu_item_about), false, null, true, false, null, click_listener, false));

		// View-k felpakolása
		for (int i = 0; i < menuItems.size(); i++)
		{
			// Each item's getLayout() view is appended to the vertical list, in the order
			// menuItems was filled.
			list.addView(menuItems.get(i).getLayout());

			// +1 divider a 10. item után
			if (i == 10)
			{
				View divider = inflater.inflate(R.layout.divider, null, false);
				list.addView(divider);
			}
		}
	}

	// -----------------------------------------------------------------------------------------------------------------
	/**
	 * A Beállítások menü elemeinek láthatóságának beállítására
	 */
	private void setupExtraMenuItemsVisibility(boolean visible)
	{
		for (SettingsMenuItem menuItem : menuItems)
		{
			// Only rows flagged canChangeVisibility switch between VISIBLE and GONE. Other rows
			// keep whatever visibility they already have.
			if (menuItem.canChangeVisibility)
			{
				if (visible)
				{
					menuItem.getLayout().setVisibility(View.VISIBLE);
				}
				else
				{
					menuItem.getLayout().setVisibility(View.GONE);
				}
			}
		}
	}

	// -----------------------------------------------------------------------------------------------------------------
	// A CheckBox-ok Listener-e
	private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener()
	{
		@Override
		public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
		{
			// getTag().toString() requires every view wired to this listener to carry a tag. The
			// tag picks the PrefManager key that receives the new checked state; any other tag
			// only sets CHANGED_NOTIF.
			String tag = compoundButton.getTag().toString();
			CHANGED_NOTIF = true;
			if (tag.equals(MENU_READ_LOG_SAVEPIC))
			{
				PrefManager.getInstance(getActivity()).setBoolean(MENU_READ_LOG_SAVEPIC, isChecked);
			}
			else if (tag.equals(MENU_ERTESITES))
			{
				PrefManager.getInstance(getActivity()).setBoolean(MENU_ERTESITES, isChecked);
			}
		}
	};

	// -----------------------------------------------------------------------------------------------------------------
	// A többi item Click Listener-e
	private View.OnClickListener click_listener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// Dispatches on the row tag. The newsletter, help and about rows call the navigator
			// captured in onAttach, and the clear-content row opens the confirmation dialog. Any
			// other tag is ignored.
			String tag = v.getTag().toString();

			if (tag.equals(MENU_HIRLEVEL_LIFE))
			{
				navigator.showNewsLetter(false);
			}
			else if (tag.equals(MENU_SUGO))
			{
				navigator.startTutorial();
			}
			else if (tag.equals(MENU_READ_LOG_CLEAR))
			{
				deleteSavedArticleFromDbAndList();
			}
			else if (tag.equals(MENU_NEVJEGY))
			{
				navigator.showAbout();
			}
		}
	};

	@Override
	public void onPause()
	{
		super.onPause();
		// changeNotif only writes a line to standard output, so pausing has no other effect here.
		changeNotif();
	}

	// -----------------------------------------------------------------------------------------------------------------
	void backPressed()
	{
		// Runs the same changeNotif hook as onPause before handing control back to the navigation
		// drawer.
		changeNotif();

		if (navigator == null)
		{
			return;
		}
		navigator.showNavigation(true);
	}

	@Deprecated
	public void changeNotif()
	{
		System.out.println("CHANGE Notif");
	}

	/**
	 * Törli a cikkeket
	 */
	private void deleteSavedArticleFromDbAndList()
	{
		// Biztosan törölni szeretné?
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setPositiveButton("Igen", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				// Olvasási napló tartalmát törli
				DbCore dbCore = new DbCore(getActivity());
				// The read log is in the database opened under the name data. It is closed right
				// after the delete, before the image files are removed.
				dbCore.open("data");
				ReadLogDbHandler.deleteReadLog(dbCore.db);
				dbCore.close();
				deleteReadLogItemImage();

				// Visszaigazolás
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle("Az olvasási napló teljes tartalmát töröltük!");
				builder.setPositiveButton("Rendben", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int id)
					{
						dialog.dismiss();
					}
				});
				builder.setCancelable(true);
				// The result dialog is shown before the question dialog is cancelled, so the user
				// sees the outcome at once.
				builder.show();
				dialog.cancel();
			}
		});

		// Nem
		builder.setNegativeButton("Nem", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				dialog.dismiss();
			}
		});

		// Nothing is deleted until Igen is pressed; Nem only dismisses the dialog.
		builder.setTitle("Biztosan törölni kívánja az olvasási napló teljes tartalmát?");
		builder.show();
	}

	private void deleteReadLogItemImage()
	{
		String root = ImageDownloader.getFilePath(getActivity()).getPath();
		File dir = new File(root);
		// Only direct children of the image folder are deleted. File.delete fails on a non-empty
		// subdirectory, so nested folders remain.
		if (dir.isDirectory())
		{
			String[] children = new File(root).list();
			for (int i = 0; i < children.length; i++)
			{
				new File(root, children[i]).delete();
			}
		}
		// The "multiplier" value is reset to 1 alongside the image
		// deletion, and commit writes it synchronously.
		SharedPreferences mainPref = getActivity().getSharedPreferences("ImgDownload", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mainPref.edit();
		editor.putInt("multiplier", 1);
		editor.commit();
	}
}
