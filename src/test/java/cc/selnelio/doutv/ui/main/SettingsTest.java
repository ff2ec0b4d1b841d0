/*
 * Exercises the settings popup of the main screen, the cache-clear dialog, the about screen's
 * share and the agreement web page under Robolectric. openSettings taps the settings icon and
 * returns the content view of the popup window the application most recently showed, so each test
 * reads the popup it has just opened. Tests that build the main screen start the local feed server
 * first. tearDown drops the singletons so each test gets fresh ones.
 */
package cc.selnelio.doutv.ui.main;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cc.selnelio.doutv.R;
import cc.selnelio.doutv.TestSupport;
import cc.selnelio.doutv.ui.dataManage.SharePreferenceManager;
import cc.selnelio.doutv.utils.FinalConstants;

import com.garmenia.fundation.cacheManager.Constants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import feedserver.FeedServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @After
    public void tearDown() throws Exception {
        TestSupport.resetSingletons();
    }

    /** Opens the settings popup of the main screen and gives its view. */
    private static View openSettings(Act_main activity) {
        activity.findViewById(R.id.iv_set).performClick();
        // Robolectric records the popup windows the application shows, and the latest one is the
        // popup just opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static int icon(ImageView view) {
        // Gives the resource id the drawable was made from, so icons are compared by resource.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void pushSwitchFlipsPreferenceAndIconAndDismissRestoresTabBar() throws Exception {
        FeedServer.start();
        Act_main activity = Robolectric.buildActivity(Act_main.class).setup().get();
        View settings = openSettings(activity);
        // The tab bar is hidden while the settings popup is showing.
        assertEquals(View.GONE, activity.findViewById(R.id.mHsv).getVisibility());
        ImageView push = settings.findViewById(R.id.iv_openpush);
        assertEquals(R.mipmap.set_open, icon(push));
        push.performClick();
        // Each check passes the opposite value as default, so it can only pass if the flag was
        // really stored.
        assertFalse(SharePreferenceManager.getInstence().getBooleanValue("push", true));
        assertEquals(R.mipmap.set_closed, icon(push));
        push.performClick();
        assertTrue(SharePreferenceManager.getInstence().getBooleanValue("push", false));
        assertEquals(R.mipmap.set_open, icon(push));

        // Dismissing the popup must bring the tab bar back and leave the title hidden.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mHsv).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_title).getVisibility());
    }

    @Test
    public void clearCacheConfirmClearsVideoCacheAndCancelOnlyCloses() throws Exception {
        FeedServer.start();
        ActivityController<Act_main> controller = Robolectric.buildActivity(Act_main.class).setup();
        Act_main activity = controller.get();
        // A file in the video cache directory shows whether the clear really deletes.
        File video = new File(Constants.ENVIROMENT_DIR_CACHEVIDEO, "a.mp4");
        video.getParentFile().mkdirs();
        assertTrue(video.createNewFile());

        openSettings(activity).findViewById(R.id.rl_cache).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The positive button carries the cancel label and the negative button the confirm label.
        // The test pins this mapping.
        assertEquals(activity.getString(R.string.canle), ((TextView) dialog.findViewById(R.id.btn_positive)).getText());
        dialog.findViewById(R.id.btn_positive).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(video.exists());

        openSettings(activity).findViewById(R.id.rl_cache).performClick();
        dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.sure), ((TextView) dialog.findViewById(R.id.btn_negative)).getText().toString().trim());
        dialog.findViewById(R.id.btn_negative).performClick();
        // The file is already gone when the click returns. The dialog closes later, which is why
        // it is waited for before the toast is read.
        assertFalse(video.exists());
        Dialog confirm = dialog;
        TestSupport.waitFor(() -> !confirm.isShowing());
        assertEquals(activity.getString(R.string.clearcache_ok), ShadowToast.getTextOfLatestToast());

        // the screen is left before the clearing ends: it is still told
        int toasts = ShadowToast.shownToastCount();
        // A third clear is confirmed and the screen is destroyed at once. The toast count must
        // still rise above the count saved before.
        openSettings(activity).findViewById(R.id.rl_cache).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_negative).performClick();
        controller.pause().stop().destroy();
        TestSupport.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(activity.getString(R.string.clearcache_ok), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutShowsVersionAndSharesTheOnlineConfigLink() throws Exception {
        Act_about about = Robolectric.buildActivity(Act_about.class).setup().get();
        assertEquals("V 1.0", ((TextView) about.findViewById(R.id.tv_vession)).getText().toString());

        // no app takes the share: the listener's error is toasted
        about.findViewById(R.id.rl_share).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.ll_qqfriend).performClick();
        // With no app resolving the share, the share listener's failure text is shown as a toast.
        assertEquals("QQ 分享失败啦", ShadowToast.getTextOfLatestToast());

        // Registers an activity that handles text/plain ACTION_SEND, so the second share resolves.
        ResolveInfo sharer = new ResolveInfo();
        sharer.activityInfo = new ActivityInfo();
        sharer.activityInfo.packageName = "share.app";
        sharer.activityInfo.name = "share.app.Send";
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(send, sharer);
        popup.findViewById(R.id.ll_wxquan).performClick();
        // The share goes through a chooser, and the real send intent is the chooser's
        // EXTRA_INTENT.
        Intent chooser = shadowOf(about).getNextStartedActivity();
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("http://localhost:8765/agreement.html"));
        assertEquals("WEIXIN_CIRCLE 分享成功啦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void agreementOpensTreatyWithLoadingDialogTitleAndBackThroughHistory() throws Exception {
        FeedServer.start();
        Act_main activity = Robolectric.buildActivity(Act_main.class).setup().get();
        openSettings(activity).findViewById(R.id.rl_agreement).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActTreaty.class.getName(), intent.getComponent().getClassName());

        ActTreaty treaty = Robolectric.buildActivity(ActTreaty.class, intent).setup().get();
        WebView web = treaty.findViewById(R.id.wv_notice);
        assertEquals(FinalConstants.user_agreement, shadowOf(web).getLastLoadedUrl());
        // The shadow web view does not run its client's callbacks, so the test calls them to drive
        // the loading dialog.
        shadowOf(web).getWebViewClient().onPageStarted(web, FinalConstants.user_agreement, null);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "服务条款");
        shadowOf(web).getWebViewClient().onPageFinished(web, FinalConstants.user_agreement);
        assertFalse(loading.isShowing());
        // the loading dialog has no progress bar to move
        treaty.mydialog.setProgress(50);
        assertEquals("服务条款", ((TextView) treaty.findViewById(R.id.tv_title)).getText().toString());
        // Once the web view reports history, the back key must go back one page instead of
        // finishing the screen.
        shadowOf(web).setCanGoBack(true);
        assertTrue(treaty.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(treaty.isFinishing());
    }
}
