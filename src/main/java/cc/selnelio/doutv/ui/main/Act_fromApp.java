/*
 * Shows one author's article list. The AuthorInfo in the intent's "author" extra sets the title,
 * and a Frag_All that gets the same author as an argument fills fl_content, so it requests only
 * that author's posts and skips the cache.
 */
package cc.selnelio.doutv.ui.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import cc.selnelio.doutv.R;
import cc.selnelio.doutv.mode.AuthorInfo;
import cc.selnelio.doutv.ui.base.FragmentActivityBase;
import cc.selnelio.doutv.view.MyTitle;

/**
 * @ClassName: Act_fromApp
 * @Description: 作者的文章列表
 */
public class Act_fromApp extends FragmentActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_fromapp);
        // The caller must put an AuthorInfo under "author", because author.name is read
        // unconditionally below.
        AuthorInfo author = (AuthorInfo) getIntent().getSerializableExtra("author");
        MyTitle title = (MyTitle) findViewById(R.id.title);
        title.setTitleText(author.name);
        title.getRlRight().setVisibility(android.view.View.GONE);
        // On recreation the fragment manager restores Frag_All itself, and adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            Fragment fragment = new Frag_All();
            Bundle args = new Bundle();
            args.putSerializable("author", author);
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commit();
        }
    }
}
