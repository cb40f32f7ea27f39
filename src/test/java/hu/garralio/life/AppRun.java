package hu.garralio.life;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import hu.garralio.life.commonutils.PrefManager;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import stubs.StubServer;

/**
 * The host's part of a run, as Android would do it: the stand-in servers, Picasso's provider, the
 * launcher intent, the main looper and the activities the app starts.
 */
public final class AppRun {

    /** The main screen's controller, for the host's pause and resume. */
    public static ActivityController<LifeActivity> main;

    private AppRun() {
    }

    /** Starts the app from its launcher intent and follows the splash to the main screen. */
    public static LifeActivity launch() {
        StubServer.start();
        newProcess();
        Robolectric.setupContentProvider(PicassoProvider.class);
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        Intent next = waitFor(() -> shadowOf(splash).getNextStartedActivity());
        main = Robolectric.buildActivity(LifeActivity.class, next).setup();
        LifeActivity life = main.get();
        idle(300);
        return life;
    }

    /** A new process starts with no PrefManager; the test JVM keeps the last test's one. */
    public static void newProcess() {
        try {
            Field prefs = PrefManager.class.getDeclaredField("instance");
            prefs.setAccessible(true);
            prefs.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Closes the tutorial that a first start opens and hands its result back to the main screen. */
    public static void closeTutorial(LifeActivity life) {
        Intent intent = waitFor(() -> shadowOf(life).getNextStartedActivityForResult()).intent;
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class, intent).setup().get();
        tutorial.findViewById(R.id.close).performClick();
        shadowOf(life).receiveResult(intent, shadowOf(tutorial).getResultCode(), shadowOf(tutorial).getResultIntent());
        idle(300);
    }

    /** Runs the main looper and lets background work arrive until the call gives a result. */
    public static <T> T waitFor(Callable<T> result) {
        try {
            for (int i = 0; i < 500; i++) {
                T value = result.call();
                if (value != null && !Boolean.FALSE.equals(value)) {
                    return value;
                }
                idle(50);
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("timed out");
    }

    /**
     * Moves the main looper's clock on by the given milliseconds, 1 ms at a time: a drawer's
     * scroller reposts itself at the same instant, so the clock must move between its runs. Real
     * time passes too (1 ms every 10), as on a device, so background work can arrive meanwhile.
     */
    public static void idle(long millis) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        try {
            for (long t = 0; t < millis; t++) {
                for (int i = 0; i < 20 && !main.isIdle(); i++) {
                    main.runOneTask();
                }
                ShadowSystemClock.advanceBy(Duration.ofMillis(1));
                if (t % 10 == 0) {
                    Thread.sleep(1);
                }
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the activity whose intent the given one started last. */
    public static <A extends Activity> A follow(Activity from, Class<A> type) {
        Intent intent = waitFor(() -> shadowOf(from).getNextStartedActivity());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The texts a user sees on the screen, one per line. */
    public static String screenText(View view) {
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
