package com.jalvaza.store;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityThread;
import android.content.ComponentName;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import java.time.Duration;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPackageManager;
import phone.ContactsProvider;
import stub.StubServer;

/** What the tests and the launcher do as the phone: time passing, the SD card, the network, installed apps, contacts. */
public final class Device {

    private Device() {
    }

    /** Lets time pass: the main looper's clock and real time, for the app's own threads. */
    public static void pass(long ms) {
        for (long t = 0; t < ms; t += 50) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The system's context: the phone's part, which can come before the app's process starts. */
    private static Context system() {
        return (Context) ((ActivityThread) RuntimeEnvironment.getActivityThread()).getSystemContext();
    }

    /** The SD card is mounted: the system says so with its broadcast (downloads need it). */
    public static void mountSdCard() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        system().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file:///sdcard")));
        pass(50);
    }

    /** The SD card is taken out: the system says so with its broadcast. */
    public static void unmountSdCard() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        system().sendBroadcast(new Intent(Intent.ACTION_MEDIA_UNMOUNTED, Uri.parse("file:///sdcard")));
        pass(50);
    }

    /**
     * The connection the app reads changes to a ConnectivityManager.TYPE_* (-1: none), with the
     * system's broadcast; with none, the app's requests reach no server.
     */
    public static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) system().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        StubServer.start().unreachable = type < 0;
        system().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        pass(50);
    }

    /**
     * Installs an app with a launcher activity, as the package manager would list it; through the
     * system's context, so that it can come before the app's process starts.
     */
    public static void install(String pkg, String label, int versionCode) {
        ShadowPackageManager pm = shadowOf(system().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = versionCode;
        info.versionName = versionCode + ".0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        ActivityInfo main = new ActivityInfo();
        main.packageName = pkg;
        main.name = pkg + ".Main";
        main.nonLocalizedLabel = label;
        main.applicationInfo = info.applicationInfo;
        pm.installPackage(info);
        pm.setApplicationIcon(pkg, new ColorDrawable(Color.BLUE));
        pm.addOrUpdateActivity(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(new ComponentName(pkg, main.name), launcher);
    }

    /** A contact with a phone number in the phone's contacts (the stand-in provider, set up on first use). */
    public static void contact(String name, String number) {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentProviderClient client = resolver.acquireContentProviderClient(ContactsContract.AUTHORITY);
        if (client == null) Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        else client.close();
        ContentValues person = new ContentValues();
        person.put("display_name", name);
        person.put("has_phone_number", 1);
        ContentValues phone = new ContentValues();
        phone.put("contact_id", ContentUris.parseId(resolver.insert(ContactsContract.Contacts.CONTENT_URI, person)));
        phone.put("data1", number);
        resolver.insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, phone);
    }
}
