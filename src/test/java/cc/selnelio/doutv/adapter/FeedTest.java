/*
 * Drives the main screen, the article screen, the author screen and the feed list adapter against
 * a local feed server under Robolectric. It checks which posts each tab shows, what row taps
 * start, how video players switch, what the share copy puts on the clipboard and how a post reads
 * its JSON. The helper page finds a tab's fragment in the main fragment's child manager. tab
 * switches the pager to that tab and runs the main looper through TestSupport.waitFor until posts
 * have loaded. list then waits for rows, so tab must run first for the same page. tearDown drops
 * the singletons so the next test's application builds its own.
 */
package cc.selnelio.doutv.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cc.selnelio.doutv.R;
import cc.selnelio.doutv.TestSupport;
import cc.selnelio.doutv.mode.AllInfo;
import cc.selnelio.doutv.mode.AuthorInfo;
import cc.selnelio.doutv.ui.main.Act_article;
import cc.selnelio.doutv.ui.main.Act_fromApp;
import cc.selnelio.doutv.ui.main.Act_main;
import cc.selnelio.doutv.ui.main.FragMain;

import com.garmenia.fundation.utils.Utils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import feedserver.FeedServer;
import tv.danmaku.ijk.media.player.widget.MediaPlayerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    @Before
    public void setUp() throws Exception {
        FeedServer.start();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.resetSingletons();
        FeedServer.start();
    }

    /** The fragment of tab {@code page} of the main screen, or null while the pager has not made it. */
    private static Fragment page(Act_main activity, int page) {
        // The main fragment is expected in the activity's content frame, and the tab's fragment is
        // found by a tag built from the pager id and the position.
        return ((FragMain) activity.getSupportFragmentManager().findFragmentById(android.R.id.content))
                .getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.mViewPager + ":" + page);
    }

    /** The list adapter of tab {@code page} of the main screen, once its posts have loaded. */
    private static FragAllListAdapter tab(Act_main activity, int page) throws Exception {
        ((android.support.v4.view.ViewPager) activity.findViewById(R.id.mViewPager)).setCurrentItem(page);
        // All three parts are checked because the fragment, its view and its posts each arrive at
        // different times. The list must hold at least one post before the adapter is returned.
        TestSupport.waitFor(() -> {
            Fragment f = page(activity, page);
            return f != null && f.getView() != null && ((ListView) f.getView()).getAdapter().getCount() > 0;
        });
        return (FragAllListAdapter) ((ListView) page(activity, page).getView()).getAdapter();
    }

    /** The list of tab {@code page}, laid out. */
    private static ListView list(Act_main activity, int page) throws Exception {
        // The fragment is taken without a null check, so this relies on tab having already run for
        // the same page. Only the laying out of rows is awaited here, which the child-row clicks
        // below need.
        ListView list = (ListView) page(activity, page).getView();
        TestSupport.waitFor(() -> list.getChildCount() > 0);
        return list;
    }

    /**
     * Keeps adapter order, so comparing two of these lists checks both the formats and their
     * order.
     */
    private static List<String> formats(FragAllListAdapter adapter) {
        List<String> formats = new ArrayList<>();
        for (AllInfo info : adapter.getData()) {
            formats.add(info.format);
        }
        return formats;
    }

    @Test
    public void tabsShowServerPostsOfTheirFormatAndTheCacheWhenServerIsGone() throws Exception {
        Act_main activity = Robolectric.buildActivity(Act_main.class).setup().get();
        List<String> all = formats(tab(activity, 0));
        // The all tab must mix the three formats, or the per-tab checks below would pass with
        // nothing filtered.
        assertTrue(all.contains("image") && all.contains("video") && all.contains("aside"));
        // Index 0 is null because tab 0 has no format filter, and tabs 1 to 3 show image, video
        // and aside posts.
        String[] format = {null, "image", "video", "aside"};
        for (int page = 1; page < 4; page++) {
            List<String> shown = formats(tab(activity, page));
            for (String f : shown) {
                assertEquals(format[page], f);
            }
            // Each filtered tab must hold exactly as many posts as the all tab has of that format.
            // For example, 2 video posts out of 6 means tab 2 shows 2 rows.
            assertEquals(all.stream().filter(format[page]::equals).count(), shown.size());
        }

        // With the server gone, a new main screen must fall back to its cache. Tab 0 repeats the
        // online formats in the same order, and tab 3 holds three asides.
        FeedServer.stop();
        Act_main offline = Robolectric.buildActivity(Act_main.class).setup().get();
        assertEquals(all, formats(tab(offline, 0)));
        assertEquals(List.of("aside", "aside", "aside"), formats(tab(offline, 3)));
    }

    @Test
    public void rowTapOpensArticleFromThatPost() throws Exception {
        Act_main activity = Robolectric.buildActivity(Act_main.class).setup().get();
        FragAllListAdapter adapter = tab(activity, 0);
        // Taps the row at position 1, the second post.
        list(activity, 0).performItemClick(null, 1, 1);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Act_article.class.getName(), intent.getComponent().getClassName());
        // The article gets the posts from the tapped one to the end. With 6 posts and a tap at
        // position 1 it holds 5 pages, the first of them the tapped post.
        List<AllInfo> pages = (List<AllInfo>) intent.getSerializableExtra("contentList");
        AllInfo post = adapter.getData().get(1);
        assertEquals(adapter.getData().size() - 1, pages.size());
        assertEquals(post.id, pages.get(0).id);

        Act_article article = Robolectric.buildActivity(Act_article.class, intent).setup().get();
        // Runs the work the article posted to the main looper, so its views are filled before they
        // are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(post.author.name, ((TextView) article.findViewById(R.id.tv_appname)).getText().toString());
        // The shown date is the post date with its 'T' turned into a space and passed through
        // friendly_time.
        assertEquals(Utils.friendly_time(post.date.replace("T", " ")),
                ((TextView) article.findViewById(R.id.tv_date)).getText().toString());
        // The web view must be loaded with the post's first text part as its data.
        assertEquals(post.text.get(0),
                shadowOf((android.webkit.WebView) article.findViewById(R.id.web_content)).getLastLoadDataWithBaseURL().data);

        // a drag up hides the share bar, a tap shows it again; the close button closes the pages
        View scroll = article.findViewById(R.id.scroll_content);
        View bar = article.findViewById(R.id.rl_share);
        // A drag from y 500 to y 450, 50 pixels upward, must hide the share bar. A down and up at
        // one y with no move counts as a tap and shows the bar again.
        touch(scroll, MotionEvent.ACTION_DOWN, 500);
        touch(scroll, MotionEvent.ACTION_MOVE, 450);
        touch(scroll, MotionEvent.ACTION_UP, 450);
        assertEquals(View.GONE, bar.getVisibility());
        touch(scroll, MotionEvent.ACTION_DOWN, 300);
        touch(scroll, MotionEvent.ACTION_UP, 300);
        assertEquals(View.VISIBLE, bar.getVisibility());
        article.findViewById(R.id.iv_close).performClick();
        assertTrue(article.isFinishing());
    }

    private static void touch(View view, int action, float y) {
        // The arguments are down time, event time, action, x, y and meta state. Only the action
        // and y vary; x stays at 100.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100, y, 0));
    }

    @Test
    public void videoRowTapPlaysItAndResetsTheOtherVideo() throws Exception {
        Act_main activity = Robolectric.buildActivity(Act_main.class).setup().get();
        // Tab 2 is the video tab, so both of the first two posts carry a video URL.
        FragAllListAdapter adapter = tab(activity, 2);
        ListView list = list(activity, 2);
        MediaPlayerView[] players = new MediaPlayerView[2];
        String[] urls = new String[2];
        for (int i = 0; i < 2; i++) {
            urls[i] = adapter.getData().get(i).video_url.get(0).url;
            // A null convertView makes the adapter inflate a new row, so these players are outside
            // the list's own children.
            players[i] = adapter.getView(i, null, list).findViewById(R.id.player_view);
            // a row off a window gets no surface of its own; it gets one, and its clip a length
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(urls[i]), new ShadowMediaPlayer.MediaInfo(200000, 0));
            // The media info above gives each clip 200000 ms of length and no preparation delay.
            players[i].onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        }
        MediaPlayerView first = players[0], second = players[1];
        first.performClick();
        assertEquals(urls[0], first.getContentPath());
        // 100 ms of looper time lets the posted prepare and start run before isPlaying is checked.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(first.isPlaying());
        // Tapping the second player must reset the first one: its path goes empty and it stops.
        second.performClick();
        assertEquals(urls[1], second.getContentPath());
        assertEquals("", first.getContentPath());
        assertFalse(first.isPlaying());

        // stopping releases the last tapped player; a second stop finds none
        adapter.stopVideo();
        // The second call finds no player to release and must not throw.
        adapter.stopVideo();
        assertEquals("", second.getContentPath());
        // a video post without a URL has nothing to play
        adapter.getData().get(0).video_url.clear();
        MediaPlayerView none = adapter.getView(0, null, list).findViewById(R.id.player_view);
        none.performClick();
        assertEquals("", none.getContentPath());
    }

    @Test
    public void rowOfAnotherFormatShowsOnlyItsTextSection() throws Exception {
        Act_main activity = Robolectric.buildActivity(Act_main.class).setup().get();
        FragAllListAdapter adapter = tab(activity, 0);
        // Takes the first image post in the list.
        int image = formats(adapter).indexOf("image");
        ListView list = list(activity, 0);
        View row = adapter.getView(image, null, list);
        // the image row is bound again to the same post, now of no known format
        AllInfo post = adapter.getData().get(image);
        post.format = null;
        // The old row is passed back as convertView, so the image section must be hidden on
        // rebinding and not just left out of a new row.
        adapter.getView(image, row, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.ly_text).getVisibility());
        // The image title's parent is the image section, so its visibility is what is checked.
        assertEquals(View.GONE, ((View) row.findViewById(R.id.tv_img_title).getParent()).getVisibility());
        assertEquals(post.title, ((TextView) row.findViewById(R.id.tv_text_title)).getText().toString());
        assertEquals(post.excerpt, ((TextView) row.findViewById(R.id.tv_text_content)).getText().toString());
    }

    @Test
    public void authorTapOpensThatAuthorsPosts() throws Exception {
        Act_main activity = Robolectric.buildActivity(Act_main.class).setup().get();
        FragAllListAdapter adapter = tab(activity, 0);
        AuthorInfo author = adapter.getData().get(0).author;
        // With the list at its top, child 0 is post 0, whose author the tap opens.
        list(activity, 0).getChildAt(0).findViewById(R.id.rl_appname).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Act_fromApp.class.getName(), intent.getComponent().getClassName());
        Act_fromApp fromApp = Robolectric.buildActivity(Act_fromApp.class, intent).setup().get();
        assertEquals(author.name, ((TextView) fromApp.findViewById(R.id.tv_title)).getText().toString());
        ListView list = (ListView) fromApp.getSupportFragmentManager().findFragmentById(R.id.fl_content).getView();
        TestSupport.waitFor(() -> list.getAdapter().getCount() > 0);
        // Counts the posts by other authors. The author screen must show the rest; for example, 6
        // posts with 4 by others leaves 2 rows.
        int others = 0;
        for (AllInfo info : adapter.getData()) {
            others += author.id.equals(info.author.id) ? 0 : 1;
        }
        assertEquals(adapter.getData().size() - others, list.getAdapter().getCount());
        for (AllInfo info : ((FragAllListAdapter) list.getAdapter()).getData()) {
            assertEquals(author.id, info.author.id);
        }
    }

    @Test
    public void shareCopyPutsTheLinkWithoutSpacesOnTheClipboard() throws Exception {
        Act_main activity = Robolectric.buildActivity(Act_main.class).setup().get();
        FragAllListAdapter adapter = tab(activity, 0);
        // The link has spaces inside and at its end, and the copied text must contain none of
        // them.
        adapter.getData().get(0).link = "http://localhost:8765/posts/ 101 ";
        list(activity, 0).getChildAt(0).findViewById(R.id.iv_share).performClick();

        // pop is the adapter's share popup created by the tap, and it is read directly from the
        // adapter.
        View popup = adapter.pop.getContentView();
        popup.findViewById(R.id.ll_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://localhost:8765/posts/101", clipboard.getText().toString());
        assertEquals(activity.getString(R.string.hascopy), ShadowToast.getTextOfLatestToast());

        popup.findViewById(R.id.tv_canle).performClick();
        assertFalse(adapter.pop.isShowing());

        // After scrolling, child 0 is post 1. The test keeps the first popup's view, so it relies
        // on the adapter reusing one popup for every share tap.
        list(activity, 0).setSelection(1);
        ShadowLooper.idleMainLooper();
        list(activity, 0).getChildAt(0).findViewById(R.id.iv_share).performClick();
        popup.findViewById(R.id.ll_copy).performClick();
        assertEquals(adapter.getData().get(1).link, clipboard.getText().toString());
    }

    @Test
    public void postReadsTextByFormatAndLeavesMissingKeysNull() throws Exception {
        // org.json accepts unquoted keys and single-quoted strings, so the JSON stays short.
        AllInfo image = new AllInfo(new JSONObject("{format:'image',text:['a','b'],image:[]}"));
        // An empty image array gives an empty list, while a missing video key or author gives
        // null.
        assertEquals(List.of("a", "b"), image.text);
        assertTrue(image.image_url.isEmpty());
        assertNull(image.video_url);
        assertNull(image.author);
        // A text given as one string is wrapped in a one-element list, and a JSON null title reads
        // as null.
        AllInfo aside = new AllInfo(new JSONObject("{format:'aside',text:'一句话',title:null}"));
        assertEquals(List.of("一句话"), aside.text);
        assertNull(aside.title);
        // Text is read even when the post has no format.
        AllInfo none = new AllInfo(new JSONObject("{text:'一句话'}"));
        assertEquals(List.of("一句话"), none.text);
        assertNull(none.format);
    }
}
