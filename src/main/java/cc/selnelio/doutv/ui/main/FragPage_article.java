/*
 * Shows a single article from an AllInfo passed in the fragment arguments: the author name and
 * avatar, a friendly date, and the first HTML text entry in a WebView inside a ScrollView. Touch
 * events on the scroll view track vertical drags to decide whether the share bar fades in or out.
 * The close button finishes the hosting activity.
 */
package cc.selnelio.doutv.ui.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cc.selnelio.doutv.R;
import cc.selnelio.doutv.mode.AllInfo;
import cc.selnelio.doutv.ui.base.FragmentBase;
import cc.selnelio.doutv.view.MyDialog;

import com.garmenia.fundation.utils.Utils;
import com.bumptech.glide.Glide;

public class FragPage_article extends FragmentBase implements View.OnClickListener, View.OnTouchListener {

    private View view;
    private WebView web_content;
    private AllInfo allInfo;
    private TextView tv_appname;
    private ImageView iv_app;
    private ImageView iv_appmax;
    private TextView tv_appnamemax;
    private TextView tv_date;
    private LinearLayout ly_appname;
    private ScrollView scroll_content;
    private RelativeLayout rl_share;
    private ImageView iv_share;
    private ImageView iv_intent;
    private ImageView iv_close;
    //进出动画
    Animation share_outNimation;
    Animation share_inNimation;
    /**
     * Y positions within the scroll view, used to measure drag steps during ACTION_MOVE.
     */
    float y1 = 0, y2 = 0;
    boolean showShare = false;//是否显示share
    /**
     * When true, the share bar has been hidden; this stops the fade-out from repeating and lets
     * the fade-in run only once.
     */
    boolean isChange = false;//是否已经做了改变
    /**
     * Raw screen Y at down and up, used only for gestures with no ACTION_MOVE.
     */
    float y_down = 0, y_up = 0;
    boolean hsaMove = false;
    private MyDialog mydialog;


    /**
     * 创建 视图
     */

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and reused, so if the view is created again the arguments are
        // not re-read and setupView does not run again.
        if (view == null) {
            // The arguments must hold a Serializable AllInfo under "allInfo". setupView
            // dereferences its author and date without checks.
            allInfo = (AllInfo) getArguments().getSerializable("allInfo");
            view = inflater.inflate(R.layout.act_dialog_content, container, false);
            setupView(view);
        }

        return view;
    }

    /**
     * 找到 组件 并填充 作者与日期
     */
    private void setupView(View view) {
        web_content = (WebView) view.findViewById(R.id.web_content);
        tv_appname = (TextView) view.findViewById(R.id.tv_appname);
        tv_date = (TextView) view.findViewById(R.id.tv_date);
        iv_appmax = (ImageView) view.findViewById(R.id.iv_appmax);
        tv_appnamemax = (TextView) view.findViewById(R.id.tv_appnamemax);
        ly_appname = (LinearLayout) view.findViewById(R.id.ly_appname);
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        iv_share = (ImageView) view.findViewById(R.id.iv_share);
        iv_intent = (ImageView) view.findViewById(R.id.iv_intent);
        share_outNimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_exit);
        share_inNimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade);
        scroll_content = (ScrollView) view.findViewById(R.id.scroll_content);
        iv_share.setOnClickListener(this);
        iv_intent.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        scroll_content.setOnTouchListener(this);
        iv_app = (ImageView) view.findViewById(R.id.iv_app);
        rl_share = (RelativeLayout) view.findViewById(R.id.rl_share);
        tv_appname.setText(allInfo.author.name);
        tv_appnamemax.setText(allInfo.author.name);
        Glide.with(this).load(allInfo.author.avatar).placeholder(R.color.color_eb).crossFade().into(iv_app);
        Glide.with(this).load(allInfo.author.avatar).placeholder(R.color.color_eb).crossFade().into(iv_appmax);
        String date;
        // An ISO-style "yyyy-MM-ddTHH:mm:ss" value becomes "yyyy-MM-dd HH:mm:ss" before
        // Utils.friendly_time formats it.
        if (allInfo.date.contains("T")) {
            date = allInfo.date.replace("T", " ");
        } else {
            date = allInfo.date;
        }
        tv_date.setText(Utils.friendly_time(date));
        // 正文为 HTML
        if (allInfo.text != null && allInfo.text.size() > 0) {
            // Only the first text entry is shown. A null base URL and utf-8 encoding load it as
            // inline HTML.
            web_content.loadDataWithBaseURL(null, allInfo.text.get(0), "text/html", "utf-8", null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_close:
                //收起 退出动画
                getActivity().overridePendingTransition(0, R.anim.slide_up_out);
                getActivity().finish();
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The return value is always false, so the ScrollView still receives every event and
        // scrolls normally.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                hsaMove = false;
                y_down = event.getRawY();
                y1 = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                hsaMove = true;
                // y1 tracks the previous Y within this view, starting at the gesture's down.
                y2 = event.getY();
                // A step of more than 30 px is needed to change the decision. For example, moves
                // at Y 100 then 140 differ by 40, so the bar is to be shown; 140 then 100 hides
                // it.
                if (y2 - y1 > 30) {
                    showShare = true;
                } else if (y1 - y2 > 30) {
                    showShare = false;
                }
                y1 = y2;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:

                // With no move events, the raw down-to-up distance decides: more than 30 px
                // downward shows the bar, a short tap shows it, and more than 30 px upward leaves
                // it hidden.
                if (!hsaMove) {
                    y_up = event.getRawY();
                    if (y_up - y_down > 30) {
                        showShare = true;
                    } else if (y_down - y_up > 30) {
                        if(!isChange){
                            showShare = false;
                        }
                    } else {
                        showShare = true;
                    }
                }
                // The fade-in only runs when the bar is currently hidden, so repeated show
                // decisions do not replay it.
                if (showShare) {
                    if (isChange) {
                        rl_share.clearAnimation();
                        rl_share.setAnimation(share_inNimation);
                        share_inNimation.startNow();//开启动画，进入
                        rl_share.setVisibility(View.VISIBLE);
                        isChange = false;
                    }
                } else {
                    // The fade-out only runs while the bar is visible, and it marks the bar as
                    // hidden.
                    if(!isChange){
                    rl_share.clearAnimation();
                    rl_share.setAnimation(share_outNimation);
                    share_outNimation.startNow();//开启动画，退出
                    rl_share.setVisibility(View.GONE);
                    isChange = true;
                    }
                }
                // These values are reset so the next gesture starts fresh, with showShare
                // defaulting to hide.
                y1 = 0;
                y2 = 0;
                showShare = false;
                break;
        }
        return false;
    }

}
