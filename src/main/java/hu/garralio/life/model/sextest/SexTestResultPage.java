/*
 * Builds the quiz's result screen from a JSON string. The constructor parses it once into two type
 * labels, two descriptions, a coordinate pair and a list of ResultText entries keyed by numeric
 * ids. getView then inflates the layout, fills the text views and loads an image whose URL carries
 * the coordinates. It then appends one row per ResultText, and tapping a row's link opens that
 * entry's url in BrowserActivity.
 */
package hu.garralio.life.model.sextest;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hu.garralio.life.BrowserActivity;
import hu.garralio.life.R;
import hu.garralio.life.commonutils.GATracker;
import hu.garralio.life.commonutils.ImageUtil;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class SexTestResultPage {

    private RelativeLayout layout;
    private Context ctx;
    private TextView txtViewtype1;
    private TextView txtViewtype2;
    private TextView txtViewdescription1;
    private TextView txtViewdescription2;
    private ArrayList<ResultText> resultTextlist;
    private String type1;
    private String type2;
    private String description1;
    private String description2;
    private ImageView coordinateImage;
    private String coordX;
    private String coordY;
    private LinearLayout holderView;
    /**
     * Both %s slots take coordX and coordY; if they were never set, String.format writes the text
     * null into the URL.
     */
    private static final String IMAGEURL = "http://quiz.example/kerdoiv/image_magic.php?resx=%s&resy=%s";

    public SexTestResultPage(Context ctx, String result) {
        this.ctx = ctx;

        // A JSONException is only printed. Fields parsed before the failure keep their values, and
        // the rest stay null.
        try {
            parseResult(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public View getView() {
        layout = (RelativeLayout) LayoutInflater.from(ctx).inflate(R.layout.layout_sextest_result, null);
        // Reports a screen view on every getView call.
        GATracker.trackScreen("Szexteszt / Eredmény oldal");
        txtViewtype1 = (TextView) layout.findViewById(R.id.type1);
        txtViewtype2 = (TextView) layout.findViewById(R.id.type2);
        txtViewdescription1 = (TextView) layout.findViewById(R.id.description1);
        txtViewdescription2 = (TextView) layout.findViewById(R.id.description2);
        coordinateImage = (ImageView) layout.findViewById(R.id.coordinateSystem);

        holderView = (LinearLayout) layout.findViewById(R.id.linLayoutHolder);

        txtViewtype1.setText(type1);
        txtViewtype2.setText(type2);
        txtViewdescription1.setText(description1);
        txtViewdescription2.setText(description2);

        ImageUtil.loadImageWithDefaultPlaceHolder(String.format(IMAGEURL, coordX, coordY), coordinateImage);

        holderView.removeAllViews();
        // Never null here, because parseResult creates the list before anything can fail.
        for (ResultText resultText : resultTextlist) {
            holderView.addView(resultText.getView());
        }
        return layout;
    }

    private void parseResult(String textToParse) throws JSONException {
        // Created first, so empty or unparsable input leaves it empty.
        resultTextlist = new ArrayList<SexTestResultPage.ResultText>();
        // Null or empty input skips parsing, leaving every text field null and the list empty.
        if (textToParse != null && !textToParse.equals("")) {
            JSONObject resultObj = new JSONObject(textToParse);
            // Each of the four top-level keys is optional; a missing key leaves its field null.
            if (resultObj.has("type1"))
                type1 = resultObj.getString("type1");
            if (resultObj.has("type2"))
                type2 = resultObj.getString("type2");
            if (resultObj.has("description1"))
                description1 = resultObj.getString("description1");
            if (resultObj.has("description2"))
                description2 = resultObj.getString("description2");
            // datas, text_result and coordinates are required. getJSONObject throws JSONException
            // if any is absent, which ends parsing with the list still empty.
            JSONObject textresult = resultObj.getJSONObject("datas").getJSONObject("text_result");
            // The argument is never null, because getJSONObject throws instead of returning null.
            initCoordinate(resultObj.getJSONObject("datas").getJSONObject("coordinates"));
            Iterator<String> keys = textresult.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                JSONObject textobj = textresult.getJSONObject(key);
                // Keys must be decimal strings: a key such as "a" makes Integer.valueOf throw
                // NumberFormatException, which the constructor's JSONException catch does not
                // handle.
                ResultText item = new ResultText(Integer.valueOf(key), textobj);
                resultTextlist.add(item);
            }
        }
    }

    /**
     * Only x is checked. If y is then missing, getString throws and both coordinates become "0",
     * so a half pair is never kept. Without x, both stay null.
     */
    private void initCoordinate(JSONObject coordinateObj) {
        if (coordinateObj != null) {
            if (coordinateObj.has("x")) {
                try {
                    coordX = coordinateObj.getString("x");
                    coordY = coordinateObj.getString("y");
                } catch (JSONException e) {
                    coordX = "0";
                    coordY = "0";
                }
            }
        }
    }

    /**
     * One text entry from text_result, with its numeric key and an optional link.
     */
    public class ResultText {
        public int id;
        public String text;
        private RelativeLayout rel;
        public String url;

        /**
         * Absent text or url keys leave those fields null.
         */
        public ResultText(int id, JSONObject object) throws JSONException {
            this.id = id;
            if (object != null) {
                if (object.has("text"))
                    this.text = object.getString("text");
                if (object.has("url"))
                    this.url = object.getString("url");
            }
        }

        public View getView() {
            LayoutInflater inflater = LayoutInflater.from(ctx);
            rel = (RelativeLayout) inflater.inflate(R.layout.sextest_result_item, null);
            ((TextView) rel.findViewById(R.id.textViewContent)).setText(text);
            TextView link = (TextView) rel.findViewById(R.id.link);
            link.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Without a non-empty url, tapping the link does nothing.
                    if (url != null && !"".equals(url)) {
                        Intent i = new Intent(ctx, BrowserActivity.class);
                        // The browser screen receives the address under the extra key "openUrl".
                        i.putExtra("openUrl", url);
                        ctx.startActivity(i);
                    }

                }
            });
            return rel;
        }
    }

}
