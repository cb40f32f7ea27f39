/*
 * Shows a category page of articles with a horizontal strip of star authors above the list, and
 * loads a chosen author's articles when that author's tile is tapped. onPreloadData builds the
 * layout (createListView, then init, then initAuthors) and shows the progress bar. onPostLoadData
 * turns the loaded boxes into list rows, attaches the adapter, restores the scroll state saved in
 * onPause and hides the progress bar. The highlighted author is kept in selectedStarAuthor and in
 * each StarAuthor's clicked flag, and every tile is redrawn through its own ViewAdapter. Because
 * the instance is retained, the selection outlives activity recreation.
 */
package hu.garralio.life.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import hu.garralio.life.R;
import hu.garralio.life.adapters.AbstractAdapter;
import hu.garralio.life.adapters.AdapterMagazine;
import hu.garralio.life.adapters.AdapterOtherCategories;
import hu.garralio.life.commonutils.CommonUtils;
import hu.garralio.life.commonutils.GATracker;
import hu.garralio.life.commonutils.ImageUtil;
import hu.garralio.life.commonutils.ItemListener;
import hu.garralio.life.commonutils.PrefManager;
import hu.garralio.life.customviews.ChangeFontSizeButton;
import hu.garralio.life.fragments.menu.NavigationMenuHelper;
import hu.garralio.life.model.Box;
import hu.garralio.life.model.ListItem;
import hu.garralio.life.model.PopularBox;
import hu.garralio.life.model.StarAuthor;
import hu.garralio.life.model.sextest.SexTestQuestion;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StarAuthorFragment extends AbstractCategoryFragment implements IHoroscope
{

   
    /**
     * Id of the highlighted author; null until initAuthors first runs, which then picks the first
     * author in authorsList.
     */
    private String                      selectedStarAuthor;
    private HorizontalScrollView        horizontalScrollView;
    private LinearLayout                headerLayout;
    
    private AbstractAdapter             magazineAdapter;
    private Context                     context;
    private ListView                    listView;
    private TextView                    textViewTitle;
    protected ImageButton               btnMenu;
    /**
     * authorsList and viewAdapters are parallel: index i of one belongs to index i of the other,
     * and setSelectedFalse depends on that.
     */
    private ArrayList<StarAuthor>       authorsList;
    private List<ViewAdapter>           viewAdapters;
    private ViewGroup                   starView;
    private ChangeFontSizeButton        btnStar;
    /**
     * Scroll state captured in onPause and reapplied in onPostLoadData, so returning to this page
     * from the back stack keeps the list position.
     */
    private Parcelable                  savedListStateForBackStackReturn;
    
    /**
     * Routes taps on list boxes: a null box only shows a toast, a "boxVote" box opens the vote
     * screen with its URL, a "boxFB" box opens the most-popular category, and any other box opens
     * as an article.
     */
    private ItemListener                itemListner          = new ItemListener()
                                                             {
                                                                 
                                                                 @Override
                                                                 public void onItemClick( Box item )
                                                                 {
                                                                     if( item == null )
                                                                     {
                                                                         Toast.makeText( getContext(), "Hiányzó adat!", Toast.LENGTH_LONG )
                                                                                 .show();
                                                                         return;
                                                                     }
                                                                     if( "boxVote".equals( item.get_tag() ) )
                                                                     {
                                                                         navigator.showVoteFragment( item.getUrl() );
                                                                     }
                                                                     else
                                                                     {
                                                                         if( "boxFB".equals( item.get_tag() ) )
                                                                         {
                                                                             navigator.loadCategory( "extra_legnepszerubb-cikkek", "Legnépszerűbb", false, null, null );
                                                                         }
                                                                         else{
                                                                             navigator.showArticle( item, null, false );
                                                                         }
                                                                     }
                                                                    
                                                                 }
                                                                 
                                                                 @Override
                                                                 public void onItemClickCategory( int position,
                                                                                                  boolean isPos1 )
                                                                 {
                                                                     
                                                                 }
                                                                 
                                                                 @Override
                                                                 public void onItemClick( SexTestQuestion.Answer answer )
                                                                 {
                                                                     
                                                                 }
                                                             };
    
    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        // With the instance retained, fields such as selectedStarAuthor and the saved list state
        // survive a configuration change, so the rebuilt author strip highlights the same author.
        setRetainInstance( true );
    }
    
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        // Cached for the ViewAdapter instances that initAuthors creates, which need a Context for
        // colours and fonts.
        context = this.getActivity();
        return super.onCreateView( inflater, container, savedInstanceState );
    }
    
    /**
     * Wires the menu and star buttons of the freshly inflated root view and builds the author
     * strip.
     */
    private void init( final ViewGroup view )
    {
        
        btnMenu = (ImageButton)view.findViewById( R.id.menu );
        btnMenu.setOnClickListener( new View.OnClickListener()
        {
            
            @Override
            public void onClick( View v )
            {
                navigator.showNavigation();
                
            }
        } );
        horizontalScrollView = (HorizontalScrollView)view.findViewById( R.id.horoscopeScrollView );
        headerLayout = (LinearLayout)view.findViewById( R.id.navigationHeader );
        textViewTitle = (TextView)view.findViewById( R.id.categoryTitle );
        btnStar = (ChangeFontSizeButton)view.findViewById( R.id.star );
        btnStar.setOnClickListener( new View.OnClickListener()
        {
            
            @Override
            public void onClick( View v )
            {
                btnStarClick();
            }
        } );
        
        // A malformed categories JSON is only printed; it is thrown before any author view is
        // added, so the strip stays empty in that case.
        try
        {
            initAuthors( view );
        }
        catch( JSONException e )
        {
            e.printStackTrace();
        }
        
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
        GATracker.trackScreen( "Rovat / Sztárszerzők" );   
    }
     
    @Override
    public int getHeightHorizontalsCrolView()
    {
        // Measured heights are 0 until the views have gone through a layout pass.
        return headerLayout.getMeasuredHeight() + horizontalScrollView.getMeasuredHeight();
    }
    
    /**
     * Toggles the author strip; the triangle's visibility doubles as the open or closed state.
     * Open shows the purple icon and the strip; closed uses GONE, so the strip takes no space.
     */
    void btnStarClick()
    {
        if( btnStar.getTrieangleVisibility() == View.INVISIBLE )
        {
            btnStar.setTriangleVisibility( View.VISIBLE );
            btnStar.setImageResource( R.drawable.ikonok_sztarszerzok_lila );
            horizontalScrollView.setVisibility( View.VISIBLE );
            
        }
        else
        {
            btnStar.setTriangleVisibility( View.INVISIBLE );
            btnStar.setImageResource( R.drawable.ikonok_sztarszerzok );
            horizontalScrollView.setVisibility( View.GONE );
        }
        
    }
    
    @Override
    public void onPause()
    {
        super.onPause();
        // Saved here so the position is still available when the fragment returns from the back
        // stack.
        savedListStateForBackStackReturn = saveListState( listView );
    }
    
    @Override
    protected void createListView()
    {
        ViewGroup listHolder = (ViewGroup)this.mHolder.findViewById( R.id.listHolder );
        // The new root view is inserted at listHolder's index, so it takes listHolder's place in
        // mHolder's child order and pushes listHolder and later children one place on.
        int idx = this.mHolder.indexOfChild( listHolder );
        // The adapter type depends on the current category id and is chosen before init, because
        // the author tiles and list use it later.
        magazineAdapter = getAdapter( mCurrentCategoryId );
        
        ViewGroup rootView = (ViewGroup)inflater.inflate( R.layout.layout_category_grid_star_author, this.mHolder, false );
        init( rootView );
        // The "life" category keeps its default header; every other category gets the styled title
        // from setupHeader.
        if( !this.mCurrentCategoryId.equals( "life" ) )
        {
            this.setupHeader( rootView );
        }
        listView = (ListView)rootView.findViewById( R.id.list );
        progressBar = (ProgressBar)rootView.findViewById( R.id.progressBar1 );
        this.mHolder.addView( rootView, idx );
    }
    
    @Override
    protected void onPreloadData()
    {
        // The layout has to exist before the progress bar is shown, since createListView is what
        // finds progressBar.
        createListView();
        showProgress( true );
    }
    
    @Override
    protected void onPostLoadData()
    {
        // Rows are built and the adapter attached before the saved state is restored, so the saved
        // position applies to the new rows.
        postCreateListView();
        if( magazineAdapter != null )
        {
            magazineAdapter.notifyDataSetChanged();
        }
        if( savedListStateForBackStackReturn != null )
        {
            restoreListState( listView, savedListStateForBackStackReturn );
        }
        showProgress( false );
    }
    
    private void postCreateListView()
    {
        // With no boxes, the list is left as it is and a toast says the author has no articles;
        // the toast is skipped when the fragment is detached and getContext returns null.
        if( data == null || data.isEmpty() )
        {
            Context ctx = getContext();
            if( ctx == null )
                return;
            Toast.makeText( ctx, "Nincs cikke a szerzőnek!", Toast.LENGTH_LONG )
                    .show();
            return;
        }
        ArrayList<ListItem> items = new ArrayList<ListItem>();
        if ( data != null && data.size() > 0 ) {
            // The first box always gets a row of its own, and the loop below starts at index 1 for
            // that reason.
            items.add( new ListItem( data.get( 0 ) ) );
        }
        // Plain boxes are paired two per row; only the first "boxFB" box is kept
        boolean firstFB = true;
        int counter;
        // Worked example: plain boxes [A, B, C, D, E] give rows [A], [B, C], [D, E]. With [A, B,
        // C, D], D has no partner, so it takes a row of its own, as does a plain box followed by
        // a box with a style or a question or a "boxFB" box.
        for ( counter = 1; counter < data.size(); counter++ ) {
            // A box with a style or a question is never paired.
            if ( data.get( counter ).getStyle() != null || data.get( counter ).getQuestion() != null )
                items.add( new ListItem( data.get( counter ) ) );
            else {
                if ( data.get( counter ).get_tag().equals( "boxFB" ) ) {
                    if ( firstFB ) {
                        items.add( new ListItem( data.get( counter ) ) );
                        firstFB = false;
                    }
                }
                else if ( counter + 1 < data.size() && data.get( counter + 1 ).getStyle() == null
                        && data.get( counter + 1 ).getQuestion() == null && !"boxFB".equals( data.get( counter + 1 ).get_tag() ) ) {
                    items.add( new ListItem( data.get( counter ), data.get( counter + 1 ) ) );
                    // Skips the partner box, since it now sits in the same row.
                    counter++;
                }
                else
                    items.add( new ListItem( data.get( counter ) ) );
                
            }
        }
        
        if( items.size() > 0 )
        {
            if( magazineAdapter != null )
                magazineAdapter.addItemList( items );
            listView.setAdapter( magazineAdapter );
        }
    }
    
    @Override
    protected void setupHeader( View rootView )
    {
        // Applies the title font, shows the title and hides the brand image; textViewTitle must
        // already be set by init.
        CommonUtils.setPathwayGothicOneBook( getActivity(), textViewTitle );
        textViewTitle.setVisibility( View.VISIBLE );
        ( (ImageView)rootView.findViewById( R.id.brandImage ) ).setVisibility( View.GONE );
    }
    
    private AbstractAdapter getAdapter( String section )
    {
        // The "life" section and the personal front page use AdapterMagazine, which also receives
        // the section; every other id gets AdapterOtherCategories. Both use the same click
        // listener.
        if( "life".equals( section ) || NavigationMenuHelper.MENU_ITEM_PERSONAL_FRONTPAGE.equals( section ) )
        {
            return new AdapterMagazine( getActivity(), itemListner, section );
        }
        return new AdapterOtherCategories( getActivity(), itemListner );
    }
    
    private void initAuthors( ViewGroup view ) throws JSONException
    {
        
        authorsList = new ArrayList<StarAuthor>();
        // A fixed entry with id "life_sztarszerzok" always comes first, so it is the default
        // selection on first build.
        authorsList.add( new StarAuthor( "life_sztarszerzok", "SZTÁRSZERZŐK", 0, "", "", "http://static.origos.hu/s/img/lifehu/sztarszerzok_nyitolap.png", "" ) );
        // The stored categories JSON is read as index.categories; each category whose id is
        // "gyujto_sztarszerzok" adds its subCategories as authors. If nothing is stored, only the
        // fixed entry remains.
        String categoriesJson = PrefManager.getInstance( getActivity() ).getString( "categories_list" );
        if( categoriesJson != null )
        {
            JSONObject jObj = new JSONObject( categoriesJson );
            jObj = jObj.getJSONObject( "index" );
            JSONArray jAr = jObj.getJSONArray( "categories" );
            for( int k = 0; k < jAr.length(); k++ )
            {
                if( jAr.getJSONObject( k )
                        .getString( "id" )
                        .equals( "gyujto_sztarszerzok" ) )
                {
                    JSONArray subArr = jAr.getJSONObject( k )
                            .getJSONArray( "subCategories" );
                    for( int i = 0; i < subArr.length(); i++ )
                    {
                        authorsList.add( new StarAuthor(subArr.getJSONObject(i) ));
                    }
                }
            }
            
            
        }
        
        starView = (ViewGroup)view.findViewById( R.id.starView );
        viewAdapters = new ArrayList<ViewAdapter>();
        viewAdapters.clear();
        for( StarAuthor author : authorsList )
        {
            final ViewGroup authorView = (ViewGroup)inflater.inflate( R.layout.list_item_author, starView, false );
            final ViewAdapter viewAdapter = new ViewAdapter( authorView, context );
            // On the first build, the first author becomes selected and the title shows the
            // category title. On later builds, the author whose id matches the kept selection is
            // marked and its own title is shown.
            if( selectedStarAuthor == null )
            {
                selectedStarAuthor = author.getId();
                textViewTitle.setText( mCurrentCategoryTitle.toUpperCase( Locale.getDefault() ) );
                author.setClicked( true );
            }
            else{
                if( selectedStarAuthor.equals( author.getId() ) )
                {
                    author.setClicked( true );
                    textViewTitle.setText( author.getTitle().toUpperCase( Locale.getDefault() ) );
                }
            }
            viewAdapter.populate( author );
            viewAdapters.add( viewAdapter );
            starView.addView( authorView );
            // A tap clears every highlight, marks this author, starts loading this author's
            // articles by id, records the selection and redraws the tile.
            authorView.setOnClickListener( new View.OnClickListener()
            {
                
                @Override
                public void onClick( View v )
                {
                    setSelectedFalse();
                    author.setClicked( true );
                    new GetCategoryItemCommandTask().start( author.getId() );
                  
                    selectedStarAuthor = author.getId();
                    viewAdapter.populate( author );
                    
                }
            } );
            
        }
    }
    
    /**
     * Clears the clicked flag on every author and redraws each tile through the ViewAdapter at the
     * same index.
     */
    private void setSelectedFalse()
    {
        for( int i = 0; i < authorsList.size(); i++ )
        {
            authorsList.get( i ).setClicked( false );
            viewAdapters.get( i ).populate( authorsList.get( i ) );
            
        }
    }
    
    /**
     * Holds the views of one author tile and draws a StarAuthor into them.
     */
    static class ViewAdapter
    {
        private ImageView   imageView;
        private TextView    name;
        private TextView    label2;
        private FrameLayout mainLayout;
        Context             ctx;
        
        public ViewAdapter( ViewGroup ele, Context ctx )
        {
            this.name = (TextView)ele.findViewById( R.id.label );
            this.imageView = (ImageView)ele.findViewById( R.id.imageView );
            this.label2 = (TextView)ele.findViewById( R.id.label2 );
            this.mainLayout = (FrameLayout)ele.findViewById( R.id.mainLayout );
            this.ctx = ctx;
        }
        
        public void populate( StarAuthor data )
        {
            name.setVisibility( View.VISIBLE );
            // A fixed query string is appended to the profile image address before loading.
            ImageUtil.loadImageWithoutReplacement( data.getProfileImageSrc() + "?w=300&h=300&t=4", imageView );
            name.setText( data.getTitle() );
            label2.setText(data.getGroup());
            // A selected tile gets a black background; otherwise the background is removed, so
            // redrawing after setSelectedFalse un-highlights it.
            if( data.isClicked() )
            {
                this.mainLayout.setBackgroundColor( ctx.getResources().getColor( R.color.black ) );
            }
            else
            {
                this.mainLayout.setBackground( null );
            }
            CommonUtils.setOpenSansBold( ctx, name );
            CommonUtils.setOpenSansBold( ctx, label2 );
            
        }
    }
    
    @Override
    protected ListView getList()
    {
        // Null until createListView has run.
        return listView;
    }
    
    @Override
    protected ArrayList<PopularBox> parsePopular( String json )
    {
        // Returns null for any input; this page builds no popular list.
        return null;
    }
    
    @Override
    protected void insertCrossProposerToList(Box box)
    {   
    }

    
}
