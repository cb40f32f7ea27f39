/*
 * Checks how ServerUrl chooses a server: with nothing set it is PROD, a URL matching the dev
 * address gives DEV, and findServerByUrl throws InvalidServerUrlException for a string that is not
 * a URL.
 */
package hu.garralio.config;

import static org.junit.Assert.assertEquals;

import hu.garralio.life.exception.InvalidServerUrlException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServerUrlTest {

    @Test
    public void defaultIsProductionAndUrlsAreMatched() {
        assertEquals(ServerUrl.PROD, ServerUrl.getDefaultServer());
        assertEquals(ServerUrl.DEV, ServerUrl.findServerByUrl("https://dev.newsportal.example/"));
        // A well-formed URL that matches no known server falls back to PROD rather than failing.
        assertEquals(ServerUrl.PROD, ServerUrl.findServerByUrl("https://other.example/"));
    }

    @Test(expected = InvalidServerUrlException.class)
    public void invalidUrlIsRefused() {
        ServerUrl.findServerByUrl("not a url");
    }
}
