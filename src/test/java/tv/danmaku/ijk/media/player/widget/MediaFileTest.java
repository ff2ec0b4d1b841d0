/*
 * Checks MediaFile's lookup from a path or URL to a type code and MIME type, and the three range
 * checks that sort type codes into audio, video and image. Each kind's sample codes must answer
 * true for their own kind and false for the other two. Codes one step past the tested ends must
 * belong to no kind.
 */
package tv.danmaku.ijk.media.player.widget;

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
public class MediaFileTest {

    @After
    public void tearDown() throws Exception {
        TestSupport.resetSingletons();
    }

    @Test
    public void typeComesFromExtensionIgnoringCaseAndQuery() {
        // The upper-case .M4v and the dots inside the query check that the extension comes from
        // the path alone and is matched without regard to case; M4v maps to the MP4 code.
        MediaFile.MediaFileType type = MediaFile.getFileType("http://media.test/v/Clip.M4v?sig=a.b");
        assertEquals(MediaFile.FILE_TYPE_MP4, type.fileType);
        assertEquals("video/mp4", type.mimeType);
    }

    @Test
    public void rangesSeparateAudioVideoAndImage() {
        int[] audio = {MediaFile.FILE_TYPE_MP3, MediaFile.FILE_TYPE_OGG};
        int[] video = {MediaFile.FILE_TYPE_MP4, MediaFile.FILE_TYPE_TS};
        int[] image = {MediaFile.FILE_TYPE_JPEG, MediaFile.FILE_TYPE_WEBP};
        for (int t : audio) {
            assertTrue(MediaFile.isAudioFileType(t));
            assertFalse(MediaFile.isVideoFileType(t) || MediaFile.isImageFileType(t));
        }
        for (int t : video) {
            assertTrue(MediaFile.isVideoFileType(t));
            assertFalse(MediaFile.isAudioFileType(t) || MediaFile.isImageFileType(t));
        }
        for (int t : image) {
            assertTrue(MediaFile.isImageFileType(t));
            assertFalse(MediaFile.isAudioFileType(t) || MediaFile.isVideoFileType(t));
        }
        // Zero and the codes just after OGG, before MP4, after TS, before JPEG and after WEBP
        // belong to no kind, so those constants act as the ends of their ranges.
        int[] outside = {0, MediaFile.FILE_TYPE_OGG + 1, MediaFile.FILE_TYPE_MP4 - 1,
                MediaFile.FILE_TYPE_TS + 1, MediaFile.FILE_TYPE_JPEG - 1, MediaFile.FILE_TYPE_WEBP + 1};
        for (int t : outside) {
            assertFalse(MediaFile.isAudioFileType(t) || MediaFile.isVideoFileType(t) || MediaFile.isImageFileType(t));
        }
    }

    @Test
    public void unknownOrMissingExtensionGivesNull() {
        // An extension MediaFile does not know gives null, as does a path with none.
        assertNull(MediaFile.getFileType("/sdcard/clip.avi"));
        assertNull(MediaFile.getFileType("/sdcard/clip"));
        // Here .mp4 appears only in the query, and the path part watch has no extension, so no
        // type is found.
        assertNull(MediaFile.getFileType("http://media.test/watch?v=clip.mp4"));
    }
}
