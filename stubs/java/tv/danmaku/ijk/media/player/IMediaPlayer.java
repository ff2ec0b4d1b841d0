/*
 * Stand-in for the ijkplayer library's IMediaPlayer, which no registry serves: the listener
 * types and info codes that MediaPlayerView uses.
 */
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {
	int MEDIA_INFO_BUFFERING_START = 701;
	int MEDIA_INFO_BUFFERING_END = 702;

	interface OnPreparedListener {
		void onPrepared(IMediaPlayer mp);
	}

	interface OnCompletionListener {
		void onCompletion(IMediaPlayer mp);
	}

	interface OnBufferingUpdateListener {
		void onBufferingUpdate(IMediaPlayer mp, int percent);
	}

	interface OnSeekCompleteListener {
		void onSeekComplete(IMediaPlayer mp);
	}

	interface OnVideoSizeChangedListener {
		void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den);
	}

	interface OnErrorListener {
		boolean onError(IMediaPlayer mp, int what, int extra);
	}

	interface OnInfoListener {
		boolean onInfo(IMediaPlayer mp, int what, int extra);
	}

	interface OnCacheUpdateListener {
		void onCacheUpdate(IMediaPlayer mp, int what, int percent);
	}
}
