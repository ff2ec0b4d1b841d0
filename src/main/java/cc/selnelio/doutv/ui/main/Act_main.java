/*
 * Launch activity: it registers itself in Myapplication's activity stack and, on a fresh start,
 * puts FragMain into the window's content view.
 */
package cc.selnelio.doutv.ui.main;

import android.os.Bundle;

import cc.selnelio.doutv.Myapplication;
import cc.selnelio.doutv.ui.base.FragmentActivityBase;

/**
 * 启动界面，显示首页 FragMain
 */
public class Act_main extends FragmentActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 添加Activity到堆栈
        Myapplication.getInstance().addActivity(this);
        // Skipped on recreation because the restored FragMain is already attached.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new FragMain())
                    .commit();
        }
    }

    /**
     * 退出应用时关闭首页
     */
    public void Myfinish() {
        finish();
    }
}
