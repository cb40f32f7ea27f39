package hu.garralio.life;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: launcher intent, splash, main screen with the menu read from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensMainScreenWithTheServersMenu() {
        LifeActivity life = AppRun.launch();
        AppRun.closeTutorial(life);

        String menu = AppRun.screenText(life.findViewById(R.id.leftDrawer));
        assertTrue(menu, menu.contains("LIFE CÍMLAP") && menu.contains("SZTÁRVILÁG") && menu.contains("HOROSZKÓP"));
    }
}
