package cc.selnelio.doutv.ui.base;

import android.support.v4.app.FragmentActivity;

/**
 * 各界面的基类，BaseActivity 的 FragmentActivity 版
 */
public class FragmentActivityBase extends FragmentActivity {
}
