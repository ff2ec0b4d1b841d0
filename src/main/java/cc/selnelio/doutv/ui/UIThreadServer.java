/*
 * Contract for running Runnables on the UI thread, either at once or after a delay.
 */
package cc.selnelio.doutv.ui;

/**
 * 在界面线程上执行任务
 */
public interface UIThreadServer {

	void post(Runnable runnable);

	void postDelayed(Runnable runnable, long timeInMills);
}
