package hu.garralio.life;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: launches the app against the stand-in servers with Robolectric as
 * the host, opens the left drawer, writes target/launch-*.png and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        LifeActivity life = AppRun.launch();
        AppRun.closeTutorial(life);
        AppRun.waitFor(() -> AppRun.screenText(life.findViewById(R.id.contentArea)).length() > 200);
        AppRun.idle(2000);
        AppRun.screenshot(life, new File("target/launch-main.png"));
        System.out.println("--- main screen ---\n" + AppRun.screenText(life.getWindow().getDecorView()));
        life.getNavigator().showNavigation();
        AppRun.idle(2000);
        AppRun.screenshot(life, new File("target/launch-menu.png"));
        System.out.println("--- left drawer ---\n" + AppRun.screenText(life.findViewById(R.id.leftDrawer)));
    }
}
