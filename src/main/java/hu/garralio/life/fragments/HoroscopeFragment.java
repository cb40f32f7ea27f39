/*
 * Shows a horizontal strip of twelve sign tiles and a spinner of horoscope periods, and fills a
 * title and body text for the chosen sign and period from the result of GetHoroscopeCommand.
 * onCreateView inflates the layout and builds the tiles through initHoroscopeStars. It then shows
 * a progress overlay and starts GetHoroscopeCommandTask, whose success callback builds a
 * HoroscopeHandler and sets downloadDataReady; only after that can setDetailText write any text.
 * actJegy holds the selected sign id and is shared by tile clicks, spinner changes and sharing,
 * while each tile's look follows its HoroscopeStar's clicked flag through a ViewAdapter. An
 * optional argument under TYPE preselects the spinner entry.
 */
package hu.garralio.life.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import hu.garralio.drawerlayout.IAppNavigator;
import hu.garralio.life.LifeActivity;
import hu.garralio.life.R;
import hu.garralio.life.adapters.SpinnerAdapter;
import hu.garralio.life.commonutils.CommonUtils;
import hu.garralio.life.commonutils.GATracker;
import hu.garralio.life.commonutils.TriangleShapeView;
import hu.garralio.life.communication.GetHoroscopeCommand;
import hu.garralio.life.communication.tools.ITaskResult;
import hu.garralio.life.model.HoroscopeHandler;
import hu.garralio.life.model.HoroscopeStar;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class HoroscopeFragment extends Fragment implements IHoroscope {

    public static final String TAG = "HoroscopeFragment";
    /**
     * Argument key whose string value picks the initial spinner entry; it is matched against
     * horoscopeTypes, and the aliases "karrier" and "eves" are also accepted.
     */
    public static final String TYPE = "HoroscopeFragmenttype";
    private HoroscopeHandler horoscopeHandler;
    private ViewGroup mHolder;
    /**
     * Set only in onResultReceived; while it is false, setDetailText leaves label and detail
     * unchanged, so tile and spinner changes made before the result have no visible text effect.
     */
    private boolean downloadDataReady = false;
    private HorizontalScrollView horizontalScrollView;
    private RelativeLayout headerLayout;
    private ImageButton btnMenu;
    private IAppNavigator navigator;
    private Context context;
    private RelativeLayout progressBar;
    private TextView share;
    private Spinner spinner;
    private TextView detail;
    /**
     * Id of the selected sign, compared with HoroscopeStar.id and used as the key into the
     * handler's per-sign maps; starting as "bika" makes that tile highlighted on the first build.
     */
    String actJegy = "bika";
    private TextView label;
    private ArrayList<HoroscopeStar> horoscopeStars;
    private ViewGroup horoscopeView;
    /**
     * Parallel to horoscopeStars: index i renders star i, which setSelectedFalse relies on when it
     * repaints by index.
     */
    private List<ViewAdapter> viewAdapters;
    /**
     * Spinner entries in display order; setDetailText compares the selected item with these exact
     * strings, so renaming an entry here needs the same change in its branches.
     */
    private String[] horoscopeTypes = {"Napi","Heti","Havi", "Éves", "Szerelmi", "Pénz"};
    protected LayoutInflater inflater;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, with actJegy and horoscopeHandler, across activity recreation,
        // while onCreateView still rebuilds every view.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflater field is used later for the sign tiles and comes from the activity's system
        // service; the screen layout itself is inflated with the parameter.
        this.inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mHolder = (ViewGroup) inflater.inflate(R.layout.layout_horoscope, container, false);
        horizontalScrollView = (HorizontalScrollView) mHolder.findViewById(R.id.horoscopeScrollView);
        headerLayout = (RelativeLayout) mHolder.findViewById(R.id.navigationHeader);
        context = getActivity();
        progressBar = (RelativeLayout) mHolder.findViewById(R.id.progressLayer);
        share = (TextView) mHolder.findViewById(R.id.share);
        label = (TextView) mHolder.findViewById(R.id.label);
        detail = (TextView) mHolder.findViewById(R.id.detail);
        spinner = (Spinner) mHolder.findViewById(R.id.spinner);
        spinner.setAdapter(new SpinnerAdapter(getActivity(), R.layout.spinner_row, R.layout.spinner_row_second, horoscopeTypes));
        // Requires the host activity to be a LifeActivity; any other host throws
        // ClassCastException here.
        navigator = ((LifeActivity) getActivity()).getNavigator();

        btnMenu = (ImageButton) mHolder.findViewById(R.id.menu);

        btnMenu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                navigator.showNavigation();
            }
        });


        CommonUtils.setOpenSansCondensedBold(context, label);
        CommonUtils.setOpenSansRegular(context, detail);
        TextView categoryTitleView = (TextView) mHolder.findViewById(R.id.categoryTitle);
        CommonUtils.setPathwayGothicOneBook(getActivity(), categoryTitleView);

        TextView shareView = (TextView) mHolder.findViewById(R.id.share);
        CommonUtils.setOpenSansCondensedBold(context, shareView);



        // Must run after mHolder, spinner, horizontalScrollView and context are set above, because
        // it looks up views and attaches listeners to them.
        initHoroscopeStars();

        showProgressBar();
        // Its result arrives in GetHoroscopeCommandTask callbacks, which hide the progress overlay
        // shown just before.
        new GetHoroscopeCommandTask().start();

        return mHolder;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        GATracker.trackScreen("Horoszkóp / normál");
    }

    /**
     * Builds the sign list and inflates one tile per sign into horoscopeView. It marks the tile
     * for actJegy as clicked, scrolls the strip to that tile and wires the spinner, then applies
     * an optional period from the arguments.
     */
    private void initHoroscopeStars(){
        horoscopeStars = new ArrayList<HoroscopeStar>();
        horoscopeStars.add(new HoroscopeStar("kos",R.drawable.horoszkop_kos,R.drawable.horoszkop_kos_lila,"kos"));
        horoscopeStars.add(new HoroscopeStar("bika",R.drawable.horoszkop_bika,R.drawable.horoszkop_bika_lila,"bika"));
        horoscopeStars.add(new HoroscopeStar("ikrek",R.drawable.horoszkop_ikrek,R.drawable.horoszkop_ikrek_lila,"ikrek"));
        horoscopeStars.add(new HoroscopeStar("rák",R.drawable.horoszkop_rak,R.drawable.horoszkop_rak_lila,"rak"));
        horoscopeStars.add(new HoroscopeStar("oroszlán",R.drawable.horoszkop_oroszlan,R.drawable.horoszkop_oroszlan_lila,"oroszlan"));
        horoscopeStars.add(new HoroscopeStar("szűz",R.drawable.horoszkop_szuz,R.drawable.horoszkop_szuz_lila,"szuz"));
        horoscopeStars.add(new HoroscopeStar("mérleg",R.drawable.horoszkop_merleg,R.drawable.horoszkop_merleg_lila,"merleg"));
        horoscopeStars.add(new HoroscopeStar("skorpió",R.drawable.horoszkop_skorpio,R.drawable.horoszkop_skorpio_lila,"skorpio"));
        horoscopeStars.add(new HoroscopeStar("nyilas",R.drawable.horoszkop_nyilas,R.drawable.horoszkop_nyilas_lila,"nyilas"));
        horoscopeStars.add(new HoroscopeStar("bak",R.drawable.horoszkop_bak,R.drawable.horoszkop_bak_lila,"bak"));
        horoscopeStars.add(new HoroscopeStar("vízöntő",R.drawable.horoszkop_vizonto,R.drawable.horoszkop_vizonto_lila,"vizonto"));
        horoscopeStars.add(new HoroscopeStar("halak",R.drawable.horoszkop_halak,R.drawable.horoszkop_halak_lila,"halak"));


        horoscopeView = (ViewGroup) mHolder.findViewById(R.id.horoscopeView);
        viewAdapters = new ArrayList<ViewAdapter>();
        viewAdapters.clear();
        // kezdoKoordinata counts the tiles before the first one whose id equals actJegy; for
        // "bika" it ends at 1, since only "kos" precedes it, and if no id matches it ends at 12.
        boolean findOnce = false;
        int kezdoKoordinata = 0;
        for (final HoroscopeStar star : horoscopeStars) {
            final ViewGroup group = (ViewGroup) inflater.inflate(R.layout.list_item_horoscope, horoscopeView, false);
            final ViewAdapter viewAdapter = new ViewAdapter(group, context);

            if(star.id.equals(actJegy)){
                star.setClicked(true);
                findOnce = true;
            }
            if(!findOnce)
                kezdoKoordinata++;

            viewAdapter.populate(star);
            viewAdapters.add(viewAdapter);
            horoscopeView.addView(group);

            // Clears every highlight first, then marks this star, shows its text, stores its id
            // and repaints this tile highlighted; setDetailText receives star.id directly, so the
            // order against the actJegy assignment does not matter.
            group.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    setSelectedFalse();
                    star.setClicked(true);
                    setDetailText(star.id);
                    actJegy = star.id;
                    viewAdapter.populate(star);


                }
            });
        }

        // Re-renders the text for the current sign whenever the period changes, including the
        // setSelection call below; nothing changes until downloadDataReady is set.
        spinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                setDetailText(actJegy);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // scroll so that the initially selected sign is at the left edge
        final int x = (int) (convertDpToPixel(60) * kezdoKoordinata);
        // Posted so the scroll runs after layout, when the strip has content to scroll within; for
        // example, kezdoKoordinata 1 at 320dpi gives x = 60 * 2 = 120 pixels.
        horizontalScrollView.post(new Runnable() {
            @Override
            public void run() {
                horizontalScrollView.scrollTo(x,0);
            }
        });

        Bundle arguments = getArguments();
        if (arguments != null) {
            String type = arguments.getString(HoroscopeFragment.TYPE);
            int selected = 0;
            // The literal text "null" is treated like a missing value; with no match, selected
            // stays 0, the first entry.
            if(type != null && !type.equals("null")) {
                for (int i = 0; i < horoscopeTypes.length; i++) {
                    if (type.equals(horoscopeTypes[i]) || (type.equals("karrier") && horoscopeTypes[i].equals("Pénz")) || (type.equals("eves") && horoscopeTypes[i].equals("Éves"))) {
                        selected = i;
                        break;
                    }
                }
            }
            // Passing true as the second argument requests an animated change to the chosen
            // position.
            spinner.setSelection(selected,true);

        }
    }

    /**
     * Scales by densityDpi / 160; for example, 60dp at 480dpi gives 60 * 3 = 180 pixels.
     */
    private float convertDpToPixel(float dp){
        DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
        return dp * (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
    }

    @Override
    public int getHeightHorizontalsCrolView() {
        // Sum of the header and strip heights as last measured; both are 0 until a measure pass
        // has run.
        return headerLayout.getMeasuredHeight() + horizontalScrollView.getMeasuredHeight();
    }
    /**
     * Holds the views of one tile and redraws them from a HoroscopeStar's clicked state.
     */
    static class ViewAdapter {


        ViewGroup parentView;
        TextView name;
        ImageView imageView;
        TriangleShapeView triangle;
        Context ctx;

        public ViewAdapter(ViewGroup view, Context ctx) {
            this.parentView = view;
            this.name = (TextView) view.findViewById(R.id.label);
            this.imageView = (ImageView) view.findViewById(R.id.imageView);
            this.triangle = (TriangleShapeView) view.findViewById(R.id.groupIndicator);
            this.ctx = ctx;
        }

        /**
         * A clicked star gets the active image, a brand-colored name and a visible triangle; any
         * other star gets the plain image, a white name and an invisible triangle that still keeps
         * its space.
         */
        public void populate(HoroscopeStar data) {
            this.name.setVisibility(View.VISIBLE);
            this.imageView.setImageResource(data.isClicked() ? data.getActiveImageId() : data.getImageId());
            name.setText(data.getName().toUpperCase(Locale.getDefault()));
            name.setTextColor(data.isClicked() ?  ctx.getResources().getColor(R.color.life_brand_color) : ctx.getResources().getColor(R.color.white));
            CommonUtils.setPathwayGothicOneBook(ctx, name);
            this.triangle.setVisibility(data.isClicked() ? View.VISIBLE : View.INVISIBLE);
        }


        public int getWidht(){

            return 50;
        }

    }
    /**
     * Clears every star's flag and repaints its tile, pairing horoscopeStars and viewAdapters by
     * index.
     */
    private void setSelectedFalse(){
        int i = 0;
        for (i = 0; i < horoscopeStars.size(); i++) {
            horoscopeStars.get(i).setClicked(false);
            viewAdapters.get(i).populate(horoscopeStars.get(i));
        }
    }

    /**
     * Picks the handler map whose branch matches the spinner text and reads title and description
     * for sign jegy; the daily branch first selects the map for today's weekday key. A missing map
     * or sign raises NullPointerException, which is caught to show a retry toast, and spinner text
     * matching no branch writes empty strings.
     */
    private void setDetailText(String jegy){
        String title = "";
        String detail = "";
        // Concatenation turns a null selection into "null", which matches no branch.
        String spinText = spinner.getSelectedItem() + "";


        try {
            if (downloadDataReady) {
                if (spinText.equals("Napi")) {
                    title = horoscopeHandler.getNapiHoroszkopList().get(getCurrentDayOfWeek()).get(jegy).title + "";
                    detail = horoscopeHandler.getNapiHoroszkopList().get(getCurrentDayOfWeek()).get(jegy).description + "";
                } else if (spinText.equals("Heti")) {
                    title = horoscopeHandler.getHetihoroszkopList().get(jegy).title + "";
                    detail = horoscopeHandler.getHetihoroszkopList().get(jegy).description + "";
                } else if (spinText.equals("Havi")) {
                    title = horoscopeHandler.getHaviHoroszkopList().get(jegy).title + "";
                    detail = horoscopeHandler.getHaviHoroszkopList().get(jegy).description + "";
                } else if (spinText.equals("Éves")) {
                    title = horoscopeHandler.getEvesHoroszkopList().get(jegy).title + "";
                    detail = horoscopeHandler.getEvesHoroszkopList().get(jegy).description + "";
                } else if (spinText.equals("Szerelmi")) {
                    title = horoscopeHandler.getSzerelmiHoroszkopList().get(jegy).title + "";
                    detail = horoscopeHandler.getSzerelmiHoroszkopList().get(jegy).description + "";
                } else if (spinText.equals("Pénz")) {
                    title = horoscopeHandler.getKarrierHoroszkopList().get(jegy).title + "";
                    detail = horoscopeHandler.getKarrierHoroszkopList().get(jegy).description + "";
                }

                label.setText(title);
                this.detail.setText(detail);
            }
        }catch (NullPointerException e){
            Toast.makeText(getActivity(), "Hiba, kérlek próbáld meg újból.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Decomposes to NFD and strips combining marks, so "vízöntő" becomes "vizonto".
     */
    private String deAccent(String str) {
        String nfdNormalizedString = Normalizer.normalize(str, Normalizer.Form.NFD);
        Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
        return pattern.matcher(nfdNormalizedString).replaceAll("");
    }

    /**
     * Connects GetHoroscopeCommand to this fragment: start registers this object as the receiver
     * before executing, and the command reports back through onResultReceived or onResultFailed.
     */
    private class GetHoroscopeCommandTask implements ITaskResult {

        public void start() {
            GetHoroscopeCommand command = new GetHoroscopeCommand();
            command.registerCommandResultReceiver(this);

            try {
                command.execute();
            } catch (Exception ex) {
                // Exceptions thrown by execute are only printed here; the overlay is hidden only
                // from the callbacks below.
                ex.printStackTrace();
            }
        }

        @Override
        public void onResultReceived(String response, int responseCode) {
            Log.d(TAG, "result: " + response + " responseCode: " + responseCode);

            // The handler is built before the flag is set, so setDetailText never sees the flag
            // without a handler.
            horoscopeHandler = new HoroscopeHandler(response);
            downloadDataReady = true;

            hideProgressBar();

            // Text is filled only while the fragment is attached, since the error toast in
            // setDetailText needs getActivity.
            if (HoroscopeFragment.this.isAdded()) {
                setDetailText(actJegy);
            }
            // Share becomes clickable only after a successful result.
            if(share != null) {
                share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareIt();

                    }
                });
            }


        }

        @Override
        public void onResultFailed(String error) {
            Activity context = HoroscopeFragment.this.getActivity();

            // With no activity, or one that is finishing, the callback returns before showing the
            // error and without hiding the overlay.
            if (context == null || context.isFinishing()) {
                return;
            }
            CommonUtils.showWErrorForTask(CommonUtils.ERROR_TASK_NO_INTERNET, context);

            hideProgressBar();
        }
    }

    private void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.requestLayout();
    }

    private void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
        progressBar.requestLayout();
    }

    /**
     * Shares one plain-text line with a link that embeds the current spinner entry as type and
     * actJegy as sign; the chooser gets FLAG_ACTIVITY_NEW_TASK.
     */
    private void shareIt() {

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = "A Life horoszkópban olvastam ezt:  " + String.format("http://site.example/horoszkop/ezo/index.html?type=%1$s&csillagjegy=%2$s", spinner.getSelectedItem(), actJegy);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        Intent chooserIntent = Intent.createChooser(sharingIntent, "Megosztás:");
        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        startActivity(chooserIntent);


    }

    /**
     * Maps today's weekday to the key used with getNapiHoroszkopList; the default branch falls
     * back to "hetfo".
     */
    private String getCurrentDayOfWeek(){
        String day = "";
        switch (Calendar.getInstance().get(Calendar.DAY_OF_WEEK)){
            case Calendar.SUNDAY:
                day = "vasarnap";
                break;
            case Calendar.MONDAY:
                day = "hetfo";
                break;
            case Calendar.TUESDAY:
                day = "kedd";
                break;
            case Calendar.WEDNESDAY:
                day = "szerda";
                break;
            case Calendar.THURSDAY:
                day = "csutortok";
                break;
            case Calendar.FRIDAY:
                day = "pentek";
                break;
            case Calendar.SATURDAY:
                day = "szombat";
                break;
            default:
                day = "hetfo";
                break;
        }
        return  day;
    }


}
