/*
 * Downloads files on a fixed pool of five threads and keeps progress records in a Dao, so a URL
 * can be recognized as pending or partly fetched. A public download call maps the URL to a cache
 * File and clears any leftover ".fail" file. It then either reports an existing finished file at
 * once or queues a DownloadTask keyed by the listener's thread tag. Each task resolves the URL's
 * domain to an IP through several DNS servers and caches it in a shared map. It then requests by
 * IP with the original Host header, sizes a "temp" sibling file, streams the body into it and
 * renames it onto the target. Init must run before any download or list call, since they all use
 * the Dao and URL set it creates.
 */
package com.garmenia.fundation.download;

import android.content.Context;
import android.util.Log;

import com.garmenia.fundation.downtest.Dao;
import com.garmenia.fundation.downtest.LoadInfo;
import com.garmenia.fundation.utils.Utils;
import com.qiniu.android.dns.DnsManager;
import com.qiniu.android.dns.Domain;
import com.qiniu.android.dns.IResolver;
import com.qiniu.android.dns.NetworkInfo;
import com.qiniu.android.dns.local.HijackingDetectWrapper;
import com.qiniu.android.dns.local.Resolver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 异步下载文件工具类
 */
public class DownloadTools {
    /**
     * Single shared instance, built by getInstance on first call; the constructor is private.
     */
    private static DownloadTools instance;
    /**
     * Host handed back to listeners on success. Any non-null currentHost passed to downloadTplFile
     * replaces it, and changeHost starts its search from it.
     */
    private String currentHost = "http://cdn-a.example";
    /**
     * changeHost wraps around to this host once the last entry of host has been reached.
     */
    private String defaultHost = "http://cdn-a.example";
    /**
     * Ordered fallback list walked by changeHost: each entry's successor is the host offered after
     * a failure.
     */
    private String[] host = {"http://cdn-a.example", "http://cdn-b.example",
        "http://cdn-c.example", "http://cdn-d.example", "http://res-e.example", "http://res-f.example"};

    /**
     * Tasks by listener thread tag. A later task with the same tag overwrites the earlier entry,
     * so cancel and delete reach only the newest one.
     */
    private HashMap<String, DownloadTask> TaskMap = new HashMap<String, DownloadTools.DownloadTask>();
    /**
     * Set only when a file already existed with no record and was reported done. It is shared by
     * all calls, so it reflects the latest downloadfile, and DeleteFailueTaskFile falls back to it
     * when no task holds the tag.
     */
    private File download_success_file; // 完成下载文件
    /**
     * Written by every task's init, true only when the Accept-Ranges header is exactly "bytes";
     * shared by all tasks, so the last init wins.
     */
    private boolean BacceptRange;
    /**
     * Set by downloadTypeBreakPoint when the ranged request answers 416 and cleared on any other
     * status.
     */
    private boolean error416;
    /**
     * URLs with pending download records, loaded from the Dao in Init. Entries are added together
     * with a record at progress 0 and removed when a download completes or is cleaned.
     */
    private HashSet<String> downloadUrlSet;
    /**
     * A failed lookup stores null; get then returns null, so the next task for that domain queries
     * DNS again.
     */
    private static Map<String, String> hostIp = Collections.synchronizedMap(new HashMap<String, String>()); // 每个域名查到的IP
    // 查询域名用的 DNS 服务器，系统属性 fundation.dns（逗号分隔）可改
    private static final String[] DNS_SERVERS =
        System.getProperty("fundation.dns", "223.5.5.5,223.6.6.6,180.76.76.76,8.8.8.8").split(",");
    /**
     * Created in Init; every record, progress and size method goes through it.
     */
    private Dao dao;
    private ExecutorService executorService;
    /**
     * Maps a URL, and for videos a type and id, to its local File.
     */
    private AbstractFileCache fileCache;

    private DownloadTools() {
        this.fileCache = new FileCache();
        // Tasks beyond the five running ones wait in the pool's queue.
        executorService = Executors.newFixedThreadPool(5);// 创建线程池.允许同时执行5个任务
    }

    /**
     * A null URL set from the Dao becomes an empty set, so later contains, add and remove calls
     * need no null checks.
     */
    public void Init(Context context) {
        this.dao = new Dao(context);
        downloadUrlSet = dao.getDownloadUrlSet();
        if (downloadUrlSet == null) {
            downloadUrlSet = new HashSet<String>();
        }
    }

    /**
     * Lazy creation without locking: the first caller constructs the instance and later callers
     * get the same one.
     */
    public static DownloadTools getInstance() {
        if (instance == null) {
            instance = new DownloadTools();
        }
        return instance;
    }

    /**
     * 下载模板资源文件方法
     * 
     * @param context
     *            上下文
     * @param downloadurl
     *            下载地址url
     * @param currentHost
     *            当前使用的host，为null时不更改
     * @param downloadListener
     *            下载监听类
     */

    public void downloadTplFile(Context context, String downloadurl, String currentHost,
        onDownloadListener downloadListener) {
        // The cache path comes from the URL alone, and videoId is null, so a finished template is
        // never inserted into the gallery.
        File file = fileCache.getFile(downloadurl);
        downloadfile(context, downloadurl, currentHost, downloadListener, file, null);
    }

    /**
     * Chooses between starting a task with a saved seek point, starting from zero, or reporting a
     * file that is already present. file must be non-null, because CheckFailureFile reads its path
     * first.
     */
    private void downloadfile(Context context, String downloadurl, String currentHost,
        onDownloadListener downloadListener, File file, String videoId) {
        if (currentHost != null) {
            this.currentHost = currentHost;
        }
        // 首先检测文件是否失败过。

        CheckFailureFile(file);
        // A Dao record exists. If the file is there, the task gets the stored progress as its seek
        // point; otherwise the file is recreated and the record is reset to 0.
        if (dao.isHasInfors(downloadurl)) {// 说明有下载片段记录
            if (file != null && file.exists() && file.isFile()) {
                download_success_file = null;
                DownloadTask downloadTask = new DownloadTask(downloadurl, file, downloadListener,
                    dao.getInfos(downloadurl), context, videoId);
                addTask(downloadTask, downloadListener.getThreadTag());
            } else {
                fileutil(file);
                download_success_file = null;
                dao.addDownloadUrl(downloadurl, 0);
                DownloadTask downloadTask =
                    new DownloadTask(downloadurl, file, downloadListener, 0, context, videoId);
                addTask(downloadTask, downloadListener.getThreadTag());
            }
        } else {// 没有下载记录

            // With no record, an existing file counts as a finished earlier download: the listener
            // gets success right away on the calling thread, and nothing is queued.
            if (file != null && file.exists() && file.isFile()) {// 文件已存在。

                download_success_file = file;
                downloadListener.onDownloadDone(onDownloadListener.DOWNLOAD_SUCCESS_CODE, file, currentHost);
            } else {
                fileutil(file);
                download_success_file = null;
                dao.addDownloadUrl(downloadurl, 0);
                DownloadTask downloadTask =
                    new DownloadTask(downloadurl, file, downloadListener, 0, context, videoId);
                addTask(downloadTask, downloadListener.getThreadTag());
            }
        }
    }

    /**
     * submit's second argument only becomes the Future's result. The tag is stored so the cancel
     * and delete methods can find the task later.
     */
    private void addTask(DownloadTask downloadTask, String targ) {
        executorService.submit(downloadTask, targ);
        TaskMap.put(targ, downloadTask);
    }

    /**
     * Creates parent directories and an empty file when the path is not a regular file. Returns
     * the file on success, and null when it already was a file or creation failed.
     */
    private File fileutil(File file) {
        File cfile = null;
        if (!file.isFile()) {
            if (!file.isDirectory()) { // 不是目录时先创建父目录
                file.getParentFile().mkdirs();
            }
            try {
                file.createNewFile();
                cfile = file;
            } catch (IOException e) {
                e.printStackTrace();
                if (e.getMessage().contains("open failed: EBUSY (Device or resource busy)")) {
                }
            }
        }
        return cfile;
    }

    /**
     * 下载视频文件方法
     * 
     * @param context
     *            用来插入相册
     * @param downloadurl
     *            下载地址url
     * @param videoId
     *            视频id
     * @param downloadListener
     *            下载监听类
     */

    public void downloadVideoFile(Context context, String downloadurl, String videoId,
        onDownloadListener downloadListener) {
        // Video files are cached by URL plus the "video" type and videoId. Passing null as host
        // leaves currentHost unchanged.
        File file = fileCache.getFile(downloadurl, "video", videoId);
        downloadfile(context, downloadurl, null, downloadListener, file, videoId);

    }

    /**
     * Uses the same mapping as downloadVideoFile, so callers can check for a finished video
     * without starting a download.
     */
    public File getVideoFile(String downloadurl, String videoId) {
        return fileCache.getFile(downloadurl, "video", videoId);
    }

    /**
     * Uses the same mapping as downloadTplFile.
     */
    public File getDownloadFile(String downloadurl) {
        return fileCache.getFile(downloadurl);
    }

    /**
     * Duplicates are ignored, so this path writes at most one progress-0 record per URL.
     */
    public void addTplDownloadList(String url) {
        if (!downloadUrlSet.contains(url)) {
            downloadUrlSet.add(url);
            dao.addDownloadUrl(url, 0);
        }
    }

    /**
     * Drops both the Dao record and the set entry for the URL; the downloaded file itself stays on
     * disk.
     */
    public void cleanDownloadTpl(String downloadurl) {
        dao.delete(downloadurl);
        downloadUrlSet.remove(downloadurl);
    }

    /**
     * Clears every record in the database and then the in-memory set, keeping the two in step.
     */
    public void cleanAllDownloadTpl() {
        cleanDownloadSQLInfo();
        downloadUrlSet.clear();
    }

    public boolean isContainUrl(String url) {
        return downloadUrlSet.contains(url);
    }

    public void cleanDownloadSQLInfo() {
        dao.cleanSQLInfo();
    }

    public HashMap<String, Integer> getDownloadMap() {
        return dao.getDownloadMap();
    }

    public LoadInfo getLoadInfoByUrl(String urlstr) {
        return dao.getLoadInfo(urlstr);
    }

    /**
     * Only raises the task's cancel flag. The task sees it after its current read returns, then
     * reports onDownloadCancer.
     */
    public void CancerDownloadTask(onDownloadListener downloadListener) {
        DownloadTask downloadTask = TaskMap.get(downloadListener.getThreadTag());
        if (downloadTask != null) {
            downloadTask.canceDownTask();
        }
    }

    /**
     * Flags every task still in the map, including finished ones, which no longer read the flag.
     */
    public void CancerAllDownloadTask() {
        for (String key : TaskMap.keySet()) {
            DownloadTask downloadTask = TaskMap.get(key);
            downloadTask.canceDownTask();
        }
    }

    private void realseTask(onDownloadListener downloadListener) {
        DownloadTask task = TaskMap.get(downloadListener.getThreadTag());
    }

    private void realseAllTask() {
        executorService.shutdown();
    }

    /**
     * If a task holds the tag, its target file is deleted. Otherwise the file last reported as
     * already present is removed.
     */
    public void DeleteFailueTaskFile(onDownloadListener downloadListener) {
        DownloadTask downloadTask = TaskMap.get(downloadListener.getThreadTag());
        if (downloadTask != null) {
            downloadTask.deleteFailueTaskFile();
        } else {
            if (download_success_file != null) {
                // Rename-then-delete leaves a ".fail" name if the delete fails, and
                // CheckFailureFile removes that name on the next download of the same file.
                File filefail = new File(download_success_file.getAbsolutePath() + ".fail");
                download_success_file.renameTo(filefail);
                filefail.delete();
            }
        }

    }

    /**
     * Deletes a leftover "<path>.fail" from an earlier removal; when none exists, delete just
     * returns false.
     */
    private void CheckFailureFile(File file) {
        File failurefile = new File(file.getAbsoluteFile() + ".fail");
        failurefile.delete();
    }

    /**
     * Removes the cached template for the URL through the same ".fail" rename-then-delete; when
     * the file is gone, only a leftover ".fail" is cleared.
     */
    public void deleteTPLZip(String downloadurl) {
        File file = fileCache.getFile(downloadurl);
        if (file.exists()) {
            File filefail = new File(file.getAbsolutePath() + ".fail");
            file.renameTo(filefail);
            filefail.delete();
        } else {
            File filefail = new File(file.getAbsolutePath() + ".fail");
            if (filefail.exists()) {
                filefail.delete();
            }
        }
    }

    /**
     * One download run on a pool thread. It holds its own cancel flag, size, seek point and
     * listener, and shares the outer dao, URL set and host state with all other tasks.
     */
    final class DownloadTask implements Runnable {
        private boolean _CANCE; // 只取消本任务
        private int fileSize;
        private int seekPonit;
        private File local_path;
        private String downloadurl;
        private onDownloadListener downloadListener;
        private Context context_video;
        private String videoId;

        /**
         * Leaves context_video and videoId null, so a task built this way never inserts into the
         * gallery. fileSize starts at -1, meaning unknown until init reads it.
         */
        DownloadTask(String downloadurl, File local_path, onDownloadListener downloadListener, int seekPonit) {
            this.fileSize = -1;
            this.downloadListener = downloadListener;
            this.downloadurl = downloadurl;
            this.local_path = local_path;
            this.seekPonit = seekPonit;
            _CANCE = false;
        }

        DownloadTask(String downloadurl, File local_path, onDownloadListener downloadListener, int seekPonit,
            Context context, String videoId) {
            this.fileSize = -1;
            this.downloadListener = downloadListener;
            this.downloadurl = downloadurl;
            this.local_path = local_path;
            this.seekPonit = seekPonit;
            this.context_video = context;
            this.videoId = videoId;
            _CANCE = false;
        }

        @Override
        public void run() {
            // True means the URL was rewritten to an IP and the request must carry the original
            // domain as its Host header.
            boolean isUseHost = true; // 是否使用原始的domain
            String mydomain = getDomina(downloadurl);
            String IPdownloadurl = downloadurl;
            String ip = hostIp.get(mydomain);
            if (ip != null) { // 存在IP，加快速度
                IPdownloadurl = downloadurl.replace(mydomain, ip);
            } else { // 寻找IP
                ip = getHappyDNSIp(mydomain);
                hostIp.put(mydomain, ip);
                if (ip != null) {
                    IPdownloadurl = downloadurl.replace(mydomain, ip);
                } else {
                    // No address found: the original URL is used and no Host header is set.
                    isUseHost = false;
                }
            }

            // init must come first. It fetches the size that download uses for progress and
            // creates the temp file.
            init(downloadurl, IPdownloadurl, local_path, isUseHost, mydomain);
            download(downloadurl, IPdownloadurl, local_path, isUseHost, mydomain);
        }

        protected void setonDownloadListenerDelegate(onDownloadListener downloadListener) {
            this.downloadListener = downloadListener;
        }

        protected void canceDownTask() {
            _CANCE = true;
        }

        protected void deleteFailueTaskFile() {
            local_path.delete();
        }

        /**
         * 更换正在使用的host
         * 
         * @return 下一个可用的host
         */
        protected String changeHost() {
            // For example, currentHost equal to host[1] returns host[2], the last entry returns
            // defaultHost, and a host not in the list returns currentHost. The field is not
            // changed here; the value only reaches listeners.
            String down = currentHost;
            for (int i = 0; i < host.length; i++) {
                if (currentHost.equals(host[i])) {
                    if (i + 1 < host.length) {
                        down = host[i + 1];
                        break;
                    } else if (i + 1 == host.length) {// 已是最后一个，回到默认host
                        down = defaultHost;
                    }
                }
            }
            return down;
        }

        /**
         * 将url中支持的host替换为当前使用的host
         * 
         * @param downloadurl
         *            下载地址url
         * @return 替换后的url
         */
        private String hostreplace(String downloadurl) {
            // Only the first listed host found in the URL is replaced, and only its first
            // occurrence.
            if (currentHost != null) {
                for (int i = 0; i < host.length; i++) {
                    if (downloadurl.contains(host[i])) {
                        downloadurl = downloadurl.replaceFirst(host[i], currentHost);// 替换第一个
                        break;
                    }
                }
            }
            return downloadurl;
        }

        private String getHappyDNSIp(String mydomain) {
            String[] r = null;
            String dnsip = null;
            try {

                // One resolver per configured server, each wrapped to detect hijacked answers;
                // DnsManager then queries them for the domain.
                IResolver[] resolvers = new IResolver[DNS_SERVERS.length];
                for (int i = 0; i < DNS_SERVERS.length; i++) {
                    resolvers[i] = new HijackingDetectWrapper(new Resolver(InetAddress.getByName(DNS_SERVERS[i])));
                }

                DnsManager dns = new DnsManager(NetworkInfo.normal, resolvers);
                Domain d = new Domain(mydomain);
                r = dns.query(d);

            } catch (UnknownHostException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Takes the first non-null address. The result stays null when the query threw or
            // returned nothing.
            if (r != null && r.length > 0) {
                for (int i = 0; i < r.length; i++) {
                    if (r[i] != null) {
                        dnsip = r[i];
                        break;
                    }
                }
            }
            return dnsip;
        }

        /**
         * Ranged variant: requests bytes from seekPonit up to fileSize and writes them at the same
         * offset in the temp file, so bytes saved earlier stay in place.
         */
        private void downloadTypeBreakPoint(String downloadurl, String IPdownloadurl, File local_path, int seekPonit,
            int fileSize, boolean isUseHost, String mydomain) {
            InputStream in = null;
            HttpURLConnection conn = null;
            // Counting starts at the seek point, so progress includes earlier bytes. With seek
            // 1000, a 1048-byte read and fileSize 4096, the report is 2048*100/4096 = 50.
            int curLen = seekPonit;
            File tempFile = new File(local_path.getAbsoluteFile() + "temp");
            try {
                URL url = new URL(IPdownloadurl);
                conn = (HttpURLConnection)url.openConnection();
                if (isUseHost) {
                    conn.setRequestProperty("Host", mydomain);
                }
                conn.setRequestProperty("Connection", "Keep-Alive");
                conn.setRequestMethod("GET");
                conn.setRequestProperty("Accept-Ranges", "bytes");

                conn.setRequestProperty("RANGE", "bytes=" + seekPonit + "-" + fileSize);// 设置请求从哪个字节开始
                RandomAccessFile randomAccessFile = new RandomAccessFile(tempFile, "rw");
                randomAccessFile.seek(seekPonit);
                // 开始读取数据
                int status = conn.getResponseCode();
                Log.e("clipapp", "status=" + status);
                if (status == 416) {
                    error416 = true;
                } else {
                    error416 = false;
                }

                in = conn.getInputStream();
                byte[] buffer = new byte[2048];
                int len = 0;
                downloadListener.initDownload(fileSize);
                while ((len = in.read(buffer)) != -1) {
                    if (_CANCE) {
                        break;
                    } // 检测是否需要停止下载
                    if (len == 0) {
                        break;
                    }
                    curLen += len;
                    // 100L makes the product a long, so curLen*100 cannot overflow int for files
                    // past about 21 MB.
                    downloadListener.onDownloadProcess((int) ((curLen * 100L) / fileSize));
                    randomAccessFile.write(buffer, 0, len);
                }
                // Progress is saved before the cancel check, so a cancelled run leaves curLen in
                // the Dao as its next seek point.
                dao.updataInfos(curLen, downloadurl);
                if (_CANCE) {
                    downloadListener.onDownloadCancer();
                } else {
                    // 下载完成，删除记录。
                    dao.delete(downloadurl);
                    downloadUrlSet.remove(downloadurl);
                    tempFile.renameTo(local_path);
                    // 如果是视频的话，可插入相册。
                    if (context_video != null && videoId != null) {
                        Utils.InsertVideoToSDcard(context_video, local_path, videoId, "clipapp");
                    }
                    downloadListener.onDownloadDone(onDownloadListener.DOWNLOAD_SUCCESS_CODE, local_path, currentHost);
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
                Log.e("clipapp", "" + e.getMessage());
                // A nonzero count, which includes a nonzero starting seek point, is saved as
                // progress and reported as a cancel. Zero is reported as a server error together
                // with the next host.
                if (curLen != 0) { // 意味着下载过，需要将下载的进度保存到数据库中
                    dao.updataInfos(curLen, downloadurl);
                    downloadListener.onDownloadCancer();
                } else {
                    downloadListener.onDownloadDone(onDownloadListener.DOWNLOAD_SERVER_ERROR_CODE, null, changeHost());
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("clipapp", "" + e.getMessage());
                if (curLen != 0) { // 意味着下载过，需要将下载的进度保存到数据库中
                    dao.updataInfos(curLen, downloadurl);
                    downloadListener.onDownloadCancer();
                } else {
                    downloadListener.onDownloadDone(onDownloadListener.DOWNLOAD_SERVER_ERROR_CODE, null, changeHost());
                }
            } finally {
                try {
                    in.close();
                    conn.disconnect();
                    realseTask(downloadListener);
                } catch (Exception e) {
                    e.printStackTrace();
                    realseTask(downloadListener);
                }
            }
        }

        private String getDomina(String downloadurl) {
            String obj = "";
            // 用来判断域名的正则表达式
            Pattern p = Pattern.compile("(?<=://)[^\\/]+(?=\\/)");

            Matcher m = p.matcher(downloadurl);
            while (m.find()) { // 此处find（）每次被调用后，会偏移到下一个匹配
                obj = m.group(0);// 获取当前匹配的值
            }
            return obj;
        }

        /**
         * Full download from offset zero. seekPonit is not used here.
         */
        private void download(String downloadurl, String IPdownloadurl, File local_path, boolean isUseHost,
            String mydomain) {
            InputStream in = null;
            OutputStream out = null;
            HttpURLConnection conn = null;
            // "temp" is appended with no separator: "/d/a.zip" becomes "/d/a.ziptemp".
            File tempFile = new File(local_path.getAbsoluteFile() + "temp");
            try {
                URL url = new URL(IPdownloadurl);
                conn = (HttpURLConnection)url.openConnection();
                if (isUseHost) {
                    conn.setRequestProperty("Host", mydomain);
                }
                in = conn.getInputStream();
                int status = conn.getResponseCode();
                Log.e("clipapp", "status1=" + status);
                // FileOutputStream truncates the temp file that init pre-sized, so the body is
                // written again from byte zero.
                out = new FileOutputStream(tempFile);

                if (status == HttpURLConnection.HTTP_OK) {
                    byte[] buffer = new byte[2048];
                    int count = -1;
                    int curLen = 0;
                    int finished = 0;
                    // This length only feeds initDownload; progress is computed from the fileSize
                    // read by init.
                    int size = conn.getContentLength();
                    downloadListener.initDownload(size);
                    while ((count = in.read(buffer)) != -1) {
                        if (_CANCE) {
                            break;
                        }
                        if (count != 0) {
                            out.write(buffer, 0, count);
                            finished += count;
                            curLen += count;
                            // With fileSize 4096, after 1024 bytes the report is 25.
                            if (fileSize > 0) { // 大小未知时不报进度
                                downloadListener.onDownloadProcess((int) ((curLen * 100L) / fileSize));
                            }
                        } else {
                            break;
                        }
                    }
                    // A cancel deletes the target file but leaves the partly written temp file.
                    if (_CANCE) {// 检测是否取消
                        local_path.delete();
                        downloadListener.onDownloadCancer();
                    } else {// 完成通知

                        // 下载完成，删除记录。
                        dao.delete(downloadurl);
                        downloadUrlSet.remove(downloadurl);
                        // The Dao record and set entry are removed first, so the URL no longer
                        // counts as pending once the temp file is moved onto the cache path.
                        tempFile.renameTo(local_path);

                        // 如果是视频的话，可插入相册。
                        if (context_video != null && videoId != null) {
                            Utils.InsertVideoToSDcard(context_video, local_path, videoId, "clipapp");
                        }
                        downloadListener.onDownloadDone(onDownloadListener.DOWNLOAD_SUCCESS_CODE, local_path, currentHost);
                    }
                } else { // 其他状态也是失败
                    downloadListener.onDownloadDone(onDownloadListener.DOWNLOAD_SERVER_ERROR_CODE, null, changeHost());
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
                Log.e("clipapp", "" + e.getMessage());
                downloadListener.onDownloadDone(onDownloadListener.DOWNLOAD_SERVER_ERROR_CODE, null, changeHost());
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("clipapp", "" + e.getMessage());
                downloadListener.onDownloadDone(onDownloadListener.DOWNLOAD_SERVER_ERROR_CODE, null, changeHost());
            } finally {
                try {
                    if (out != null) out.close();
                    if (in != null) in.close();
                    conn.disconnect();
                    realseTask(downloadListener);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("clipapp", "download=14");
                    realseTask(downloadListener);
                }
            }
        }

        /**
         * Size probe: the first getContentLength call sends the request, with a 10-second connect
         * timeout, and yields -1 when no length header comes back. The size goes to the Dao and
         * range support to BacceptRange. Any exception is only printed, and run still calls
         * download afterwards.
         */
        private void init(String downloadurl, String IPdownloadurl, File file, boolean isUseHost, String mydomain) {
            File tempFile = new File(file.getAbsoluteFile() + "temp");
            URL url;
            try {
                url = new URL(IPdownloadurl);
                Log.i("clipapp", "IPdownload\turl==========================" + IPdownloadurl);
                HttpURLConnection connection = (HttpURLConnection)url.openConnection();
                connection.setRequestProperty("Connection", "Keep-Alive");
                connection.setConnectTimeout(10 * 1000);
                if (isUseHost) {
                    connection.setRequestProperty("Host", mydomain);
                }
                connection.setRequestMethod("GET");
                Log.i("INFO", connection.getContentLength() + "===========connection.getContentLength()");
                fileSize = connection.getContentLength();
                dao.saveFileSize(downloadurl, fileSize);

                String acceptRange = connection.getHeaderField("Accept-Ranges");
                Log.e("clipapp", "Accept-Ranges=" + acceptRange);
                if (acceptRange != null && acceptRange.equals("bytes")) {
                    BacceptRange = true;
                } else {
                    BacceptRange = false;
                }
                Log.e("clipapp", "BacceptRange=" + BacceptRange);

                if (!tempFile.exists()) {
                    tempFile.createNewFile();
                }

                RandomAccessFile accessFile = new RandomAccessFile(tempFile, "rw");
                // Pre-sizes the temp file to the full length, so ranged writes at any offset land
                // inside the file.
                accessFile.setLength(fileSize);
                accessFile.close();
                connection.disconnect();
                realseTask(downloadListener);
            } catch (Exception e) {
                e.printStackTrace();
                realseTask(downloadListener);
            }

        }
    }
}
