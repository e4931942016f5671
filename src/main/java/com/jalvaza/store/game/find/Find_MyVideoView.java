/*
 * A video player built on a SurfaceView that exposes the MediaController playback interface.
 * openVideo builds a new MediaPlayer only once setVideoPath has stored a URI and setSurfaceHolder
 * has stored a surface, and it is called again whenever either arrives. Until the separate
 * listener classes call setPrepared(view, true), the playback calls do nothing. Calls to start and
 * seekTo made before then are only recorded in startWhenPrepared and seekWhenPrepared. The static
 * accessors let those listener classes and the surface callback, each built around this view, read
 * and update its private state, including the video and surface sizes and the user callbacks.
 */
package com.jalvaza.store.game.find;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.MediaController;

import unnamed.VideoBufferingListener;
import unnamed.VideoCompletionListener;
import unnamed.VideoErrorListener;
import unnamed.VideoPreparedListener;
import unnamed.VideoSizeListener;
import unnamed.VideoSurfaceCallback;

/**
 * A video view on a SurfaceView. The player is opened once both the URI and the surface exist;
 * the unnamed Video* listeners drive it through the static accessors below.
 */
public class Find_MyVideoView extends SurfaceView implements MediaController.MediaPlayerControl {

	/** Told when the video size becomes known or changes. */
	public interface SizeCallback {
		void onSizeChanged();
	}

	private String logTag = "Find_MyVideoView";
	private Context context;
	private Uri uri;
	private SurfaceHolder surfaceHolder;
	/**
	 * Null until openVideo runs; each open releases the old player and replaces it with a new one.
	 */
	private MediaPlayer mediaPlayer;
	private MediaController mediaController;
	/**
	 * openVideo sets this to false, and every playback call checks it before it touches the
	 * player.
	 */
	private boolean prepared;
	/**
	 * Set by a start that came too early; setVideoPath, pause and a start that succeeds all clear
	 * it.
	 */
	private boolean startWhenPrepared;
	/**
	 * A position in milliseconds recorded by a seekTo that came before preparation; setVideoPath
	 * resets it to 0.
	 */
	private int seekWhenPrepared;
	private int videoWidth;
	private int videoHeight;
	private int surfaceWidth;
	private int surfaceHeight;
	/**
	 * openVideo resets this to 0 and setBufferPercent updates it; it is reported only while a
	 * player exists.
	 */
	private int bufferPercent;
	/**
	 * These user callbacks are only stored here; other classes reach them through the static
	 * getters.
	 */
	private SizeCallback sizeCallback;
	private MediaPlayer.OnPreparedListener onPreparedListener;
	private MediaPlayer.OnCompletionListener onCompletionListener;
	private MediaPlayer.OnErrorListener onErrorListener;

	public Find_MyVideoView(Context context) {
		super(context);
		// Both constructors share init, so the surface callback is registered however the view is
		// created.
		init(context);
	}

	public Find_MyVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		// The callback is registered before the surface exists, so it learns of its creation and
		// passes the holder on.
		getHolder().addCallback(new VideoSurfaceCallback(this));
		// Older Android versions need the push-buffers type before a MediaPlayer can draw into the
		// surface; newer ones ignore it.
		getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	public void setVideoPath(String path) {
		// A new path drops any start or seek left over from the previous video; openVideo waits
		// quietly if the surface is not ready yet.
		uri = Uri.parse(path);
		startWhenPrepared = false;
		seekWhenPrepared = 0;
		openVideo(this);
		requestLayout();
		invalidate();
	}

	public void setMediaController(MediaController controller) {
		// The old controller is hidden first so it doesn't stay on screen after it is replaced.
		if (mediaController != null) {
			mediaController.hide();
		}
		mediaController = controller;
		// The controller is attached only once a player exists, and openVideo calls this again for
		// that case. The controller stays disabled until prepared is true.
		if (mediaController != null && mediaPlayer != null) {
			mediaController.setMediaPlayer(this);
			mediaController.setAnchorView(this);
			mediaController.setEnabled(prepared);
		}
	}

	public void setSizeCallback(SizeCallback callback) {
		sizeCallback = callback;
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
		onPreparedListener = listener;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
		onCompletionListener = listener;
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
		onErrorListener = listener;
	}

	/** Opens the player when both the URI and the surface are there. */
	public static void openVideo(Find_MyVideoView view) {
		// Either part may arrive first; the second call, from setVideoPath or the surface
		// callback, does the open.
		if (view.uri == null || view.surfaceHolder == null) {
			return;
		}
		// The previous player is released before a new one is made, so two players never hold the
		// same surface.
		if (view.mediaPlayer != null) {
			view.mediaPlayer.reset();
			view.mediaPlayer.release();
			view.mediaPlayer = null;
		}
		try {
			view.mediaPlayer = new MediaPlayer();
			view.mediaPlayer.setOnPreparedListener(new VideoPreparedListener(view));
			view.mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeListener(view));
			view.prepared = false;
			view.mediaPlayer.setOnCompletionListener(new VideoCompletionListener(view));
			view.mediaPlayer.setOnErrorListener(new VideoErrorListener(view));
			view.mediaPlayer.setOnBufferingUpdateListener(new VideoBufferingListener(view));
			view.bufferPercent = 0;
			view.mediaPlayer.setDataSource(view.context, view.uri);
			view.mediaPlayer.setDisplay(view.surfaceHolder);
			view.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			view.mediaPlayer.setScreenOnWhilePlaying(true);
			// prepareAsync returns at once; prepared becomes true only when the prepared listener
			// calls setPrepared.
			view.mediaPlayer.prepareAsync();
			view.setMediaController(view.mediaController);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void start() {
		// Before preparation the request is only recorded in startWhenPrepared.
		if (mediaPlayer != null && prepared) {
			mediaPlayer.start();
			startWhenPrepared = false;
		} else {
			startWhenPrepared = true;
		}
	}

	@Override
	public void pause() {
		if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
		// Clearing the flag here also cancels a deferred start.
		startWhenPrepared = false;
	}

	@Override
	public int getDuration() {
		// -1 tells the controller that the duration is not known yet.
		return mediaPlayer != null && prepared ? mediaPlayer.getDuration() : -1;
	}

	@Override
	public int getCurrentPosition() {
		return mediaPlayer != null && prepared ? mediaPlayer.getCurrentPosition() : 0;
	}

	@Override
	public void seekTo(int msec) {
		// Example: seekTo(5000) before preparation stores 5000 in seekWhenPrepared instead of
		// seeking.
		if (mediaPlayer != null && prepared) {
			mediaPlayer.seekTo(msec);
		} else {
			seekWhenPrepared = msec;
		}
	}

	@Override
	public boolean isPlaying() {
		return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
	}

	@Override
	public int getBufferPercentage() {
		return mediaPlayer != null ? bufferPercent : 0;
	}

	/**
	 * The controller enables its buttons from these values, which are true even before a video is
	 * open.
	 */
	@Override
	public boolean canPause() {
		return true;
	}

	@Override
	public boolean canSeekBackward() {
		return true;
	}

	@Override
	public boolean canSeekForward() {
		return true;
	}

	@Override
	public int getAudioSessionId() {
		return mediaPlayer != null ? mediaPlayer.getAudioSessionId() : 0;
	}

	/**
	 * The public static pairs below give the listener classes direct access to the fields.
	 */
	public static String getLogTag(Find_MyVideoView view) {
		return view.logTag;
	}

	public static Context getViewContext(Find_MyVideoView view) {
		return view.context;
	}

	public static MediaPlayer getMediaPlayer(Find_MyVideoView view) {
		return view.mediaPlayer;
	}

	/**
	 * Only the reference changes. With null, every playback call behaves as if no player existed.
	 */
	public static void setMediaPlayer(Find_MyVideoView view, MediaPlayer player) {
		view.mediaPlayer = player;
	}

	public static MediaController getMediaController(Find_MyVideoView view) {
		return view.mediaController;
	}

	/**
	 * openVideo returns early while this holder is null.
	 */
	public static void setSurfaceHolder(Find_MyVideoView view, SurfaceHolder holder) {
		view.surfaceHolder = holder;
	}

	public static boolean isReadyToPlay(Find_MyVideoView view) {
		return view.prepared;
	}

	/**
	 * Setting true lets start, pause, seekTo and the position queries reach the player.
	 */
	public static void setPrepared(Find_MyVideoView view, boolean prepared) {
		view.prepared = prepared;
	}

	public static boolean isStartWhenPrepared(Find_MyVideoView view) {
		return view.startWhenPrepared;
	}

	public static void setStartWhenPrepared(Find_MyVideoView view, boolean start) {
		view.startWhenPrepared = start;
	}

	public static int getSeekWhenPrepared(Find_MyVideoView view) {
		return view.seekWhenPrepared;
	}

	public static void setSeekWhenPrepared(Find_MyVideoView view, int msec) {
		view.seekWhenPrepared = msec;
	}

	/**
	 * The video and surface sizes are only stored here and read through these accessors.
	 */
	public static int getVideoWidth(Find_MyVideoView view) {
		return view.videoWidth;
	}

	public static void setVideoWidth(Find_MyVideoView view, int width) {
		view.videoWidth = width;
	}

	public static int getVideoHeight(Find_MyVideoView view) {
		return view.videoHeight;
	}

	public static void setVideoHeight(Find_MyVideoView view, int height) {
		view.videoHeight = height;
	}

	public static int getSurfaceWidth(Find_MyVideoView view) {
		return view.surfaceWidth;
	}

	public static void setSurfaceWidth(Find_MyVideoView view, int width) {
		view.surfaceWidth = width;
	}

	public static int getSurfaceHeight(Find_MyVideoView view) {
		return view.surfaceHeight;
	}

	public static void setSurfaceHeight(Find_MyVideoView view, int height) {
		view.surfaceHeight = height;
	}

	public static void setBufferPercent(Find_MyVideoView view, int percent) {
		view.bufferPercent = percent;
	}

	public static SizeCallback getSizeCallback(Find_MyVideoView view) {
		return view.sizeCallback;
	}

	public static MediaPlayer.OnPreparedListener getOnPreparedListener(Find_MyVideoView view) {
		return view.onPreparedListener;
	}

	public static MediaPlayer.OnCompletionListener getOnCompletionListener(Find_MyVideoView view) {
		return view.onCompletionListener;
	}

	public static MediaPlayer.OnErrorListener getOnErrorListener(Find_MyVideoView view) {
		return view.onErrorListener;
	}
}
