/*
 * Shows a web page whose URL and starting header title come from the launching Intent's "url" and
 * "title" extras. When the page reports its own title, that title replaces the header text.
 * Navigation goes through MyWebViewClient, which is given a dialog. Downloads are handed to
 * another app through an ACTION_VIEW intent. The back key steps through the WebView history before
 * it closes the screen.
 */
package cc.selnelio.doutv.ui.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cc.selnelio.doutv.Myapplication;
import cc.selnelio.doutv.R;
import cc.selnelio.doutv.ui.base.FragmentActivityBase;
import cc.selnelio.doutv.utils.MyWebViewClient;
import cc.selnelio.doutv.view.MyDialog;
import cc.selnelio.doutv.view.MyTitle;

/**
 * 服务条款界面.
 */
public class ActTreaty extends FragmentActivityBase {
	private WebView wv_notice;
	MyDialog mydialog;
	String title;
	String url;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 添加Activity到堆栈
		Myapplication.getInstance().addActivity(this);
		setContentView(R.layout.act_notice);
		title=getIntent().getStringExtra("title");
		url=getIntent().getStringExtra("url");
		// Declared final because the anonymous WebChromeClient below captures it to update the
		// header.
		final MyTitle myTitle=(MyTitle) findViewById(R.id.title);
		myTitle.setTitleText(title);
		// Hides the header's right-hand area, leaving only the title.
		myTitle.getRlRight().setVisibility(View.GONE);
		wv_notice = (WebView) findViewById(R.id.wv_notice);
		final WebChromeClient wvcc = new WebChromeClient() {
			 @Override  
	            public void onReceivedTitle(WebView view, String title) {  
	                super.onReceivedTitle(view, title);
	                myTitle.setTitleText(title);
	        }  
       
	        
		};
		
		mydialog = new MyDialog(this, "edit");
		wv_notice.setWebChromeClient(wvcc);
		wv_notice.getSettings().setJavaScriptEnabled(true);
		wv_notice.setWebViewClient(new MyWebViewClient(mydialog, this, null));
		wv_notice.getSettings().setUseWideViewPort(true);
		wv_notice.getSettings().setSavePassword(false);
		wv_notice.requestFocus();
		wv_notice.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		wv_notice.loadUrl(url);
		// Drops the "searchBoxJavaBridge_" JavaScript interface that some older platform versions
		// register by default. With JavaScript enabled, pages could otherwise reach that object.
		wv_notice.removeJavascriptInterface("searchBoxJavaBridge_");
		wv_notice.setDownloadListener(new DownloadListener() {			     
		        @Override			      
		        public void onDownloadStart(String url, String userAgent,String contentDisposition, String mimetype,long contentLength) {	            
		        	// Download links are not fetched in place. The URL is passed to whichever app
		        	// handles ACTION_VIEW for it.
		        	Uri uri = Uri.parse(url);   
		            Intent intent = new Intent(Intent.ACTION_VIEW, uri);   
		    		ActTreaty.this.startActivity(intent);
		        }	
		 });  
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The key is consumed only when there is history to go back to. Otherwise default handling
		// runs and closes the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && wv_notice.canGoBack()) {
			wv_notice.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	}
