/*
 * Stand-in for the ijkplayer library's native IjkMediaPlayer, which no registry serves. It hands
 * playback to android.media.MediaPlayer and passes its callbacks on as IMediaPlayer's listeners.
 * The native player's stream-to-file cache is not rebuilt: nothing is ever cached.
 */
package tv.danmaku.ijk.media.player;

import android.media.MediaPlayer;
import android.view.Surface;

import java.io.IOException;

public class IjkMediaPlayer implements IMediaPlayer {
	private final MediaPlayer player = new MediaPlayer();

	public void setDataSource(String path) throws IOException {
		player.setDataSource(path);
	}

	public void prepareAsync() {
		player.prepareAsync();
	}

	public void start() {
		player.start();
	}

	public void pause() {
		player.pause();
	}

	public void stop() {
		player.stop();
	}

	public void reset() {
		player.reset();
	}

	public void release() {
		player.release();
	}

	public void seekTo(long msec) {
		player.seekTo((int) msec);
	}

	public boolean isPlaying() {
		return player.isPlaying();
	}

	public long getCurrentPosition() {
		return player.getCurrentPosition();
	}

	public long getDuration() {
		return player.getDuration();
	}

	public int getVideoWidth() {
		return player.getVideoWidth();
	}

	public int getVideoHeight() {
		return player.getVideoHeight();
	}

	public void setSurface(Surface surface) {
		player.setSurface(surface);
	}

	public void setLooping(boolean looping) {
		player.setLooping(looping);
	}

	@SuppressWarnings("deprecation")
	public void setAudioStreamType(int streamType) {
		player.setAudioStreamType(streamType);
	}

	/** The stream-to-file cache is not rebuilt: the folder is not used. */
	public void setStream2fileDir(String dir) {
	}

	public void setCachedEnable(boolean enable) {
	}

	/** The stream-to-file cache is not rebuilt, so there is no cached file. */
	public String getCachedFile() {
		return null;
	}

	public boolean isCached() {
		return false;
	}

	/** Never called back: nothing is cached. */
	public void setOnCacheListener(OnCacheUpdateListener listener) {
	}

	public void setOnPreparedListener(final OnPreparedListener listener) {
		player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				listener.onPrepared(IjkMediaPlayer.this);
			}
		});
	}

	public void setOnCompletionListener(final OnCompletionListener listener) {
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				listener.onCompletion(IjkMediaPlayer.this);
			}
		});
	}

	public void setOnBufferingUpdateListener(final OnBufferingUpdateListener listener) {
		player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
			@Override
			public void onBufferingUpdate(MediaPlayer mp, int percent) {
				listener.onBufferingUpdate(IjkMediaPlayer.this, percent);
			}
		});
	}

	public void setOnSeekCompleteListener(final OnSeekCompleteListener listener) {
		player.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
			@Override
			public void onSeekComplete(MediaPlayer mp) {
				listener.onSeekComplete(IjkMediaPlayer.this);
			}
		});
	}

	public void setOnVideoSizeChangedListener(final OnVideoSizeChangedListener listener) {
		player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
			@Override
			public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
				// The sample aspect ratio is always passed as 1:1 here; ijkplayer passes the
				// stream's own ratio.
				listener.onVideoSizeChanged(IjkMediaPlayer.this, width, height, 1, 1);
			}
		});
	}

	public void setOnErrorListener(final OnErrorListener listener) {
		player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				return listener.onError(IjkMediaPlayer.this, what, extra);
			}
		});
	}

	public void setOnInfoListener(final OnInfoListener listener) {
		player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
			@Override
			public boolean onInfo(MediaPlayer mp, int what, int extra) {
				return listener.onInfo(IjkMediaPlayer.this, what, extra);
			}
		});
	}
}
