package unnamed;

import android.media.MediaPlayer;

import com.jalvaza.store.game.find.Find_MyVideoView;

/**
 * Finishes preparing playback for the video view. It marks the view as prepared, passes the event
 * to the client listener, enables the controller and stores the video size. It then applies any
 * seek or start that was requested before preparing finished. If the surface already has the
 * video's size, it does that here. Otherwise it leaves the start to
 * VideoSurfaceCallback.surfaceChanged.
 */
public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
	
	final Find_MyVideoView videoView;
	
	public VideoPreparedListener(Find_MyVideoView videoView) {
		this.videoView = videoView;
	}

	public void onPrepared(MediaPlayer mp) {
		Find_MyVideoView.setPrepared(videoView,true);
		if (Find_MyVideoView.getOnPreparedListener(videoView)!= null) {
			Find_MyVideoView.getOnPreparedListener(videoView).onPrepared(Find_MyVideoView.getMediaPlayer(videoView));
		}
		if (Find_MyVideoView.getMediaController(videoView)!= null) {
			Find_MyVideoView.getMediaController(videoView).setEnabled(true);
		}
		// The size is read from the player, and a zero width or height means there are no video
		// frames to size, so the else branch below is taken.
		Find_MyVideoView.setVideoWidth(videoView,mp.getVideoWidth());
		Find_MyVideoView.setVideoHeight(videoView,mp.getVideoHeight());
		
		if (Find_MyVideoView.getVideoWidth(videoView) != 0 && Find_MyVideoView.getVideoHeight(videoView) != 0) {
			// Setting a fixed size may resize the surface, and that resize later triggers
			// surfaceChanged.
			videoView.getHolder().setFixedSize(Find_MyVideoView.getVideoWidth(videoView),
					Find_MyVideoView.getVideoHeight(videoView));
			
			if (Find_MyVideoView.getSurfaceWidth(videoView) == Find_MyVideoView.getVideoWidth(videoView) && Find_MyVideoView.getSurfaceHeight(videoView) == Find_MyVideoView.getVideoHeight(videoView)) {
				// We didn't actually change the size (it was already at the size
				// we need), so we won't get a "surface changed" callback, so
				// start the video here instead of in the callback.
				if (Find_MyVideoView.getSeekWhenPrepared(videoView) != 0) {
					// The seek happens before start. The pending seek is then reset to 0 so that
					// surfaceChanged does not seek again.
					Find_MyVideoView.getMediaPlayer(videoView).seekTo(Find_MyVideoView.getSeekWhenPrepared(videoView));
					Find_MyVideoView.setSeekWhenPrepared(videoView,0);
				}
				if (Find_MyVideoView.isStartWhenPrepared(videoView)) {
					Find_MyVideoView.getMediaPlayer(videoView).start();
					Find_MyVideoView.setStartWhenPrepared(videoView,false);
					if (Find_MyVideoView.getMediaController(videoView) != null) {						
						Find_MyVideoView.getMediaController(videoView).show();
					}
				} else if (!videoView.isPlaying() &&
						(Find_MyVideoView.getSeekWhenPrepared(videoView) != 0 || videoView.getCurrentPosition() > 0)) {
					if (Find_MyVideoView.getMediaController(videoView) != null) {
						// Show the media controls when we're paused into a video and make 'em stick.
						Find_MyVideoView.getMediaController(videoView).show(0);
					}										
				}
			}
		} else {
			// With no size to apply no surface resize will happen, so a pending seek and start are
			// done right away.
			if (Find_MyVideoView.getSeekWhenPrepared(videoView) != 0) {
				Find_MyVideoView.getMediaPlayer(videoView).seekTo(Find_MyVideoView.getSeekWhenPrepared(videoView));
				Find_MyVideoView.setSeekWhenPrepared(videoView,0);
			}
			if (Find_MyVideoView.isStartWhenPrepared(videoView)) {	
				Find_MyVideoView.getMediaPlayer(videoView).start();	
				Find_MyVideoView.setStartWhenPrepared(videoView,false);		
			}
		}
	}
}
