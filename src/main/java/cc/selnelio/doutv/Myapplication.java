/*
 * Application subclass that runs startup housekeeping and keeps a registry of open activities. On
 * creation it publishes itself as the static instance. It uses shared-preference flags to clear
 * saved settings and external data folders on first run or when they are out of step, then sets up
 * social sharing, Universal Image Loader and Glide. Activities register and unregister themselves
 * so that exit() can finish them all before killing the process.
 */
package cc.selnelio.doutv;

import android.app.Activity;
import android.content.Context;
import android.support.multidex.MultiDexApplication;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;

import cc.selnelio.doutv.ui.dataManage.SharePreferenceManager;
import cc.selnelio.doutv.ui.main.Act_main;

import com.garmenia.fundation.cacheManager.Constants;
import com.garmenia.fundation.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.integration.okhttp.OkHttpUrlLoader;
import com.bumptech.glide.load.engine.cache.ExternalCacheDiskCacheFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.squareup.okhttp.OkHttpClient;
import com.umeng.socialize.PlatformConfig;

import java.io.File;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;

public class Myapplication extends MultiDexApplication {
    /**
     * Assigned in onCreate, so getInstance and getDisplayMetrics return the running application
     * once startup has happened.
     */
    private static Myapplication instance;


    /**
     * Plain activities registered through addActivity(Activity); FragmentActivity instances go to
     * FmList instead.
     */
    private List<Activity> mList = new LinkedList();
    private List<FragmentActivity> FmList = new LinkedList();
    /**
     * One shared object that each getDisplayMetrics call overwrites, so any reference a caller
     * keeps changes on the next call.
     */
    private static DisplayMetrics dm=new DisplayMetrics();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        //初始化一些基本的东西
        SharePreferenceManager
                shareManager = SharePreferenceManager.getInstence();
        shareInit();

        // Read before the upgrade check below, so the answer reflects stored state even if that
        // check wipes the preferences.
        String  isfirst=shareManager.getStringValue("isFirst",null);

        boolean upgrade = shareManager.getBooleanValue("upgrade",false);
        //判断是否升级，如果是则删除data/data下数据
        if(!upgrade){
            // Clears every preference, including isFirst, once only; the upgrade flag saved next
            // keeps this from repeating.
            shareManager.cleanSharePreference();
            shareManager.saveBooleanValue("upgrade",true);
        }

        //判断是否为第一次使用应用，需要清除外部数据，否则不清除（解决重装应用的bug）
        if(isfirst == null){
            File f =  new File(Constants.ENVIROMENT_DIR);
            if(f.exists()){

                // The folder is renamed to a timestamped path before deletion, so the original
                // path is gone right away while the renamed copy is deleted.
                File f_to = new File(Constants.ENVIROMENT_DIR + System.currentTimeMillis());
                f.renameTo(f_to);
                Utils.delFolder(f_to.getAbsolutePath());

                // The SD-card folder is handled in the same way, but only when the first folder
                // existed.
                File f3 = new File(Constants.ENVIROMENT_DIR_SDCard);
                File f3_to = new File(Constants.ENVIROMENT_DIR_SDCard + System.currentTimeMillis());
                f3.renameTo(f3_to);
                Utils.delFolder(f3_to.getAbsolutePath());
            }
        }else {//若不是第一次使用,则判断sdcard下文件夹是否存在，如果不存在则删除本地数据
            File f =  new File(Constants.ENVIROMENT_DIR);
            // Saved preferences without their external folder are treated as stale: settings are
            // cleared and the SD-card folder removed.
            if(!f.exists()){
                shareManager.cleanSharePreference();
                Utils.delFolder(Constants.ENVIROMENT_DIR_SDCard);
            }
        }
        // Written after both branches, so every later launch takes the else branch unless
        // preferences are cleared again.
        shareManager.saveStringValue("isFirst","haveInit");


        initImageLoader(getApplicationContext()); // 初始化

        initGlide();
    }


    /**第三方分享
     *
     */
    private void shareInit(){
        //QQ空间
        PlatformConfig.setQQZone(
                "YOUR_QQZONE_APP_ID", "YOUR_QQZONE_APP_SECRET");

        //新浪微博
        PlatformConfig.setSinaWeibo("YOUR_SINA_WEIBO_APP_ID", "YOUR_SINA_WEIBO_APP_SECRET");
        //微信
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
    }

    /**
     * glide设置
     */
    private void initGlide(){

        GlideBuilder gb=new GlideBuilder(this);

        // The disk cache limit is 1024*1024*10 = 10,485,760 bytes, stored under the image cache
        // folder.
        gb.setDiskCache(
                new ExternalCacheDiskCacheFactory(this, Constants.ENVIROMENT_DIR_IMGCACHE, 1024*1024*10)
        );
        // The builder must be installed before the first Glide.get call below, because that call
        // builds the global Glide object.
        Glide.setup(gb);
        File f = new File(Constants.ENVIROMENT_DIR_IMGCACHE);
        if(f.exists()){
            Log.i("INFO","aa");
        }else {
            Log.i("INFO","b");
        }

        // Routes GlideUrl loads through OkHttp, so network images use this client instead of the
        // default loader.
        Glide.get(this).register(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(new OkHttpClient()));
    }

    /**
     * imageloader初始化
     * @param context
     */
    private static void initImageLoader(Context context) {
        // This configuration tuning is custom. You can tune every option, you may tune some of them,
        // or you can create default configuration by
        //  ImageLoaderConfiguration.createDefault(this);
        // method.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(100 * 1024 * 1024) // 100 Mb
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }

    /**
     * 获取Myapplication实例
     *
     * @return
     */
    public static synchronized Myapplication getInstance() {
        if (instance == null) {
            instance = new Myapplication();
        }
        return instance;
    }

    /**
     * 存放Activity
     *
     * @param activity
     */
    public void addActivity(Activity activity) {
        mList.add(activity);
    }

    /**
     * 存放FragmentActivity
     * @param activity
     */
    public void addActivity(FragmentActivity activity) {
        // Java overload rules send anything whose static type is FragmentActivity here, so such
        // activities are kept only in FmList.
        FmList.add(activity);
    }

    /**
     * 移除已销毁的Activity
     * @param activity
     */
    public void removeActivity(Activity activity) {
        mList.remove(activity);
        // The activity is removed from both lists, so callers don't need to know which overload
        // added it.
        FmList.remove(activity);
    }

    public void exit() {
        try {
            // Plain activities are finished first and fragment activities second; null entries are
            // skipped.
            for (Activity activity : mList) {
                if (activity != null) {
                    activity.finish();
                }
            }
            for (FragmentActivity activity : FmList) {
                if (activity != null) {
                    // The main screen is closed through its own Myfinish rather than finish().
                    if(activity instanceof Act_main){
                        ((Act_main) activity).Myfinish();
                    }else {
                        activity.finish();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs whether or not finishing threw, so the process always ends here.
            System.exit(0);
        }
    }



    /**
     * 获得手机屏幕宽高
     * @return DisplayMetrics
     */
    public static DisplayMetrics getDisplayMetrics() {
        // setTo copies the current resource metrics into the shared object rather than returning
        // the system one.
        dm.setTo(getInstance().getResources().getDisplayMetrics());
        return dm;
    }

}
