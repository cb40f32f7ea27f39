/*
 * Runs a multi-page questionnaire. It downloads the pages as JSON, shows one page of question
 * views at a time, checks the answers before moving forward, then posts them and shows the
 * returned result page. The instance is retained, so pages, answers and currentPage survive view
 * recreation; onCreateView either starts the download or redraws the saved page. The last two
 * downloaded pages are kept aside as gender pages, and the first answer of the first page decides
 * which one is appended. All page moves go through setCurrentPage, which either draws a page or,
 * one step past the last page, submits.
 */
package hu.garralio.life.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import hu.garralio.drawerlayout.IAppNavigator;
import hu.garralio.life.LifeActivity;
import hu.garralio.life.R;
import hu.garralio.life.commonutils.CommonUtils;
import hu.garralio.life.commonutils.GATracker;
import hu.garralio.life.communication.GetQuestionCommand;
import hu.garralio.life.communication.PutSexTestResultCommand;
import hu.garralio.life.communication.tools.ITaskResult;
import hu.garralio.life.customviews.DialogWithOneButton;
import hu.garralio.life.model.sextest.SexTestPage;
import hu.garralio.life.model.sextest.SexTestQuestion;
import hu.garralio.life.model.sextest.SexTestResultPage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SexTestFragment extends Fragment {

    public static final String MALE = "male";
    public static final String FEMALE = "female";

    private ViewGroup mHolder;
    private ImageButton btnBack, btnNext, btnMenu;
    private ProgressBar progressBar;
    private LinearLayout questionHolder;
    private ScrollView mScrollView;
    private TextView pageIndicator;
    /**
     * Pages in display order. After parsing it holds neither gender page; checkAnswers on page 0
     * appends exactly one, and at that point its size grows by one.
     */
    private ArrayList<SexTestPage> pages;
    private IAppNavigator navigator;
    /**
     * setupPagesList takes these off the end of the downloaded list; checkAnswers keeps at most
     * one of them in pages.
     */
    private SexTestPage femalePage, malePage;
    /**
     * Index into pages of the page on screen. Only setCurrentPage changes it, and it stays on the
     * last page while the answers are submitted.
     */
    private int currentPage = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This ensures that a Fragment instance is saved
        // between rotation changes.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mHolder = (ViewGroup) inflater.inflate(R.layout.layout_sextest_fragment, container, false);
        init();
        questionHolder = (LinearLayout) mHolder.findViewById(R.id.questionHolder);
        mScrollView = (ScrollView) mHolder.findViewById(R.id.scrollView);
        // Assumes the host is a LifeActivity; the navigator is read again each time the view is
        // created.
        navigator = ((LifeActivity) getActivity()).getNavigator();
        progressBar = (ProgressBar) mHolder.findViewById(R.id.progressBar);
        btnMenu = (ImageButton) mHolder.findViewById(R.id.menu);
        btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigator.showNavigation();

            }
        });
        // A retained instance keeps its pages, answers and page when its view is made again (a
        // rotation); the gender page counts before it is added, as in parseJSON.
        if (pages == null || pages.isEmpty()) {
            new GetQuestionsCommandTask().start();
        } else {
            addElementToView(currentPage);
            pageIndicator.setText((currentPage + 1) + "/" + (pages.size() + (pages.contains(malePage) || pages.contains(femalePage) ? 0 : 1)));
        }

        return mHolder;
    }

    private void init() {
        TextView categoryTitle = (TextView) mHolder.findViewById(R.id.categoryTitle);
        CommonUtils.setPathwayGothicOneBook(getActivity(), categoryTitle);
        btnBack = (ImageButton) mHolder.findViewById(R.id.previous);
        btnNext = (ImageButton) mHolder.findViewById(R.id.next);
        pageIndicator = (TextView) mHolder.findViewById(R.id.pageIndicator);
        // On page 0 this asks for page -1, which setCurrentPage ignores.
        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setCurrentPage(true, currentPage - 1);
                mScrollView.fullScroll(View.FOCUS_UP);
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Null means every question on the page is answered; otherwise the first
                // unanswered question's message is appended to the alert. The second call for the
                // text does no harm, because the gender step removes both pages before adding one.
                if (checkAnswers(currentPage) == null) {
                    setCurrentPage(false, currentPage + 1);
                    mScrollView.fullScroll(View.FOCUS_UP);
                } else {
                    DialogWithOneButton d = new DialogWithOneButton(getActivity(), getString(R.string.sextest_alert) + checkAnswers(currentPage), null, getString(R.string.sextest_alert_Ok));
                    d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    d.show();
                }
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);
        // The screen is tracked each time the fragment attaches to an activity.
        GATracker.trackScreen("Szexteszt");
    }

    /**
     * Expects an array of page objects. Each page maps a numeric key to an object, and each key of
     * that object becomes one question built with the number; each question maps numeric answer
     * ids to texts. Example: {"3":{"Q":{"2":"b","1":"a"}}} gives a question with id 3 whose
     * answers are ordered 1, then 2.
     */
    private void parseJSON(String json) throws JSONException {

        // A null result leaves pages and the indicator unchanged.
        if (json != null) {
            pages = new ArrayList<SexTestPage>();
            JSONArray jArray = new JSONArray(json);
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject object = jArray.getJSONObject(i);
                @SuppressWarnings("unchecked")
                Iterator<String> keys = object.keys();

                SexTestPage page = new SexTestPage();
                while (keys.hasNext()) {
                    String key = keys.next();
                    JSONObject questionObject = object.getJSONObject(key);
                    @SuppressWarnings("unchecked")
                    Iterator<String> questionKeys = questionObject.keys();

                    while (questionKeys.hasNext()) {
                        String questionKey = questionKeys.next();
                        SexTestQuestion question = new SexTestQuestion(Integer.valueOf(key), questionKey, getActivity());

                        JSONObject answersObject = questionObject.getJSONObject(questionKey);
                        @SuppressWarnings("unchecked")
                        Iterator<String> answerKeys = answersObject.keys();
                        while (answerKeys.hasNext()) {
                            String answerKey = answerKeys.next();
                            String answerText = answersObject.getString(answerKey);
                            question.addElementToAnswersList(Integer.valueOf(answerKey), answerText);
                        }
                        Collections.sort(question.answers, new Comparator<SexTestQuestion.Answer>() {

                            @Override
                            public int compare(SexTestQuestion.Answer lhs, SexTestQuestion.Answer rhs) {
                                return lhs.id < rhs.id ? -1 : lhs.id == rhs.id ? 0 : 1;
                            }

                        });
                        page.questions.add(question);

                    }
                    // This runs after each outer key, so the page ends sorted by id across all of
                    // its keys.
                    Collections.sort(page.questions, new Comparator<SexTestQuestion>() {

                        @Override
                        public int compare(SexTestQuestion lhs, SexTestQuestion rhs) {
                            return lhs.id < rhs.id ? -1 : lhs.id == rhs.id ? 0 : 1;
                        }

                    });
                }
                pages.add(page);
            }
            setupPagesList();
            // The +1 counts the gender page that checkAnswers will append. Five downloaded pages
            // leave three here, and the indicator shows 1/4.
            pageIndicator.setText("1/" + (pages.size() + 1));
        }
    }

    /**
     * Needs at least two downloaded pages. The last one becomes malePage and the one before it
     * femalePage, and both are removed from the list.
     */
    private void setupPagesList() {

        malePage = pages.get(pages.size() - 1);
        pages.remove(pages.size() - 1);
        femalePage = pages.get(pages.size() - 1);
        pages.remove(pages.size() - 1);
    }

    /**
     * Back draws any page from 0 up; Next draws up to the last index; Next one past the last index
     * submits instead. Any other request, such as -1, does nothing. Once the gender page is in
     * pages, pages.size() is the full total, which matches the count shown earlier.
     */
    private void setCurrentPage(boolean isPrev, int page) {
        if (isPrev && page >= 0) {
            addElementToView(page);
            currentPage = page;
            pageIndicator.setText((page + 1) + "/" + pages.size());
        } else if (isPrev == false && page <= pages.size() - 1) {
            addElementToView(page);
            currentPage = page;
            pageIndicator.setText((page + 1) + "/" + pages.size());
        } else if ((isPrev == false) && page == pages.size()) {
            try {
                // The question views are cleared so that the result view added on success appears
                // alone.
                questionHolder.removeAllViews();

                new PutQuestionsResultCommandTask(createAnswer()).start();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Replaces the holder's views with the question views of the given page; the index must be
     * valid.
     */
    private void addElementToView(int page) {
        questionHolder.removeAllViews();
        for (int i = 0; i < pages.get(page).questions.size(); i++) {

            questionHolder.addView(pages.get(page).questions.get(i).geView());
        }
    }

    private String checkAnswers(int page) {
        if (pages != null && pages.isEmpty() == false) {
            for (int i = 0; i < pages.get(page).questions.size(); i++) {
                // Only the first question of the first page picks the gender page: if its first
                // answer is selected, malePage is appended, otherwise femalePage. Both are removed
                // first, so repeated checks never add a page twice, and a changed answer swaps the
                // page.
                if (page == 0 && i == 0) {
                    if (pages.get(page).questions.get(i).answers.get(0).isSelcted == true) {
                        pages.remove(femalePage);
                        pages.remove(malePage);
                        pages.add(malePage);
                    } else {
                        pages.remove(femalePage);
                        pages.remove(malePage);
                        pages.add(femalePage);
                    }
                }
                // isAnswered gives null for an answered question and a message otherwise. The
                // first message is returned, and later questions are not checked.
                if (pages.get(page).questions.get(i).isAnswered() != null) {
                    return pages.get(page).questions.get(i).isAnswered();
                }
            }
        }
        return null;
    }

    /**
     * Builds one entry per question id across all pages. A spinner selection takes precedence;
     * otherwise a selected answer's id is used, and when several are selected, JSONObject.put
     * keeps the last one. Questions that share an id also overwrite each other. Example: question
     * 7 with answer 2 selected gives answers={"7":2}.
     */
    private String createAnswer() throws JSONException {
        JSONObject object = new JSONObject();
        for (int i = 0; i < pages.size(); i++) {
            for (int j = 0; j < pages.get(i).questions.size(); j++) {
                SexTestQuestion mQuestion = pages.get(i).questions.get(j);
                if (mQuestion.selectedSpinnerString != null) {
                    object.put("" + mQuestion.id, mQuestion.getIdFromSpinner(mQuestion.selectedSpinnerString));
                } else {
                    for (int k = 0; k < pages.get(i).questions.get(j).answers.size(); k++) {
                        if (pages.get(i).questions.get(j).answers.get(k).isSelcted == true) {
                            object.put("" + mQuestion.id, pages.get(i).questions.get(j).answers.get(k).id);
                        }
                    }
                }
            }
        }

        Toast.makeText(getActivity(), "Az adatok értékelése", Toast.LENGTH_LONG).show();
        return "answers=" + object.toString();
    }

    /**
     * Downloads the question pages; the command reports back through onResultReceived or
     * onResultFailed.
     */
    private class GetQuestionsCommandTask implements ITaskResult {
        public void start() {
            progressBar.setVisibility(View.VISIBLE);
            GetQuestionCommand cmd = new GetQuestionCommand();

            cmd.registerCommandResultReceiver(this);
            try {
                cmd.execute();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        @Override
        public void onResultReceived(String result, int statusCode) {

            // A JSON parse error goes to onResultFailed, so it shows the same no-internet error as
            // a network failure.
            try {
                progressBar.setVisibility(View.GONE);
                parseJSON(result);
                // Draws page 0, which equals currentPage on a fresh instance.
                addElementToView(0);

            } catch (JSONException e) {
                e.printStackTrace();
                onResultFailed(e.toString());
            }

        }

        @Override
        public void onResultFailed(String error) {
            // Checks that the activity is still alive, as the result task's callbacks do.
            if ((getActivity() == null) || getActivity().isFinishing()) { return; }

            CommonUtils.showWErrorForTask(CommonUtils.ERROR_TASK_NO_INTERNET, getActivity());
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Posts the answers string from createAnswer and adds the returned result page to the view.
     */
    private class PutQuestionsResultCommandTask implements ITaskResult {

        private String data;

        public PutQuestionsResultCommandTask(String data) {
            this.data = data;
        }

        public void start() {
            progressBar.setVisibility(View.VISIBLE);
            PutSexTestResultCommand cmd = new PutSexTestResultCommand(data);

            cmd.registerCommandResultReceiver(this);
            try {
                cmd.execute();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        @Override
        public void onResultReceived(String result, int statusCode) {
            // The screen was left meanwhile: there is no activity to show the result in.
            if ((getActivity() == null) || getActivity().isFinishing()) { return; }

            progressBar.setVisibility(View.GONE);
            // The result string is handed to SexTestResultPage. Its view goes into the holder,
            // which was emptied before the submit.
            SexTestResultPage p = new SexTestResultPage(getActivity(), result);
            questionHolder.addView(p.getView());

        }

        @Override
        public void onResultFailed(String error) {
            if ((getActivity() == null) || getActivity().isFinishing()) { return; }
            progressBar.setVisibility(View.GONE);
            Toast.makeText(getActivity(), "Hiba a kapcsolatban kérlek probáld meg mégegyszer.", Toast.LENGTH_LONG).show();
            // Draws the last question page again and sets currentPage to it, so pressing Next
            // submits once more.
            setCurrentPage(false, pages.size() - 1);
        }
    }

}
