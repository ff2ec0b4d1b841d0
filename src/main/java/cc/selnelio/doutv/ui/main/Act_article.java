/*
 * Pages horizontally through articles passed in the launching Intent as the Serializable
 * "contentList" extra, showing one FragPage_article per entry. The adapter reads contentList by
 * position, so the list must be assigned before the adapter is attached. The extra must also be
 * present, because getCount calls size() on it.
 */
package cc.selnelio.doutv.ui.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import cc.selnelio.doutv.Myapplication;
import cc.selnelio.doutv.R;
import cc.selnelio.doutv.mode.AllInfo;
import cc.selnelio.doutv.ui.base.FragmentActivityBase;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: Act_article
 * @Description: 文章详情界面
 */
public class Act_article extends FragmentActivityBase {
    private ViewPager vpage_content;
    private List<AllInfo> contentList = new ArrayList<AllInfo>();
    private ContentFragmentPagerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_dialog_content_page);
        // 添加Activity到堆栈
        Myapplication.getInstance().addActivity(this);
        // The unchecked cast replaces the empty initial list, so the extra must really hold
        // AllInfo entries, or a ClassCastException appears later in getItem.
        contentList = (List<AllInfo>) this.getIntent().getSerializableExtra("contentList");
        vpage_content = (ViewPager) findViewById(R.id.vpage_content);
        FragmentManager fragmentManager = getSupportFragmentManager();
        mAdapter = new ContentFragmentPagerAdapter(fragmentManager);
        vpage_content.setAdapter(mAdapter);
    }

    /**
     * @ClassName: ContentFragmentPagerAdapter
     * @Description: 页面切换适配器
     */
    public class ContentFragmentPagerAdapter extends FragmentPagerAdapter {

        public ContentFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int arg0) {
            Bundle args = new Bundle();
            // Each page gets its own article under the "allInfo" key. FragmentPagerAdapter keeps
            // fragments it has made, so getItem runs only for positions that have no fragment yet.
            Fragment ft = new FragPage_article();
            args.putSerializable("allInfo", contentList.get(arg0));
            ft.setArguments(args);
            return ft;
        }

        @Override
        public int getCount() {
            // The page count equals the number of articles. With an empty list there are no pages.
            return contentList.size();
        }

    }

}
