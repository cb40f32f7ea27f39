package hu.garralio.life.commonutils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The text helpers: a line cut at its " - ", a separator changed, time fields padded to two digits. */
@RunWith(RobolectricTestRunner.class)
public class StringUtilTest {

    @Test
    public void cutLineGivesEachSideOfTheDash() {
        assertEquals("Kos", StringUtil.cutLine("Kos - március 21.", true));
        assertEquals("március 21.", StringUtil.cutLine("Kos - március 21.", false));
    }

    @Test
    public void changeSeparatorKeepsTextWithoutTheOldSeparator() {
        assertEquals("1230", StringUtil.changeSeparator("1230", ':', '.'));
    }

    @Test
    public void paddedTimeFieldsStayTwoDigits() {
        assertEquals("09:05", StringUtil.addNullStringStartEnd("09:05"));
    }
}
