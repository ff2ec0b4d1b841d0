/*
 * Checks that two rotating image views keep turning after being detached and reattached, as a row
 * recycled in a list would be. setUp gives each test a plain activity whose FrameLayout root is
 * the window to attach to. The first view is stepped by looper time alone, and the player's
 * spinner is waited on with TestSupport.waitFor.
 */
package cc.selnelio.doutv.view;

import android.app.Activity;
import android.widget.FrameLayout;

import cc.selnelio.doutv.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RotateImageViewTest {
    private FrameLayout root;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        activity.setContentView(root);
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.resetSingletons();
    }

    @Test
    public void steppedViewTakesOneStepPerIntervalAfterReattach() {
        RotateImageView view = new RotateImageView(root.getContext());
        root.addView(view);
        ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
        // 30 degrees after 150 ms, then 60 after another 150 ms once reattached: the turn goes on
        // from where it stopped, with no step lost or doubled.
        assertEquals(30, view.getRotation(), 0);

        // off its window and back, as a recycled list row
        root.removeView(view);
        root.addView(view);
        ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
        assertEquals(60, view.getRotation(), 0);
    }

    @Test
    public void playerSpinnerTurnsAgainAfterReattach() throws Exception {
        tv.danmaku.ijk.media.player.widget.RotateImageView spinner =
                new tv.danmaku.ijk.media.player.widget.RotateImageView(root.getContext());
        root.addView(spinner);
        // The spinner's steps are not tied to looper time alone, so the test polls until it has
        // turned at all.
        TestSupport.waitFor(() -> spinner.getRotation() != 0);

        root.removeView(spinner);
        // steps asked for before it left are done
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        float before = spinner.getRotation();
        root.addView(spinner);
        // Any change after reattaching shows the spinner started again; the value read while
        // detached is the baseline.
        TestSupport.waitFor(() -> spinner.getRotation() != before);
    }
}
