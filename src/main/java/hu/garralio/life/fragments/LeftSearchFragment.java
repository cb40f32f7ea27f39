/*
 * A side-panel search screen: text typed into the field, or passed in under PARAM_SEARCH_KEYWORD,
 * is sent through SendSearchText, and the JSON answer fills the boxes list that ResultListAdapter
 * shows. Tapping a row opens that Box as an article through the activity's navigator. The
 * searchInProgress flag stops a second request while one is running, and lastSearch holds the
 * newest task so that answers from a replaced task are dropped. The fragment listens to the drawer
 * control from onCreateView until onDetach, hiding the keyboard whenever the drawer closes.
 */
package hu.garralio.life.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import hu.garralio.drawerlayout.IAppNavigator;
import hu.garralio.drawerlayout.IAppNavigatorAccess;
import hu.garralio.drawerlayout.IDrawer;
import hu.garralio.drawerlayout.OrigoDrawerControl;
import hu.garralio.life.LifeActivity;
import hu.garralio.life.R;
import hu.garralio.life.commonutils.CommonUtils;
import hu.garralio.life.commonutils.PrefManager;
import hu.garralio.life.communication.GetCategoriesCommandTask;
import hu.garralio.life.communication.SendSearchText;
import hu.garralio.life.communication.tools.ITaskResult;
import hu.garralio.life.model.Box;
import hu.garralio.life.model.Category;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeftSearchFragment extends Fragment {

	public static String TAG = "leftsearchfragment";
	public static String PARAM_SEARCH_KEYWORD = "searchKeyword";
	EditText searchText;
	ListView resultList;
	ProgressBar progressBar;
	OrigoDrawerControl.IDrawerControlListener drawerListener;
	TextView noResults;
	IAppNavigator navigator;
	String keyword = null;
	ImageButton search;
	ImageButton back;
	ResultListAdapter adapter;
	List<Box> boxes;
	static final String containerId = "search";
	/**
	 * Set by doSearch and cleared by either task callback, onStop and onAttach; while true,
	 * doSearch ignores new requests.
	 */
	volatile boolean searchInProgress = false;
	private String searchString;
	/** The latest search: the answers of an earlier one that onStop let go are dropped. */
	private LoadSearchResultTask lastSearch;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_left_search, container, false);

		if (getActivity() instanceof IAppNavigatorAccess) {
			this.navigator = ((IAppNavigatorAccess) getActivity()).getNavigator();

			drawerListener = new OrigoDrawerControl.IDrawerControlListener() {
				@Override
				public void onDrawerDisabled(IDrawer drawer, int gravity) {

				}

				@Override
				public void onDrawerClosed(IDrawer drawer, int gravity) {
					hideKeyboard(searchText);
				}

				@Override
				public void onDrawerOpened(IDrawer drawer, int gravity) {

				}

				@Override
				public void onDrawerEnabled(IDrawer drawer, int gravity) {

				}
			};
			if (this.navigator != null && this.navigator.getControl() != null) {
				this.navigator.getControl().addListener(drawerListener);
			}
		}

		// Because the instance is retained, the list and adapter are built only once and survive
		// view re-creation, so earlier results reappear after a rotation.
		if (boxes == null) {
			boxes = new ArrayList<Box>();
			adapter = new ResultListAdapter(boxes, getActivity());
		}

		keyword = null;
		if (getArguments() != null) {
			keyword = getArguments().getString(PARAM_SEARCH_KEYWORD);
			if (keyword != null) {
				keyword = keyword.toLowerCase();
			}
		}
		search = (ImageButton) view.findViewById(R.id.search);
		back = (ImageButton) view.findViewById(R.id.back);
		searchText = (EditText) view.findViewById(R.id.searchText);
		resultList = (ListView) view.findViewById(R.id.resultList);
		progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
		noResults = (TextView) view.findViewById(R.id.noResultMessage);
		noResults.setVisibility(TextView.INVISIBLE);

		resultList.setAdapter(adapter);
		resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				LeftSearchFragment.this.onListItemClick(position);
			}
		});

		searchText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			}
		});
		search.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				LeftSearchFragment.this.searchPressed();
			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				LeftSearchFragment.this.backPressed();
			}
		});

		// With a keyword argument the search starts right away, using the lowercased form in both
		// the field and the request.
		if (keyword != null) {
			searchText.setText(keyword);
			postDoSearch(keyword);
		}

		searchText.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				return false;
			}
		});
		searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					LeftSearchFragment.this.searchPressed();
					return true;
				}
				return false;
			}
		});

		// When a non-empty keyword arrived, the search has already begun and the keyboard stays
		// down; otherwise it opens for typing.
		if (getArguments() != null && !getArguments().getString(PARAM_SEARCH_KEYWORD).equals("")) {
			hideKeyboard(searchText);
		} else {
			showSoftKeyboard(searchText);
		}
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps boxes, adapter, lastSearch and the in-progress flag alive across configuration
		// changes; onCreateView rebinds them to new views.
		setRetainInstance(true);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Entry point for a search from outside the typing flow: it mirrors the keyword into the field
	 * so the no-results message and later edits start from it.
	 */
	public void postDoSearch(final String keywordStr) {
		searchText.setText(keywordStr);
		doSearch(keywordStr);
	}

	void backPressed() {
		hideKeyboard(searchText);
		// After onDetach the navigator is null, so the back button then only hides the keyboard.
		if (navigator == null) {
			return;
		}
		// TODO: Figyelni hogyan viselkedjen a navi!
		navigator.showNavigation(true);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Focus and keyboard are requested only when there is no preset keyword, matching the
		// choice made in onCreateView.
		if (searchText != null && (getArguments() == null || getArguments().getString(PARAM_SEARCH_KEYWORD).equals(""))) {
			searchText.requestFocus();
			showSoftKeyboard(searchText);
		}
	}

	@Override
	public void onStop() {
		hideKeyboard(searchText);
		// Clearing the flag lets a new search start on return; a late answer from the running task
		// is still shown unless a newer search has replaced lastSearch.
		searchInProgress = false;
		super.onStop();

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Keeps the window from popping the keyboard on its own; showSoftKeyboard opens it
		// explicitly instead.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

	}

	void hideKeyboard(View control) {

		// Called from lifecycle and drawer callbacks that can run before the views exist or after
		// the activity is gone.
		if (getActivity() == null || control == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(control.getWindowToken(), 0);
	}

	void searchPressed() {
		noResults.setVisibility(TextView.INVISIBLE);
		hideKeyboard(searchText);

		Editable et = searchText.getText();

		searchString = et.toString();

		// Whitespace-only input such as three spaces trims to length 0, so no request is sent and
		// focus returns to the field.
		if (searchString != null && searchString.trim().length() > 0) {
			doSearch(searchString);
		} else {
			searchText.requestFocus();
		}
	}

	void onListItemClick(int position) {
		hideKeyboard(searchText);
		// Row positions map straight onto boxes, because the adapter wraps this same list.
		Box b = boxes.get(position);
		((LifeActivity) getActivity()).getNavigator().showArticle(b, IDrawer.LEFT, true);
	}

	public void showSoftKeyboard(View view) {
		if (view.requestFocus()) {
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	/**
	 * Old results are cleared before the request so they never mix with new ones.
	 */
	void doSearch(String searchString) {
		if (searchInProgress) {
			return;
		}
		searchInProgress = true;

		progressBar.setVisibility(View.VISIBLE);
		boxes.clear();
		adapter.notifyDataSetChanged();
		// lastSearch is set before start so that a failure reported synchronously inside start
		// passes the identity check in onResultFailed.
		lastSearch = new LoadSearchResultTask();
		lastSearch.start(searchString);
	}

	/**
	 * Expects an object holding index.containers, reads only the first container, and appends each
	 * element of its boxes array as a Box. A null response adds nothing and shows no message, and
	 * an empty boxes array leaves the list empty without the no-results text.
	 */
	private void parse(String response) throws JSONException {
		if (response == null) {
			return;
		}
		JSONObject object = new JSONObject(response);

		// A missing key or an empty containers array throws JSONException, which the caller turns
		// into the no-results message.
		JSONObject index = object.getJSONObject("index");
		JSONArray containers = index.getJSONArray("containers");
		JSONObject container = containers.getJSONObject(0);
		JSONArray aBoxes = container.getJSONArray("boxes");
		for (int i = 0; i < aBoxes.length(); i++) {
			Box b = new Box(aBoxes.getJSONObject(i));
			boxes.add(b);
		}
		adapter.notifyDataSetChanged();
	}

	void showNoResults() {
		noResults.setVisibility(TextView.VISIBLE);
		progressBar.setVisibility(View.GONE);
		if (searchText != null) {
			// Uses whatever is in the field now, which may differ from the text that was searched
			// if the user edited it meanwhile.
			noResults.setText("Nincs találat a következőre: " + (searchText.getEditableText().toString()));
		}
	}

	private class LoadSearchResultTask implements ITaskResult {
		/**
		 * An IOException from execute is routed to onResultFailed, so both success and failure end
		 * through the same callbacks.
		 */
		public void start(String searchString) {
			SendSearchText sst = new SendSearchText(searchString);
			sst.registerCommandResultReceiver(this);
			try {
				sst.execute();
			} catch (IOException e) {
				e.printStackTrace();
				onResultFailed(e.toString());
			}
		}

		@Override
		public void onResultReceived(String result, int type) {
			// A task replaced by a newer doSearch returns here, leaving the progress bar and flag
			// to the current task.
			if (this != lastSearch) {
				return;
			}
			// The progress bar and flag are reset before parsing, so a parse failure still leaves
			// the screen ready for another search.
			progressBar.setVisibility(View.GONE);
			searchInProgress = false;

			try {
				parse(result);
			} catch (JSONException e) {
				e.printStackTrace();
				showNoResults();
			}
		}

		@Override
		public void onResultFailed(String reason) {
			if (this != lastSearch) {
				return;
			}
			showNoResults();
			searchInProgress = false;
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		searchInProgress = false;
	}

	@Override
	public void onDetach() {
		// Undoes the listener registration made in onCreateView so the drawer control no longer
		// calls into a detached fragment.
		if (this.navigator != null && this.navigator.getControl() != null && this.drawerListener != null) {
			this.navigator.getControl().removeListener(this.drawerListener);
		}
		hideKeyboard(searchText);
		this.navigator = null;
		super.onDetach();
	}

	/**
	 * Holds the fragment's own boxes list rather than a copy, so the fragment changes the list and
	 * then calls notifyDataSetChanged.
	 */
	static class ResultListAdapter extends BaseAdapter {
		List<Box> data;
		/**
		 * Static, so it is shared by every adapter and overwritten from the stored categories_list
		 * preference each time an adapter is built.
		 */
		static List<Category> cats;

		public ResultListAdapter(List<Box> data, Context ctx) {
			this.data = data;
			String categoriesList = PrefManager.getInstance(ctx).getString("categories_list");
			cats = GetCategoriesCommandTask.parseCategoryList(categoriesList);
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Box getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Box b = getItem(position);
			// Rows are inflated once and reused; the ViewHolder stored as the tag caches the child
			// views and fonts.
			if (convertView == null) {
				LayoutInflater inf = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inf.inflate(R.layout.fragment_left_search_item, parent, false);
				convertView.setTag(new ViewHolder(parent.getContext(), convertView));
			}

			((ViewHolder) convertView.getTag()).populate(b);
			return convertView;
		}

		static class ViewHolder {
			TextView title;
			TextView date;
			View categoryMarker;
			Context ctx;

			public ViewHolder(Context ctx, View parent) {
				this.ctx = ctx;
				title = ((TextView) parent.findViewById(R.id.textView));
				CommonUtils.setOpenSansCondensedBold(ctx, title);
				categoryMarker = parent.findViewById(R.id.imageCategoryMarkerView);
				date = ((TextView) parent.findViewById(R.id.dateText));
				CommonUtils.setOpenSansCondensedBold(ctx, date);

			}

			public void populate(Box b) {

				String t = b.getTitle();
				String datum = "";

				// The creation date is expected as yyyy-MM-ddTHH:mm:ss; the T becomes a space, the
				// value is parsed with Locale.ROOT and reformatted as year, full month name, day
				// and time in the device locale. If parsing fails the date line stays empty.
				if (b.getCreationDate() != null) {
					String sourceDate = b.getCreationDate().replace("T", " ");
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);

					try {
						Date da = sdf.parse(sourceDate);
						SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy. MMMM dd. HH:mm", Locale.getDefault());
						datum = sdf2.format(da);
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}

				title.setText(t);
				date.setText(datum.toUpperCase(Locale.getDefault()));

				categoryMarker.setVisibility(TextView.INVISIBLE);
				// The numeric category id is turned into a string to match Category ids; an
				// unknown id gives color 0, which is fully transparent.
				categoryMarker.setBackgroundColor(getCategoryColor(b.getCategoryId() + ""));
				categoryMarker.setVisibility(TextView.VISIBLE);
			}
		}

		/**
		 * Linear scan returning the first category whose id matches, or null when the list is
		 * missing or nothing matches.
		 */
		private static Category getParentCategory(String categoryID) {
			if (cats != null) {
				for (Category category : cats) {
					if (categoryID.equals(category.getId())) {
						return category;
					}
				}
			}
			return null;
		}

		private static int getCategoryColor(String categoryID) {

			Category category = getParentCategory(categoryID);
			if (category != null) {
				String hexLabelColor = category.getHexLabelColor();
				if (hexLabelColor != null) {
					// Color.parseColor accepts forms such as #RRGGBB and throws
					// IllegalArgumentException for a string it cannot read.
					return Color.parseColor(hexLabelColor);
				}
			}

			return 0;
		}

	}
}
