package tv.danmaku.ijk.media.player.widget;

import android.view.animation.Animation;

public class ListenerUtils {

	/**
	 * An AnimationListener with empty callbacks; override only the ones you need
	 */
	public static class SimpleAnimListener implements Animation.AnimationListener {
		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}
}
