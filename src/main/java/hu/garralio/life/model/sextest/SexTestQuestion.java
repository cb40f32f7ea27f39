/*
 * Models one quiz question with its answers and builds the view that asks it. geView inflates one
 * of two layouts. With six or fewer answers, each answer becomes a radio-button row wired to
 * itemListener, which clears every flag, sets the clicked one and pushes the flags back to the
 * rows. With more answers a spinner is used, and its chosen text and position are remembered so a
 * rebuilt view can restore them. isAnswered reads either the flags or the spinner, and
 * getIdFromSpinner maps a chosen text back to an answer id.
 */
package hu.garralio.life.model.sextest;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import hu.garralio.life.R;
import hu.garralio.life.adapters.CustomSpinnerAdapter;
import hu.garralio.life.commonutils.CommonUtils;
import hu.garralio.life.commonutils.ItemListener;
import hu.garralio.life.customviews.LabelWithRadioButton;
import hu.garralio.life.model.Box;

import java.util.ArrayList;
import java.util.List;

public class SexTestQuestion {

    public List<Answer> answers;
    public String question;
    public int id;
    /**
     * Rows in the same order as answers, because setAllAnswer pairs the two lists by index.
     */
    public List<LabelWithRadioButton> radiobuttonsViews;
    private Spinner spinner;
    /**
     * Written by the spinner listener together with pos; when it is non-empty, geView restores pos
     * on the next rebuild.
     */
    public String selectedSpinnerString;
    private int pos;
    private LinearLayout answerHolder;
    private TextView questionTextView;
    private RelativeLayout layout;
    private Context ctx;
    /**
     * Passed to the spinner adapter, and treated by isAnswered as meaning no choice has been made.
     */
    public static final String DEFAULT_SPINNER_TEXT = "Válassz...";
    private ItemListener itemListener = new ItemListener() {

        @Override
        public void onItemClick(Box item) {
        }

        @Override
        public void onItemClick(Answer item) {
            // only one answer can be selected at a time
            for (Answer answer : answers) {
                answer.isSelcted = false;
            }
            // When item is in answers, the loop has just cleared it, so this always sets it true;
            // clicking the chosen answer again keeps it selected.
            item.isSelcted = !item.isSelcted;
            setAllAnswer();

        }

        @Override
        public void onItemClickCategory(int position, boolean left) {
        }
    };

    public SexTestQuestion(int id, String question, Context ctx) {
        this.id = id;
        this.question = question;
        answers = new ArrayList<SexTestQuestion.Answer>();
        radiobuttonsViews = new ArrayList<LabelWithRadioButton>();
        this.ctx = ctx;
    }

    public void addElementToAnswersList(int id, String text) {
        if (answers != null) {
            answers.add(new Answer(id, text));
        }
    }

    public class Answer {
        public int id;
        public String str;
        public boolean isSelcted = false;

        public Answer(int id, String str) {
            this.id = id;
            this.str = str;
        }
    }

    public View geView() {
        LayoutInflater inflater = LayoutInflater.from(ctx);
        // Cleared before the rows are rebuilt, so repeated calls don't pile up stale rows that
        // would break the index pairing in setAllAnswer.
        radiobuttonsViews.clear();
        // few answers are shown as radio buttons, more as a spinner
        if (answers.size() <= 6) {
            layout = (RelativeLayout) inflater.inflate(R.layout.sextest_layout_radiobutton, null);
            questionTextView = (TextView) layout.findViewById(R.id.textViewQuestionName);
            questionTextView.setText("" + question);
            CommonUtils.setOpenSansBold(ctx, questionTextView);
            answerHolder = (LinearLayout) layout.findViewById(R.id.answerHolder);

            for (int i = 0; i < answers.size(); i++) {
                LabelWithRadioButton btn = new LabelWithRadioButton(ctx, answers.get(i), itemListener);
                radiobuttonsViews.add(btn);
                answerHolder.addView(btn);
            }

        } else {
            layout = (RelativeLayout) inflater.inflate(R.layout.sextest_layout_spinner, null);
            questionTextView = (TextView) layout.findViewById(R.id.textViewQuestionName);
            questionTextView.setText("" + question);
            CommonUtils.setOpenSansBold(ctx, questionTextView);
            spinner = (Spinner) layout.findViewById(R.id.spinner);
            spinner.setAdapter(new CustomSpinnerAdapter(ctx, R.layout.spinner_row_second, R.layout.spinner_row_sextest, getSpinnerArray(), DEFAULT_SPINNER_TEXT));
            // Restores only a recorded choice, for example position 2 from an earlier view, so a
            // fresh question shows the adapter's default.
            if (this.selectedSpinnerString != null && !selectedSpinnerString.equals(""))
                spinner.setSelection(pos);

            spinner.setOnItemSelectedListener(new OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view,
                                           int position, long id) {
                    selectedSpinnerString = spinner.getSelectedItem().toString();
                    pos = position;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
        return layout;
    }

    /**
     * Answer texts in answer order, so spinner positions line up with indexes in answers.
     */
    private String[] getSpinnerArray() {
        String[] spinnerValues = new String[answers.size()];
        for (int i = 0; i < answers.size(); i++) {
            spinnerValues[i] = answers.get(i).str;
        }
        return spinnerValues;
    }

    /**
     * Exact text match; with duplicate texts the first answer wins, and 0 is returned when nothing
     * matches.
     */
    public int getIdFromSpinner(String selectedAnswer) {
        for (Answer ans : answers) {
            if (ans.str.equals(selectedAnswer)) {
                return ans.id;
            }
        }
        return 0;
    }

    /**
     * Copies each answer's flag onto the row at the same index, relying on geView having built one
     * row per answer.
     */
    private void setAllAnswer() {
        for (int i = 0; i < radiobuttonsViews.size(); i++) {
            radiobuttonsViews.get(i).mSetSelected(answers.get(i).isSelcted);
        }
    }

    /**
     * Returns null if the question has been answered, otherwise the question text.
     */
    public String isAnswered() {
        // With zero answers the loop never runs and the question text is returned. In spinner mode
        // the first pass already decides the result.
        for (int i = 0; i < answers.size(); i++) {
            // spinner stays null until geView builds the spinner layout, so radio-button mode is
            // judged by the selection flags.
            if (spinner == null) {
                if (answers.get(i).isSelcted)
                    return null;
            } else {
                if (!spinner.getSelectedItem().toString().equals(DEFAULT_SPINNER_TEXT))
                    return null;
            }
        }
        return question;
    }
}
