/*
 * Two small helpers: whether a path exists, and the screen size in pixels.
 */
package tv.danmaku.ijk.media.player.widget;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

import java.io.File;

public class Utils {

	public static boolean isFilesExist(String path) {
		// True for folders as well as files.
		return new File(path).exists();
	}

	/**
	 * The size of the screen in pixels
	 */
	public static Point getScreenSize(Context context) {
		Point size = new Point();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(size);
		return size;
	}
}
