package tv.danmaku.ijk.media.player.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.TimedText;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.R;

/**
 * This widget can be use for media player display
 * the layout only include a {@link TextureView #textureView} as the player display <br/>
 * you may use the api provide by this class to control this widget as you need; <br/>
 * you may also implements {@link android.view.TextureView.SurfaceTextureListener} to get more info;<br/>
 * @see TextureView
 * @see SeekBar
 * @see TextView
 * @see Button
 * @see IjkMediaPlayer
 * @see MediaPlayerView.ScaleMode
 *
 */
public class MediaPlayerView extends RelativeLayout implements TextureView.SurfaceTextureListener {
	private final String TAG = "MediaPlayerView";
	private RelativeLayout rlController;
	private Button startBtn;
	private RotateImageView loading;
	private FrameLayout flLoading;
	private FrameLayout flOutSide;
	private Button fullScreen;
	private TextView current, duration, seekInfo;
	private SeekBar seekBar;
	private ProgressBar progressBar;
	private boolean isShowProgressBar;
	private boolean logEnable;
	private TextureView textureView;
	private SurfaceTexture surfaceTexture;
	private Surface surface;
	private boolean isSurfacePrepared, isShowLoading = true;
	private InternalMediaMonitor monitor;
	private MediaMonitor mMonitor;
	private Bitmap currentFrame;
	private ImageView ivPlayer, ivThumb;
	private int play = R.drawable.play;
	private int pause = R.drawable.pause;
	private int fileType;
	private MediaFile.MediaFileType type;
	private boolean isThumbInit, isUIInit, isPlayerInit, isPlayerRelease, isPreparing, isRetrying, isRecovering;
	/**
	 * maxCount caps automatic retries after an error, and retryInterval is the delay before each
	 * retry, in milliseconds.
	 */
	private int maxCount = 3;
	private int retryInterval = 500;
	private Activity mActivity;
	private ScaleMode scaleMode = ScaleMode.adjustSize;
	private IjkMediaPlayer ijkMediaPlayer;
	/**
	 * scaleWH is the video width/height ratio and _scaleWH the view's ratio, both set in updateUI.
	 */
	private float width = 0, height = 0, scaleWH = 1, _scaleWH = 1;
	private boolean isAutoPlay, isLoop, isPrepared, isSimpleMode, isAudio;
	private TimerTask padTask, progressTask;
	private Animation padOut, padIn;
	private Animation.AnimationListener padOutListener, padInListener;
	/**
	 * isPause starts true so the first start() on a prepared player actually starts it.
	 */
	private boolean isPlaying, isPause = true, isPlayerError, isCompleted;
	private String contentPath = "";
	private long currentPosition;
	private boolean isFullScreen = true;
	/**
	 * One timer thread runs both the progress task and the controller hide task. It is cancelled
	 * for good in release().
	 */
	private Timer timer = new Timer();
	private boolean cacheProxyEnable;
	private boolean isDataAvailable = false;
	private ScreenSwitchUtils screenSwitchUtils;
	private boolean isShowTime = true, isShowController = true;
	private ScreenSwitchUtils.ScreenSensorListener listener;
	private boolean currentPadState;
	private boolean isEnableController;
	/**
	 * Time in milliseconds before the controller hides itself. -1 disables hiding.
	 */
	private int controllerTime = 5000;
	/**
	 * slideRate is the share of the media one full screen-width slide covers. minSlideX is the
	 * travel in pixels before a slide counts.
	 */
	private float slideRate = 0.6f;
	private float minSlideX = 100;
	private float _startX;
	private float startX, dPercent;
	private float startPercent;
	private boolean isSliding;
	private PreparedHandler preparedHandler; // the handler when invoke the start() method when the player is preparing
	private DataSourceHandler sourceHandler; // the handler when invoke the setDataSource() method before the player or surface is ready
	private int retryCount;
	private long currentTime;
	private boolean requestPause;
	private long pausePosition;

	/**
	 * Create the view from code.
	 *
	 * @param context The Context the view is running in
	 * @param isAudio true if the player only plays audio and needs no surface
	 */
	public MediaPlayerView(Context context, boolean isAudio) {
		super(context);
		this.isAudio = isAudio;
		initView();
	}

	/**
	 * Create the view from XML and read its styled attributes.
	 * {@link #textureView} is the container for rendering media
	 *
	 * @param attrs The attributes of the XML tag that is inflating the view.
	 * @param context The Context the view is running in, through which it can
	 *        access the current theme, resources, etc.
	 */
	public MediaPlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MediaPlayerView);
		// An unknown integer leaves scaleMode at its default, adjustSize.
		int mode = array.getInteger(R.styleable.MediaPlayerView_scaleMode, scaleMode.getValue());
		switch (mode) {
			case 0:
				scaleMode = ScaleMode.adjustSize;
				break;

			case 1:
				scaleMode = ScaleMode.fitXY;
				break;

			case 2:
				scaleMode = ScaleMode.adjustVideo;
				break;

			case 3:
				scaleMode = ScaleMode.fitCenter;
				break;

			default:
				break;
		}

		isAutoPlay = array.getBoolean(R.styleable.MediaPlayerView_isAutoPlay, isAutoPlay);
		isLoop = array.getBoolean(R.styleable.MediaPlayerView_isLoop, isLoop);
		isShowTime = array.getBoolean(R.styleable.MediaPlayerView_isShowTime, isShowTime);
		cacheProxyEnable = array.getBoolean(R.styleable.MediaPlayerView_cacheEnable, cacheProxyEnable);
		isShowController = array.getBoolean(R.styleable.MediaPlayerView_isShowController, isShowController);
		isFullScreen = array.getBoolean(R.styleable.MediaPlayerView_isFullScreen, isFullScreen);
		controllerTime = array.getInteger(R.styleable.MediaPlayerView_controllerTime, controllerTime);
		isEnableController = array.getBoolean(R.styleable.MediaPlayerView_isEnableController, isEnableController);
		isSimpleMode = array.getBoolean(R.styleable.MediaPlayerView_simpleMode, isSimpleMode);
		// The simpleMode attribute decides the controller: simple mode hides it, otherwise it is
		// shown, whatever isShowController said above.
		isShowController = !isSimpleMode;
		array.recycle();
		initView();
	}

	/**
	 * Initialize the specific view.
	 * {@link #textureView} is the container for rendering media
	 */
	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_media_player, this);
		textureView = (TextureView) findViewById(R.id.texture);
		textureView.setSurfaceTextureListener(this);
		seekInfo = (TextView) findViewById(R.id.tv_seek_info);
		loading = (RotateImageView) findViewById(R.id.riv_loading);
		flLoading = (FrameLayout) findViewById(R.id.fl_loading);
		flOutSide = (FrameLayout) findViewById(R.id.fl_outside);
		rlController = (RelativeLayout) findViewById(R.id.rl_controller);
		startBtn = (Button) findViewById(R.id.btn_action);
		fullScreen = (Button) findViewById(R.id.btn_full_screen);
		seekBar = (SeekBar) findViewById(R.id.progress);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		current = (TextView) findViewById(R.id.tv_current);
		duration = (TextView) findViewById(R.id.tv_duration);
		ivThumb = (ImageView) findViewById(R.id.iv_thumb);
		ivPlayer = (ImageView) findViewById(R.id.iv_player);
		// isShowProgressBar is not read from XML, so the bar stays hidden here until
		// setShowProgressBar(true).
		if (isShowProgressBar) {
			progressBar.setVisibility(VISIBLE);
		} else {
			progressBar.setVisibility(GONE);
		}
		ijkMediaPlayer = new IjkMediaPlayer();
		initViewListener();
		// An audio-only player needs no surface, so it is set up right away. A video player waits
		// for onSurfaceTextureAvailable.
		if (isAudio) initPlayer();
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
		isSurfacePrepared = true;
		surfaceTexture = surface;
		this.surface = new Surface(surface);
		log_e("onSurfaceTextureAvailable");
		if (!isAudio) initPlayer();
	}


	/**
	 * Called when the {@link SurfaceTexture} buffers size changed.
	 *
	 * @param surface The surface texture of {@link #textureView}
	 * @param width The new width of the surface
	 * @param height The new height of the surface
	 */
	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
		log_e("onSurfaceTextureSizeChanged: width:" + width + "; height:" + height);
		surfaceTexture = surface;
		// The old Surface is released before a new one wraps the resized texture. The video player
		// is then switched to the new Surface.
		this.surface.release();
		this.surface = new Surface(surface);
		if (!isAudio) ijkMediaPlayer.setSurface(this.surface);
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		log_e("onSurfaceTextureDestroyed");
		this.surface.release();
		isSurfacePrepared = false;
		// Returning true lets TextureView release the SurfaceTexture itself. With the flag false,
		// isPrepared() is false for video until a new texture arrives.
		return true;
	}

	/**
	 * Invoked every time there's a new Texture available for the SurfaceTexture.
	 *
	 * @param surface The surface texture of {@link #textureView}
	 */
	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {
		log_d("onSurfaceTextureUpdated");
	}

	/**
	 * Init the Activity for current context if you want to use the fullScreen function
	 * Please Called on the first {@link Activity#onCreate(Bundle)} for your activity
	 *
	 * @param activity The activity for this widget
	 */
	public void initViewContext(Activity activity) {
		this.mActivity = activity;
	}

	/**
	 * Get the current cache of the frame
	 */
	private void capture() {
		log_e("obtain the bitmap of current frame");
		textureView.setDrawingCacheEnabled(true);
		// A new bitmap is grabbed only when the position moved since the last capture, so pausing
		// twice at the same spot reuses currentFrame. pausePosition becomes non-zero here, and
		// progress() depends on that.
		if(pausePosition != currentPosition) {
			currentFrame = textureView.getBitmap();
			pausePosition = currentPosition;
		}
		textureView.destroyDrawingCache();
		textureView.setDrawingCacheEnabled(false);
	}

	/**
	 * Called when activity.onPause is invoked
	 * Please Called on your {@link Activity#onPause} to release the resources of this player
	 */
	public void onPause() {
		requestPause = true;
		if (mActivity != null) {
			log_e("onPause");
			if (mActivity.isFinishing()) {
				release();
			} else {
				pause();
				// A frame is captured only for video, so it can be shown while the surface is
				// gone.
				if (isPrepared() && !isAudio) capture();
			}
		} else {
			log_e("Activity must be init with invoking initViewContext()");
		}
	}

	/**
	 * You may use this method to resume your playing
	 */
	public void onResume() {
		log_e("onResume");
		requestPause = false;
		// start() runs 100 ms after onResume. requestPause is cleared first so the start is not
		// suppressed.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				start();
			}
		}, 100);
	}

	/**
	 * Initialize the player, or reattach the surface if the player is already initialized
	 */
	private void initPlayer() {
		// The first call resets the player and registers listeners. Later calls, after the surface
		// is recreated, reattach the surface and refresh the UI. reset() clears isPlayerInit so it
		// always takes the first branch.
		if (!isPlayerInit) {
			ijkMediaPlayer.reset();
			ijkMediaPlayer.setLooping(isLoop);
			ijkMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			log_e("initPlayer");
			initController();
			isPlayerInit = true;
			setKeepScreenOn(true);
		}else { //the surface was re-created after the player was initialized
			ijkMediaPlayer.setSurface(surface);
			initController();
			// The last captured frame is shown over the recreated texture until playback hides the
			// thumbnail again.
			if (currentFrame != null && !isAudio) ivThumb.setImageBitmap(currentFrame);
			ivThumb.setVisibility(VISIBLE);
			updateUI();
		}
	}

	/**
	 * The Player's core listener,
	 * the player will initial this listener on the first time the player is preparing
	 */
	private void initController() {
		monitor = new InternalMediaMonitor();
		ijkMediaPlayer.setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {
			@Override
			public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {
				// 100 is passed as the what code. bufferUpdate treats every code the same way and
				// uses percent (0–100) as the seek bar's secondary progress.
				monitor.bufferUpdate(100, percent);
			}
		});

		ijkMediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(IMediaPlayer iMediaPlayer) {
				monitor.completion();
			}
		});

		ijkMediaPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
				monitor.error(new MediaException(what + ":" + extra));
				return false;
			}
		});
		ijkMediaPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
			@Override
			public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
				switch (what) {
					case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
						flLoading.setVisibility(View.VISIBLE);
						// The buffering start and end events pass 0 as percent, which resets the
						// secondary progress to 0.
						monitor.bufferUpdate(what, 0);
						break;

					case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
						flLoading.setVisibility(View.GONE);
						monitor.bufferUpdate(what, 0);
						break;

					default:
						break;
				}
				// Only the two buffering codes are reported as handled.
				return what == IMediaPlayer.MEDIA_INFO_BUFFERING_START || what == IMediaPlayer.MEDIA_INFO_BUFFERING_END;
			}
		});

		ijkMediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(IMediaPlayer iMediaPlayer) {
				monitor.prepared();
			}
		});

		ijkMediaPlayer.setOnCacheListener(new IMediaPlayer.OnCacheUpdateListener() {
			@Override
			public void onCacheUpdate(IMediaPlayer iMediaPlayer, int what, int percent) {
				monitor.cachedUpdate(what, percent);
			}
		});

		ijkMediaPlayer.setOnSeekCompleteListener(new IMediaPlayer.OnSeekCompleteListener() {
			@Override
			public void onSeekComplete(IMediaPlayer iMediaPlayer) {
				monitor.seekTo(ijkMediaPlayer.getCurrentPosition());
			}
		});

		ijkMediaPlayer.setOnVideoSizeChangedListener(new IMediaPlayer.OnVideoSizeChangedListener() {
			@Override
			public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
				monitor.sizeChanged(width, height);
			}
		});
		TimerTask previous = progressTask;
		progressTask = new TimerTask() {
			@Override
			public void run() {
				if (isPrepared() && ijkMediaPlayer != null && isPlaying) {
					try {
						// The fraction is position / duration as floats, e.g. 30000 / 120000 =
						// 0.25, which the seek bar shows as 25. A duration of 0 gives NaN or
						// Infinity, not an exception. Any exception thrown here is swallowed.
						monitor.progress(1.0f * ijkMediaPlayer.getCurrentPosition() / ijkMediaPlayer.getDuration(), ijkMediaPlayer.getCurrentPosition(), ijkMediaPlayer.getDuration());
					} catch (Exception ex) {
					}
				}
			}
		};
		// Runs every 20 ms after a 100 ms delay on the shared timer thread. Every initController
		// call schedules another task, so the previous one is cancelled first.
		if (previous != null) previous.cancel();
		timer.schedule(progressTask, 100, 20);
		if (sourceHandler != null) {
			sourceHandler.dataSource();
			sourceHandler = null;
		}
	}

	/**
	 * Report the player's state by invoking different callback of the {@link MediaMonitor}
	 *
	 * @param monitor The player monitor
	 */
	public void addMonitor(MediaMonitor monitor) {
		this.mMonitor = monitor;
	}

	private boolean prepare() {
		if(!isPreparing) {
			// Preparation needs a non-empty path, a data source marked available, and no pending
			// error. A video player also needs a live surface; an audio-only player does not.
			if (!TextUtils.isEmpty(contentPath) && isDataAvailable && ijkMediaPlayer != null && (isAudio || isSurfacePrepared) && !isPlayerError) {
				ijkMediaPlayer.prepareAsync();
				isPreparing = true;
				log_e("preparing...");
				if (isShowLoading) flLoading.setVisibility(View.VISIBLE);
				// With auto-play, start() runs while isPreparing is already true. It only installs
				// a PreparedHandler, and the handler starts playback once onPrepared fires.
				if (isAutoPlay && !requestPause) start();
			} else {
				// Failing any precondition reports an error. That sets isPlayerError and, through
				// error(), may schedule a recovery.
				monitor.error(new MediaException("player is not ready"));
				return false;
			}
		}else {
			log_e("player is preparing");
			return false;
		}
		return true;
	}

	/**
	 * <p>Sets the data source (file-path or http/rtsp URL) to use.</p>
	 *
	 * @param path The path of the media data source
	 */
	public void setDataSource(String path) {
		// TextUtils.isEmpty covers both null and "", so neither value changes the source. Passing
		// the path that is already set is ignored as well.
		if (!TextUtils.isEmpty(path) && !path.equals(contentPath)) {
			if(isSurfacePrepared || isAudio) {
				// reset() empties contentPath and clears isDataAvailable, so it must run before
				// the new path is stored below. It also runs initPlayer() again, which leaves
				// isPlayerInit true.
				reset();
			}
			contentPath = path;
			getMediaType();
			isDataAvailable = true;
			log_e("setDataSource");
			if (isPlayerInit && (isAudio || isSurfacePrepared)) {
				try {
					if (_setDataSource(contentPath)) prepare();
				} catch (IOException e) {
					monitor.error(new MediaException(e.getLocalizedMessage()));
				}
			} else { //the player or its surface is not ready yet
				// Only the latest pending source is kept. initController runs it once after the
				// listeners are registered and then drops it.
				sourceHandler = new DataSourceHandler() {
					@Override
					public void dataSource() {
						try {
							if (_setDataSource(contentPath)) prepare();
						} catch (IOException e) {
							e.printStackTrace();
							monitor.error(new MediaException(e.getLocalizedMessage()));
						}
					}
				};
			}
		} else {
			log_e("This data source equals to current path");
		}
	}

	/**
	 * <p>Sets the data source (file-path or http/rtsp URL) to use.</p>
	 *
	 * @param path The path of the media data source
	 */
	private boolean _setDataSource(String path) throws IOException{
		// The prefix check is case-sensitive, and "https" also matches "http". Any other path must
		// name an existing file.
		if (path.startsWith("http") || path.startsWith("rtsp")) {
			ijkMediaPlayer.setDataSource(path);
		} else {
			if (!Utils.isFilesExist(path)) {
				monitor.error(new MediaException("valid data source"));
				return false;
			}
			ijkMediaPlayer.setDataSource(path);
		}
		return true;
	}

	/**
	 * <p>Start to play the media, you can get the callback by define a {@link MediaMonitor}
	 * with the invoking of {@link #addMonitor} </p>
	 */
	public void start() {
		if (!isAudio && !isSurfacePrepared) {
			log_e("surface has not ready yet");
		} else {
			if (!isPlayerError) {
				if (isPreparing) {
					preparedHandler = new PreparedHandler() {
						@Override
						public void prepared() {
							if (!requestPause) {
								ijkMediaPlayer.start();
								monitor.start();
							}
						}
					};
				} else if (isPrepared()) {
					if (!requestPause) {
						if (!isUIInit) {
							ijkMediaPlayer.setSurface(surface);
							updateUI();
						}
						// isPause starts true, so the first start() on a prepared player begins
						// playback. After a completion, start() plays again.
						if (isPause || isCompleted) {
							ijkMediaPlayer.start();
							monitor.start();
						}
					}
				} else {
					// prepare() returns false on every failure, in which case no start is queued.
					if (prepare()) {
						preparedHandler = new PreparedHandler() {
							@Override
							public void prepared() {
								if (!requestPause) {
									ijkMediaPlayer.start();
									monitor.start();
								}
							}
						};
					}
				}
			}
		}
	}

	/**
	 * <p>Pause the playing of the media, you can get the callback by define a {@link MediaMonitor}
	 * with the invoking of {@link #addMonitor} </p>
	 */
	public void pause() {
		if (!isPlayerError && !isPlayerRelease) {
			if (isPrepared()  && ijkMediaPlayer != null) {
				if (!isUIInit) {
					ijkMediaPlayer.setSurface(surface);
					updateUI();
				}
				if (isPlaying) {
					ijkMediaPlayer.pause();
					monitor.pause();
				}
			} else {
				log_e("player is not prepared, so can not execute pause");
			}
		}
	}

	/**
	 * <p>Stop the playing of the media, you can get the callback by define a {@link MediaMonitor}
	 * with the invoking of {@link #addMonitor} </p>
	 */
	public void stop() {
		if (isPrepared()) {
			currentPosition = 0;
			if (ijkMediaPlayer != null) {
				ijkMediaPlayer.stop();
				ijkMediaPlayer.reset();
			}
			// the player is idle again: it needs a data source before it can start
			isPrepared = false;
			contentPath = "";
		}
		// The stop callback fires even when the player was never prepared.
		monitor.stop();
	}

	/**
	 * <p>Change the player's state(start/pause) if the player is prepared</p>
	 */
	public void toggle() {
		if (isPrepared()) {
			if (isPlaying) {
				pause();
			} else {
				start();
			}
		}
	}

	/**
	 * <p>Enter fullScreen if the player is prepared</p>
	 * @param orientation The screen's orientation.
	 *         <li>0 for landscape in full screen</li>
	 *         <li>1 for portrait without full screen</li>
	 *         <li>2 for landscape without full screen</li>
	 */
	public void fullScreen(int orientation) {
		// Nothing happens unless the player is prepared and the isFullScreen option is on.
		if (isPrepared() && isFullScreen) {
			if (mActivity != null) {
				switch (orientation) {
					case 0://SCREEN_ORIENTATION_LANDSCAPE
						mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
						mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
						break;

					case 1://SCREEN_ORIENTATION_PORTRAIT
						// setFlags with mask FLAG_FULLSCREEN only changes that bit. Because
						// FLAG_FORCE_NOT_FULLSCREEN is outside the mask, this call just clears
						// full screen.
						mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
						mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
						break;

					case 2:
						mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
						mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
						break;

					default:
						break;
				}
				updateUI();
				monitor.fullScreen(orientation);
			} else {
				log_e("warning: not invoke initViewContext() method");
			}
		}
	}

	/**
	 * Recovery the player when the player encountered an error
	 */
	public void recovery() {
		// At most one recovery runs at a time, and none runs after release.
		if (isPlayerError && !isRecovering && !isPlayerRelease) {
			log_e("player occur error, auto recovering");
			isRecovering = true;
			// reset() empties contentPath, so the source is set again from a copy
			String path = contentPath;
			reset();
			setDataSource(path);
		}
	}

	/**
	 * <p>reset the player state to idle</p>
	 */
	public void reset() {
		if(!isPlayerRelease) {
			log_e("reset");
			isPreparing = false;
			isPlayerError = false;
			isDataAvailable = false;
			isPlayerRelease = false;
			isUIInit = false;
			isPlayerInit = false;
			isPrepared = false;
			isRetrying = false;
			contentPath = "";
			preparedHandler = null;
			retryCount = 0;
			ivThumb.setVisibility(VISIBLE);
			ivPlayer.setVisibility(VISIBLE);
			if (padTask != null) padTask.cancel();
			if (progressTask != null) progressTask.cancel();
			flLoading.setVisibility(View.GONE);
			timer.purge();
			// isPlayerInit is now false, so initPlayer() resets the player and schedules a fresh
			// progress task.
			initPlayer();
			monitor.reset();
			if (isShowProgressBar) progressBar.setProgress(0);
		}
	}

	/**
	 * <p>Release the resources of the player and cancel the timer;
	 * the player is stopped and released on a background thread</p>
	 */
	public void release() {
		// Release happens once. Later calls only log, and reset() becomes a no-op.
		if(!isPlayerRelease) {
			isPlayerRelease = true;
			log_e("release");
			if (padTask != null) padTask.cancel();
			if (progressTask != null) progressTask.cancel();
			timer.purge();
			// After cancel() the Timer rejects new tasks, so nothing may schedule on it once the
			// view is released.
			timer.cancel();
			isPlaying = false;
			log_e("timer cancel");
			// stop() and release() run off the UI thread, so the stop callback to the user's
			// monitor arrives on this background thread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					if (ijkMediaPlayer != null && (isAudio || surface != null)) {
						currentTime = System.currentTimeMillis();
						stop();
						log_e("stop cost: " + (System.currentTimeMillis() - currentTime) / 1000.00 + " seconds");
						currentTime = System.currentTimeMillis();
						ijkMediaPlayer.release();
						log_e("release cost: " + (System.currentTimeMillis() - currentTime) / 1000.00 + " seconds");
						currentTime = System.currentTimeMillis();
					}
				}
			}).start();
		}else {
			log_e("The Player has already released.");
		}
	}

	/**
	 * Refresh the view: resize the texture by the {@link #scaleMode} and update the controller
	 */
	private void updateUI() {
		// Posted to the UI thread so view calls happen there. Measured sizes are those of the last
		// layout pass.
		post(new Runnable() {
			@Override
			public void run() {
				try {
					if (mActivity != null && isFullScreen) {
						fullScreen.setVisibility(VISIBLE);
					} else {
						fullScreen.setVisibility(GONE);
					}
					log_e("update UI");
					if (isPrepared() && !isAudio) {
						width = ijkMediaPlayer.getVideoWidth();
						height = ijkMediaPlayer.getVideoHeight();
						initThumb();
						// scaleWH is the video ratio and _scaleWH the view ratio. A 1920x1080
						// video gives 1.78, and a 1080x1920 view gives 0.5625. A zero height
						// yields Infinity or NaN.
						scaleWH = width / height;
						_scaleWH = 1.0f * getMeasuredWidth() / getMeasuredHeight();
						ijkMediaPlayer.setSurface(surface);
						float _width = 0, _height = 0;
						switch (scaleMode) {
							case adjustSize:
								// Fits the whole video inside the view. In the example above the
								// video is wider, so the texture becomes 1080 wide and 1080 / 1.78
								// ≈ 607 high.
								if(scaleWH > _scaleWH) {
									_width = getMeasuredWidth();
									_height = _width / scaleWH;
								}else {
									_height = getMeasuredHeight();
									_width = _height * scaleWH;
								}
								break;

							case fitXY:
								_width = getMeasuredWidth();
								_height = getMeasuredHeight();
								break;

							// Resizes this whole view, not just the texture, to full width and the
							// video's ratio. A 1080-wide view with a 16:9 video becomes 1080x607.
							case adjustVideo:
								_width = getMeasuredWidth();
								_height = getMeasuredWidth() / scaleWH;
								ViewGroup.LayoutParams params = getLayoutParams();
								params.width = (int)_width;
								params.height = (int)_height;
								setLayoutParams(params);
								break;

							case fitCenter:
								// Like adjustSize, but never enlarges. A video smaller than the
								// view keeps its native pixel size.
								if(scaleWH > _scaleWH) {
									if(getMeasuredWidth() < width) {
										_width = getMeasuredWidth();
										_height = _width / scaleWH;
									}else {
										_width = width;
										_height = height;
									}
								}else {
									if(getMeasuredHeight() < height) {
										_height = getMeasuredHeight();
										_width = _height * scaleWH;
									}else {
										_width = width;
										_height = height;
									}
								}
								break;

							default:
								break;
						}
						ViewGroup.LayoutParams params = textureView.getLayoutParams();
						params.height = (int)_height;
						params.width = (int)_width;
						textureView.setLayoutParams(params);
						log_d("getMeasuredWidth():" + getMeasuredWidth() + "; getMeasuredHeight():" + getMeasuredHeight());
						log_d("width:" + width + "; height:" + height);
						duration.setText(time2show(ijkMediaPlayer.getDuration()));
						current.setText(time2show(ijkMediaPlayer.getCurrentPosition()));
						if (isShowController && isPrepared()) {
							rlController.setVisibility(VISIBLE);
							resetPad();
							if (!isShowTime) {
								current.setVisibility(GONE);
								duration.setVisibility(GONE);
							} else {
								current.setVisibility(VISIBLE);
								duration.setVisibility(VISIBLE);
							}
						} else {
							rlController.setVisibility(GONE);
						}
						// Until this is set, start() and pause() reattach the surface and run the
						// layout again.
						isUIInit = true;
					}
				} catch (Exception e) {
					// Any failure while laying out marks the player as errored and reports it.
					isPlayerError = true;
					monitor.error(new MediaException(e.getLocalizedMessage()));
				}
			}
		});
	}

	/**
	 * <p>Seeks to specified time position, you must call this method after the video has been prepared;
	 * you can get the callback by define a {@link MediaMonitor} with the invoking of {@link #addMonitor} </p>
	 */
	public void seekTo(int position) {
		if (isPrepared()) {
			log_e("time seekto position=" + position);
			ijkMediaPlayer.seekTo(position);
		}
	}

	/**
	 * <p>Seeks to specified percent position, you must call this method after the video has been prepared;
	 * you can get the callback by define a {@link MediaMonitor} with the invoking of {@link #addMonitor} </p>
	 */
	public void seekTo(float percent) {
		if (isPrepared()) {
			log_e("percent seekto position=" + percent + ";time=" + (percent / 100F * ijkMediaPlayer.getDuration()) + ";ijkMediaPlayer.getDuration()=" + ijkMediaPlayer.getDuration());
			// percent is 0–100, not 0–1. For example, 25 on a 200000 ms media seeks to 50000 ms.
			seekTo((int) (percent / 100F * ijkMediaPlayer.getDuration()));
		}
	}

	/**
	 * <p>Get the total length of the playing resource</p>
	 *
	 * @return the total play length; Please called only the player prepared
	 */
	public long getDuration() {
		// Returns -1 while the player is not prepared, and so does getCurrentPosition.
		return isPrepared() ? ijkMediaPlayer.getDuration() : -1;
	}

	/**
	 * <p>Get the current playing position</p>
	 *
	 * @return current playing position; Please called only the player prepared
	 */
	public long getCurrentPosition() {
		return isPrepared() ? ijkMediaPlayer.getCurrentPosition() : -1;
	}

	/**
	 * <p>Get the preparing state of the player, call me after the {@link #prepare()} has been called.</p>
	 *
	 * @return if the player has been prepared.
	 */
	public boolean isPrepared() {
		// A video player also needs a live surface to count as prepared.
		return isPrepared && (isSurfacePrepared || isAudio);
	}

	/**
	 * Get the player's scale mode.
	 *
	 * @return current {@link ScaleMode}'s state
	 */
	public ScaleMode getScaleMode() {
		return scaleMode;
	}

	/**
	 * Scale the player to a specific mode.
	 *
	 * @param scaleMode The scale mode for the player. Any item of the {@link ScaleMode}
	 */
	public void setScaleMode(ScaleMode scaleMode) {
		this.scaleMode = scaleMode;
	}

	/**
	 * Set the directory of the cache file.
	 *
	 * @param dir The cache directory
	 */
	public void setCacheDir(String dir) {
		ijkMediaPlayer.setStream2fileDir(dir);
	}

	/**
	 * Enable or disable the cache.
	 *
	 * @param cacheEnable Whether or not to use cache.
	 */
	public void setCacheEnable(boolean cacheEnable) {
		ijkMediaPlayer.setCachedEnable(cacheEnable);
	}

	/**
	 * Get the absolute path of the cached file once your media file is cached already.
	 */
	public String getCacheFile() {
		return ijkMediaPlayer.getCachedFile();
	}

	/**
	 * Check is the file is already cached
	 */
	public boolean isCached() {
		return ijkMediaPlayer.isCached();
	}

	/**
	 * get the current player's play file content path
	 */
	public String getContentPath() {
		return contentPath;
	}

	/**
	 * Check if the player's inner progress bar is shown while the controller is hidden
	 *
	 * @return true if the inner progress bar is enabled
	 */
	public boolean isShowProgressBar() {
		return isShowProgressBar;
	}

	/**
	 * Show the player's progress bar.
	 *
	 * @param showProgressBar Whether to show the player's inner progress bar
	 */
	public void setShowProgressBar(boolean showProgressBar) {
		this.isShowProgressBar = showProgressBar;
		if(showProgressBar) {
			progressBar.setVisibility(VISIBLE);
		}else {
			progressBar.setVisibility(GONE);
		}
	}

	/**
	 * Get the playing state
	 */
	public boolean isPlaying() {
		return isPlaying;
	}

	public boolean isPlayerError() {
		return isPlayerError;
	}

	/**
	 * Get the pausing state
	 */
	public boolean isPause() {
		return isPause;
	}

	public boolean isCompleted() {
		return isCompleted;
	}

	/**
	 * Check if the player has been released
	 */
	public boolean isPlayerRelease() {
		return isPlayerRelease;
	}

	/**
	 * Get if the player define as a "AutoPlay" player
	 * @return The boolean of auto-play
	 */
	public boolean isAutoPlay() {
		return isAutoPlay;
	}

	/**
	 * Invoke this with true param, then the player will be an "AutoPlay" player.
	 * While this param was true, the player will start to play once it begins preparing
	 *
	 * @param isAutoPlay return if the player set as a "AutoPlay" player
	 */
	public void setIsAutoPlay(boolean isAutoPlay) {
		this.isAutoPlay = isAutoPlay;
	}

	/**
	 * Check if the player shows the time of the video while playing
	 */
	public boolean isShowTime() {
		return isShowTime;
	}

	/**
	 * Set whether the player shows the time of the video while playing
	 *
	 * @param isShowTime true for show time otherwise not
	 */
	public void setIsShowTime(boolean isShowTime) {
		this.isShowTime = isShowTime;
	}

	/**
	 * Check if the controller-bar is shown or not
	 */
	public boolean isShowController() {
		return isShowController;
	}

	/**
	 * Set the controller-bar to show or not
	 */
	public void setIsShowController(boolean isShowController) {
		this.isShowController = isShowController;
	}

	/**
	 * Get the inner progress-bar of the player
	 */
	public ProgressBar getProgressBar() {
		return progressBar;
	}

	/**
	 * Check if the data source has been set once player invoked the method of setDataSource()
	 * @see #setDataSource(String)
	 */
	public boolean isDataAvailable() {
		return isDataAvailable;
	}

	/**
	 * Set the Resources for the loading image
	 *
	 * @param res Resources of the image
	 */
	public void setLoadingRes(int res) {
		loading.setImageResource(res);
	}

	/**
	 * Set the Drawable for the thumb image
	 *
	 * @param drawable Drawable of the image
	 */
	public void setTubmbRes(Drawable drawable) {
		ivThumb.setImageDrawable(drawable);
		isThumbInit = true;
	}

	/**
	 * Get the thumbnail ImageView of the player
	 */
	public ImageView getIvThumb() {
		isThumbInit = true;
		return ivThumb;
	}

	/**
	 * Set the Drawable for the play-center ImageView of the player
	 */
	public void setPlayerDrawable(Drawable drawable) {
		ivPlayer.setImageDrawable(drawable);
	}

	/**
	 * Make the controller's components not clickable, used when the controller fades out
	 */
	private void disableController() {
		seekBar.setClickable(false);
		startBtn.setClickable(false);
		fullScreen.setClickable(false);
	}

	/**
	 * Check if the loading bar will show while the player is loading the source
	 * @return true for loading otherwise not
	 */
	public boolean isShowLoading() {
		return isShowLoading;
	}

	/***
	 * Enable or disable the loading animation while preparing the source
	 * @param isShowLoading true for displaying otherwise not
	 */
	public void setIsShowLoading(boolean isShowLoading) {
		this.isShowLoading = isShowLoading;
	}

	/**
	 * Make the controller's components clickable, used when the controller fades in.
	 * The controller disappears again after {@link #controllerTime}, 5s by default.
	 */
	private void enableController() {
		seekBar.setClickable(true);
		startBtn.setClickable(true);
		fullScreen.setClickable(true);
	}

	/**
	 * Check if the touch and click listeners of the controller are enabled
	 */
	public boolean isEnableController() {
		return isEnableController;
	}

	/**
	 * Set whether the touch and click listeners of the controller are enabled
	 *
	 * @param isDisPatchEvent true for enable the function
	 */
	public void setIsDisPatchEvent(boolean isDisPatchEvent) {
		this.isEnableController = isDisPatchEvent;
	}

	/**
	 * Check if logEnable for print the log info from this widget
	 */
	public boolean isLogEnable() {
		return logEnable;
	}

	/**
	 * Print the log info by system
	 */
	public void setLogEnable(boolean logEnable) {
		this.logEnable = logEnable;
	}

	/**
	 * Enable the screen switch function by set up screen sensor, the function
	 * invoke only when the player have been prepared.
	 *
	 * @param enable true for listening the screen switch state, otherwise not.
	 */
	public void setSensorEnable(boolean enable) {
		if (screenSwitchUtils == null) {
			screenSwitchUtils = ScreenSwitchUtils.init(getContext());
			listener = new ScreenSwitchUtils.ScreenSensorListener() {
				@Override
				public void orientation(int orientation) {
					switch (orientation) {
						case 0: //land
							fullScreen(orientation);
							break;

						case 1: //portrait
							fullScreen(orientation);
							break;

						default:
							break;
					}
				}
			};
		}
		if (enable) {
			screenSwitchUtils.start(listener);
		} else {
			screenSwitchUtils.stop();
		}
	}

	private String time2show(long time) {
		// Formats milliseconds as a time of day in GMT so the local offset cannot shift it.
		// 3725000 becomes 01:02:05, and media of 24 hours or more wraps to 00.
		DateFormat df = new SimpleDateFormat("HH:mm:ss", Locale.ROOT);
		df.setTimeZone(TimeZone.getTimeZone("GMT+0"));
		return df.format(new Date(time));
	}

	private boolean initThumb() {
		log_d("initThumb");
		// A thumbnail supplied by the caller (isThumbInit) is left alone. Audio shows the built-in
		// music image, and video hides the thumbnail.
		if (!isThumbInit) {
			if (MediaFile.isAudioFileType(fileType)) {
				ivThumb.setVisibility(VISIBLE);
				ivThumb.setImageResource(R.drawable.music);
				fullScreen.setVisibility(GONE);
				return false;
			} else if (MediaFile.isVideoFileType(fileType)) {
				fullScreen.setVisibility(VISIBLE);
				ivThumb.setVisibility(GONE);
				return true;
			} else if (MediaFile.isImageFileType(fileType)) {
				ivThumb.setVisibility(VISIBLE);
				fullScreen.setVisibility(GONE);
				return false;
			}
		}
		return true;
	}

	private void getMediaType() {
		type = MediaFile.getFileType(contentPath);
		// Unknown types leave fileType unchanged.
		if (type != null) {
			fileType = type.fileType;
			updateUI();
		}
	}

	/**
	 * Show the controller and hide it again after {@link #controllerTime}
	 */
	private void resetPad() {
		if (isShowController) {
			// currentPadState tracks whether the controller is shown, so the fade-in only starts
			// from the hidden state.
			if(!currentPadState) {
				rlController.clearAnimation();
				rlController.startAnimation(padIn);
				currentPadState = true;
				if (isShowProgressBar) progressBar.setVisibility(INVISIBLE);
			}
			// A controllerTime of -1 keeps the controller shown with no auto-hide.
			if (-1 != controllerTime) {
				if (padTask != null) {
					// The earlier hide task is cancelled first, so only one hide is ever pending
					// and each touch restarts the countdown.
					padTask.cancel();
					timer.purge();
				}
				padTask = new TimerTask() {
					@Override
					public void run() {
						// The timer thread posts the hide animation back to the UI thread.
						post(new Runnable() {
							@Override
							public void run() {
								rlController.clearAnimation();
								rlController.startAnimation(padOut);
								currentPadState = false;
								if(isShowProgressBar) progressBar.setVisibility(VISIBLE);
							}
						});
					}
				};
				timer.schedule(padTask, controllerTime);
			}
		}
	}

	private void initViewListener() {
		padIn = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in_from_bottom);
		padOut = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out_from_bottom);
		// fillAfter keeps the end state of each animation. The faded-out controller stays in the
		// layout and only its clicks are turned off.
		padIn.setFillAfter(true);
		padOut.setFillAfter(true);
		padInListener = new ListenerUtils.SimpleAnimListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				enableController();
			}
		};
		padOutListener = new ListenerUtils.SimpleAnimListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				disableController();
			}
		};
		padIn.setAnimationListener(padInListener);
		padOut.setAnimationListener(padOutListener);
		// Listeners are attached only if isEnableController is already true when this runs. A
		// later setIsDisPatchEvent takes effect only when setStyle runs this method again.
		if(isEnableController) {
			if(isSimpleMode) {
				flOutSide.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// This asks the player itself whether it is playing, not the isPlaying
						// field.
						if(isPrepared() && ijkMediaPlayer.isPlaying()) {
							pause();
						}else {
							start();
						}
					}
				});
			}else {
				flOutSide.setOnTouchListener(new OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction()) {
							case MotionEvent.ACTION_DOWN:
								log_d("ACTION_DOWN");
								_startX = event.getX();
								break;

							case MotionEvent.ACTION_UP:
								log_d("ACTION_UP");
								// startX is non-zero only after a slide began, so a lift after
								// sliding seeks. A plain tap toggles the controller instead.
								// dPercent (0–1) is scaled to the 0–100 range seekTo(float)
								// expects.
								if (0 != startX) {
									resetPad();
									seekTo(dPercent * 100f);
									log_d("slide_completed");
								} else if (currentPadState) {
									if (padTask != null) {
										padTask.cancel();
									}
									rlController.clearAnimation();
									log_d("fade_out");
									rlController.startAnimation(padOut);
									currentPadState = false;
									if (isShowProgressBar) progressBar.setVisibility(VISIBLE);
								} else {
									log_d("awake");
									resetPad();
								}
								// fall through: clear the slide state
							case MotionEvent.ACTION_CANCEL:
								startX = 0;
								_startX = 0;
								seekInfo.setVisibility(GONE);
								isSliding = false;
								log_d("ACTION_CANCEL");
								return true;

							case MotionEvent.ACTION_MOVE:
								log_d("ACTION_MOVE");
								// A slide starts only after the finger travels more than minSlideX
								// pixels from the down point. The starting fraction is taken from
								// the seek bar.
								if (0 == startX && Math.abs(event.getX() - _startX) > minSlideX) {
									startX = event.getX();
									startPercent = seekBar.getProgress() / 100f;
									isSliding = true;
								} else if (isSliding) {
									log_d((event.getX() - startX) + "");
									seekInfo.setVisibility(View.VISIBLE);
									// The seek moves by finger travel as a share of screen width
									// times slideRate. For example, a 540 px move on a 1080 px
									// screen adds 0.5 × 0.6 = 0.3, taking a start of 0.2 to 0.5.
									dPercent = startPercent + ((event.getX() - startX) / Utils.getScreenSize(getContext()).x * slideRate);
									// Clamped to 0–1 so the slide cannot seek outside the media.
									dPercent = dPercent < 0 ? 0 : dPercent > 1 ? 1 : dPercent;
									seekInfo.setText(time2show((long) (dPercent * ijkMediaPlayer.getDuration())) + "/" + time2show(ijkMediaPlayer.getDuration()));
									seekBar.setProgress((int) (dPercent * 100));
									resetPad();
								}
								return true;

							default:
								return true;
						}
						return true;
					}
				});
				rlController.setOnTouchListener(new OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						resetPad();
						// Returning false lets the controller's own buttons and seek bar still
						// receive the touch.
						return false;
					}
				});
				startBtn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if(isPlaying) {
							pause();
						}else {
							start();
						}
					}
				});

				fullScreen.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// fullScreen() acts only once initViewContext() has been called.
						switch (getResources().getConfiguration().orientation) {
							case Configuration.ORIENTATION_LANDSCAPE:
								fullScreen(1);
								break;
							case Configuration.ORIENTATION_PORTRAIT:
								fullScreen(0);
								break;
							case Configuration.ORIENTATION_UNDEFINED:
								fullScreen(1);
								break;
							default:
								break;
						}
					}
				});
				seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					@Override
					public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
						if (currentPadState) {
							current.setText(time2show((long) (progress / 100f * ijkMediaPlayer.getDuration())));
						}
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
						isSliding = true;
					}

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						if (currentPadState) {
							// Seek bar progress (0–100) goes straight to seekTo(float) as a
							// percent. The seek only happens while the controller is shown.
							seekTo(seekBar.getProgress() * 1f);
						}
						isSliding = false;
					}
				});
			}
		}
	}

	/**
	 * User can customize the style of the MediaPlayer's controller style. controller's top parent must be
	 * a {@link ViewGroup} ; other views all must be a sub view of the top controller
	 *
	 * @param root The top controller view
	 * @param action The action of the media player(start/pause...)
	 * @param fullScreen The control button that brings the view to full screen or back to thumb-size
	 * @param current The label that displays after playing the current time
	 * @param duration The label that displays the duration time of the media file
	 * @param seekBar The control bar that controls the player's playing progress
	 * @param play The drawable-res of the play action
	 * @param pause The drawable-res of the pause action
	 */
	public void setStyle(@NonNull ViewGroup root, @NonNull Button action, @NonNull Button fullScreen, @NonNull TextView current, @NonNull TextView duration, @NonNull SeekBar seekBar, int play, int pause) {
		// The default controller views are hidden, not removed. The custom root is added at the
		// bottom, and listeners are attached again to the new views.
		for (int i = 0; i < rlController.getChildCount(); i++) {
			rlController.getChildAt(i).setVisibility(View.GONE);
		}
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.addRule(ALIGN_PARENT_BOTTOM);
		rlController.addView(root, params);
		this.startBtn = action;
		this.fullScreen = fullScreen;
		this.current = current;
		this.duration = duration;
		this.seekBar = seekBar;
		this.play = play;
		this.pause = pause;
		initViewListener();
		updateUI();
	}

	/**
	 * Records information
	 *
	 * @see  {@link Log#i(String, String)}
	 */
	private void log_i(String msg) {
		if(logEnable) Log.i(TAG, msg);
	}
	/**
	 * Records information
	 *
	 * @see  {@link Log#d(String, String)}
	 */
	private void log_d(String msg) {
		if(logEnable) Log.d(TAG, msg);
	}

	/**
	 * Records information
	 *
	 * @see  {@link Log#e(String, String)}
	 */
	private void log_e(String msg) {
		if(logEnable) Log.e(TAG, msg);
	}
	/**
	 *  Registers callbacks that could be invoked when event of developer concerns occurs
	 *
	 */
	public static abstract class MediaMonitor {
		/**
		 * When player prepared success; this method will be invoked
		 */
		public void prepared() {
		}

		/**
		 * When player start playing; this method will be invoked
		 */
		public void start() {
		}

		/**
		 * @param position Got the position which the player have played
		 */
		public void seekTo(long position) {
		}

		/**
		 * Periodic update while playing
		 *
		 * @param percent The fraction of the media already played
		 * @param current The current playing time
		 * @param duration The whole duration time
		 */
		public void progress(float percent, long current, long duration) {
		}

		/**
		 * Called when player pause playing; this method will be invoked
		 */
		public void pause() {
		}

		/**
		 * Called when player stop playing; this method will be invoked
		 */
		public void stop() {
		}

		/**
		 * Called when player reset; this method will be invoked
		 */
		public void reset() {
		}

		/**
		 * Called when screen switch full-screen; this method will be invoked
		 */
		public void fullScreen(int orientation) {
		}

		/**
		 * Called when player play complete a time; this method will be invoked
		 */
		public void completion() {
		}

		/**
		 * Called when the buffer percent update
		 */
		public void bufferUpdate(int what, float percent) {
		}

		/**
		 * Called when a timed text is available
		 */
		public void timedText(TimedText text) {
		}

		/**
		 * Called when player size changed; this method will be invoked
		 *
		 * @param width new width for this player
		 * @param height new height for this player
		 */
		public void sizeChanged(int width, int height) {
		}

		/**
		 * Called when player play error; this method will be invoked
		 *
		 * @param e occurred error
		 */
		public void error(MediaException e) {}

		/**
		 * Called when player cached update; this method will be invoked
		 */
		public void cachedUpdate(int what, int percent) {
		}
	}

	private class InternalMediaMonitor extends MediaMonitor {
		@Override
		public void prepared() {
			log_e("prepared");
			isPreparing = false;
			isPrepared = true;
			isPlayerError = false;
			isRecovering = false;
			// While a pause is requested, the UI refresh and any queued start are skipped. The
			// user's monitor is still told the player is prepared.
			if(!requestPause) {
				updateUI();
				if (preparedHandler != null) {
					preparedHandler.prepared();
				}
			}
			if(mMonitor != null) mMonitor.prepared();
		}

		@Override
		public void start() {
			log_e("start");
			isPlaying = true;
			isPause = false;
			isCompleted = false;
			startBtn.setBackgroundResource(pause);
			ivPlayer.setVisibility(View.GONE);
			flLoading.setVisibility(View.GONE);
			// The thumbnail stays 200 ms after start so it covers the texture until frames arrive.
			postDelayed(new Runnable() {
				@Override
				public void run() {
					ivThumb.setVisibility(View.GONE);
				}
			}, 200);
			if(mMonitor != null) mMonitor.start();
		}

		@Override
		public void seekTo(long position) {
			log_d("seekTo:" + position);
			if(mMonitor != null) mMonitor.seekTo(position);
		}

		@Override
		public void progress(final float percent, final long current, long duration) {
			log_d("progress:" + percent);
			// The seek bar is not updated while the user is sliding.
			if(!isSliding) seekBar.setProgress((int)(percent * 100));
			// The inner progress bar is not moved at position 0.
			if(0 != current && isShowProgressBar) progressBar.setProgress((int)(percent * 100));
			currentPosition = current;
			post(new Runnable() {
				@Override
				public void run() {
					// The thumbnail is dropped once playback passes 500 ms, but only while nothing
					// has been captured yet (pausePosition still 0).
					if (current > 500 && 0 == pausePosition) {
						ivThumb.setVisibility(View.GONE);
					}
					if (!isSliding) {
						MediaPlayerView.this.current.setText(time2show(current));
					}
				}
			});
			if(mMonitor != null) mMonitor.progress(percent, current, duration);
		}

		@Override
		public void pause() {
			log_e("pause");
			isPlaying = false;
			isPause = true;
			ivPlayer.setVisibility(View.VISIBLE);
			startBtn.setBackgroundResource(play);
			if(mMonitor != null) mMonitor.pause();
		}

		@Override
		public void stop() {
			isPlaying = false;
			log_e("stop");
			if(mMonitor != null) mMonitor.stop();
		}

		@Override
		public void reset() {
			isPlaying = false;
			log_e("reset");
			if(mMonitor != null) mMonitor.reset();
		}

		@Override
		public void fullScreen(int orientation) {
			log_e("fullScreen:" + orientation);
			if(mMonitor != null) mMonitor.fullScreen(orientation);
		}

		@Override
		public void completion() {
			log_e("completion");
			isCompleted = true;
			isPlaying = false;
			if(isLoop) {
				String path = contentPath;
				MediaPlayerView.this.reset();
				MediaPlayerView.this.setDataSource(path);
				MediaPlayerView.this.start();
			}
			if(mMonitor != null) mMonitor.completion();
		}

		@Override
		public void bufferUpdate(int what, float percent) {
			switch (what) {

				default:
					log_i("buffered-to:" + percent + "%");
					// Secondary progress takes the percent directly, so it expects 0–100.
					seekBar.setSecondaryProgress((int) percent);
					break;
			}
			if(mMonitor != null) mMonitor.bufferUpdate(what, percent);
		}

		@Override
		public void timedText(TimedText text) {
			if(mMonitor != null) mMonitor.timedText(text);
		}

		@Override
		public void sizeChanged(int width, int height) {
			log_e("sizeChanged:width:" + width + ": height:" + height);
			if(mMonitor != null) mMonitor.sizeChanged(width, height);
		}

		@Override
		public void cachedUpdate(int what, int percent) {
			switch (what) {
				case 1102:
					log_e("cachedUpdate: complete");
					break;

				case 1103:
					log_e("cachedUpdate: " + percent + "%");
					break;

				default:
					break;
			}
			if(mMonitor != null) mMonitor.cachedUpdate(what, percent);
		}

		@Override
		public void error(MediaException e) {
			isPlaying = false;
			log_e("error:" + e.getLocalizedMessage());
			// Locks on this monitor instance. initController replaces the instance, so callbacks
			// on an older monitor lock a different object.
			synchronized (this) {
				if (!isRetrying) {
					// This relies on isPlayerError already being true, which the MediaException
					// constructor sets. isRetrying keeps at most one delayed retry pending,
					// whatever number of errors arrive meanwhile.
					if (isDataAvailable && isPlayerError && retryCount <= maxCount) {
						isRetrying = true;
						postDelayed(new Runnable() {
							@Override
							public void run() {
								recovery();
								retryCount++;
								log_e("retry times : " + retryCount);
								// recovery() set the source again; this starts it once prepared.
								MediaPlayerView.this.start();
								isRetrying = false;
							}
						}, retryInterval);
					}
				}
			}
			if(mMonitor != null) mMonitor.error(e);
		}
	}

	/**
	 * A Handler to do something for {@link MediaPlayerView} after it has finished prepared()
	 */
	private interface PreparedHandler {
		/**
		 * Will be invoked when the player has finished the prepare work
		 */
		public void prepared();
	}

	/**
	 * A Handler to set the data source for {@link MediaPlayerView} once the player is initialized
	 */
	private interface DataSourceHandler {
		/**
		 * Will be invoked after a while when user called setDataSource() with the
		 * not null media path but the player has not prepared yet
		 */
		public void dataSource();
	}

	/**
	 * Represent the exception which will be thrown when the player
	 * encounter an error
	 */
	public class MediaException extends Exception {
		private static final long serialVersionUID = -2776213251674163596L;
		private int errorCode = -1;
		private String msg = "";

		public MediaException(int errorCode, String msg, Throwable throwable) {
			super(errorCode + ":" + msg, throwable);
			this.errorCode = errorCode;
			this.msg = msg;
			// Building any MediaException sets the outer isPlayerError flag as a side effect.
			// Every monitor.error(new MediaException(...)) call therefore puts the view into the
			// error state before error() runs. start() and pause() then do nothing until
			// recovery() or reset() clears the flag.
			isPlayerError = true;
		}

		public MediaException(String msg) {
			super(msg);
			this.msg = msg;
			isPlayerError = true;
		}

		public int getErrorCode() {
			return errorCode;
		}

		public String getMsg() {
			return msg;
		}

		@Override
		public String toString() {
			return "MediaException{" +
					"errorCode=" + errorCode +
					", msg='" + msg + '\'' +
					'}';
		}
	}

	/**
	 * init the enumerate for {@link MediaPlayerView}'s scale mode,
	 * 0 for {@link ScaleMode#adjustSize}
	 * 1 for {@link ScaleMode#fitXY}
	 * 2 for {@link ScaleMode#adjustVideo}
	 * 3 for {@link ScaleMode#fitCenter}
	 *
	 */
	public enum ScaleMode{
		/**
		 * 0 for {@link ScaleMode#adjustSize}
		 */
		adjustSize(0),

		/**
		 * 1 for {@link ScaleMode#fitXY}
		 */
		fitXY(1),

		/**
		 * 2 for {@link ScaleMode#adjustVideo}
		 */
		adjustVideo(2),

		/**
		 * 3 for {@link ScaleMode#fitCenter}
		 */
		fitCenter(3);

		private int value;

		/**
		 * @return value stand for the current value
		 */
		public int getValue() {
			return value;
		}

		ScaleMode(int value) {
			this.value = value;
		}
	}
}
