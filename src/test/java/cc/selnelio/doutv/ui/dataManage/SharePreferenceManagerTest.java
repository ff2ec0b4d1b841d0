/*
 * Checks that the preference singleton stores and returns each of its five types under its own
 * key, and that cleanSharePreference removes every key, including ones the application wrote at
 * start. tearDown drops the singleton so the next test's application builds its own.
 */
package cc.selnelio.doutv.ui.dataManage;

import cc.selnelio.doutv.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SharePreferenceManagerTest {

    @After
    public void tearDown() throws Exception {
        TestSupport.resetSingletons();
    }

    @Test
    public void keepsEachTypeAndCleanEmptiesAll() {
        SharePreferenceManager prefs = SharePreferenceManager.getInstence();
        assertTrue(prefs.saveStringValue("s", "text"));
        assertTrue(prefs.saveIntValue("i", 7));
        assertTrue(prefs.saveBooleanValue("b", true));
        // 1L << 40 is beyond the range of int, so the long getter must keep the full value.
        assertTrue(prefs.saveLongValue("l", 1L << 40));
        assertTrue(prefs.saveFloatValue("f", 1.5f));
        assertEquals("text", prefs.getStringValue("s", null));
        assertEquals(7, prefs.getIntValue("i", 0));
        assertTrue(prefs.getBooleanValue("b", false));
        assertEquals(1L << 40, prefs.getLongValue("l", 0));
        assertEquals(1.5f, prefs.getFloatValue("f", 0), 0);

        // After the clean, each getter must return the default passed to it.
        prefs.cleanSharePreference();
        assertNull(prefs.getStringValue("s", null));
        assertEquals(0, prefs.getIntValue("i", 0));
        assertFalse(prefs.getBooleanValue("b", false));
        assertEquals(0, prefs.getLongValue("l", 0));
        assertEquals(0, prefs.getFloatValue("f", 0), 0);
        // Also what the application stored at start.
        assertNull(prefs.getStringValue("isFirst", null));
    }
}
