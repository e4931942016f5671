/*
 * Hosts the news screen: a row of channel tabs above a ViewPager of news pages, a floating menu
 * button, an options menu and a self-update check. Each tab's position in tabViews equals its
 * pager page, while its view id holds a channel number that onClick maps back to that position.
 * The update check either installs a newer, same-signed APK from external storage or sends a
 * request tagged with requestId. The reply comes back through handleMessage, which may show the
 * reusable update dialog. Static flags in AppConstants and ModeFlags are set on resume and reset
 * on stop and destroy.
 */
package com.jalvaza.store.news;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvaza.store.R;
import com.jalvaza.store.apps.App_SpiritMainActivity;
import com.jalvaza.store.game.Game_MainActivity;
import com.jalvaza.store.model.response.CheckUpdateResponse;
import com.jalvaza.store.mutisearch.MutiSearch_MainActivity;
import com.jalvaza.store.ui.AboutActivity;
import com.jalvaza.store.ui.SettingActivity;
import com.jalvaza.store.url.Url_NavigateActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AppConstants;
import unnamed.AppPackageUtil;
import unnamed.ConvertUtil;
import unnamed.ScreenInfo;
import unnamed.DialogClickListener;
import unnamed.EventReporter;
import unnamed.FloatingMenuClickListener;
import unnamed.IndexedLoader;
import unnamed.ModeFlags;
import unnamed.NewsPageChangeListener;
import unnamed.NewsPagerAdapter;
import unnamed.PreferenceHelper;
import unnamed.SendRecord;
import unnamed.SlideInAnimationListener;
import unnamed.TimeUtil;
import unnamed.ToastUtil;
import unnamed.TodayNewsUpdateConfirmListener;

public class SpiritTodayNewsActivity2 extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Points at the most recently created instance; assigned in onCreate.
     */
    public static Activity instance;
    private Context context;
    private ViewPager viewPager;
    private NewsPagerAdapter pagerAdapter;
    private HorizontalScrollView titleScroll;
    private LinearLayout titleBar;
    private RelativeLayout currentTab;
    /**
     * Tab RelativeLayouts in the order addTab was called; index i is pager page i.
     */
    private List tabViews;
    private AlertDialog updateDialog = null;
    private ImageView floatingButton;
    /**
     * Cleared when checkUpdate ends without sending a request, or when a reply arrives. While it
     * is false, a missing network also shows a toast.
     */
    private boolean isChecking = false;
    /**
     * Set by the menu's refresh item so handleMessage tells the user when no newer version exists.
     */
    private boolean isManualCheck = false;
    /**
     * Tab width in dp, converted to px for each tab in addTab.
     */
    private int tabWidth = 70;
    /**
     * Tag of the newest update request; handleMessage ignores replies whose arg1 differs.
     */
    private int requestId = -1;
    private int floatingSize;
    /**
     * 30 dp in px once onCreate runs; how far message 3 slides the tab row left.
     */
    public int slideDistance = 0;
    /**
     * Time of the last back press that showed the exit toast; 0 until the first one.
     */
    long lastBackPressTime = 0L;

    // Accessors used by the listener classes.
    public static List getTabViews(SpiritTodayNewsActivity2 activity) {
        return activity.tabViews;
    }

    public static void selectTab(SpiritTodayNewsActivity2 activity, int tabId) {
        activity.selectTab(tabId);
    }

    public static void scrollToCurrentTab(SpiritTodayNewsActivity2 activity) {
        activity.scrollToCurrentTab();
    }

    public static void setRequestId(SpiritTodayNewsActivity2 activity, int requestId) {
        activity.requestId = requestId;
    }

    public static HorizontalScrollView getTitleScroll(SpiritTodayNewsActivity2 activity) {
        return activity.titleScroll;
    }

    public static ImageView getFloatingButton(SpiritTodayNewsActivity2 activity) {
        return activity.floatingButton;
    }

    public static int getFloatingSize(SpiritTodayNewsActivity2 activity) {
        return activity.floatingSize;
    }

    public static AlertDialog getUpdateDialog(SpiritTodayNewsActivity2 activity) {
        return activity.updateDialog;
    }

    public static Context getContext(SpiritTodayNewsActivity2 activity) {
        return activity.context;
    }

    /**
     * tabId is a position in tabViews, not a view id. The old tab's label is reset and its
     * indicator hidden before the new tab is marked, so only the new one looks selected.
     * currentTab must already be set, which addTab does.
     */
    private void selectTab(int tabId) {
        ((TextView) currentTab.findViewWithTag("TextView"))
                .setTextColor(getResources().getColor(R.drawable.title_text_normal));
        currentTab.findViewWithTag("ImageView").setVisibility(View.GONE);
        currentTab = (RelativeLayout) tabViews.get(tabId);
        ((TextView) currentTab.findViewWithTag("TextView")).setTextColor(getResources().getColor(R.drawable.title_text_focus));
        currentTab.findViewWithTag("ImageView").setVisibility(View.VISIBLE);
    }

    /**
     * setContentView must run first, because the title views come from the layout. The call order
     * fixes each tab's position and page, and the second argument is the channel number stored as
     * the view id.
     */
    private void initTabs() {
        this.tabViews = new ArrayList();
        titleScroll = (HorizontalScrollView) findViewById(R.id.todaynews_title);
        titleBar = (LinearLayout) findViewById(R.id.todaynews_title_bar2);
        addTab("\u5934\u6761", 0);
        addTab("\u5a31\u4e50", 4);
        addTab("\u793e\u4f1a", 5);
        addTab("\u519b\u4e8b", 14);
        addTab("\u79d1\u6280", 8);
        addTab("\u8d22\u7ecf", 6);
        addTab("\u4f53\u80b2", 3);
        addTab("\u6c7d\u8f66", 10);
    }

    /**
     * Starts on page 0; page changes are reported to NewsPageChangeListener, which is given this
     * activity.
     */
    private void initPager() {
        viewPager = (ViewPager) findViewById(R.id.zixun_viewPager);
        pagerAdapter = new NewsPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new NewsPageChangeListener(this));
    }

    private void scrollToCurrentTab() {
        // HorizontalScrollView.requestChildFocus scrolls so the given child is visible, so passing
        // the tab as both child and focused view brings the selected tab on screen.
        this.titleScroll.requestChildFocus(this.currentTab, this.currentTab);
    }

    /**
     * True only when the archive parses, carries signatures, has this app's package name, and has
     * a signature array equal to this app's, element by element and in order. A package lookup
     * failure gives false.
     */
    private boolean isSignedAsSelf(String archivePath) {
        PackageManager pm = getPackageManager();
        try {
            PackageInfo archive = pm.getPackageArchiveInfo(archivePath, PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo self = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return self.signatures != null && Arrays.equals(self.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void checkUpdate() {
        // Stays true unless a network request is sent; in that case clearing isChecking is left to
        // the reply in handleMessage.
        boolean isHandled = true;
        // Both branches need mounted external storage, where the downloaded APK lives; otherwise
        // only a toast is shown.
        if (AppConstants.sdCardState == AppConstants.sdCardMounted) {
            File target;
            try {
                target = new File(Environment.getExternalStorageDirectory() + "/jalvaza_download/3GNavigate/apk_updage/" + "/" + "3G精灵.apk");
            } catch (Exception e) {
                this.isChecking = false;
                throw new RuntimeException(e);
            }
            if (target.exists()) {
                PackageInfo packageInfo = AppPackageUtil.getArchiveInfo(this, target.getAbsolutePath());
                try {
                    // A local APK is installed only if it parses, has a higher versionCode than
                    // this app and passes isSignedAsSelf. Otherwise the check falls through to the
                    // network, as if no file existed.
                    if (packageInfo != null && packageInfo.versionCode > AppPackageUtil.getSelfVersionCode(this)
                            && isSignedAsSelf(target.getAbsolutePath())) {
                        Intent i = AppPackageUtil.createInstallIntent(target);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                        long currentTime = System.currentTimeMillis();
                        // The saved time is what onCreate passes to TimeUtil.isRecent to skip the
                        // next automatic check.
                        PreferenceHelper.putPreference(this, "send_record", "send_navigate_update_time", currentTime);
                    } else if (AppConstants.networkState != -1) {
                        // A nonzero AppConstants.exitCount shows a wait toast instead of sending a
                        // new request: one message for 2, another for any other value.
                        // handleMessage sets it back to 0 on a reply.
                        if (AppConstants.exitCount != 0) {
                            if (AppConstants.exitCount == 2) {
                                ToastUtil.showShortToast(context, "应用程序正在更新请稍候...");
                            } else {
                                ToastUtil.showShortToast(context, "正在请求下载数据请稍候...");
                            }
                        } else {
                            // The cast keeps the low 32 bits of the clock. handleMessage accepts
                            // only a reply whose arg1 equals this stored int, so replies to older
                            // requests are dropped.
                            requestId = (int) System.currentTimeMillis();
                            // The 11 here matches the case handleMessage uses for update replies.
                            new IndexedLoader(context, this, 11).setIndexAndLoad(requestId);
                            isHandled = false;
                        }
                    } else if (!isChecking) {
                        ToastUtil.showShortToast(context, "当前无网络请检查");
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    this.isChecking = false;
                    e.printStackTrace();
                }
            } else if (AppConstants.networkState != -1) {
                // Same network branch as above, reached when no APK has been downloaded.
                if (AppConstants.exitCount != 0) {
                    if (AppConstants.exitCount == 2) {
                        ToastUtil.showShortToast(context, "应用程序正在更新请稍候...");
                    } else {
                        ToastUtil.showShortToast(context, "正在请求下载数据请稍候...");
                    }
                } else {
                    requestId = (int) System.currentTimeMillis();
                    new IndexedLoader(context, this, 11).setIndexAndLoad(requestId);
                    isHandled = false;
                }
            } else if (!isChecking) {
                ToastUtil.showShortToast(context, "当前无网络请检查");
            }
        } else {
            ToastUtil.showShortToast(context, "sd卡不可用请检查");
        }
        if (isHandled) {
            isChecking = false;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Message 3 is posted by onResume after 300 ms. It slides the tab row's content left
            // by slideDistance over 500 ms and keeps the end position. Storing news_animation as
            // "true" stops onResume from posting it again.
            case 3:
                if (titleScroll != null && titleScroll.getChildAt(0) != null) {
                    TranslateAnimation translateAnimation = new TranslateAnimation(0f, -1 * slideDistance, 0f, 0f);
                    translateAnimation.setInterpolator(new DecelerateInterpolator());
                    translateAnimation.setDuration(500);
                    translateAnimation.setFillAfter(true);
                    translateAnimation.setAnimationListener(new SlideInAnimationListener(this));
                    titleScroll.getChildAt(0).startAnimation(translateAnimation);
                    PreferenceHelper.putPreference(context, "main_save_site", "news_animation", "true");
                }
                break;
            case 11:
                CheckUpdateResponse response = (CheckUpdateResponse) msg.obj;
                // Reset before any other check, so even a null or stale reply lets the next
                // checkUpdate send a request.
                AppConstants.exitCount = 0;
                if (response != null) {
                    if (msg.arg1 == requestId) {
                        if (AppConstants.networkState != -1) {
                            String update = response.isForce;
                            int forceMode = 0;
                            // A null or empty isForce means mode 0. A non-numeric isForce or
                            // currentVersion makes Integer.parseInt throw NumberFormatException.
                            if (update != null && !update.equals("")) {
                                forceMode = Integer.parseInt(response.isForce);
                            }
                            String version = response.currentVersion;
                            int latestVersionCode = 0;
                            if (!"".equals(version)) {
                                latestVersionCode = Integer.parseInt(response.currentVersion);
                            }
                            int currentVersionCode = ScreenInfo.versionCode;
                            // Only a strictly higher code counts as new. For example,
                            // currentVersion "25" against ScreenInfo.versionCode 20 stores
                            // navigate_new_version 1 and the download URL, then opens the dialog;
                            // "20" stores 0.
                            if (latestVersionCode > currentVersionCode) {
                                PreferenceHelper.putPreference(context, "sys_parameter", "navigate_new_version", 1);
                                PreferenceHelper.putPreference(context, "sys_parameter", "newversion_downloadurl", response.downloadUrl);
                                showUpdateDialog(response, forceMode);
                            } else {
                                PreferenceHelper.putPreference(context, "sys_parameter", "navigate_new_version", 0);
                                if (isManualCheck) {
                                    ToastUtil.showShortToast(context, "未检测到新版本");
                                }
                            }
                        } else if (!isChecking) {
                            ToastUtil.showShortToast(context, "当前无网络请检查");
                        }
                    }
                }
                // Cleared for every reply, whether it matched requestId or not.
                this.isChecking = false;
                break;
        }

    }

    public void showUpdateDialog(CheckUpdateResponse response, int mode) {
        String confirmText;
        String cancelText;
        // Mode 1 gets its own label pair, and the cancel listener is also built with the mode; any
        // other value uses the default pair.
        switch (mode) {
            case 1:
                confirmText = "确定";
                cancelText = "退出应用";
                break;
            default:
                confirmText = "马上升级";
                cancelText = "下次再说";
                break;
        }
        // The dialog is built once and reused. show() comes before setting the window's content
        // view, because AlertDialog installs its own content when first shown, which would replace
        // a layout set earlier.
        if (this.updateDialog == null) {
            this.updateDialog = new AlertDialog.Builder(context).create();
            this.updateDialog.show();
            this.updateDialog.setCanceledOnTouchOutside(false);
            this.updateDialog.getWindow().setContentView(R.layout.checkupversion_dialog);
        }
        updateDialog.setTitle("更新提示");
        TextView description = (TextView) updateDialog.getWindow().findViewById(R.id.download_appname);
        TextView confirm = (TextView) updateDialog.getWindow().findViewById(R.id.download_confirm);
        TextView cancel = (TextView) updateDialog.getWindow().findViewById(R.id.download_cancel);
        description.setText(response.description);
        cancel.setText(cancelText);
        // New listeners are attached on each call, so a reused dialog acts on the latest response
        // and mode.
        cancel.setOnClickListener(new DialogClickListener(this, mode));
        confirm.setText(confirmText);
        confirm.setOnClickListener(new TodayNewsUpdateConfirmListener(this, response));
        // Re-shows a dialog that was dismissed earlier; on first creation it is already showing.
        if (!this.updateDialog.isShowing()) {
            this.updateDialog.show();
        }
    }

    /**
     * Each tab is a RelativeLayout with a centered label and a 2 dp indicator bar at the bottom,
     * hidden until selected. The "TextView" and "ImageView" tags are how selectTab and onResume
     * find these children. The view id is the channel number onClick switches on.
     */
    public void addTab(String labelText, int tabId) {
        int padding = ConvertUtil.dpToPx(this, 2F);
        RelativeLayout tabView = new RelativeLayout(this);
        TextView labelView = new TextView(this);
        labelView.setText(labelText);
        labelView.setTag("TextView");
        labelView.setTextColor(getResources().getColor(R.drawable.title_text_normal));
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19F);
        labelView.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        labelParams.bottomMargin = padding;
        tabView.addView(labelView, labelParams);
        ImageView divider = new ImageView(this);
        divider.setBackgroundColor(getResources().getColor(R.drawable.WHITE2));
        divider.setVisibility(View.GONE);
        divider.setTag("ImageView");
        RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ConvertUtil.dpToPx(this, 2f));
        dividerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        dividerParams.leftMargin = ConvertUtil.dpToPx(this, 10f);
        dividerParams.rightMargin = ConvertUtil.dpToPx(this, 10f);
        tabView.addView(divider, dividerParams);
        tabView.setId(tabId);
        tabView.setOnClickListener(this);
        titleBar.addView(tabView, new LinearLayout.LayoutParams(ConvertUtil.dpToPx(this, this.tabWidth), LinearLayout.LayoutParams.MATCH_PARENT));
        // The tab with this label becomes currentTab, and selectTab and onResume rely on one tab
        // matching.
        if ("头条".equals(labelText)) {
            currentTab = tabView;
        }
        // Appending here makes the call order the tab's position in tabViews.
        tabViews.add(tabView);
    }

    @Override
    public void onClick(View view) {
        // Tab views carry their channel number as id
        switch (view.getId()) {
            // Maps each channel id back to its position from initTabs. For example, id 14 was
            // added fourth, so it selects tab and page 3; ids not listed do nothing.
            case 0:
                selectTab(0);
                viewPager.setCurrentItem(0);
                break;
            case 3:
                selectTab(6);
                viewPager.setCurrentItem(6);
                break;
            case 4:
                selectTab(1);
                viewPager.setCurrentItem(1);
                break;
            case 5:
                selectTab(2);
                viewPager.setCurrentItem(2);
                break;
            case 6:
                selectTab(5);
                viewPager.setCurrentItem(5);
                break;
            case 8:
                selectTab(4);
                viewPager.setCurrentItem(4);
                break;
            case 10:
                selectTab(7);
                viewPager.setCurrentItem(7);
                break;
            case 14:
                selectTab(3);
                viewPager.setCurrentItem(3);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super runs the base class's active-user recording before any views exist.
        super.onCreate(savedInstanceState);
        EventReporter.onEvent(this, "news");
        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
        // The layout must be set before initTabs and initPager, which look up views in it.
        setContentView(R.layout.spirit_todaynews2);
        context = this;
        initTabs();
        initPager();
        String vt = getIntent().getStringExtra("NAVIGATE_VT");
        // A NAVIGATE_VT extra overrides the static AppConstants.vtSuffix; without one, the earlier
        // value stays.
        if (vt != null) {
            AppConstants.vtSuffix = vt;
        }
        if (AppConstants.networkState != -1) {
            SendRecord.sendUserRecords(this, this);
        }
        instance = this;
        long lastUpdateTime = (Long) PreferenceHelper.getPreference(this, "send_record", "send_navigate_update_time", -1L);
        // Automatic update check runs only when no install time is saved or TimeUtil.isRecent
        // rejects it; the menu's refresh item still forces one.
        if (lastUpdateTime == -1L || !TimeUtil.isRecent(lastUpdateTime)) {
            checkUpdate();
        }
        ModeFlags.newsActive = true;
        floatingButton = (ImageView) findViewById(R.id.floating);
        FrameLayout.LayoutParams floatingParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The floating button is fixed at 48 dp square, and floatingSize keeps that px size for
        // the listener classes.
        floatingSize = ConvertUtil.dpToPx(this, 48f);
        floatingParams.width = floatingSize;
        floatingParams.height = floatingSize;
        floatingButton.setLayoutParams(floatingParams);
        floatingButton.setOnClickListener(new FloatingMenuClickListener(this));
        this.slideDistance = ConvertUtil.dpToPx(this, 30);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.navigate_menu, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissed so the dialog window does not outlive the activity.
        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
        }
        // Resets the flags onResume set, and stores "news" under main_save_site.
        AppConstants.networkEnabled = true;
        ModeFlags.newsActive = false;
        PreferenceHelper.putPreference(context, "main_save_site", "main_save_site", "news");
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isHandled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    long current = System.currentTimeMillis();
                    // Two presses within 2000 ms exit. A first press, or one more than 2 s after
                    // the last toast, shows the toast and records the time. Presses at t and
                    // t+1500 finish; at t and t+2500, both show the toast. Only ACTION_DOWN is
                    // consumed; other actions go to super.
                    if ((current - this.lastBackPressTime) > 2000) {
                        ToastUtil.showShortToast(this, "再按一次退出程序");
                        this.lastBackPressTime = System.currentTimeMillis();
                    } else {
                        this.finish();
                    }
                    isHandled = true;
                } else {
                    isHandled = super.onKeyDown(keyCode, event);
                }
                break;
            default:
                isHandled = super.onKeyDown(keyCode, event);
        }
        return isHandled;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_setting:
                Intent settingIntent = new Intent(this, SettingActivity.class);
                settingIntent.putExtra("isSecond", "true");
                settingIntent.putExtra("NAVIGATE_VT", "&vt=2");
                startActivity(settingIntent);
                break;
            case R.id.menu_refreshversion:
                this.checkUpdate();
                // Set after checkUpdate returns; handleMessage reads it when the reply message is
                // handled.
                this.isManualCheck = true;
                break;
            case R.id.menu_about:
                Intent aboutIntent = new Intent(this, AboutActivity.class);
                startActivity(aboutIntent);
                break;
            case R.id.menu_exit:
                this.finish();
                break;
        }
        // Every item, handled or not, still passes to super.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventReporter.onPause(this);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        // Re-applies the selected look to currentTab, which is null only if no label matched in
        // addTab.
        if (currentTab != null) {
            ((TextView) currentTab.findViewWithTag("TextView")).setTextColor(getResources().getColor(R.drawable.title_text_focus));
            currentTab.findViewWithTag("ImageView").setVisibility(View.VISIBLE);
        }
        super.onResume();
        EventReporter.onResume(this);
        // networkEnabled is false and newsActive true only while this screen is resumed; onStop
        // and onDestroy set them back.
        AppConstants.networkEnabled = false;
        ModeFlags.newsActive = true;
        String havaSlide = (String) PreferenceHelper.getPreference(context, "main_save_site", "news_animation", "false");
        // The slide hint repeats on each resume until message 3 has stored "true".
        if (havaSlide.equals("false")) {
            getHandler().sendEmptyMessageDelayed(3, 300);
        }
        floatingButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        AppConstants.networkEnabled = true;
        ModeFlags.newsActive = false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only the first flag found set, checked in this order, leads to a finish, and the static
        // instance for that flag must be non-null.
        if (ModeFlags.navigateActive) {
            Url_NavigateActivity.activityInstance.finish();
        } else if (ModeFlags.gameActive) {
            Game_MainActivity.currentActivity.finish();
        } else if (ModeFlags.appActive) {
            App_SpiritMainActivity.instance.finish();
        } else if (ModeFlags.searchActive) {
            MutiSearch_MainActivity.instance.finish();
        }
    }

}
