/*
 * Shows a grid of the custom search entries passed in through the intent's "editurl" extra and
 * lets the user delete them. onCreate reads the list and a database handle before initViews,
 * because the adapter is built from urlList and the delete path writes through database. Clicks
 * from the back button and from the adapter's items all arrive in onClick, which tells them apart
 * by view id and reads the entry from the view's tag.
 */
package com.jalvaza.store.mutisearch;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.jalvaza.store.R;
import com.jalvaza.store.ui.BaseActivity;
import com.jalvaza.store.view.WebsiteGridView;

import java.util.List;

import unnamed.CustomUrlInfo;
import unnamed.AppDataCache;
import unnamed.ItemGridAdapter;
import unnamed.ToastUtil;

public class MutiSearch_AddQueryEdit extends BaseActivity
implements View.OnClickListener
{
  private ImageView backButton;
  private ItemGridAdapter adapter;
  /**
   * Shared with the adapter, so removing an entry here and calling setItems refreshes the grid. It
   * stays null when the intent carries no extras.
   */
  private List urlList;
  private WebsiteGridView customGridView;
  private SQLiteDatabase database;

  private void bindListeners()
  {
    this.backButton.setOnClickListener(this);
  }

  private void initViews()
  {
    this.backButton = ((ImageView)findViewById(R.id.editurl_back_btn));
    this.customGridView = ((WebsiteGridView)findViewById(R.id.url_custom_gridview));
    // urlList must already be read from the intent here, since the adapter is built over it.
    this.adapter = new ItemGridAdapter(this, R.layout.mutisearch_addquery_edit_item, this.urlList);
    this.customGridView.setAdapter(this.adapter);
    // Registering this activity as the adapter's click listener routes item clicks (the delete and
    // mutisearch_custom_root ids) into onClick.
    this.adapter.setClickListener(this);
  }

  public void onClick(View paramView) {
    switch (paramView.getId()) {
    default:
      return;
    case R.id.editurl_back_btn:
      finish();
      return;
    case R.id.delete:
      // A null tag skips the whole delete.
      CustomUrlInfo localCustomUrlInfo = (CustomUrlInfo)paramView.getTag();
      if (localCustomUrlInfo != null)
      {
        this.urlList.remove(localCustomUrlInfo);
        // The entry leaves the in-memory list either way, but only one whose sortIndex is not -1
        // is deleted from the database, keyed by that index, and only then is the grid refreshed
        // and a short toast shown.
        if (localCustomUrlInfo.sortIndex != -1)
        {
          AppDataCache.getInstance(this).deleteCustomQuery(this.database, localCustomUrlInfo.sortIndex);
          this.adapter.setItems(this.urlList);
          ToastUtil.showShortToast(this, "删除成功");
        }
      }
      break;
    case R.id.mutisearch_custom_root:
      CustomUrlInfo rootInfo = (CustomUrlInfo)paramView.getTag();
      if (rootInfo != null && rootInfo.isCustom)
      {
        isFinishing();
      }
      break;
    }
  }

  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.mutisearchaddqueryedit);
    Intent localIntent = getIntent();
    if (localIntent != null) {
      Bundle localBundle = localIntent.getExtras();
      if (localBundle != null) {
        this.urlList = ((List)localBundle.getSerializable("editurl"));
      }
    }
    // Fetched before initViews so the delete path in onClick has a handle.
    this.database = AppDataCache.getInstance(this).getDatabase(0);
    initViews();
    bindListeners();
  }

  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    switch (paramInt) {
    // Key code 4 is the back key: finish() runs, and the default handling below still receives the
    // event.
    case 4:
      finish();
    }
    return super.onKeyDown(paramInt, paramKeyEvent);
  }
}
