/*
 * Frag_All tab for "video"-format articles, cached in its own VIDEOJSON file.
 */
package cc.selnelio.doutv.ui.main;

import com.garmenia.fundation.cacheManager.Constants;

/**
 * 视频：格式为 video 的文章
 */
public class Frag_video extends Frag_All {

    public Frag_video() {
        super("video", Constants.ENVIROMENT_DIR_VIDEOJSON);
    }
}
