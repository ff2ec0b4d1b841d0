/*
 * WebViewClient that shows the given MyDialog while a page loads and dismisses it when loading
 * finishes.
 */
package cc.selnelio.doutv.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cc.selnelio.doutv.view.MyDialog;

/**
 * 网页加载时显示 MyDialog，加载完成后关闭
 */
public class MyWebViewClient extends WebViewClient {
    private MyDialog mydialog;
    private Activity activity;

    /**
     * @param tag 未用，调用处传 null
     */
    public MyWebViewClient(MyDialog mydialog, Activity activity, Object tag) {
        this.mydialog = mydialog;
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // 界面已关闭时不再显示对话框
        if (!activity.isFinishing()) {
            mydialog.showDialog();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Dismissed unconditionally, including when showing was skipped at page start.
        mydialog.dismissDialog();
    }
}
