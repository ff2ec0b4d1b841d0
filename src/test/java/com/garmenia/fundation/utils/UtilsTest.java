/*
 * Checks three helpers in Utils against the wall clock and a real file tree. friendly_time is
 * checked just inside each range of its relative-time text. MD5Str is checked as a lower-case hex
 * digest. The two deleting calls are run on folders made inside a JUnit temporary folder, which is
 * removed after each test.
 */
package com.garmenia.fundation.utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class UtilsTest {

    private static final long MINUTE = 60_000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Builds a timestamp the given milliseconds before now, in the yyyy-MM-dd HH:mm:ss form
     * friendly_time parses; each case stays a step below its next boundary, such as 59 minutes
     * rather than 60, because friendly_time reads the clock slightly later.
     */
    private static String ago(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                .format(new Date(System.currentTimeMillis() - millis));
    }

    @Test
    public void friendlyTimeNamesEachRangeAndGivesDateFromTenDays() {
        assertEquals("刚刚", Utils.friendly_time(ago(50_000)));
        assertEquals("59分钟前", Utils.friendly_time(ago(59 * MINUTE)));
        assertEquals("23小时前", Utils.friendly_time(ago(23 * HOUR)));
        assertEquals("9天前", Utils.friendly_time(ago(9 * DAY)));
        String tenDays = ago(10 * DAY);
        // From ten days on the text is only the date, the first ten characters (yyyy-MM-dd) of the
        // input.
        assertEquals(tenDays.substring(0, 10), Utils.friendly_time(tenDays));
        // Text that does not parse as a date comes back unchanged.
        assertEquals("not a date", Utils.friendly_time("not a date"));
    }

    @Test
    public void md5IsLowerCaseHexOfUtf8Bytes() {
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", Utils.MD5Str(""));
        assertEquals("a7bac2239fcdcb3a067903d8077c4a07", Utils.MD5Str("中文"));
    }

    @Test
    public void delAllFileEmptiesTreeKeepingFolderAndDelFolderRemovesIt() throws Exception {
        File root = tmp.newFolder("root");
        File deeper = new File(root, "sub/deeper");
        assertTrue(deeper.mkdirs());
        Files.write(new File(root, "a.txt").toPath(), new byte[] {1});
        Files.write(new File(deeper, "b.txt").toPath(), new byte[] {2});

        // Deletes a.txt and the whole sub tree but keeps root, returning true; the second call on
        // the now empty root returns false.
        assertTrue(Utils.delAllFile(root.getPath()));
        assertArrayEquals(new String[0], root.list());
        assertFalse(Utils.delAllFile(root.getPath()));

        // Unlike delAllFile, delFolder also removes root itself.
        Utils.delFolder(root.getPath());
        assertFalse(root.exists());
    }
}
