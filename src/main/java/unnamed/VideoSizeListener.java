package unnamed;

import android.media.MediaPlayer;

import com.jalvaza.store.game.find.Find_MyVideoView;

/**
 * Keeps the video view's stored width and height in step with the player and resizes its surface
 * when both are non-zero.
 */
public class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {

	final Find_MyVideoView videoView;
	
	public VideoSizeListener(Find_MyVideoView videoView) {
		this.videoView = videoView;
	}

	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		// The size is read back from the player instead of taken from the width and height
		// arguments.
		Find_MyVideoView.setVideoWidth(videoView,mp.getVideoWidth());
		Find_MyVideoView.setVideoHeight(videoView,mp.getVideoHeight());
		// The callback runs before the surface is resized, so it sees the new stored size.
		if (Find_MyVideoView.getSizeCallback(videoView)!= null) {
			Find_MyVideoView.getSizeCallback(videoView).onSizeChanged();
		}
		
		// A zero dimension leaves the surface size unchanged.
		if (Find_MyVideoView.getVideoWidth(videoView) != 0 && Find_MyVideoView.getVideoHeight(videoView) != 0) {
			videoView.getHolder().setFixedSize(Find_MyVideoView.getVideoWidth(videoView), Find_MyVideoView.getVideoHeight(videoView));
		}
	}
	
}
