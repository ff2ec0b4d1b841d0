/*
 * Checks how Dao turns stored byte counts into a whole-number percent, through both getLoadInfo
 * and getDownloadMap. Before each test, on a Robolectric application context, setUp records two
 * URLs: one never given a size through saveFileSize, and one with a saved size of 120,000,000
 * bytes of which 30,000,000 are loaded.
 */
package com.garmenia.fundation.downtest;

import cc.selnelio.doutv.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class DaoTest {

    private static final String UNKNOWN = "http://localhost/unknown-size.mp4";
    private static final String SIZED = "http://localhost/sized.mp4";

    private Dao dao;

    @Before
    public void setUp() {
        dao = new Dao(RuntimeEnvironment.getApplication());
        dao.addDownloadUrl(UNKNOWN, 4096);
        dao.addDownloadUrl(SIZED, 0);
        // A video of 120 MB, a quarter of it loaded.
        dao.saveFileSize(SIZED, 120_000_000);
        // 30,000,000 of 120,000,000 bytes is exactly 25 percent, so the expected value does not
        // depend on rounding.
        dao.updataInfos(30_000_000, SIZED);
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.resetSingletons();
    }

    @Test
    public void loadInfoPercentIsZeroForUnknownSizeElseWholePercent() {
        assertEquals(0, dao.getLoadInfo(UNKNOWN).getPercent());
        LoadInfo sized = dao.getLoadInfo(SIZED);
        assertEquals(30_000_000, sized.getComplete());
        assertEquals(25, sized.getPercent());
        // A URL that was never added gives null, not an entry with zero progress.
        assertNull(dao.getLoadInfo("http://localhost/none.mp4"));
    }

    @Test
    public void downloadMapAppliesSamePercentRule() {
        HashMap<String, Integer> map = dao.getDownloadMap();
        assertEquals(2, map.size());
        assertEquals(Integer.valueOf(0), map.get(UNKNOWN));
        assertEquals(Integer.valueOf(25), map.get(SIZED));
    }
}
