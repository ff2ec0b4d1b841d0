/*
 * Base activity that asks Myapplication to remove it from the activity stack when it is destroyed.
 */
package cc.selnelio.doutv.ui.base;

import android.support.v4.app.FragmentActivity;

import cc.selnelio.doutv.Myapplication;

/**
 * 各界面的基类，BaseActivity 的 FragmentActivity 版
 */
public class FragmentActivityBase extends FragmentActivity {

    @Override
    protected void onDestroy() {
        // 从堆栈移除Activity
        Myapplication.getInstance().removeActivity(this);
        // Subclasses that override onDestroy must call super to keep this removal.
        super.onDestroy();
    }
}
