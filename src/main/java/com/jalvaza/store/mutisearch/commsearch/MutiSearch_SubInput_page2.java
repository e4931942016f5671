/*
 * Shows contact and app search results in two lists, each under a label that displays its count.
 * Results arrive through the static updateContactList and updateAppList. These copy the given
 * items into static lists, rebuild the adapter, update the label and resize the list. They use the
 * views and context stored by onCreate, so they only work after it has run. Tapping an app row
 * launches that app, and onCreate also gives the labels and lists their own listeners.
 */
package com.jalvaza.store.mutisearch.commsearch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvaza.store.R;

import java.util.ArrayList;

import unnamed.AppConstants;
import unnamed.AppInfoAdapter;
import unnamed.AppInfoItem;
import unnamed.ContactInfoAdapter;
import unnamed.ScreenInfo;
import unnamed.ListViewHeightHelper;
import unnamed.Page2FirstClickListener;
import unnamed.Page2SecondClickListener;
import unnamed.Page2SecondTouchListener;
import unnamed.Page2TouchListener;
import unnamed.ToastUtil;

public class MutiSearch_SubInput_page2 extends Activity implements AdapterView.OnItemClickListener {

    private static ListView appList, contactList;
    private static ContactInfoAdapter contactAdapter = null;
    private static AppInfoAdapter appAdapter = null;
    private static Context appContext;
    private WindowManager windowManager;

    /**
     * These are the static backing lists for the adapters, and onItemClick reads appItems by row
     * position.
     */
    private static ArrayList appItems = new ArrayList();
    private static ArrayList contactItems = new ArrayList();
    private static TextView contactLabel, appLabel;

    public static ListView getContactList() {
        return contactList;
    }

    /**
     * Clearing and then calling addAll means later changes to the caller's list do not alter
     * appItems. A list of three puts 3 in the label's brackets.
     */
    public static void updateAppList(ArrayList list) {
        appItems.clear();
        appItems.addAll(list);
        appAdapter = new AppInfoAdapter(appContext, appItems);
        appList.setAdapter(appAdapter);
        if (appAdapter != null)
            appAdapter.notifyDataSetChanged();
        appLabel.setText("应用程序（" + list.size() + "）");
        ListViewHeightHelper.setListViewHeight(appList);
    }

    public static ListView getAppList() {
        return appList;
    }

    public static void updateContactList(ArrayList list) {
        contactItems.clear();
        contactItems.addAll(list);
        contactAdapter = new ContactInfoAdapter(appContext, contactItems);
        contactList.setAdapter(contactAdapter);
        if (contactAdapter != null)
            contactAdapter.notifyDataSetChanged();
        contactLabel.setText("联系人（" + list.size() + "）");
        ListViewHeightHelper.setListViewHeight(contactList);
    }

    private void findViews() {
        // The app list takes the suglist id and the contact list takes the mainlist id, and
        // onItemClick relies on this pairing.
        appList = (ListView) findViewById(R.id.suglist);
        contactList = (ListView) findViewById(R.id.mainlist);
        contactLabel = (TextView) findViewById(R.id.textView_lxr);
        appLabel = (TextView) findViewById(R.id.textView_yy);
    }

    private void bindListeners() {
        contactList.setOnItemClickListener(this);
        appList.setOnItemClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mutisearchsubinput_fragment2);
        windowManager = this.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        // The screen size is published to ScreenInfo before views and listeners are set up.
        ScreenInfo.screenWidth = display.getWidth();
        ScreenInfo.screenHeight = display.getHeight();
        // Stored statically for the adapters that the update methods build.
        appContext = this;
        findViews();
        bindListeners();

        contactLabel.setOnClickListener(new Page2FirstClickListener(this));
        appLabel.setOnClickListener(new Page2SecondClickListener(this));

        contactList.setOnTouchListener(new Page2TouchListener(this));
        appList.setOnTouchListener(new Page2SecondTouchListener(this));
    }

    // 点击历史列表和搜索列表的绚烂事件
    @Override
    public void onItemClick(AdapterView adapter, View view, int position, long id) {
        if (adapter.getId() == R.id.mainlist) {
            String key = ((TextView) view.findViewById(R.id.simple_item_1)).getText().toString().trim();
        }

        if (adapter.getId() == R.id.suglist) {
            try {
                Intent sugIntent = new Intent();
                PackageManager pm = this.getPackageManager();
                // The row position indexes appItems, which lines up with the adapter's rows
                // because that adapter is built over appItems. subtitle is used as the package
                // name for the launcher lookup. If the package has no launch intent, i is null,
                // and the resulting exception is caught below and ends in the toast.
                Intent i = pm.getLaunchIntentForPackage(((AppInfoItem) appItems.get(position)).subtitle);
                // The app starts in its own task, with CLEAR_TOP and RESET_TASK_IF_NEEDED applied
                // to any task it already has.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                startActivity(i);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showShortToast(this.getBaseContext(), "此应用无法打开！");
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both lists are shown again on every resume, whatever visibility they had before, and the
        // shared networkEnabled flag is set to false.
        contactList.setVisibility(View.VISIBLE);
        appList.setVisibility(View.VISIBLE);
        AppConstants.networkEnabled = false;
    }

}
