/*
 * Runs the app store's main screen: a top search and scan bar, a center container that swaps
 * between three tab fragments, a bottom tab bar and a floating button. onCreate opens the two
 * cached databases, wires views and listeners, shows the tab remembered in preferences, starts a
 * startup task and a once-a-day refresh task on new threads, and registers a package
 * install/remove receiver. Loader results come back through handleMessage, the HandlerHost
 * callback, which dispatches on msg.what using the same numbers the loaders are built with (11 for
 * the version check, 210 for auto-classify data) plus 300 for the red dot. Static accessors near
 * the end give helper classes access to private fields and senders. onDestroy saves the shown tab
 * and unregisters the receiver that onCreate registered.
 */
package com.jalvaza.store.apps;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvaza.store.R;
import com.jalvaza.store.game.Game_MainActivity;
import com.jalvaza.store.model.response.AutoClassifyAddResponse;
import com.jalvaza.store.model.response.CheckUpdateResponse;
import com.jalvaza.store.model.zxing.CaptureActivity;
import com.jalvaza.store.mutisearch.MutiSearch_MainActivity;
import com.jalvaza.store.mutisearch.commsearch.MutiSearch_SubInput_Main;
import com.jalvaza.store.news.SpiritTodayNewsActivity2;
import com.jalvaza.store.ui.AboutActivity;
import com.jalvaza.store.ui.SettingActivity;
import com.jalvaza.store.url.Url_NavigateActivity;

import java.io.File;

import android.support.v4.app.FragmentTransaction;
import unnamed.SearchParams;
import unnamed.ConfigLoader;
import unnamed.ListLoader;
import unnamed.IndexedLoader;
import unnamed.AutoClassifySaveTask;
import unnamed.AppPackageUtil;
import unnamed.ConvertUtil;
import unnamed.TimeUtil;
import unnamed.PlaceholderChecks;
import unnamed.ScreenInfo;
import unnamed.ModeFlags;
import unnamed.PreferenceHelper;
import unnamed.SendRecord;
import unnamed.ToastUtil;
import unnamed.EventReporter;
import unnamed.HandlerHost;
import unnamed.AppConstants;
import unnamed.AppFindFragment;
import unnamed.AppHallFragment;
import unnamed.SpiritMainHandler;
import unnamed.SpiritStartTask;
import unnamed.SpiritRefreshTask;
import unnamed.SpiritMainFloatingMenuClickListener;
import unnamed.SpiritMainUpdateConfirmListener;
import unnamed.SpiritMainUpdateCancelListener;
import unnamed.InstallStatusReceiver;
import unnamed.SharedLists;
import unnamed.NewsSources;
import unnamed.AppDataCache;
import unnamed.AppManageFragment;

public class App_SpiritMainActivity extends FragmentActivity implements View.OnClickListener, HandlerHost {
    /**
     * Static reference to the most recently created instance, set in onCreate before the layout is
     * inflated.
     */
    public static Activity instance;
    private Context context;
    private Fragment homeFragment, manageFragment;
    private RelativeLayout centerLayout, findAppLayout, myHallLayout, manageLayout, topLayout, gameTitleLayout, returnLayout;
    private Button searchButton, scanButton;
    private Button findAppButton, myHallButton, manageButton;
    private ImageView redDot;
    private Fragment myHallFragmentCache;
    /**
     * Cleared whenever a version check ends without a pending server request, and after each
     * message 11; the no-network toast in handleMessage appears only while it is false.
     */
    private boolean checkingVersion = false;
    /**
     * Set by the refresh-version menu item so that a check finding no newer version shows a toast;
     * checks started any other way stay silent in that case.
     */
    private boolean statusCheck = false;
    /**
     * Request id of the latest server version check; a message 11 whose arg1 differs is ignored,
     * so only the reply to the newest request is acted on.
     */
    private int versionUpdateStatus = -1;
    /**
     * Created once by showUpdateDialog and reused on later calls; dismissed in onDestroy if still
     * showing.
     */
    private AlertDialog versionDialog = null;
    private InstallStatusReceiver appInstallReceiver = null;
    private ImageView floatView;
    private String comeFlag;
    /**
     * Floating button side in pixels (48dp converted), read by helpers through getFloatingSize.
     */
    private int floatSize;
    private LinearLayout bottom_layout;
    /**
     * Value of the jump2management extra; nonzero forces the manage tab and becomes
     * AppManageFragment.currentPageIndex, and 2 also switches to the game-title layout.
     */
    private int switchStatus = 0;  // 0 is default
    /**
     * Handed out by getHandler so loaders and tasks can post results back to this activity.
     */
    private Handler guiHandler = new SpiritMainHandler(this);
    /**
     * Makes onResume process the launch intent only once; later intents arrive through
     * onNewIntent.
     */
    private boolean isFirstIn = false;
    /**
     * Currently shown tab: 1 find, 2 hall, 3 manage. Read from "APPBOTTOMTAB" at start and written
     * back in onDestroy.
     */
    private int defaultShowPager = 1;
    /**
     * Both come from AppDataCache in initDatabases, index 1 for this one and index 0 for
     * writableDb; classify-version calls get this one, while clearing and saving cached data get
     * writableDb.
     */
    private SQLiteDatabase readableDb;
    private SQLiteDatabase writableDb;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks the app active; onStop and onDestroy clear it again.
        ModeFlags.appActive = true;
        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
        // An optional NAVIGATE_VT extra replaces the global suffix; without it the previous value
        // is kept.
        String vt_suffix = this.getIntent().getStringExtra("NAVIGATE_VT");
        if (vt_suffix != null) {
            AppConstants.vtSuffix = vt_suffix;
        }
        context = this;
        instance = this;
        setContentView(R.layout.app_spirit_main);
        // Must follow setContentView, because initDatabases also looks up views and builds the
        // first tab fragment.
        initDatabases();
        SendRecord.sendUserRecords(this, this);
        // -1 means no send time was ever stored; checkLocalApkUpdate also writes this key when it
        // launches an installer.
        long timeTemp = (Long) PreferenceHelper.getPreference(this, "send_record", "send_navigate_update_time", -1L);
        new Thread(new SpiritStartTask(this)).start();
        // The refresh task runs when no time was stored or the stored time is not today, e.g. a
        // stamp from yesterday starts it and one from this morning does not.
        if (timeTemp == -1 || !TimeUtil.isToday(timeTemp)) {
            new Thread(new SpiritRefreshTask(this)).start();
        }
        // The receiver is kept in appInstallReceiver so onDestroy can unregister the same object.
        registerPackageReceiver(new InstallStatusReceiver(this));
    }

    /**
     * Order matters: views are found before clicks are bound and before initTabFragment highlights
     * a tab button, and writableDb is set before clearRecommendOncePerDay clears resources with
     * it.
     */
    private void initDatabases() {
        readableDb = AppDataCache.getInstance(context).getDatabase(1);
        writableDb = AppDataCache.getInstance(context).getDatabase(0);
        findViews();
        bindClicks();
        initTabFragment();
        clearRecommendOncePerDay();
    }

    private void findViews() {
        centerLayout = (RelativeLayout) findViewById(R.id.centerlayout);
        findAppLayout = (RelativeLayout) findViewById(R.id.findapp);
        myHallLayout = (RelativeLayout) findViewById(R.id.myhall);
        manageLayout = (RelativeLayout) findViewById(R.id.manage);
        findAppButton = (Button) findViewById(R.id.findapp_btn);
        myHallButton = (Button) findViewById(R.id.my_hall_btn);
        manageButton = (Button) findViewById(R.id.manage_btn);
        searchButton = (Button) findViewById(R.id.search);
        scanButton = (Button) findViewById(R.id.scan);
        redDot = (ImageView) findViewById(R.id.hongdian);
        topLayout = (RelativeLayout) findViewById(R.id.top_layout);
        gameTitleLayout = (RelativeLayout) findViewById(R.id.rlGameTitle);
        returnLayout = (RelativeLayout) findViewById(R.id.rlReturn);
        bottom_layout = (LinearLayout) findViewById(R.id.bottom_layout);
        floatView = (ImageView) findViewById(R.id.floating);
        // Wrap-content params are created only to carry the explicit square size set below.
        FrameLayout.LayoutParams floatParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        floatSize = ConvertUtil.dpToPx(this, 48.0F);
        floatParams.height = floatSize;
        floatParams.width = floatSize;
        floatView.setLayoutParams(floatParams);
    }

    private void bindClicks() {
        findAppLayout.setOnClickListener(this);
        myHallLayout.setOnClickListener(this);
        manageLayout.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        scanButton.setOnClickListener(this);
        returnLayout.setOnClickListener(this);
        // The floating button gets its own listener instead of going through onClick.
        floatView.setOnClickListener(new SpiritMainFloatingMenuClickListener(this));
    }

    /**
     * Clears cached local resources at most once per calendar day, and only at or after hour 9;
     * before that nothing happens, even on a new day.
     */
    private void clearRecommendOncePerDay() {
        Time t = new Time();
        t.setToNow();
        int year = t.year;
        int month = t.month;
        int day = t.monthDay;
        int temp = t.hour;// 获取当前小时数
        if (temp >= 9) {
            // Defaults 2013, 1 and 1 stand for a date that has never been stored, so the first run
            // after 9 o'clock always clears.
            int olderyear = (Integer) PreferenceHelper.getPreference(context, "sys_parameter", "year", 2013);
            int oldermonth = (Integer) PreferenceHelper.getPreference(context, "sys_parameter", "month", 1);
            int olderday = (Integer) PreferenceHelper.getPreference(context, "sys_parameter", "date", 1);
            boolean isclearedtuijian = (Boolean) PreferenceHelper.getPreference(context, "sys_parameter", "isclearedtuijian", false);
            // Fields are compared one by one: stored 2014-3-15 against today 2014-4-2 gives day 2
            // > 15 false but month 4 > 3 true, so the flag is reset and a clear follows.
            if (day > olderday || month > oldermonth || year > olderyear) {
                isclearedtuijian = false;
                PreferenceHelper.putPreference(context, "sys_parameter", "isclearedtuijian", false);
            }
            // After clearing, today's date and the flag are stored, so further calls on the same
            // day skip the clear.
            if (!isclearedtuijian) {
                PlaceholderChecks.checkState("iamdebug", " cleartuijian");
                AppDataCache.getInstance(context).clearLocalResources(writableDb);
                PreferenceHelper.putPreference(context, "sys_parameter", "year", year);
                PreferenceHelper.putPreference(context, "sys_parameter", "month", month);
                PreferenceHelper.putPreference(context, "sys_parameter", "date", day);
                PreferenceHelper.putPreference(context, "sys_parameter", "isclearedtuijian", true);
            }
        }
    }

    /**
     * Adds the first tab fragment once at creation; later changes go through switchTab with
     * replace.
     */
    private void initTabFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Default 2 shows the hall tab; any other saved value, including 3 for manage, starts on
        // the find tab and is normalized to 1, e.g. a saved 3 opens the find tab.
        defaultShowPager = (Integer) PreferenceHelper.getPreference(context, "first", "APPBOTTOMTAB", 2);
        if (defaultShowPager == 2) {
            homeFragment = new AppHallFragment();
            // 默认显示应用大厅
            updateTabButtons(2);
        } else{
            homeFragment = new AppFindFragment();
            defaultShowPager = 1;
            // 默认显示应用发现
            updateTabButtons(1);
        }
        transaction.add(R.id.centerlayout, homeFragment);
        transaction.commit();
    }

    @Override
    public void onConnected() {
    }

    /**
     * Highlights the buttons first, then swaps the fragment only when the tab actually changes,
     * building a new fragment each time.
     */
    public void switchTab(int index) {
        updateTabButtons(index);
        switch (index) {
        case 1:
            if (defaultShowPager != 1) {
                defaultShowPager = 1;
                updateTabButtons(defaultShowPager);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.centerlayout, new AppFindFragment());
                transaction.commit();
            }
            break;
        case 2:
            if (defaultShowPager != 2) {
                defaultShowPager = 2;
                updateTabButtons(defaultShowPager);
                if (myHallFragmentCache == null) {
                    myHallFragmentCache = new AppHallFragment();
                }
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.centerlayout, new AppHallFragment());
                transaction.commit();
            }
            break;
        case 3:
            // The manage tab is also rebuilt while switchStatus is nonzero, so a redirect to a
            // given management page takes effect even if that tab is already shown.
            if (defaultShowPager != 3 || switchStatus != 0) {
                defaultShowPager = 3;
                updateTabButtons(defaultShowPager);
                manageFragment = new AppManageFragment();
                // The static page index is set before the transaction commits, while the new
                // fragment has not yet been attached.
                AppManageFragment.currentPageIndex = switchStatus;
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.centerlayout, manageFragment);
                transaction.commit();
            }
            break;
        default:
            break;
        }
    }

    /**
     * Gives the selected tab its focus drawable and the other two their normal drawable; an index
     * outside 1 to 3 leaves all three unchanged.
     */
    private void updateTabButtons(int index) {
        switch (index) {
        case 1:
            findAppButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tab_app_find_btn_focus));// 设置点中的背景
            manageButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tab_app_manage_btn_nomal));
            myHallButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tab_app_hall_btn_nomal));
            break;
        case 2:
            myHallButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tab_app_hall_btn_focus));// 设置点中的背景
            manageButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tab_app_manage_btn_nomal));
            findAppButton
                    .setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tab_app_find_btn_nomal));
            break;
        case 3:
            manageButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tab_app_manage_btn_focus));// 设置点中的背景
            myHallButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tab_app_hall_btn_nomal));
            findAppButton
                    .setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tab_app_find_btn_nomal));
            break;
        }
    }

    /** 通用的Handler观察函数 */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 300: {// 显示更新小红点
                updateRedDot();
                break;
            }
            case 11: {// 从服务器上得到版本数据
                CheckUpdateResponse response = (CheckUpdateResponse) msg.obj;
                // Every version reply resets exitCount to 0, which is the condition
                // checkLocalApkUpdate tests before starting another server request.
                AppConstants.exitCount = 0;
                if (response != null) {
                    // A null response, or one whose arg1 is not the latest request id, is dropped;
                    // checkingVersion is still cleared below.
                    if (msg.arg1 == versionUpdateStatus) {
                        if (AppConstants.networkState != -1) {
                            int isForce = 0;
                            // A null or empty isForce counts as 0; any other value is parsed with
                            // Integer.parseInt, which throws NumberFormatException on non-digits.
                            if (!(response.isForce == null || "".equals(response.isForce))) {
                                isForce = Integer.parseInt(response.isForce);
                            }
                            int currentVersion = 0;
                            // An empty currentVersion counts as 0, so it never exceeds the
                            // installed version code.
                            if (!"".equals(response.currentVersion)) {
                                currentVersion = Integer.parseInt(response.currentVersion);
                            }
                            // E.g. server version 57 against an installed 56 stores flag 1 and the
                            // download URL and shows the dialog; 56 stores flag 0 and only toasts
                            // when the user asked for the check.
                            if (currentVersion > ScreenInfo.versionCode) {
                                PreferenceHelper.putPreference(context, "sys_parameter", "navigate_new_version", 1);
                                PreferenceHelper.putPreference(context, "sys_parameter", "newversion_downloadurl",
                                        response.downloadUrl);
                                showUpdateDialog(response, isForce);
                            } else {
                                PreferenceHelper.putPreference(context, "sys_parameter", "navigate_new_version", 0);
                                if (statusCheck == true) {
                                    ToastUtil.showShortToast(context, "未检测到新版本");
                                }
                            }
                        } else {
                            // With no network the toast is shown only while checkingVersion is
                            // false.
                            if (!checkingVersion) {
                                ToastUtil.showShortToast(context, "当前无网络请检查");
                            }
                        }
                    }
                }
                checkingVersion = false;
                break;
            }
            case 210: {
                AutoClassifyAddResponse response = (AutoClassifyAddResponse) msg.obj;
                if (response != null) {
                    int tempVid = response.vid;
                    // The stored classify version only moves up: stored 4 and reply 6 gives 6,
                    // reply 3 leaves 4.
                    if (tempVid > AppDataCache.getInstance(context).getClassifyUpdateVersion(readableDb)) {
                        AppDataCache.getInstance(context).updateClassfyVersion(readableDb, tempVid);
                    }
                    // Classify entries are saved only for a non-null, non-empty list.
                    if (response.addresList != null&&response.addresList.size()>0) {
                        new AutoClassifySaveTask(context, writableDb, response.addresList).start();
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public Handler getHandler() {
        return guiHandler;
    }

    /**
     * isForce 1 uses a confirm and exit-app pair of labels; 0 and any other value use the
     * upgrade-now and later pair. The first call creates, shows and fills the dialog with the
     * custom layout; later calls reuse it, rebind the texts and listeners, and show it again if it
     * was hidden.
     */
    public void showUpdateDialog(final CheckUpdateResponse response, int isForce) {
        String positiveBtn, negativeBtn;
        switch (isForce) {
        case 0:
            positiveBtn = "马上升级";
            negativeBtn = "下次再说";
            break;
        case 1:
            positiveBtn = "确定";
            negativeBtn = "退出应用";
            break;
        default:
            positiveBtn = "马上升级";
            negativeBtn = "下次再说";
            break;
        }
        if (versionDialog == null) {
            versionDialog = new AlertDialog.Builder(context).create();
            versionDialog.show();
            versionDialog.setCanceledOnTouchOutside(false);
            versionDialog.getWindow().setContentView(R.layout.checkupversion_dialog);
        }
        TextView info = (TextView) versionDialog.getWindow().findViewById(R.id.download_appname);
        TextView downloadConfirmText = (TextView) versionDialog.getWindow().findViewById(R.id.download_confirm);
        TextView downloadCalcelText = (TextView) versionDialog.getWindow().findViewById(R.id.download_cancel);
        info.setText(response.description);
        downloadConfirmText.setText(positiveBtn);
        downloadConfirmText.setOnClickListener(new SpiritMainUpdateConfirmListener(this, response));
        downloadCalcelText.setText(negativeBtn);
        // The cancel listener receives isForce, so it can treat a forced update differently from
        // an optional one.
        downloadCalcelText.setOnClickListener(new SpiritMainUpdateCancelListener(this, isForce));
        if (versionDialog.isShowing() == false) {
            versionDialog.show();
        }
    }

    /** 注册安装软件广播 */
    public void registerPackageReceiver(InstallStatusReceiver receiver) {
        // Stored so onDestroy can unregister this receiver.
        appInstallReceiver = receiver;
        IntentFilter intentFilter = new IntentFilter();
        // Listens for package added and removed broadcasts at priority 1000.
        intentFilter.setPriority(1000);
        intentFilter.addDataScheme("file");
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        intentFilter.addDataScheme("package");
        registerReceiver(receiver, intentFilter);
    }

    /** 注销安装软件广播 */
    public void unregisterPackageReceiver(InstallStatusReceiver receiver) {
        // onDestroy passes appInstallReceiver, the object stored at registration.
        unregisterReceiver(receiver);
    }

    /** 检测本地的软件安装版本 */
    public void checkLocalApkUpdate() {
        boolean isNoApk = true;
        if (AppConstants.sdCardState == AppConstants.sdCardMounted) {
            File file;
            try {
                file = new File(Environment.getExternalStorageDirectory()
                        + "/jalvaza_download/3GNavigate/apk_updage/3G\u7cbe\u7075.apk");
            } catch (Exception e) {
                checkingVersion = false;
                throw new RuntimeException(e);
            }
            if (file.exists()) {
                PackageInfo info = AppPackageUtil.getArchiveInfo(this, file.getAbsolutePath());
                try {
                    // Installs only an archive of this same package with a higher version code
                    // than the installed one, e.g. archive 30 against installed 28; 28 against 28
                    // falls through to the server check.
                    if (info != null && getPackageName().equals(info.packageName)
                            && info.versionCode > AppPackageUtil.getSelfVersionCode(this)) {// 检测到本地某个APK版本大于当前版本号
                        // Flag 2 records that a local archive is being installed, as opposed to 1
                        // for a server-reported version.
                        PreferenceHelper.putPreference(context, "sys_parameter", "navigate_new_version", 2);
                        Intent intent = AppPackageUtil.createInstallIntent(file);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        PreferenceHelper.putPreference(this, "send_record", "send_navigate_update_time",
                                System.currentTimeMillis());
                        isNoApk = true;
                    } else {
                        if (AppConstants.networkState != -1) {
                            // A nonzero exitCount skips the request; handling message 11 resets it
                            // to 0.
                            if (AppConstants.exitCount == 0) {
                                isNoApk = false;
                                // A fresh id is taken from the clock, truncated to int, and kept
                                // so handleMessage can match the reply's arg1.
                                versionUpdateStatus = (int) System.currentTimeMillis();
                                new IndexedLoader(context, this, 11)
                                        .setIndexAndLoad(versionUpdateStatus);
                            } else {
                                isNoApk = true;
                            }
                        } else {
                            isNoApk = true;
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // When the installed version cannot be read, no request is pending, so the
                    // check is ended.
                    checkingVersion = false;
                    e.printStackTrace();
                    isNoApk = true;
                }
            } else {
                if (AppConstants.networkState != -1) {
                    if (AppConstants.exitCount == 0) {
                        isNoApk = false;
                        versionUpdateStatus = (int) System.currentTimeMillis();
                        new IndexedLoader(context, this, 11)
                                .setIndexAndLoad(versionUpdateStatus);
                    } else {
                        isNoApk = true;
                    }
                } else {
                    isNoApk = true;
                }
            }
        }
        if (isNoApk) {
            checkingVersion = false;
        }
    }

    @Override
    public void onDisconnected() {

    }

    /**
     * Shows the red dot with a restarted shake animation while SharedLists.itemList has items and
     * hides it when empty; called for message 300 and on every resume.
     */
    public void updateRedDot() {
        // 显示标识
        if (SharedLists.itemList.size() > 0) {
            redDot.setVisibility(View.VISIBLE);
            Animation hongdianAnim = AnimationUtils.loadAnimation(context, R.anim.down_shake_anim);
            hongdianAnim.reset();
            hongdianAnim.setFillBefore(true);
            redDot.startAnimation(hongdianAnim);
        } else {
            redDot.setVisibility(View.GONE);
        }
    }

    /** 注册点击按钮事件 */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
        // 搜索输入界面
        case R.id.search:
            // The search source is set before the input screen opens so that screen sees the store
            // as origin.
            SearchParams.searchSource = NewsSources.APP_STORE;
            intent = new Intent(this, MutiSearch_SubInput_Main.class);
            startActivity(intent);
            break;
        case R.id.scan:
            // 点击/匹配 二维码
            intent = new Intent(context, CaptureActivity.class);
            startActivity(intent);
            break;
        case R.id.rlReturn:
            finish();
            break;
        case R.id.findapp:
            switchTab(1);
            break;
        case R.id.myhall:
            switchTab(2);
            break;
        case R.id.manage:
            switchTab(3);
            break;
        default:
            break;
        }
    }

    /**
     * These static accessors let helper classes such as the listeners and tasks reach private
     * state of a given activity instance.
     */
    public static ImageView getFloatingView(App_SpiritMainActivity navigateActivity) {
        return navigateActivity.floatView;
    }

    public static int getFloatingSize(App_SpiritMainActivity navigateActivity) {
        return navigateActivity.floatSize;
    }

    public static AlertDialog getUpdateDialog(App_SpiritMainActivity navigateActivity) {
        return navigateActivity.versionDialog;
    }

    public static Context getContext(App_SpiritMainActivity navigateActivity) {
        return navigateActivity.context;
    }

    /**
     * Lets a helper set the request id that the next message 11 must carry in arg1.
     */
    public static void setRequestId(App_SpiritMainActivity navigateActivity, int requestId) {
        navigateActivity.versionUpdateStatus = requestId;
    }

    public static SQLiteDatabase getDatabase(App_SpiritMainActivity navigateActivity) {
        return navigateActivity.writableDb;
    }

    public static void checkAutoClassify(App_SpiritMainActivity navigateActivity) {
        navigateActivity.sendAutoClassifyUpdate();
    }

    public static void checkAppVersions(App_SpiritMainActivity navigateActivity) {
        navigateActivity.sendAppVersionCompare();
    }

    // 查看自动分类更新情形
    private void sendAutoClassifyUpdate() {
        boolean isClassifiedShow = (Boolean) PreferenceHelper.getPreference(context,
                "sys_parameter", "isShowAutoClassified", true);
        if (!isClassifiedShow) {
            PlaceholderChecks.checkState("iamdebug", " sendedclassifyupdate");
            int classifyVersion = AppDataCache.getInstance(context).getClassifyUpdateVersion(readableDb);
            ListLoader loadingManager = new ListLoader(context, this, 210);
            loadingManager.load(classifyVersion);
        }
    }

    /**
     * Gated by the same preference as sendAutoClassifyUpdate; the ConfigLoader gets id 20 and a
     * clock-based request id.
     */
    private void sendAppVersionCompare() {
        PlaceholderChecks.checkState("iamdebug", " sendedappcompareversion");
        boolean isClassifiedShow = (Boolean) PreferenceHelper.getPreference(context,
                "sys_parameter", "isShowAutoClassified", true);
        if (!isClassifiedShow) {
            int appVersionStatus = (int) System.currentTimeMillis();
            new ConfigLoader(context, this, 20, appVersionStatus).load();
        }
    }

    /**
     * Time of the last back press that showed the exit toast; 0 makes the first press show it.
     */
    long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Coming from the detail page, back reopens App_WebDetailActivity instead and clears
            // comeFlag, so the next back press takes the normal path.
            if ("detail".equals(comeFlag)) {
                Intent intent = new Intent(this, App_WebDetailActivity.class);
                startActivity(intent);
                comeFlag = "";
                return true;
            }

            // Two presses within 2000 ms finish the activity: a press at t shows the toast, one at
            // t+1500 finishes, one at t+2500 toasts again. While the pager is busy or the
            // management page index is 2, the first press finishes at once.
            if ((System.currentTimeMillis() - exitTime) > 2000 && !AppConstants.pagerBusy && AppManageFragment.currentPageIndex != 2) {
                ToastUtil.showShortToast(context, "再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 跳转到管理页面
     */
    private void Intent2Mannger(Intent intent) {
        // comeFlag is overwritten on every call and becomes null when the intent lacks comeflag.
        switchStatus = intent.getIntExtra("jump2management", 0);
        comeFlag = intent.getStringExtra("comeflag");
        // 0 leaves the current tab and layout as they are.
        if (switchStatus != 0) {
            switchTab(3);
        // Value 2 removes center padding, hides the top bar and bottom tabs and shows the game
        // title bar.
        if (2 == switchStatus) {//游戏
            centerLayout.setPadding(0, 0, 0, 0);
            topLayout.setVisibility(View.GONE);
            gameTitleLayout.setVisibility(View.VISIBLE);
            bottom_layout.setVisibility(View.GONE);
        } else {
            // The normal layout is rebuilt only if the top bar was hidden: the center goes below
            // the top bar with 70dp bottom padding that keeps it clear of the bottom tab bar.
            if (topLayout.getVisibility() != View.VISIBLE) {
                topLayout.setVisibility(View.VISIBLE);
                gameTitleLayout.setVisibility(View.GONE);
                int px = ConvertUtil.dpToPx(context, 70.0F);// 底部margin
                RelativeLayout.LayoutParams centerParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                centerParams.addRule(RelativeLayout.BELOW, R.id.top_layout);
                centerLayout.setLayoutParams(centerParams);
                centerLayout.setPadding(0, 0, 0, px);
                bottom_layout.setVisibility(View.VISIBLE);
            }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.navigate_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.menu_exit:// 退出程序
            this.finish();
            break;
        case R.id.menu_setting:// 打开设置页面
            Intent intent = new Intent(this, SettingActivity.class);
            intent.putExtra("isSecond", "true");
            intent.putExtra("NAVIGATE_VT", "&vt=2");
            startActivity(intent);
            break;
        case R.id.menu_refreshversion:
            // Called before statusCheck is set; the result arrives later through message 11, which
            // reads statusCheck then.
            checkLocalApkUpdate();
            statusCheck = true;
            break;
        case R.id.menu_about:// 关于
            startActivity(new Intent(this, AboutActivity.class));
            break;
        }
        // The super result is returned even for the items handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventReporter.reportPause(this);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventReporter.reportResume(this);
        // networkEnabled is false while this screen is resumed; onDestroy sets it back to true
        // when the pager is not busy.
        AppConstants.networkEnabled = false;
        ModeFlags.appActive = true;
        // Only the first resume processes the launch intent; later intents go through onNewIntent.
        if (!isFirstIn) {
            Intent intent = getIntent();
            Intent2Mannger(intent);
            isFirstIn = true;
        }
        updateRedDot();
        // The floating button is made visible again on each resume.
        floatView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ModeFlags.appActive = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // An open update dialog is dismissed so it does not outlive the activity's window.
        if (versionDialog != null && versionDialog.isShowing()) {
            versionDialog.dismiss();
        }
        // The shown tab is saved only when the pager is not busy, so a busy exit keeps the
        // previously saved tab.
        if (!AppConstants.pagerBusy) {
            AppConstants.networkEnabled = true;
            PreferenceHelper.putPreference(context, "first", "APPBOTTOMTAB", defaultShowPager);
        }
        ModeFlags.appActive = false;
        unregisterPackageReceiver(appInstallReceiver);
        // Records "app" as the last main section used.
        PreferenceHelper.putPreference(context,
                "main_save_site", "main_save_site", "app");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent before its redirect extras are
        // applied.
        setIntent(intent);
        Intent2Mannger(intent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // On every focus change, gained or lost, the first active mode in the order game, news,
        // navigate, search has its activity finished, so at most one closes per call; each branch
        // expects its static instance to be set while its flag is true.
        if (ModeFlags.gameActive) {
            Game_MainActivity.currentActivity.finish();
        } else if (ModeFlags.newsActive) {
            SpiritTodayNewsActivity2.instance.finish();
        } else if (ModeFlags.navigateActive) {
            Url_NavigateActivity.activityInstance.finish();
        } else if (ModeFlags.searchActive) {
            MutiSearch_MainActivity.instance.finish();
        }
    }
}
