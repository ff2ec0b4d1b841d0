/*
 * Base Activity that owns a Handler created in onCreate on the main thread. It offers post and
 * postDelayed, which run a task only if the activity is not finishing when the task fires. release
 * removes all pending callbacks and then drops the handler. Because release runs from both finish
 * and onDestroy, any post made after either call is silently ignored.
 */
package cc.selnelio.doutv.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import cc.selnelio.doutv.ui.UIThreadServer;

/**
 * @ClassName: BaseActivity 
 */
public class BaseActivity extends Activity implements UIThreadServer{
	
	public Toast mToast;
	
	private Handler _handler = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_handler = new Handler();
	}

    /**
     * Usually runs twice on close, first from finish and then from onDestroy. The null check lets
     * the second call skip the removal.
     */
    protected void release(){
        if(_handler != null){
            _handler.removeCallbacksAndMessages(null);
        }
        _handler = null;
        System.gc();
    }
    

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		System.gc();
	}
	
	public void startActivityWithAnim(){
	}

    @Override
    public void finish() {
        super.finish();
        release();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        release();
    }

	 @Override
	    public void onBackPressed() {
		 super.onBackPressed();
	 }
	 
	@Override
	public void post(final Runnable runnable) {
		if(_handler != null){
			_handler.post(new Runnable() {
				@Override
				public void run() {
					// Checked when the task fires, not when it is posted. A task queued while the
					// activity was live is skipped if the activity has begun finishing by then.
					if(!isFinishing()){
						runnable.run();
					}
				}
			});
		}
	}

	@Override
	public void postDelayed(final Runnable runnable, long timeInMills) {

		if(_handler != null){
			_handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if(!isFinishing()){
						runnable.run();
					}
				}
			}, timeInMills);
		}
	}
}
