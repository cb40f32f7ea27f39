/*
 * Robolectric tests, in native graphics mode, for a three-page quiz reached from the menu through
 * HoroscopeJobsTest.open. Each test waits for the first page's questions in questionHolder and
 * taps answers with the answer helper, which picks an answer row by question and answer index. It
 * then moves with the previous and next buttons while checking the page indicator. The tests cover
 * a full run to the result page and its link, the dialog for a question left open, a result page
 * built from a text that is no result, and leaving the activity before the result arrives.
 */
package hu.garralio.life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import hu.garralio.life.model.sextest.SexTestResultPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The sex test from the menu (J44): questions read from the quiz service, answers posted, the result. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuizJobsTest {

    @Test
    public void answeredPagesLeadThroughTheMalePageToTheComputedResult() {
        LifeActivity life = HoroscopeJobsTest.open("extra_szexteszt");
        View screen = life.findViewById(R.id.contentArea);
        ViewGroup questions = screen.findViewById(R.id.questionHolder);
        TextView page = screen.findViewById(R.id.pageIndicator);
        // The questions come from the quiz service, so the page has no rows until they arrive.
        AppRun.waitFor(() -> questions.getChildCount() > 0);
        assertEquals("1/3", page.getText().toString());

        // answer(questions, q, a) taps answer row a of question q on the page shown; here both
        // questions of page 1 get their first answer.
        answer(questions, 0, 0);
        answer(questions, 1, 0);
        screen.findViewById(R.id.next).performClick();
        assertEquals("2/3", page.getText().toString());
        answer(questions, 0, 0);
        answer(questions, 1, 0);
        // The third question of page 2 is a spinner, not answer rows; index 3 is chosen and idle
        // lets its selection callback run.
        Spinner seasons = questions.getChildAt(2).findViewById(R.id.spinner);
        seasons.setSelection(3);
        AppRun.idle(100);
        screen.findViewById(R.id.previous).performClick();
        assertEquals("1/3", page.getText().toString());
        assertTrue(AppRun.screenText(questions).startsWith("Mi a nemed?"));
        // Two next taps from page 1 reach page 3 only if the answers and spinner choice of pages 1
        // and 2 survived the trip back. A page with an open question keeps next from moving, as
        // the next test shows.
        screen.findViewById(R.id.next).performClick();
        screen.findViewById(R.id.next).performClick();
        assertEquals("3/3", page.getText().toString());
        assertTrue(AppRun.screenText(questions).startsWith("Mivel leped meg legszívesebben a párodat?"));
        answer(questions, 0, 1);
        answer(questions, 1, 0);
        screen.findViewById(R.id.next).performClick();

        // The result replaces the question rows in the same holder once the posted answers come
        // back, so the wait is on the result's first type view.
        AppRun.waitFor(() -> questions.findViewById(R.id.type1));
        assertEquals("Romantikus", ((TextView) questions.findViewById(R.id.type1)).getText().toString());
        assertEquals("Kalandvágyó", ((TextView) questions.findViewById(R.id.type2)).getText().toString());
        // The result link starts BrowserActivity, with the article URL in the openUrl extra,
        // instead of opening it in place.
        questions.findViewById(R.id.link).performClick();
        Intent browser = shadowOf(life).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("http://aktiv.garralio.hu/alk/life/egeszseg/alvas-es-stressz.html", browser.getStringExtra("openUrl"));
    }

    @Test
    public void nextWithAQuestionLeftOpenNamesItAndStays() {
        LifeActivity life = HoroscopeJobsTest.open("extra_szexteszt");
        View screen = life.findViewById(R.id.contentArea);
        ViewGroup questions = screen.findViewById(R.id.questionHolder);
        AppRun.waitFor(() -> questions.getChildCount() > 0);

        // Only the first question gets an answer, so next must name the second question in the
        // dialog and leave the indicator on 1/3.
        answer(questions, 0, 1);
        screen.findViewById(R.id.next).performClick();
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("Kérjük, válaszolj erre a kérdésre is: Hány éves vagy?", ((TextView) alert.findViewById(R.id.txt)).getText().toString());
        assertEquals("1/3", ((TextView) screen.findViewById(R.id.pageIndicator)).getText().toString());
    }

    /** J44: a result answer that is no result (the quiz service's error text) shows the result page with no texts. */
    @Test
    public void unreadableResultShowsThePageWithoutTexts() {
        // The result page is built directly, outside any activity, so the Picasso content provider
        // is set up by hand before its view is created.
        Robolectric.setupContentProvider(PicassoProvider.class);
        View page = new SexTestResultPage(RuntimeEnvironment.getApplication(), "answers={...} expected").getView();
        // A text that cannot be read as a result still gives a page, but its holder of result
        // texts stays empty.
        assertEquals(0, ((ViewGroup) page.findViewById(R.id.linLayoutHolder)).getChildCount());
    }

    @Test
    public void leavingTheAppBeforeTheResultArrivesIsNoCrash() throws Exception {
        LifeActivity life = HoroscopeJobsTest.open("extra_szexteszt");
        View screen = life.findViewById(R.id.contentArea);
        ViewGroup questions = screen.findViewById(R.id.questionHolder);
        AppRun.waitFor(() -> questions.getChildCount() > 0);
        answer(questions, 0, 0);
        answer(questions, 1, 0);
        screen.findViewById(R.id.next).performClick();
        answer(questions, 0, 0);
        answer(questions, 1, 0);
        ((Spinner) questions.getChildAt(2).findViewById(R.id.spinner)).setSelection(3);
        AppRun.idle(100);
        screen.findViewById(R.id.next).performClick();
        answer(questions, 0, 1);
        answer(questions, 1, 0);

        // The answers go out and the user leaves the app before the result comes back.
        screen.findViewById(R.id.next).performClick();
        AppRun.main.pause().stop().destroy();
        // About a second of real time in 20 ms sleeps, each followed by idling, lets the late
        // reply be delivered to the destroyed screen; the test passes if nothing throws.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            AppRun.idle(10);
        }
    }

    /** Taps the answer row of a question on the page shown. */
    private static void answer(ViewGroup questions, int question, int answer) {
        ((ViewGroup) questions.getChildAt(question).findViewById(R.id.answerHolder)).getChildAt(answer).performClick();
    }
}
