/*
 * Builds the home screen: a row of four category tabs above a ViewPager of category fragments,
 * plus a settings panel that opens from the gear icon. onCreateView inflates the layout, finds the
 * views, then runs initView and setListener. The adapter is only created after the tab buttons
 * exist. A tab tap and a page swipe both end in the radio group's checked-change listener, which
 * moves the indicator, recolours the tabs, switches the page and scrolls the tab strip. The
 * settings panel is a PopupWindow; while it is open the tab strip is hidden and the title is
 * shown, and closing it reverses both. The cache-clearing dialog clears Glide's disk cache on a
 * background thread and reports back through a Handler on the main thread.
 */
package cc.selnelio.doutv.ui.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.selnelio.doutv.Myapplication;
import cc.selnelio.doutv.R;
import cc.selnelio.doutv.ui.base.FragmentBase;
import cc.selnelio.doutv.ui.dataManage.SharePreferenceManager;
import cc.selnelio.doutv.utils.FinalConstants;
import cc.selnelio.doutv.view.CustomDialog;
import cc.selnelio.doutv.view.SyncHorizontalScrollView;

import com.garmenia.fundation.cacheManager.Constants;
import com.garmenia.fundation.utils.Utils;
import com.bumptech.glide.Glide;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页Home
 */

public class FragMain extends FragmentBase implements View.OnClickListener {

    /****************** 常量 **********************/
    //内容 标题
    public static String[] tabTitle = new String[]{"全部", "图片", "视频", "段子"};

    /****************** 组件 **********************/
    //导航ScrollView
    private SyncHorizontalScrollView mHsv;
    //导航 组件
    private RadioGroup rg_nav_content;
    /**
     * Underline image under the checked tab; it is moved by a TranslateAnimation rather than by
     * changing its layout position.
     */
    private ImageView iv_nav_indicator;
    /**
     * Gear icon that opens the settings popup; its rotate animation plays both when the panel
     * opens and when it closes.
     */
    private ImageView iv_set;//设置 按钮
    /**
     * Title that is only visible while the settings popup is open; the popup is anchored below it.
     */
    private TextView tv_title;
    //用于 装载 对应 content
    private ViewPager mViewPager;
    //设置 页面
    private ImageView iv_openpush;
    private ImageView iv_openwifi;
    private RelativeLayout rl_about;
    private RelativeLayout rl_feedback;
    private RelativeLayout rl_agreement;
    private RelativeLayout rl_cache;
    //缓存清理对话
    CustomDialog.Builder builder;
    /**
     * Holds the dialog from the confirm button so myHandler can dismiss it once the background
     * cache clearing has finished.
     */
    DialogInterface dialogs;
    //弹出 POPUP对象
    private PopupWindow pop;
    /****************** 变量 **********************/
    //布局填充器
    private LayoutInflater mInflater;
    //适配器
    private TabFragmentPagerAdapter mAdapter;
    //热点item 宽度
    private int indicatorWidth;
    private int indicatorWidth1;
    //热点 位置偏移量
    private int currentIndicatorLeft = 0;
    //热点 view集合
    List<RadioButton> buttons;
    //推送
    private PushAgent mPushAgent;
    //动画
    private Animation set_clickAnimation;

    /**
     * 创建 视图
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The view is inflated on every call; findViewById and getTopicCategory below both rely on
        // it.
        View view = inflater.inflate(R.layout.frag_main, container, false);

        //推送 开启
        mPushAgent = PushAgent.getInstance(getActivity());
        //找到 组件
        findViewById(view);
        // This must run after findViewById, because initView and setListener use mViewPager,
        // rg_nav_content and iv_nav_indicator.
        getTopicCategory();
        return view;
    }

    /**
     * 找到 组件
     *
     * @param view
     */
    private void findViewById(View view) {
        mHsv = (SyncHorizontalScrollView) view.findViewById(R.id.mHsv);
        rg_nav_content = (RadioGroup) view.findViewById(R.id.rg_nav_content);
        mViewPager = (ViewPager) view.findViewById(R.id.mViewPager);
        iv_nav_indicator = (ImageView) view.findViewById(R.id.iv_nav_indicator);
        iv_set = (ImageView) view.findViewById(R.id.iv_set);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        // The animation is loaded once and shared by the open click and the popup's dismiss
        // listener.
        set_clickAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.set_clickrotate_in);
        iv_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pop is non-null only while the panel is showing, so a second tap does not stack
                // a second popup. onDismiss sets pop back to null to allow reopening.
                if (pop == null) {
                    set_clickAnimation.startNow();//开启动画，旋转
                    iv_set.setAnimation(set_clickAnimation);
                    set_clickAnimation.start();
                    showPopwindow(v);
                }
            }
        });
    }

    /**
     * 初始化 设置页面
     */
    private void showPopwindow(View views) {
        // The tab strip is hidden and the indicator made transparent while settings are open.
        // onDismiss restores both, including the selected colour.
        mHsv.setVisibility(View.GONE);
        iv_nav_indicator.setBackgroundColor(getResources().getColor(R.color.transparent));
        tv_title.setVisibility(View.VISIBLE);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.act_set, null);
        //推送 开关
        iv_openpush = (ImageView) view.findViewById(R.id.iv_openpush);
        iv_openpush.setOnClickListener(this);
        // The push flag defaults to true when nothing has been saved, so the switch shows "open"
        // on first run.
        if (SharePreferenceManager.getInstence().getBooleanValue("push", true)) {
            iv_openpush.setImageResource(R.mipmap.set_open);
        } else {
            iv_openpush.setImageResource(R.mipmap.set_closed);
        }
        //流量开关
        iv_openwifi = (ImageView) view.findViewById(R.id.iv_openwifi);
        iv_openwifi.setOnClickListener(this);
        //关于 我们
        rl_about = (RelativeLayout) view.findViewById(R.id.rl_about);
        rl_about.setOnClickListener(this);
        //意见反馈
        rl_feedback = (RelativeLayout) view.findViewById(R.id.rl_feedback);
        rl_feedback.setOnClickListener(this);
        //服务条款
        rl_agreement = (RelativeLayout) view.findViewById(R.id.rl_agreement);
        rl_agreement.setOnClickListener(this);
        //清理缓存
        rl_cache = (RelativeLayout) view.findViewById(R.id.rl_cache);
        rl_cache.setOnClickListener(this);
        // The popup fills the screen below the title. For example, a 1920 px screen and a 150 px
        // title give a height of 1770.
        int height = Utils.getScreenHeight(getActivity()) - tv_title.getHeight();
        //width这里指popupwindow 的长度，此时代表fullscreen
        pop = new PopupWindow(view, Utils.getScreenWidth(getActivity()), height);
        //.下面指定popupwindow更细节的属性形式，这里指定进入和出去的样式
        pop.setAnimationStyle(R.style.AnimFromBottom);
        pop.setOutsideTouchable(false);
        pop.setFocusable(true);
        pop.setBackgroundDrawable(new PaintDrawable());
        // Anchoring below tv_title with zero offsets places the panel directly under the title
        // bar.
        pop.showAsDropDown(tv_title, 0, 0);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Clearing pop here is what lets the gear click open the panel again.
                pop = null;
                iv_set.clearAnimation();
                iv_set.setAnimation(set_clickAnimation);
                set_clickAnimation.startNow();
                iv_set.setImageResource(R.mipmap.set_noclick);
                tv_title.setVisibility(View.GONE);
                // The indicator gets the selected-tab colour back, which was replaced with
                // transparent while the panel was open.
                iv_nav_indicator.setBackgroundColor(getResources().getColor(R.color.color_title_select));
                mHsv.setVisibility(View.VISIBLE);
            }

        });

    }


    //*****************************************
    //****************** 功能 ******************
    //*****************************************

    /**
     * 导航 初始化
     */
    private void initNavigationHSV() {

        //获取屏幕 宽高
        DisplayMetrics dm = new DisplayMetrics();
        // Real display metrics are read so the indicator width scales with the device width.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        //设置 indicator 宽度
        indicatorWidth = (int) (dm.widthPixels / 7.5);
        // 滑动区域 长度
        ViewGroup.LayoutParams cursor_Params = iv_nav_indicator.getLayoutParams();
        // The indicator is one 7.5th of the screen width. For example, 1080 px gives 144 px.
        cursor_Params.width = indicatorWidth;
        iv_nav_indicator.setLayoutParams(cursor_Params);

        //清空
        rg_nav_content.removeAllViews();
        //新建 集合
        buttons = new ArrayList<>();
        //遍历 添加 children
        for (int i = 0; i < tabTitle.length; i++) {
            // mInflater is set by initView just before this method runs; calling it earlier would
            // fail.
            RadioButton rb = (RadioButton) mInflater.inflate(R.layout.nav_radiogroup_item, null);
            // Each button's id equals its index, so checkedId can be used directly with
            // getChildAt, buttons.get and setCurrentItem.
            rb.setId(i);
            if (i == 0) {
                rb.setTextColor(getResources().getColor(R.color.color_title_select));
            } else {
                rb.setTextColor(getResources().getColor(R.color.color_title));
            }
            rb.setText(tabTitle[i]);
            rb.setGravity(Gravity.CENTER_VERTICAL);
            // The four tabs share the screen width minus Utils.pix(55). For example, a 1080 px
            // width with pix returning 165 gives (1080−165)/4 = 228 px per tab.
            int width = (Utils.getScreenWidth(getActivity()) - Utils.pix(getActivity(), 55)) / tabTitle.length;
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            rb.setLayoutParams(params);
            //将radio button 填充 到 bar
            buttons.add(rb);
            rg_nav_content.addView(rb);
        }
    }

    /**
     * 初始化 Views
     */
    private void initView() {
        //清理缓存对话框
        builder = new CustomDialog.Builder(getActivity());
        //获取屏幕 宽高 PIX
        indicatorWidth = Utils.getScreenWidth(getActivity()) / 6;
        //填充器
        mInflater = LayoutInflater.from(getActivity());
        // This replaces the indicatorWidth just computed with widthPixels/7.5, and it uses
        // mInflater, so it must come after the line above.
        initNavigationHSV();
        //获取 事务管理器
        FragmentManager fragmentManager = getChildFragmentManager();
        //实例化 适配器
        mAdapter = new TabFragmentPagerAdapter(fragmentManager);
        // A child fragment manager is used because the pages are nested inside this fragment.
        mViewPager.setAdapter(mAdapter);
    }

    //推送
    boolean push;

    /**
     * 点击 触发
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            //推送开关
            case R.id.iv_openpush:
                // The saved flag is inverted and the new state applied. For example, stored true
                // saves false, shows the closed icon and disables the push agent; stored false
                // does the reverse.
                push = SharePreferenceManager.getInstence().getBooleanValue("push", true);
                SharePreferenceManager.getInstence().saveBooleanValue("push", !push);
                if (push) {
                    iv_openpush.setImageResource(R.mipmap.set_closed);
                    mPushAgent.disable();
                } else {
                    iv_openpush.setImageResource(R.mipmap.set_open);
                    mPushAgent.enable();
                }

                break;

            //关于我们
            case R.id.rl_about:
                intent = new Intent(getActivity(), Act_about.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.fade, R.anim.hold);
                break;

            //服务条款
            case R.id.rl_agreement:
                intent = new Intent(getActivity(), ActTreaty.class);
                intent.putExtra("url", FinalConstants.user_agreement);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.fade, R.anim.hold);
                break;

            //清理缓存
            case R.id.rl_cache:
                // The builder is reused on each tap, so the message and both buttons are set again
                // before each create().
                builder.setMessage(getString(R.string.clear_cache));
                builder.setPositiveButton(getString(R.string.canle), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // The button labelled "sure" is the one wired to negative, and it does the
                // clearing; the positive "canle" button only dismisses.
                builder.setNegativeButton(" " + getString(R.string.sure) + " ", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is kept open and stored here, so it is only closed once the
                        // background work has reported completion.
                        dialogs = dialog;
                        // The memory cache is cleared here on the calling thread. The disk cache
                        // is cleared on the new thread below, since Glide does not allow disk
                        // clearing on the main thread.
                        Glide.get(getActivity()).clearMemory();
                        // The video cache directory is deleted before the background thread
                        // starts.
                        Utils.delAllFile(Constants.ENVIROMENT_DIR_CACHEVIDEO);
                        new Thread() {
                            public void run() {
                                // The application context: the screen may be left before this ends.
                                Glide.get(Myapplication.getInstance()).clearDiskCache();
                                // Message 1 hands completion back to myHandler, which can show the
                                // toast and close the dialog.
                                myHandler.sendEmptyMessage(1);
                                super.run();
                            }
                        }.start();

                    }
                });
                builder.create().show();
                break;
        }
    }

    /**
     * 缓存清理完成 提示
     */
    Handler myHandler = new Handler() {
        // This is created as a field, so it is bound to the looper of the thread that builds the
        // fragment, and its messages run there rather than on the worker thread.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(Myapplication.getInstance(), R.string.clearcache_ok, Toast.LENGTH_LONG).show();
                    // dialogs is null if no clearing has started, so the check avoids a null
                    // dismiss.
                    if (dialogs != null) {
                        dialogs.dismiss();
                    }
                    break;
            }


            super.handleMessage(msg);
        }
    };


    /**
     * 初始化 视图 与 监听
     */
    private void getTopicCategory() {
        initView();
        setListener();
    }

    /**
     * 切换
     */
    private void setListener() {
        // 设置Tab改变的监听
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                // The bound check skips positions that have no matching tab button.
                if (rg_nav_content != null && rg_nav_content.getChildCount() > position) {
                    // Clicking the radio button routes page swipes through the same checked-change
                    // path that a tab tap uses, so the indicator and colours stay in sync.
                    rg_nav_content.getChildAt(position).performClick();
                }
            }
        });

        rg_nav_content.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The null check guards ids that are not a valid child index.
                if (rg_nav_content.getChildAt(checkedId) != null) {
                    // The slide starts from the last stored left edge and ends at the new tab's
                    // left edge. For example, with 228 px tabs, moving from tab 0 to tab 2 goes
                    // from 0 to 456.
                    TranslateAnimation animation = new TranslateAnimation(currentIndicatorLeft, rg_nav_content.getChildAt(checkedId).getLeft(), 0f, 0f);
                    animation.setInterpolator(new LinearInterpolator());
                    animation.setDuration(100);
                    // setFillAfter keeps the indicator drawn at the end position, because its
                    // layout position never changes.
                    animation.setFillAfter(true);

                    // 执行位移动画
                    iv_nav_indicator.startAnimation(animation);

                    //循环 颜色变换
                    for (int i = 0; i < buttons.size(); i++) {
                        if (checkedId == i) {
                            buttons.get(i).setTextColor(getResources().getColor(R.color.color_title_select));
                        } else {
                            buttons.get(i).setTextColor(getResources().getColor(R.color.color_title));
                        }
                    }

                    mViewPager.setCurrentItem(checkedId);
                    // This becomes the start point of the next slide. The scroll below targets 0
                    // minus the left of tab 3 for tabs 0–1, and the tab's left minus the left of
                    // tab 3 otherwise. With 228 px tabs that is −684 for tabs 0–1, −228 for tab 2
                    // and 0 for tab 3.
                    currentIndicatorLeft = rg_nav_content.getChildAt(checkedId).getLeft();

                    //设置 滚动方向
                    mHsv.smoothScrollTo((checkedId > 1 ? rg_nav_content.getChildAt(checkedId).getLeft() : 0) - rg_nav_content.getChildAt(3).getLeft(), 0);

                }
            }
        });
    }

    /**
     * 适配器 for ViewPager
     */
    public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
        //四个 Views
        private Fragment frag_all;
        private Fragment frag_episode;
        private Fragment frag_img;
        private Fragment frag_video;

        //尺寸
        private int mChildCount = 0;

        /**
         * 构造器
         *
         * @param fm
         */
        public TabFragmentPagerAdapter(FragmentManager fm) {

            // The fragment instances are created lazily in getItem, not here.
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions follow tabTitle order: all, image, video, text jokes. Each call builds a
            // new fragment and replaces the stored reference.
            switch (position) {
                case 0:

                    frag_all = new Frag_All();
                    return frag_all;

                case 1:
                    frag_img = new Frag_img();
                    return frag_img;

                case 2:
                    frag_video = new Frag_video();
                    return frag_video;

                case 3:
                    frag_episode = new Frag_episode();
                    return frag_episode;

                default:
                    // This returns whatever frag_all currently references, which is null until
                    // position 0 has been built.
                    return frag_all;
            }
        }

        /**
         * The page count is tied to the tab titles, so the pager and the tab strip always have the
         * same length.
         */
        @Override
        public int getCount() {
            //获取 长度
            return tabTitle.length;
        }
    }

}
