/*
 * Lists the saved read-log articles and lets the user open one or clear the whole log.
 * onCreateView reads the log once from the database into listItems and the adapter, or shows the
 * empty message. A row click opens that article through the navigator. The trash button runs a
 * confirm-then-delete flow that also empties the downloaded-image directory. The navigator comes
 * from the host activity in onAttach and is cleared in onDetach.
 */
package hu.garralio.life.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import hu.garralio.drawerlayout.IAppNavigator;
import hu.garralio.drawerlayout.IAppNavigatorAccess;
import hu.garralio.drawerlayout.IDrawer;
import hu.garralio.life.LifeActivity;
import hu.garralio.life.R;
import hu.garralio.life.adapters.AdapterSavedList;
import hu.garralio.life.commonutils.CommonUtils;
import hu.garralio.life.commonutils.DbCore;
import hu.garralio.life.commonutils.GATracker;
import hu.garralio.life.commonutils.ImageDownloader;
import hu.garralio.life.commonutils.ReadLogDbHandler;
import hu.garralio.life.model.Box;
import hu.garralio.life.model.ReadLog;

import java.io.File;
import java.util.List;

public class SavedListFragment extends Fragment {


	public SavedListFragment(){
		super();
	}

	private IAppNavigator navigator;
	private ListView list;
	private AdapterSavedList adapter;
	private ImageButton buttonTrash;
	/**
	 * Rows loaded in onCreateView. onListItemSelected indexes this list with the clicked row
	 * position, so it must stay in the same order as the adapter's rows. A confirmed delete clears
	 * it.
	 */
	private List<ReadLog> listItems;
	TextView noArticlesMessage;
	public static final String TAG="savedlistfragment";

	
	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		View view = inflater.inflate(R.layout.fragment_right_saved_articles,  container,false);


		noArticlesMessage = (TextView) view.findViewById(R.id.noArticlesMessage);
		
		adapter = new AdapterSavedList(getActivity());
		list = (ListView)view.findViewById(R.id.list);
		list.setAdapter(adapter);
		buttonTrash = (ImageButton) view.findViewById(R.id.menu2);

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {

				onListItemSelected(position);
			}

		});

		setupHeader(view);
		buttonTrash.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				deleteSavedArticleFromDbAndList();

				
			}
		});

		// The log is read once per view creation, with a short-lived DbCore opened on "data" and
		// closed straight away. Only the delete flow changes the list afterwards.
		DbCore core = new DbCore(getActivity());
		core.open("data");
		listItems = ReadLogDbHandler.getReadLogList(core.db);
		core.close();

		// A null list and an empty list both show the empty message and leave the adapter empty.
		if(listItems != null &&  listItems.size()>0){
			adapter.addItemList(listItems);
		}
		else{
			setNothingToDislpayMessage();

		}
		return  view;
	}



	@Override
	public void onResume() {
		super.onResume();
		GATracker.trackScreen("Mentett cikkek");
	}

	/**
	 * Disables the right drawer before going back, and does nothing when no navigator is attached.
	 */
	void backButtonPressed(){
		if(navigator!=null) {
			navigator.getControl().disableDrawer(IDrawer.RIGHT);
			navigator.navigateBack();
		}
	}

	void setNothingToDislpayMessage(){
		noArticlesMessage.setVisibility(View.VISIBLE);
	}

	/**
	 * Only the article id is copied into a new Box. If onAttach set no navigator, it is fetched
	 * from the activity, which then has to be a LifeActivity.
	 */
	void onListItemSelected(int position){
		Box box = new Box();
		box.setId(listItems.get(position).article_id);

		if(navigator==null){
			navigator=((LifeActivity)getActivity()).getNavigator();
		}
		if(navigator!=null){
			navigator.showArticle(box, null , false);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof IAppNavigatorAccess) {
			navigator = ((IAppNavigatorAccess) activity).getNavigator();
		}
	}
	@Override
	public void onDetach() {
		// After detach, onListItemSelected fetches the navigator from the activity again when it
		// is needed.
		navigator = null;
		super.onDetach();
	}
	
	private void deleteSavedArticleFromDbAndList(){
		// A non-empty read log asks for confirmation first. Nothing is deleted unless "Igen" is
		// pressed. The database is asked, not the list loaded with the view, so an article saved
		// since then counts too.
		DbCore savedCore = new DbCore(getActivity());
		savedCore.open("data");
		boolean anySaved = ReadLogDbHandler.getReadLogList(savedCore.db).size() > 0;
		savedCore.close();
		if(anySaved){
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setPositiveButton("Igen", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					// The database is cleared first, then the image files, then the on-screen
					// list. Each database step uses its own DbCore opened on "data".
					DbCore core = new DbCore(getActivity());
					core.open("data");
					ReadLogDbHandler.deleteReadLog(core.db);
					core.close();

					deleteReadLogItemImage();

					AlertDialog.Builder builderResult = new AlertDialog.Builder(getActivity());
					builderResult.setTitle("Az olvasási napló teljes tartalmát töröltük!");
					builderResult.setPositiveButton("Rendben", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});
					builderResult.setCancelable(true);
					builderResult.show();

					// The in-memory list and the adapter are emptied to match the now-empty log,
					// without reading the database again.
					listItems.clear();
					adapter.removeListElements();
					setNothingToDislpayMessage();
					dialog.cancel();
				}
			});
			builder.setNegativeButton("Nem", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
				}
			});
			builder.setTitle("Biztosan törlöd az olvasái napló teljes tartalmát?");
			builder.show();
		}else{
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setPositiveButton("Rendben", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					// With an empty log, the single OK button still calls deleteReadLog on the
					// already-empty table and shows the empty message; the image files are left
					// alone.
					DbCore core = new DbCore(getActivity());
					core.open("data");
					ReadLogDbHandler.deleteReadLog(core.db);
					core.close();
					setNothingToDislpayMessage();
					dialog.cancel();
				}
			});
			builder.setTitle("Meg nincs mentett cikked");
			builder.show();
		}
	}

	/**
	 * Deletes each entry directly inside the image download directory; File.delete fails on a
	 * non-empty subdirectory. Then sets "multiplier" in the "ImgDownload" preferences back to 1,
	 * and commit writes it synchronously.
	 */
	private void deleteReadLogItemImage(){
		File dir = ImageDownloader.getFilePath(getActivity());

		if(dir.isDirectory())
		{
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++)
			{ 
				new File(dir, children[i]).delete(); 
			}
		}
		SharedPreferences.Editor ed = getActivity().getSharedPreferences ("ImgDownload", Context.MODE_PRIVATE).edit();
		ed.putInt("multiplier", 1);
		ed.commit();
	}

	/**
	 * Shows the category title and makes the menu button open the navigation.
	 */
	protected void setupHeader(View view) {
		TextView text = (TextView) view.findViewById(R.id.categoryTitle);
		CommonUtils.setPathwayGothicOneBook(getActivity(), text);
		text.setVisibility(View.VISIBLE);
		ImageButton btn = (ImageButton) view.findViewById(R.id.menu);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				navigator.showNavigation();
			}
		});
	}
}
