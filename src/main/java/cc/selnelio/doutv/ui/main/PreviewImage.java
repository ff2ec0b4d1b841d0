/*
 * Full-screen viewer for one image from a list. It takes the ImageInfo list under "data" and a
 * position under "index", loads that entry's url into a black-backed ImageView with Glide, and
 * closes on tap.
 */
package cc.selnelio.doutv.ui.main;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cc.selnelio.doutv.mode.ImageInfo;
import cc.selnelio.doutv.ui.base.FragmentActivityBase;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * @ClassName: PreviewImage
 * @Description: 全屏查看图集中的一张图片，点击关闭
 */
public class PreviewImage extends FragmentActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<ImageInfo> data = (ArrayList<ImageInfo>) getIntent().getSerializableExtra("data");
        // Defaults to 0 when absent, and it must lie within data or get() throws.
        int index = getIntent().getIntExtra("index", 0);
        ImageView iv_preview = new ImageView(this);
        iv_preview.setBackgroundColor(0xff000000);
        setContentView(iv_preview);
        Glide.with(this).load(data.get(index).url).into(iv_preview);
        iv_preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
