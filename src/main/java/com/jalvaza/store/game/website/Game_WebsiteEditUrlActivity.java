/*
 * Shows the websites of one category in a grid so they can be edited or deleted. onCreate reads
 * the category, opens the writable database, and fills urlList with server-provided entries
 * followed by custom ones. It then builds an adapter that allows editing unless the category is
 * "common". Clicking a custom item opens a dialog filled with its name and URL, whose buttons are
 * handled by SaveUrlListener and CancelListener. The static getters give those listeners the
 * dialog fields, adapter, list and database.
 */
package com.jalvaza.store.game.website;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.jalvaza.store.R;
import com.jalvaza.store.ui.BaseActivity;
import com.jalvaza.store.view.WebsiteGridView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConstants;
import unnamed.AppDataCache;
import unnamed.CancelListener;
import unnamed.WebsiteItem;
import unnamed.SaveUrlListener;
import unnamed.ScreenInfo;
import unnamed.ToastUtil;
import unnamed.UrlGridAdapter;

public class Game_WebsiteEditUrlActivity extends BaseActivity implements
		View.OnClickListener {
	private WebsiteGridView gridView;
	private Context context;
	private ImageView returnButton;
	private UrlGridAdapter adapter;

	private EditText titleEdit, urlEdit;
	private SQLiteDatabase database;
	private List<WebsiteItem> urlList = new ArrayList<WebsiteItem>();
	private String className;

	/**
	 * titleEdit and urlEdit point at the fields of the most recently opened dialog and are null
	 * until one has been shown.
	 */
	public static EditText getTitleEdit(Game_WebsiteEditUrlActivity activity) {
		return activity.titleEdit;
	}

	public static EditText getUrlEdit(Game_WebsiteEditUrlActivity activity) {
		return activity.urlEdit;
	}

	public static UrlGridAdapter getAdapter(Game_WebsiteEditUrlActivity activity) {
		return activity.adapter;
	}

	public static List getUrlList(Game_WebsiteEditUrlActivity activity) {
		return activity.urlList;
	}

	public static SQLiteDatabase getUrlDatabase(Game_WebsiteEditUrlActivity activity) {
		return activity.database;
	}

	/**
	 * Dialog buttons get the activity, the item and the dialog, so the listeners can read the edit
	 * fields through the static getters and dismiss it.
	 */
	private void showEditDialog(final WebsiteItem data) {
	
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().setContentView(R.layout.url_edit_pop);

		titleEdit = (EditText) dialog.getWindow().findViewById(R.id.title);
		urlEdit = (EditText) dialog.getWindow().findViewById(R.id.url);
		titleEdit.setText(data.name);
		urlEdit.setText(data.url);

		Button okButton = (Button) dialog.getWindow().findViewById(R.id.btn_ok);
		Button cancelButton = (Button) dialog.getWindow().findViewById(
				R.id.btn_cancel);
		okButton.setOnClickListener(new SaveUrlListener(this, data,dialog));
		cancelButton.setOnClickListener(new CancelListener(this,dialog));

		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		// The dialog is 3/4 of the screen wide and raised by a quarter of its height; on a
		// 1080x1920 screen that is width 810 and y -480.
		params.width = ScreenInfo.screenWidth*3/4;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.x = 0;
		params.y = -ScreenInfo.screenHeight/4;
		dialog.getWindow().setAttributes(params);
	}

	private void initData(){
		
	}
	@Override
	public void handleMessage(Message msg) {

	}

	private void initViews() {
		gridView = (WebsiteGridView) findViewById(R.id.url_custom_gridview);
		returnButton = (ImageView) findViewById(R.id.game_edit_return);

		boolean editable = true;
		// Items in the "common" category are shown to the adapter as not editable.
		if(className.equals("common")){
			editable = false;
		}
		adapter = new UrlGridAdapter(this,
				R.layout.game_website_editeurl_item, urlList,editable);
		gridView.setAdapter(adapter);
		adapter.setClickListener(this);
		returnButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.url_custom_root:
			WebsiteItem data = (WebsiteItem) v.getTag();
			if (data != null) {
				// Only custom entries open the editor; server entries just show a toast.
				if(data.isCustom){
					if (!isFinishing()) {
						showEditDialog(data);
					}
				}else{
					ToastUtil.showShortToast(context, "\u4e0d\u80fd\u4fee\u6539\u54e6\uff01");
				}
				
			}
			break;
		case R.id.delete:
			WebsiteItem urlInfo = (WebsiteItem) v.getTag();
			if (urlInfo != null) {
				// The item leaves the in-memory list first; database rows, the adapter refresh and
				// the toast depend only on the id not being -1.
				urlList.remove(urlInfo);
				if (urlInfo.id != -1) {
					// Ids of game_url and game_server_url overlap, so the table follows isCustom.
					if (urlInfo.isCustom) {
						AppDataCache.getInstance(this).deleteGameUrl(database,
							urlInfo.id);
					} else if (AppDataCache.getInstance(this)
									.deleteGameServerUrl(database,
											urlInfo.id) == 1) {
						AppDataCache.getInstance(this).insertDeletedUrl(
								database, urlInfo);
					}
				
				adapter.setItems(urlList);
				ToastUtil.showShortToast(this, "\u5220\u9664\u6210\u529f");
			}
			}
			break;
		case R.id.game_edit_return:
			finish();
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_website_editurl);
		context = this;
		database = AppDataCache.getInstance(this).getDatabase(0);
		
		Intent intent = getIntent();
		className = intent.getStringExtra("className");
		AppConstants.pendingCategory = className;
		// Server entries are added before custom ones, so they come first in the grid.
		List<WebsiteItem> tmp = AppDataCache.getInstance(context)
				.getGameServerUrls(database, className);
		if (tmp != null && tmp.size() > 0) {
			urlList.addAll(tmp);
		}
		List<WebsiteItem> list = AppDataCache.getInstance(context)
				.getGameUrls(database, className);
		if (list != null && list.size() > 0) {
			urlList.addAll(list);
		}
		initViews();
		initData();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}


}
