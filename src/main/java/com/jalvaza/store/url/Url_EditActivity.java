/*
 * Shows a grid of bookmark entries passed in through the "editurl" extra. The user can delete
 * entries or, for custom ones, edit the name and URL in a dialog. Deleting removes the entry from
 * the list, then from database 0 by sortIndex, choosing the delete method by isCustom. Removing a
 * non-custom entry also records it through insertDeletedUrl, but only when exactly one row was
 * updated. The dialog's save and cancel buttons use separate listener classes, and the static
 * getters expose this activity's fields outside the class.
 */
package com.jalvaza.store.url;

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

import java.util.List;

import unnamed.AppDataCache;
import unnamed.ScreenInfo;
import unnamed.ToastUtil;
import unnamed.UrlAdapter;
import unnamed.UrlCancelListener;
import unnamed.CustomUrlInfo;
import unnamed.UrlSaveListener;

public class Url_EditActivity extends BaseActivity implements View.OnClickListener{

	private ImageView  backButton;
	private Context context;
	private WebsiteGridView gridView;
	private  UrlAdapter adapter;
	/**
	 * The list received from the caller, which the adapter displays and delete removes from. It
	 * stays null when the intent has no extras.
	 */
	private List urlList;
	private SQLiteDatabase db;
	
	private  EditText titleEdit;
	private EditText urlEdit;
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.url_edit);
		
		context=this;
		
		// urlList must be read before initViews, because the adapter is built from it.
		Intent intent=getIntent();
		if(intent!=null){
			Bundle bundle=intent.getExtras();
			if(bundle!=null){
				urlList=(List)bundle.getSerializable("editurl");
				urlList.size();
			}
		}
		db = AppDataCache.getInstance(this).getDatabase(0);
		initViews();
		
		bindListeners();
		
		
	}
	
	private void initViews(){
		backButton = (ImageView)findViewById(R.id.editurl_back_btn);
		
		gridView=(WebsiteGridView)findViewById(R.id.url_custom_gridview);
		adapter=new UrlAdapter(this, R.layout.url_edit_item,urlList);
		gridView.setAdapter(adapter);
		adapter.setItemClickListener(this);
		
		
	}
	
	private void bindListeners(){
		backButton.setOnClickListener(this);
		
	}
	public void onClick(View v){

		switch(v.getId()){
			
			case R.id.url_custom_root:
				CustomUrlInfo info=null;
				info = (CustomUrlInfo)v.getTag();
				// The edit dialog opens only for custom entries and is skipped while the activity
				// is finishing.
				if(info!=null && info.isCustom && !isFinishing()){
					showEditDialog(info);	
				}
				break;
			
			case R.id.delete:	
				CustomUrlInfo com=null;
				com = (CustomUrlInfo)v.getTag();
				if(com!=null){
					urlList.remove(com);
					System.out.println("info.classId = " + com.classId);
					// An entry with sortIndex -1 leaves the list but touches no database, does not
					// refresh the adapter and shows no toast.
					if(com.sortIndex != -1) {
						// 用户网址与服务网址两表的id各自从1开始，按isCustom选表
						int updCount = 0;
						if(com.isCustom) {
							AppDataCache.getInstance(Url_EditActivity.this).deleteCustomUrl(db, com.sortIndex);
						} else {
							// deleteCustomUrl2 returns an update count. Only an exact count of 1
							// records the entry with insertDeletedUrl, so nothing is recorded when
							// no row matched.
							updCount = AppDataCache.getInstance(Url_EditActivity.this).deleteCustomUrl2(db, com.sortIndex);
							if(updCount == 1) {
								AppDataCache.getInstance(this).insertDeletedUrl(db, com);
							}
						}
						adapter.setItems(urlList) ;
						ToastUtil.showShortToast(this, "删除成功");
					}
				}
				break;
			
			case R.id.editurl_back_btn:
				finish();
				break;
			default:break;
		}
	}
	
	
	/**
	 * Shows the dialog first, then sets its content view and looks up its fields, prefilled from
	 * the tapped entry. titleEdit and urlEdit are kept in fields so the getters below can reach
	 * them. The width is three quarters of the screen, so 720 px gives 540. The dialog sits a
	 * quarter of the screen height above centre.
	 */
	private void showEditDialog(final CustomUrlInfo info){
		final Dialog pop = new Dialog(context);
		pop.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		pop.show();
		
		pop.setCanceledOnTouchOutside(false);
		pop.getWindow().setContentView(R.layout.url_edit_pop);
		
		titleEdit = (EditText)pop.getWindow().findViewById(R.id.title);
		urlEdit = (EditText)pop.getWindow().findViewById(R.id.url);
		
		titleEdit.setText(info.name);
		urlEdit.setText(info.url);
		
		Button okButton = (Button)pop.getWindow().findViewById(R.id.btn_ok);
		Button cancelButton  = (Button)pop.getWindow().findViewById(R.id.btn_cancel);
		
		okButton.setOnClickListener(new UrlSaveListener(this, info, pop));
		cancelButton.setOnClickListener(new UrlCancelListener(this, pop));
		
		WindowManager.LayoutParams layoutParams = pop.getWindow().getAttributes();
		//设置对话框的宽高
		layoutParams.width = (ScreenInfo.screenWidth * 3)/4;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.x = 0 ; //x位置
		layoutParams.y = -ScreenInfo.screenHeight/4 ; //y位置	
		pop.getWindow().setAttributes(layoutParams);	
	}

	@Override
	public void handleMessage(Message msg) {
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity and still passes the event on to BaseActivity; other keys
		// pass through unchanged.
		switch(keyCode){
		
			case KeyEvent.KEYCODE_BACK:
				finish();
				break;
			default:
				break;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * These static accessors hand this activity's dialog fields, adapter, list and database to
	 * code outside the class.
	 */
	public static EditText getTitleEdit(Url_EditActivity activity) {
		return activity.titleEdit;
	}

	public static EditText getUrlEdit(Url_EditActivity activity) {
		return activity.urlEdit;
	}

	public static UrlAdapter getAdapter(Url_EditActivity activity) {
		return activity.adapter;
	}

	public static List getUrlList(Url_EditActivity activity) {
		return activity.urlList;
	}
	
	public static SQLiteDatabase getDb(Url_EditActivity activity) {
		return activity.db;
	}
	
	
}
