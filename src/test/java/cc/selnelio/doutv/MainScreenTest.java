/*
 * Robolectric tests for the launch screen and for the preference and folder steps the application
 * runs at start. The first test drives Act_main's tabs and pager with FeedServer running. The
 * other two use restart() to rerun the application's onCreate with fresh singletons, then check
 * which preference values survive. tearDown resets the singletons after every test.
 */
package cc.selnelio.doutv;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cc.selnelio.doutv.ui.dataManage.SharePreferenceManager;
import cc.selnelio.doutv.ui.main.Act_main;
import cc.selnelio.doutv.ui.main.FragMain;

import com.garmenia.fundation.cacheManager.Constants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import feedserver.FeedServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @After
    public void tearDown() throws Exception {
        TestSupport.resetSingletons();
    }

    @Test
    public void launchShowsFourTabsThatTurnThePagerBothWays() throws Exception {
        // Starts FeedServer so the tabs' list requests get an answer.
        FeedServer.start();
        // setup() runs create, start and resume, so the fragments are attached and their views
        // exist.
        Act_main activity = Robolectric.buildActivity(Act_main.class).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof FragMain);
        assertTrue(activity.getResources().getDisplayMetrics().equals(Myapplication.getDisplayMetrics()));
        RadioGroup tabs = activity.findViewById(R.id.rg_nav_content);
        ViewPager pager = activity.findViewById(R.id.mViewPager);
        assertEquals(4, tabs.getChildCount());
        String[] titles = {"全部", "图片", "视频", "段子"};
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], ((RadioButton) tabs.getChildAt(i)).getText().toString());
        }
        assertEquals(4, pager.getAdapter().getCount());

        // Clicking tab 2 must move the pager and recolor the tabs: the checked tab uses
        // color_title_select and the others color_title.
        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        int selected = activity.getResources().getColor(R.color.color_title_select);
        assertEquals(selected, ((RadioButton) tabs.getChildAt(2)).getCurrentTextColor());
        assertEquals(activity.getResources().getColor(R.color.color_title),
                ((RadioButton) tabs.getChildAt(0)).getCurrentTextColor());

        pager.setCurrentItem(3);
        // Paging must drive the tabs too. Comparing the checked id with 3 requires each tab's id
        // to equal its index.
        assertEquals(3, tabs.getCheckedRadioButtonId());
        assertEquals(selected, ((RadioButton) tabs.getChildAt(3)).getCurrentTextColor());
    }

    /** Runs the application's start again, as a new process would. */
    private static SharePreferenceManager restart() throws Exception {
        TestSupport.resetSingletons();
        // Calls onCreate on the existing application object, rerunning its start steps against the
        // stored preferences and files.
        RuntimeEnvironment.getApplication().onCreate();
        return SharePreferenceManager.getInstence();
    }

    @Test
    public void upgradeStepClearsPreferencesOnce() throws Exception {
        SharePreferenceManager prefs = SharePreferenceManager.getInstence();
        // Without the "upgrade" flag, the next start must clear every preference, "kept" included,
        // and then set the flag.
        prefs.removeValue("upgrade");
        prefs.saveStringValue("kept", "x");
        new File(Constants.ENVIROMENT_DIR).mkdirs();
        prefs = restart();
        assertNull(prefs.getStringValue("kept", null));
        assertTrue(prefs.getBooleanValue("upgrade", false));

        // With the flag now true, this restart must leave "kept" alone, so the clearing happens
        // only once.
        prefs.saveStringValue("kept", "x");
        prefs = restart();
        assertEquals("x", prefs.getStringValue("kept", null));
    }

    @Test
    public void firstStartDeletesAppFolderAndLaterStartWithoutItClearsPreferences() throws Exception {
        SharePreferenceManager prefs = SharePreferenceManager.getInstence();
        // A missing "isFirst" means a first start: the restart must delete the whole app folder,
        // cache file included, and write "haveInit".
        prefs.removeValue("isFirst");
        File old = new File(Constants.ENVIROMENT_DIR, "json/alljson");
        old.getParentFile().mkdirs();
        assertTrue(old.createNewFile());
        prefs = restart();
        assertFalse(new File(Constants.ENVIROMENT_DIR).exists());
        assertEquals("haveInit", prefs.getStringValue("isFirst", null));

        // The folder is now gone, so this restart must clear "kept" while "isFirst" still reads
        // "haveInit".
        prefs.saveStringValue("kept", "x");
        prefs = restart();
        assertNull(prefs.getStringValue("kept", null));
        assertEquals("haveInit", prefs.getStringValue("isFirst", null));
    }
}
