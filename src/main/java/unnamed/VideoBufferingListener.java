package unnamed;

import android.media.MediaPlayer;

import com.jalvaza.store.game.find.Find_MyVideoView;

/**
 * Passes MediaPlayer buffering progress, from 0 to 100 percent, to the video view that owns this
 * listener.
 */
public class VideoBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
	
	final Find_MyVideoView videoView;
	
	public VideoBufferingListener(Find_MyVideoView videoView) {
		this.videoView = videoView;
	}
	
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		Find_MyVideoView.setBufferPercent(videoView,percent);
	}
}
