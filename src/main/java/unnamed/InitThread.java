/*
 * Background thread that loads installed apps for the activity, sets SearchState.hasCache before
 * contacts load, then loads contacts; any exception while loading contacts is swallowed.
 */
package unnamed;

import com.jalvaza.store.mutisearch.commsearch.MutiSearch_SubInput_Main;

/**
 * 后台线程加载应用和联系人
 * 
 * */
public class InitThread extends Thread {
	final MutiSearch_SubInput_Main activity;
	public InitThread(MutiSearch_SubInput_Main activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		MutiSearch_SubInput_Main.loadInstalledApps(activity);
		SearchState.hasCache = true;
		try {
			MutiSearch_SubInput_Main.loadContacts(activity);
			throw new Exception();

		} catch (Exception e) {
		}
	}
}
