/*
 * Loader that sends a download statistics report for a site id and version id through
 * AppDownloadStatisticsHandler, with results posted as startMsg messages.
 */
package unnamed;

import android.content.Context;

/**
 * 装载数据需要传递 String String
 */
public class StringPairLoader extends BaseLoader {

	public StringPairLoader(Context context, HandlerHost handler, int startMsg) {
		super(context, handler, startMsg);
	}

	public void load(String siteId, String versionId) {
		
		new AppDownloadStatisticsHandler(context, this).sendDownloadStatistics(siteId, startMsg, versionId);
	}

}
