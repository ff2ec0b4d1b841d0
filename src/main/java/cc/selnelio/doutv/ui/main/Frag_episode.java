/*
 * Frag_All tab for "aside"-format articles, cached in its own EPISJSON file.
 */
package cc.selnelio.doutv.ui.main;

import com.garmenia.fundation.cacheManager.Constants;

/**
 * 段子：格式为 aside 的文章
 */
public class Frag_episode extends Frag_All {

    public Frag_episode() {
        super("aside", Constants.ENVIROMENT_DIR_EPISJSON);
    }
}
