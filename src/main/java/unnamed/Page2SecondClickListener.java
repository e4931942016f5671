/*
 * Toggles the app list through the static getters: when it is GONE it is shown and the contact
 * list hidden; otherwise only the app list is hidden, so both can end hidden.
 */
package unnamed;

import android.view.View;

import com.jalvaza.store.mutisearch.commsearch.MutiSearch_SubInput_page2;

/** 显示隐藏应用列表 */
public class Page2SecondClickListener implements View.OnClickListener {
	final MutiSearch_SubInput_page2 page;
	public Page2SecondClickListener(MutiSearch_SubInput_page2 page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if(MutiSearch_SubInput_page2.getAppList().getVisibility()==View.GONE){
			MutiSearch_SubInput_page2.getAppList().setVisibility(View.VISIBLE);
			MutiSearch_SubInput_page2.getContactList().setVisibility(View.GONE);
		}else{
			MutiSearch_SubInput_page2.getAppList().setVisibility(View.GONE);
		}
	}

}
