package unnamed;

import android.media.MediaPlayer;

import com.jalvaza.store.game.find.Find_MyVideoView;

/**
 * When playback ends, hides the view's media controller and then calls the completion listener the
 * client set on the view.
 */
public class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
	final Find_MyVideoView videoView;
	
	public VideoCompletionListener(Find_MyVideoView videoView) {
		this.videoView = videoView;
	}
	
	public void onCompletion(MediaPlayer mp) {
		if (Find_MyVideoView.getMediaController(videoView) != null) {
			Find_MyVideoView.getMediaController(videoView).hide();
		}
		if (Find_MyVideoView.getOnCompletionListener(videoView) != null) {
			// The client receives the view's own MediaPlayer, not the mp argument.
			Find_MyVideoView.getOnCompletionListener(videoView).onCompletion(Find_MyVideoView.getMediaPlayer(videoView));
			
		}
	}
}
