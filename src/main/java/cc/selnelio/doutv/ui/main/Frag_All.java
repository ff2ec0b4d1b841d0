/*
 * Shows a pull-to-refresh list of articles, fetched as a JSON array from FinalConstants.posts and
 * filtered by an optional format and author. load() sends the request on a shared OkHttp client.
 * Its callback either writes the body to cacheFile and shows it, or falls back to readCache().
 * show() then parses the JSON on the main thread and swaps the contents of data, the same list the
 * adapter holds. Subclasses only choose the format and the cache file. With an author argument
 * nothing is cached, and a failed load leaves the list as it was.
 */
package cc.selnelio.doutv.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cc.selnelio.doutv.R;
import cc.selnelio.doutv.adapter.FragAllListAdapter;
import cc.selnelio.doutv.mode.AllInfo;
import cc.selnelio.doutv.mode.AuthorInfo;
import cc.selnelio.doutv.ui.base.FragmentBase;
import cc.selnelio.doutv.utils.FinalConstants;

import com.garmenia.fundation.cacheManager.Constants;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 全部：从服务器读取文章列表，下拉刷新；结果存入缓存文件，连不上服务器时显示缓存
 */
public class Frag_All extends FragmentBase {

    /**
     * Static, so one client serves every instance and every subclass tab.
     */
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Bound to the main looper, so show() can touch views even though OkHttp callbacks arrive on a
     * background thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    //内容格式，null 为全部
    private final String format;
    //缓存文件
    private final String cacheFile;
    //作者，只显示该作者的文章（来自 Act_fromApp）
    private AuthorInfo author;
    private View view;
    private PullToRefreshListView lv_frag_all;
    private FragAllListAdapter adapter;
    /**
     * Shared by reference with the adapter and changed in place, so notifyDataSetChanged sees the
     * new items.
     */
    private ArrayList<AllInfo> data = new ArrayList<AllInfo>();

    /**
     * Default tab: the format parameter is sent empty, meaning every format, and the all-articles
     * cache file is used.
     */
    public Frag_All() {
        this(null, Constants.ENVIROMENT_DIR_ALLJSON);
    }

    protected Frag_All(String format, String cacheFile) {
        this.format = format;
        this.cacheFile = cacheFile;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built once and returned again whenever the fragment's view is recreated, so
        // the automatic first load runs only here; later loads come from pulling to refresh.
        if (view == null) {
            if (getArguments() != null) {
                author = (AuthorInfo) getArguments().getSerializable("author");
            }
            lv_frag_all = new PullToRefreshListView(getActivity());
            lv_frag_all.setDivider(getResources().getDrawable(R.color.color_eb));
            lv_frag_all.setDividerHeight(20);
            adapter = new FragAllListAdapter(getActivity(), data, lv_frag_all, data);
            lv_frag_all.setAdapter(adapter);
            lv_frag_all.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
                @Override
                public void onRefresh(PullToRefreshListView refreshView) {
                    load();
                }
            });
            lv_frag_all.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    // 详情页从点击的文章开始，依次往后
                    Intent intent = new Intent(getActivity(), Act_article.class);
                    // Copies the tail starting at the clicked item, e.g. position 2 of 5 passes
                    // items 2, 3 and 4. The copy is a Serializable ArrayList, unlike the subList
                    // view, and is unaffected when data is cleared later.
                    intent.putExtra("contentList", new ArrayList<AllInfo>(data.subList(position, data.size())));
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.fade, R.anim.hold);
                }
            });
            view = lv_frag_all;
            load();
        }
        return view;
    }

    /**
     * 读取文章列表
     */
    private void load() {
        // With format "image" and no author this gives posts + "?format=image&author=", so empty
        // values are still sent as blank parameters.
        String url = FinalConstants.posts + "?format=" + (format == null ? "" : format)
                + "&author=" + (author == null ? "" : author.id);
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                show(readCache());
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // The body is read before the status check. On a non-success code it is discarded
                // and the cache is shown instead.
                String json = response.body().string();
                if (response.isSuccessful()) {
                    // Written before showing, so a later offline load shows this same list.
                    writeCache(json);
                    show(json);
                } else {
                    show(readCache());
                }
            }
        });
    }

    /**
     * 在界面线程显示列表
     */
    private void show(final String json) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Stops the refresh spinner even when there is nothing to show.
                lv_frag_all.onRefreshComplete();
                // Null means no usable cache (an author list, or no file yet), and the current
                // items stay.
                if (json == null) {
                    return;
                }
                try {
                    JSONArray array = new JSONArray(json);
                    // Parses into a separate list first, so a JSONException partway through leaves
                    // data unchanged.
                    ArrayList<AllInfo> list = new ArrayList<AllInfo>();
                    for (int i = 0; i < array.length(); i++) {
                        list.add(new AllInfo(array.getJSONObject(i)));
                    }
                    data.clear();
                    data.addAll(list);
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 作者的列表不缓存
     */
    private void writeCache(String json) {
        // Otherwise an author-filtered list would overwrite the tab's shared cache file.
        if (author != null) {
            return;
        }
        try {
            File file = new File(cacheFile);
            // Creates missing parent folders. Write failures are only logged, and the fresh list
            // is still shown.
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            out.write(json.getBytes("UTF-8"));
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private String readCache() {
        File file = new File(cacheFile);
        if (author != null || !file.isFile()) {
            return null;
        }
        try {
            FileInputStream in = new FileInputStream(file);
            // The buffer is sized from the file length. The loop repeats because a single read may
            // return fewer bytes than asked.
            byte[] bytes = new byte[(int) file.length()];
            int read = 0, n;
            while (read < bytes.length && (n = in.read(bytes, read, bytes.length - read)) > 0) {
                read += n;
            }
            in.close();
            return new String(bytes, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
