package cc.selnelio.doutv;

import android.os.Looper;

import cc.selnelio.doutv.ui.dataManage.SharePreferenceManager;

import com.bumptech.glide.Glide;
import com.garmenia.fundation.download.DownloadTools;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the tests: Robolectric makes a new application for each test in one class loader,
 * so the singletons that hold the last test's application are dropped after each test.
 */
public final class TestSupport {

    public static void resetSingletons() throws Exception {
        set(SharePreferenceManager.class, "instence");
        set(Glide.class, "glide");
        set(DownloadTools.class, "instance");
    }

    private static void set(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Runs the main looper, its clock going on, until the condition holds (work of other threads, frames). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }
}
