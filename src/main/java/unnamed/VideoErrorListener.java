package unnamed;

import android.media.MediaPlayer;
import android.util.Log;

import com.jalvaza.store.game.find.Find_MyVideoView;

/**
 * Handles MediaPlayer errors for the video view: it logs the codes, hides the controller and
 * offers the error to the client's listener.
 */
public class VideoErrorListener implements MediaPlayer.OnErrorListener {
	final Find_MyVideoView videoView;
	
	public VideoErrorListener(Find_MyVideoView videoView) {
		this.videoView = videoView;
	}
	
	public boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
		Log.d(Find_MyVideoView.getLogTag(videoView), "Error: " + framework_err + "," + impl_err);
		if (Find_MyVideoView.getMediaController(videoView) != null) {
			Find_MyVideoView.getMediaController(videoView).hide();
		}

		/* If an error handler has been supplied, use it and finish. */
		if (Find_MyVideoView.getOnErrorListener(videoView) != null) {
			// The client handler gets the view's player and the original codes, and a true result
			// ends handling here.
			if (Find_MyVideoView.getOnErrorListener(videoView).onError(Find_MyVideoView.getMediaPlayer(videoView), framework_err, impl_err)) {
				return true;
			}
		}

		/* Only while attached to a window. */
		if (videoView.getWindowToken() != null) {
			Find_MyVideoView.getViewContext(videoView).getResources();
		}
		// Returning true marks the error as handled, so MediaPlayer does not go on to call the
		// completion listener.
		return true;
	}
}
