/*
 * Drives MediaPlayerView under Robolectric, where ShadowMediaPlayer plays the platform player's
 * part and the clock moves only through advance(). setUp registers a 200,000 ms clip at URL,
 * inflates the row layout holding the view, and records every monitor callback in events. Each
 * test hands the view a surface, sets a source, advances the clock and then checks the shadow's
 * state and the recorded events. tearDown releases the view and waits for the player to reach END
 * before shared state is reset.
 */
package tv.danmaku.ijk.media.player.widget;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.view.LayoutInflater;
import android.view.View;

import cc.selnelio.doutv.R;
import cc.selnelio.doutv.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerViewTest {
    private static final String URL = "http://media.test/clip.mp4";

    private final List<String> events = new ArrayList<>();
    /**
     * Holds percent, current and duration from the latest progress callback; volatile because the
     * test polls it through TestSupport.waitFor while the callback replaces it.
     */
    private volatile float[] progress;
    /**
     * Set by the create listener whenever a MediaPlayer is made, so it always refers to the newest
     * player, including the one made for a retry.
     */
    private ShadowMediaPlayer player;
    private MediaPlayerView view;

    @Before
    public void setUp() {
        // The loading spinner posts animation frames from a timer thread; with the choreographer
        // paused those frames do not move the clock, so only advance() does.
        ShadowChoreographer.setPaused(true);
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player = shadow);
        // MediaInfo takes the duration (200,000 ms) and the preparation delay (0), so preparation
        // finishes as soon as the looper runs.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(200000, 0));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View row = LayoutInflater.from(activity).inflate(R.layout.stub_video, null);
        activity.setContentView(row);
        view = row.findViewById(R.id.player_view);
        view.addMonitor(new MediaPlayerView.MediaMonitor() {
            @Override public void prepared() { events.add("prepared"); }
            @Override public void start() { events.add("start"); }
            @Override public void pause() { events.add("pause"); }
            @Override public void seekTo(long position) { events.add("seekTo " + position); }
            @Override public void fullScreen(int orientation) { events.add("fullScreen " + orientation); }
            @Override public void reset() { events.add("reset"); }
            @Override public void error(MediaPlayerView.MediaException e) { events.add("error"); }
            @Override public void progress(float percent, long current, long duration) {
                progress = new float[] {percent, current, duration};
            }
        });
        // Lets the work the view posted while it was being laid out run before any test starts.
        advance(100);
    }

    @After
    public void tearDown() throws Exception {
        view.release();
        // release only asks the view to stop, so the test waits until the player reaches END, then
        // resets.
        TestSupport.waitFor(() -> player.getState() == State.END);
        TestSupport.resetSingletons();
    }

    private void giveSurface() {
        // The texture name and the 640 by 360 size only need to form a valid surface for the view.
        view.onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
    }

    private static void advance(long ms) {
        // Runs every main-looper task due within ms and moves the clock by that much, which is how
        // the retry delays and preparation are timed.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    @Test
    public void setDataSourceThenStartPlaysAndReportsToMonitor() throws Exception {
        // With auto-play off, setDataSource alone only prepares; the explicit start() is what
        // starts playback.
        view.setIsAutoPlay(false);
        giveSurface();
        view.setDataSource(URL);
        view.start();
        advance(100);
        assertEquals(State.STARTED, player.getState());
        assertTrue(events.containsAll(Arrays.asList("prepared", "start")));

        advance(50000);
        // After 50,000 ms of clock the callback must report at least that position; percent is a
        // fraction of the duration, for example 50,000 / 200,000 gives 0.25, not 25.
        TestSupport.waitFor(() -> progress != null && progress[1] >= 50000);
        float[] reported = progress;
        assertEquals(reported[1] / 200000f, reported[0], 1e-6);
        assertEquals(200000f, reported[2], 0);

        // a new source with no start asked for is only prepared
        String other = "http://media.test/other.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(other), new ShadowMediaPlayer.MediaInfo(200000, 0));
        view.setDataSource(other);
        advance(100);
        assertEquals(State.PREPARED, player.getState());
        // after stop, the same source is taken again and plays
        view.stop();
        view.setDataSource(other);
        view.start();
        advance(100);
        assertEquals(State.STARTED, player.getState());
    }

    @Test
    public void autoPlayRowPlaysAndToggleSwitchesPauseAndPlay() {
        giveSurface();
        view.setDataSource(URL);
        advance(100);
        // Auto-play is on by default, so preparing alone starts playback here.
        assertEquals(State.STARTED, player.getState());

        view.toggle();
        assertEquals(State.PAUSED, player.getState());
        view.toggle();
        assertEquals(State.STARTED, player.getState());
        assertEquals(Arrays.asList("pause", "start"), events.subList(events.size() - 2, events.size()));

        Activity activity = (Activity) view.getContext();
        view.initViewContext(activity);
        // fullScreen(0) needs the activity given by initViewContext, and requests landscape before
        // reporting to the monitor.
        view.fullScreen(0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        view.reset();
        assertEquals(Arrays.asList("fullScreen 0", "reset"), events.subList(events.size() - 2, events.size()));
        assertFalse(view.isPlaying());
    }

    @Test
    public void toggleOnPreparedPlayerThatNeverStartedPlaysIt() {
        view.setIsAutoPlay(false);
        giveSurface();
        view.setDataSource(URL);
        advance(100);
        assertEquals(State.PREPARED, player.getState());

        // A prepared player that never started is started by toggle, not paused.
        view.toggle();
        assertEquals(State.STARTED, player.getState());
        assertFalse(events.contains("pause"));
    }

    @Test
    public void dataSourceSetBeforeSurfacePlaysOnceSurfaceArrives() {
        view.setDataSource(URL);
        advance(100);
        // With no surface the player stays IDLE; the source is only handed over once a surface
        // arrives.
        assertEquals(State.IDLE, player.getState());

        giveSurface();
        advance(100);
        assertEquals(State.STARTED, player.getState());
    }

    @Test
    public void missingLocalFileReportsErrorAndIsRetriedOnceAfter500ms() {
        giveSurface();
        view.setDataSource("/no/such/dir/clip.mp4");
        // A missing local file fails at once inside setDataSource: reset, then error, before the
        // clock moves.
        assertEquals(Arrays.asList("reset", "error"), events);
        assertTrue(view.isPlayerError());

        // The retry waits exactly 500 ms: at 499 nothing new happens, and the next millisecond
        // adds reset, reset, error.
        advance(499);
        assertTrue(view.isPlayerError());
        assertEquals(2, events.size());
        advance(1);
        assertEquals(Arrays.asList("reset", "error", "reset", "reset", "error"), events);
        // 2,000 ms more bring no further events, so a failing source is retried only once.
        advance(2000);
        assertEquals(5, events.size());
        assertTrue(view.isPlayerError());
    }

    @Test
    public void errorWhilePlayingIsRetriedWithTheSameSource() {
        giveSurface();
        view.setDataSource(URL);
        advance(100);
        // Raises error what=1, extra=0 from the shadow as if playback had failed.
        player.invokeErrorListener(1, 0);
        assertTrue(view.isPlayerError());

        // the retry after 500 ms, then its preparation
        advance(550);
        advance(100);
        // The retry reuses the same source, and after its preparation the player plays again.
        assertEquals(URL, view.getContentPath());
        assertEquals(State.STARTED, player.getState());
        assertTrue(view.isPlaying());
    }

    @Test
    public void seekToPercentSeeksToThatShareOfDuration() {
        giveSurface();
        view.setDataSource(URL);
        advance(100);

        // 25 percent of the 200,000 ms duration is 50,000 ms, the position the monitor receives.
        view.seekTo(25f);
        advance(100);
        assertTrue(events.contains("seekTo 50000"));
    }
}
