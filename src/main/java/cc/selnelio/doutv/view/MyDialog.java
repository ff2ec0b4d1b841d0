/*
 * Wraps a single AlertDialog that is built on the first showDialog call with a centred layout that
 * has no progress bar, then only reshown on later calls. setMyCancelable, canceDialog and
 * dismissDialog all act on that same instance, so showDialog must run first or they meet a null
 * dialog. The handler lets other threads pass a progress value as message 111 with arg1.
 */
package cc.selnelio.doutv.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import cc.selnelio.doutv.R;

import java.util.Timer;
import java.util.TimerTask;

public class MyDialog {
	private AlertDialog dialog;
	private Context context;
	private String type;
	private boolean isNeedProgress;
	
	private RoundProgressBar rpb_progress;
	
	private int i = 0;

	private Timer timer;
	
	private TimerTask timertast;
	
	
	
	/**
	 * Created without a Looper argument, so it handles messages on the thread that constructed
	 * this MyDialog.
	 */
	private Handler handler =new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 111:
				setProgress(msg.arg1);
				break;
			default:
				break;
			}
		};
	};
	
	
	
	/**
	 * 构建一个dialog
	 * @param context
	 * @param type
	 */
	public MyDialog(Context context,String type){
		this.context =context;
		this.type =type;
	}
	
	
	
	/**
	 * 显示dialog
	 */
	public void showDialog(){
		if (dialog == null) {
			dialog =new AlertDialog.Builder(context,R.style.Dialog).create() ;
			// show() runs before setContentView so the dialog's own content setup has already
			// happened and the custom layout replaces it.
			dialog.show();
			dialog.setCancelable(false);
			View contentview = LayoutInflater.from(context).inflate(R.layout.mydialog_noprogress, null);
			dialog.getWindow().setContentView(contentview);
			dialog.setCanceledOnTouchOutside(true);
			dialog.getWindow().setGravity(Gravity.CENTER);
		}else{
			dialog.show();
			
		}
	}
	
	public void setProgress(int progtgress){
		// this dialog's layout has no progress bar, so rpb_progress may be null
		if (rpb_progress != null) rpb_progress.setProgress(progtgress);
	}
	/**
	 * 设置dialog是否可取消
	 */
	public void setMyCancelable(boolean cance){
		dialog.setCancelable(cance);
	}
	/**
	 * 关闭dialog
	 */
	public void canceDialog(){
		dialog.cancel();
	}
	/**
	 * 关闭dialog
	 */
	public void dismissDialog(){
		dialog.dismiss();
	}
	

}
