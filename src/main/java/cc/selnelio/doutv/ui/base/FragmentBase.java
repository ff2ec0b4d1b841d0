package cc.selnelio.doutv.ui.base;

import android.support.v4.app.Fragment;

/**
 * Fragment 的基类
 */
public class FragmentBase extends Fragment {
}
