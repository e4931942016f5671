/*
 * Logs the subject's video URL and asks the system for an activity that views it as video/mp4. Any
 * exception from parsing or starting, such as no matching player, ends in a short toast.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

class VideoPlayClickListener implements View.OnClickListener {
	final VideoPageFragment gameInfo;

	VideoPlayClickListener(VideoPageFragment gameInfo) {
		this.gameInfo = gameInfo;
	}

	@Override
	public void onClick(View v) {
		Log.i("视频播放地址——————", gameInfo.subject.videoUrl);
		// 调用系统播放器播放视频
		try {
			Uri uri = Uri.parse(gameInfo.subject.videoUrl);
			// 设置播放器
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// 设置数据源和播放类型
			intent.setDataAndType(uri, "video/mp4");
			gameInfo.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showShortToast(SpecialDetailPagerAdapter.context, "没有可用的播放器！");
		}
	}
}
