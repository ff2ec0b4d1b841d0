/*
 * About screen showing the app version and a share entry. Tapping the share row slides up a bottom
 * popup of share targets. Each target sends the same ShareInfo through ShareActivity, with a
 * listener that toasts success, failure or cancel. onCreate loads the share URL from online
 * configuration into FinalConstants.share_friend before any click can read it. A single onClick
 * serves both the share row and every popup button, switching on view id. While the popup is open
 * the window is dimmed, and it is restored when the popup is dismissed.
 */
package cc.selnelio.doutv.ui.main;

import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.selnelio.doutv.R;
import cc.selnelio.doutv.mode.ShareInfo;
import cc.selnelio.doutv.ui.base.FragmentActivityBase;
import cc.selnelio.doutv.utils.FinalConstants;
import cc.selnelio.doutv.utils.Myconfig;
import cc.selnelio.doutv.utils.ShareActivity;
import cc.selnelio.doutv.view.MyTitle;

import com.garmenia.fundation.utils.Utils;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * @ClassName: Act_about
 * @Description: 关于和分享
 */
public class Act_about extends FragmentActivityBase implements OnClickListener {
    private RelativeLayout rl_version, rl_share;
    private TextView tv_vession;
    private ImageView iv_logo;
    private MyTitle title;
    PopupWindow pop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_about);
        // Stored in a shared static, so other code that reads FinalConstants.share_friend sees
        // this value once this screen has opened.
        FinalConstants.share_friend = OnlineConfigAgent.getInstance().getConfigParams(this,
                Myconfig.Treaty_share_friend);
        findById();
        initView();
    }

    private void findById() {
        title = (MyTitle) findViewById(R.id.title);
        tv_vession = (TextView) findViewById(R.id.tv_vession);
        iv_logo = (ImageView) findViewById(R.id.iv_logo);
        rl_share = (RelativeLayout) findViewById(R.id.rl_share);
        rl_version = (RelativeLayout) findViewById(R.id.rl_version);
        // Only the share row is clickable. The version row is looked up but given no listener.
        rl_share.setOnClickListener(this);
    }

    private void initView() {
        title.getTvTitle().setText(getResources().getString(R.string.set_about));
        title.getIv_left().setImageResource(R.mipmap.back);
        tv_vession.setText("V " + Utils.getVersion(this));
    }

    @Override
    public void onClick(View v) {
        // Only url and type are set, so img, title and text keep their empty-string defaults for
        // every share.
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.url = FinalConstants.share_friend;
        shareInfo.type = "aside";
        switch (v.getId()) {
            case R.id.rl_share:
                showPopwindow(v);
                break;
            // These ids belong to buttons inside the popup layout. They reach this method because
            // showPopwindow registers this activity as their listener.
            case R.id.ll_wxquan:
                ShareActivity.shareWeCircle(this, shareInfo, umShareListener);
                break;
            case R.id.ll_wxfriend:
                ShareActivity.shareWeChat(this, shareInfo, umShareListener);
                break;
            case R.id.ll_qzone:
                ShareActivity.shareQQzone(this, shareInfo, umShareListener);
                break;
            case R.id.ll_qqfriend:
                ShareActivity.shareQQ(this, shareInfo, umShareListener);
                break;
            case R.id.ll_sina:
                ShareActivity.shareSina(this, shareInfo, umShareListener);
                break;
            // pop is non-null here, because the cancel button exists only after showPopwindow has
            // built the popup.
            case R.id.tv_canle:
                pop.dismiss();
                break;

            default:
                break;
        }

    }

    private void showPopwindow(View v) {
        // The popup and its inflated view are built once and kept. Later calls only show it again,
        // so the button listeners stay attached.
        if (pop == null) {
            pop = new PopupWindow(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            View view = LayoutInflater.from(this).inflate(R.layout.share_dialog, null);
            LinearLayout ll_wxquan, ll_wxfriend, ll_qzone, ll_qqfriend, ll_sina, ll_copy;
            TextView tv_canle;
            ll_wxquan = (LinearLayout) view.findViewById(R.id.ll_wxquan);
            ll_wxfriend = (LinearLayout) view.findViewById(R.id.ll_wxfriend);
            ll_qzone = (LinearLayout) view.findViewById(R.id.ll_qzone);
            ll_qqfriend = (LinearLayout) view.findViewById(R.id.ll_qqfriend);
            ll_sina = (LinearLayout) view.findViewById(R.id.ll_sina);
            ll_copy = (LinearLayout) view.findViewById(R.id.ll_copy);
            // The copy entry is hidden with INVISIBLE rather than GONE, so it keeps its space in
            // the row and the other targets do not shift. Its id has no case in onClick.
            ll_copy.setVisibility(View.INVISIBLE);
            tv_canle = (TextView) view.findViewById(R.id.tv_canle);
            ll_wxquan.setOnClickListener(this);
            ll_wxfriend.setOnClickListener(this);
            ll_qzone.setOnClickListener(this);
            ll_qqfriend.setOnClickListener(this);
            ll_sina.setOnClickListener(this);
            ll_copy.setOnClickListener(this);
            tv_canle.setOnClickListener(this);
            pop.setContentView(view);
            pop.setAnimationStyle(R.style.AnimFromBottom_share);
            // Being focusable and having a background drawable lets an outside touch or the back
            // key dismiss the popup, which then triggers the dismiss listener below.
            pop.setFocusable(true);
            pop.setBackgroundDrawable(new PaintDrawable());
            pop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
            // Dims the rest of the screen while the popup is up, and the dismiss listener sets it
            // back to 1f.
            backgroundAlpha(0.3f);
        } else {
            pop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
            backgroundAlpha(0.3f);
        }
        // Set again on every show. Each call replaces the previous listener, so exactly one
        // restores the alpha.
        pop.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {

                backgroundAlpha(1f);
            }
        });

    }

    /**
     * Shared by all five share targets. Each toast prefixes the platform name to a fixed success,
     * failure or cancel message.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(Act_about.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(Act_about.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(Act_about.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Changes the alpha of the whole activity window, so 0.3f fades everything behind the popup
     * and 1f makes it opaque again.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getWindow().setAttributes(lp);
    }

}
