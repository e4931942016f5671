/*
 * Checks BSApplication's start-up and how it reacts to system broadcasts, through the static state
 * it shares with other classes: ScreenInfo, AppConstants, LoadState, AppPackageUtil and
 * SharedLists. Each test sends an intent through the application context and then calls
 * Device.pass so that the receiver's work can land before the asserts read that state. The first
 * test also checks that the receivers were registered at start. The last test uses StubServer's
 * request log to tell whether a queued download reached the network.
 */
package com.jalvaza.store.appli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import com.jalvaza.store.AppTestRunner;
import com.jalvaza.store.Device;
import com.jalvaza.store.model.AppResource;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import unnamed.AppConstants;
import unnamed.AppPackageUtil;
import unnamed.LoadState;
import unnamed.ResourceDownloader;
import unnamed.ScreenInfo;
import unnamed.SharedLists;
import stub.StubServer;

/** The process start and the system broadcasts the application listens to. */
@RunWith(AppTestRunner.class)
public class BSApplicationTest {

    /**
     * The runner creates the application, so this cast holds only while the manifest names
     * BSApplication. JUnit builds a new test instance for each test, so each test reads the field
     * anew.
     */
    private final BSApplication app = (BSApplication) RuntimeEnvironment.getApplication();

    @Test
    public void startReadsDeviceAndNetworkAndLoadsApps() {
        // A version code of 1 and a positive width show that the device details were read during
        // start-up.
        assertEquals(1, ScreenInfo.versionCode);
        assertTrue(ScreenInfo.screenWidth > 0);
        assertEquals(2, AppConstants.networkState);   // the phone is on a mobile network
        // Polls at most 30 times, 50 each, and stops as soon as both flags are set. The two
        // asserts after it then show which flag never came.
        for (int i = 0; i < 30 && !(LoadState.ready && AppConstants.downloadPaused); i++) {
            Device.pass(50);
        }
        assertTrue(AppConstants.downloadPaused);
        assertTrue(LoadState.ready);
        // This also fails when the file was never written, because File.length returns 0 for a
        // missing file.
        assertEquals(60, new File(app.getFilesDir(), "test.txt").length());
        assertTrue(app.getSharedPreferences("first", Context.MODE_PRIVATE).getBoolean("ismovetest", false));
        // These two actions are matched by action alone. The package and media intents below carry
        // a URI, because IntentFilter never matches an intent without data against a filter that
        // lists schemes.
        for (String action : new String[] {ConnectivityManager.CONNECTIVITY_ACTION, Intent.ACTION_SCREEN_ON}) {
            assertTrue(action, shadowOf(app).hasReceiverForIntent(new Intent(action)));
        }
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:a.b"))));
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file:///sdcard"))));
    }

    @Test
    public void networkAndSdCardStateFollowBroadcasts() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the receiver must store -1, and with Wi-Fi it must store 1;
        // start-up stored 2.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Device.pass(50);
        assertEquals(-1, AppConstants.networkState);
        // The arguments are the detailed state, the type (Wi-Fi), subtype 0, available true, and
        // the state CONNECTED.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Device.pass(50);
        assertEquals(1, AppConstants.networkState);

        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_UNMOUNTED, Uri.parse("file:///sdcard")));
        Device.pass(50);
        assertEquals(AppConstants.sdCardUnavailable, AppConstants.sdCardState);
        // Only the latest toast is compared, so any toast shown after the receiver's would replace
        // the expected text.
        assertEquals("SD卡被挂起所有下载暂停", ShadowToast.getTextOfLatestToast());
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file:///sdcard")));
        Device.pass(50);
        assertEquals(AppConstants.sdCardMounted, AppConstants.sdCardState);
        assertEquals("SD卡可用可以继续下载", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void packagesAddedAndRemovedAreTracked() {
        Device.pass(200);   // the installed apps are loaded
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.music";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        // The package goes into the shadow package manager before the broadcast, so the package
        // the intent names exists when the receiver handles it.
        shadowOf(app.getPackageManager()).installPackage(info);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.music")));
        Device.pass(50);
        // installedHashes holds String.hashCode values of package names, so the check hashes the
        // same string.
        assertTrue(AppPackageUtil.installedHashes.contains("com.example.music".hashCode()));
        boolean listed = false;
        // appResources is read as plain objects and each is cast to AppResource; the OR makes one
        // match enough.
        for (Object o : AppPackageUtil.appResources) {
            listed |= ((AppResource) o).appPackName.equals("com.example.music");
        }
        assertTrue(listed);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.music")));
        Device.pass(50);
        // After removal only the hash set is checked, not appResources.
        assertFalse(AppPackageUtil.installedHashes.contains("com.example.music".hashCode()));
    }

    @Test
    public void downloadsPauseWhenTheNetworkIsLostAndResumeOnWifi() {
        // Storage is mounted so that only the lost network keeps the download from starting.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is dropped and broadcast before the download is queued, so startDownload
        // finds no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppResource shop = new AppResource();
        shop.appResourceId = "701";
        shop.appName = "Shop";
        shop.appPackName = "com.example.shop";
        shop.appDownloadUrl = "http://appstore.example/apk/com.example.shop.apk";
        new ResourceDownloader(app, app, 1003).startDownload(shop);   // queued as the network goes
        Device.pass(300);
        // The entry waits in SharedLists.urlList, and the server has no request for its APK path.
        assertTrue(SharedLists.urlList.contains(shop));
        assertTrue(StubServer.start().received("/apk/com.example.shop.apk").isEmpty());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Polls at most 30 times, 100 each, until the server logs the APK request.
        for (int i = 0; i < 30 && StubServer.start().received("/apk/com.example.shop.apk").isEmpty(); i++) {
            Device.pass(100);
        }
        // After it resumes on Wi-Fi, the download leaves the waiting list and its request reaches
        // the server.
        assertFalse(SharedLists.urlList.contains(shop));
        assertFalse(StubServer.start().received("/apk/com.example.shop.apk").isEmpty());
    }
}
