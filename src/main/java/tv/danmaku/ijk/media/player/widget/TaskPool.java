/*
 * Keeps one process-wide ThreadPoolExecutor behind a lazily created singleton. Every field is
 * static, so all callers share the same executor and task queue. Whichever getPool call comes
 * first builds the executor, and the two-argument form later resizes that same executor.
 */
package tv.danmaku.ijk.media.player.widget;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskPool {
    //单例
    private static TaskPool instance = null;
    //线程池的基本大小
    private static final int corePoolSize = 5;
    // 线程池最大数量
    private static final int maximumPoolSize = 10;
    //非核心线程空闲时允许保存的最大时长，超时则终止线程
    private static long keepAliveTime = 0;
    /**
     * With a zero keep-alive, idle threads above the core size end as soon as they run out of
     * work.
     */
    private static TimeUnit unit = TimeUnit.MILLISECONDS;
    //任务队列,阻塞队列
    private static BlockingQueue<Runnable> workQueue;
    //线程池
    private static ThreadPoolExecutor threadPoolExecutor;
    private static final Object LOCK = new Object();

    static {
        // This queue has no capacity limit, so the executor queues extra tasks instead of starting
        // threads past the core size.
        workQueue = new LinkedBlockingQueue<>();
    }

    //私有的构造方法
    private TaskPool(){

    }

    public static TaskPool getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new TaskPool();
                }
            }
        }
        return instance;
    }

    /**
     * 获取默认线程池
     */
    public synchronized ExecutorService getPool(){
        // Because the method is synchronized, concurrent first calls still build only one
        // executor.
        if(threadPoolExecutor==null){
            threadPoolExecutor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize,
                    keepAliveTime, unit, workQueue);
        }
        return threadPoolExecutor;
    }

    /**
     * 自定义线程池
     * @param corePoolSize 线程池大小
     * @param maximumPoolSize 线程池最大大小
     */
    public synchronized ExecutorService getPool(int corePoolSize, int maximumPoolSize){
        if(threadPoolExecutor==null){
            threadPoolExecutor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize,
                    keepAliveTime, unit, workQueue);
        }else{
            //调整顺序，避免核心数暂时大于最大数
            if (maximumPoolSize >= threadPoolExecutor.getCorePoolSize()) {
                threadPoolExecutor.setMaximumPoolSize(maximumPoolSize);
                threadPoolExecutor.setCorePoolSize(corePoolSize);
            } else {
                threadPoolExecutor.setCorePoolSize(corePoolSize);
                threadPoolExecutor.setMaximumPoolSize(maximumPoolSize);
            }
            threadPoolExecutor.setKeepAliveTime(keepAliveTime, unit);
        }
        return threadPoolExecutor;
    }
}
