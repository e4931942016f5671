package unnamed;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import com.jalvaza.store.game.find.Find_MyVideoView;

/**
 * Ties the video view's surface lifecycle to its MediaPlayer. Creating the surface stores the
 * holder and opens the video. A size change can start playback. Destroying the surface releases
 * the player.
 */
public class VideoSurfaceCallback implements SurfaceHolder.Callback {
	final Find_MyVideoView videoView;
	
	public VideoSurfaceCallback(Find_MyVideoView videoView) {
		this.videoView = videoView;
	}
	
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		// The new surface size is stored first, because VideoPreparedListener compares it with the
		// video size.
		Find_MyVideoView.setSurfaceWidth(videoView,w);
		Find_MyVideoView.setSurfaceHeight(videoView,h);
		
		// Starts only when the player exists and is ready and the surface now matches the video,
		// for example 640x360 against 640x360. This covers the case VideoPreparedListener leaves
		// to this callback.
		if (Find_MyVideoView.getMediaPlayer(videoView) != null && Find_MyVideoView.isReadyToPlay(videoView) && Find_MyVideoView.getVideoWidth(videoView) == w && Find_MyVideoView.getVideoHeight(videoView) == h) {
			if (Find_MyVideoView.getSeekWhenPrepared(videoView) != 0) {				
				Find_MyVideoView.getMediaPlayer(videoView).seekTo(Find_MyVideoView.getSeekWhenPrepared(videoView));
				// The seek is cleared after use, so another surface change does not seek back
				// again.
				Find_MyVideoView.setSeekWhenPrepared(videoView,0);
			}
			Find_MyVideoView.getMediaPlayer(videoView).start();			
			if (Find_MyVideoView.getMediaController(videoView) != null) {		
				Find_MyVideoView.getMediaController(videoView).show();
			}
		}
	}
	
	public void surfaceCreated(SurfaceHolder holder) {
		// The holder is stored before openVideo runs, so it is already set when the video is
		// opened.
		Find_MyVideoView.setSurfaceHolder(videoView,holder);
		Find_MyVideoView.openVideo(videoView);
	}
	
	public void surfaceDestroyed(SurfaceHolder holder) {
		// after we return from this we can't use the surface any more
		Find_MyVideoView.setSurfaceHolder(videoView,(SurfaceHolder)null);		
		if (Find_MyVideoView.getMediaController(videoView) != null) {						
			Find_MyVideoView.getMediaController(videoView).hide();
		}						
		if (Find_MyVideoView.getMediaPlayer(videoView) != null) {						
			// The player is reset, released and set to null, so the null checks in the other
			// callbacks skip it until openVideo creates a new one.
			Find_MyVideoView.getMediaPlayer(videoView).reset();
			Find_MyVideoView.getMediaPlayer(videoView).release();						
			Find_MyVideoView.setMediaPlayer(videoView,(MediaPlayer)null);
		}			
	}
}
