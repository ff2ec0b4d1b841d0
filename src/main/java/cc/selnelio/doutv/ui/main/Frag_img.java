/*
 * Frag_All tab for "image"-format articles, cached in its own IMGJSON file.
 */
package cc.selnelio.doutv.ui.main;

import com.garmenia.fundation.cacheManager.Constants;

/**
 * 图片：格式为 image 的文章
 */
public class Frag_img extends Frag_All {

    public Frag_img() {
        super("image", Constants.ENVIROMENT_DIR_IMGJSON);
    }
}
