package com.jalvaza.store;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the app as a phone does (the server stand-in, the Application, then the launcher
 * activity from the manifest) and lets a person or a script drive it, one command a line:
 *   views | click ID | type ID TEXT | tap X Y | press X Y | drag X1 Y1 X2 Y2 [HOLD_MS] | swipe left|right
 *   | back | home | icon | menu ID | wait MS | later MS | notification ID | widget big|middle|small
 *   | scan qr|ean13 TEXT | net off|wifi|mobile | sd off|on | screen off|on | install PKG LABEL VERSION
 *   | uninstall PKG | contact NAME NUMBER | shortcut [NAME] | shot [NAME] | quit
 * from the terminal, or from the file named by -Dapp.script, whose leading install, net and sd lines
 * set the phone's state before the app's process starts. Not a test: main() hands the class to
 * Robolectric's runner, the only way to get its sandbox; the application is made lazily, once
 * that state is set.
 */
@RunWith(AppTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RunApp {

    public static void main(String[] args) {
        if (args.length > 0) System.setProperty("app.script", args[0]);
        // as on a phone, dialogs and popups take the size they ask for, placed by their gravity
        System.setProperty("robolectric.windowManager.useRequestedSize", "true");
        Result result = new JUnitCore().run(RunApp.class);
        for (Failure f : result.getFailures()) System.err.println(f.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The phone's own apps: the home screen, the browser, the package installer, settings, messages and the dialer. */
    private static final String HOME = "com.android.launcher", BROWSER = "com.android.browser", INSTALLER = "com.android.packageinstaller",
            SETTINGS = "com.android.settings", MESSAGES = "com.android.mms", DIALER = "com.android.dialer";

    private Application app;
    private String pkg;
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** The app's screens that another app in front hides, bottom first. */
    private final List<ActivityController<? extends Activity>> hidden = new ArrayList<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private final Map<Integer, String> notifications = new HashMap<>();
    /** The shortcuts that the home screen holds, by name. */
    private final Map<String, Intent> shortcuts = new LinkedHashMap<>();
    /** The recent tasks, newest first. */
    private final List<ActivityManager.RecentTaskInfo> recents = new ArrayList<>();
    private final List<View> widgets = new ArrayList<>();
    private final Set<SurfaceView> surfaces = new HashSet<>();
    private final File outDir = new File(System.getProperty("app.out", "target/run"));
    private String front;
    private BitMatrix seen;
    private Canvas screen;
    private int shots;
    private int toasts;
    private int startId;

    @Test
    public void session() throws Exception {
        outDir.mkdirs();
        String script = System.getProperty("app.script");
        boolean fromFile = script != null && !script.isEmpty();
        BufferedReader reader = new BufferedReader(new InputStreamReader(fromFile ? new FileInputStream(script) : System.in, "UTF-8"));
        String line = null;
        while (fromFile && (line = reader.readLine()) != null && (line = line.trim()).matches("(install|net|sd)\\s.*|#.*|")) {
            if (!line.isEmpty() && !line.startsWith("#")) phone(line.split("\\s+", 3));
        }
        app = RuntimeEnvironment.getApplication();
        pkg = app.getPackageName();
        System.out.println("app " + pkg + " application=" + app.getClass().getName());
        phoneApp(HOME, new IntentFilter(Intent.ACTION_MAIN), Intent.CATEGORY_HOME, Intent.CATEGORY_DEFAULT);
        phoneApp(BROWSER, new IntentFilter(Intent.ACTION_VIEW), "http", "https");
        phoneApp(INSTALLER, new IntentFilter(Intent.ACTION_VIEW, "application/vnd.android.package-archive"), "file", "content");
        phoneApp(INSTALLER, new IntentFilter(Intent.ACTION_DELETE), "package");
        IntentFilter settings = new IntentFilter(Settings.ACTION_SETTINGS);
        settings.addAction(Settings.ACTION_WIRELESS_SETTINGS);
        phoneApp(SETTINGS, settings);
        phoneApp(MESSAGES, new IntentFilter(Intent.ACTION_SENDTO), "smsto");
        phoneApp(DIALER, new IntentFilter(Intent.ACTION_CALL), "tel");
        // the home screen keeps the shortcuts that apps ask it for
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String name = intent.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
                shortcuts.put(name, intent.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT));
                System.out.println("shortcut placed: " + name);
            }
        }, new IntentFilter("com.android.launcher.action.INSTALL_SHORTCUT"));
        front(pkg);
        start(app.getPackageManager().getLaunchIntentForPackage(pkg));
        settle();
        prompt();
        for (line = line != null ? line : reader.readLine(); line != null; prompt(), line = reader.readLine()) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] cmd = line.split("\\s+", 3);
            String arg = cmd.length > 1 ? cmd[1] : "";
            try {
                switch (cmd[0]) {
                    case "views": views(); break;
                    case "click": System.out.println("click " + arg + " -> " + shown(arg).performClick()); break;
                    case "type": ((TextView) shown(arg)).setText(cmd.length > 2 ? cmd[2] : ""); break;
                    case "tap": case "press": case "drag":
                        String[] at = line.split("\\s+");
                        int to = "drag".equals(cmd[0]) ? 3 : 1;
                        drag(Float.parseFloat(at[1]), Float.parseFloat(at[2]), Float.parseFloat(at[to]), Float.parseFloat(at[to + 1]), at.length > 5
                                ? Long.parseLong(at[5]) : "press".equals(cmd[0]) ? ViewConfiguration.getLongPressTimeout() + 100 : 50);
                        break;
                    case "swipe": swipe(arg); break;
                    case "back": if (front.equals(pkg)) key(KeyEvent.KEYCODE_BACK); else if (!stack.isEmpty()) comeBack(); break;
                    case "home":
                        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
                        away(HOME);
                        break;
                    case "icon": if (stack.isEmpty()) start(app.getPackageManager().getLaunchIntentForPackage(pkg)); else comeBack(); break;
                    case "menu": System.out.println("menu " + arg + " -> " + shadowOf(top()).clickMenuItem(id(arg))); break;
                    case "wait": pass(Long.parseLong(arg)); break;
                    case "later": ShadowSystemClock.simulateDeepSleep(Duration.ofMillis(Long.parseLong(arg))); break;
                    case "notification": tapNotification(Integer.parseInt(arg)); break;
                    case "widget": widget(arg); break;
                    case "scan":
                        seen = new MultiFormatWriter().encode(cmd[2], "qr".equals(arg) ? BarcodeFormat.QR_CODE : BarcodeFormat.EAN_13, 640, 480);
                        break;
                    case "net": case "sd": phone(cmd); break;
                    case "screen": app.sendBroadcast(new Intent("off".equals(arg) ? Intent.ACTION_SCREEN_OFF : Intent.ACTION_SCREEN_ON)); break;
                    case "contact": Device.contact(arg, cmd[2]); break;
                    case "shortcut": shortcut(line.substring("shortcut".length()).trim()); break;
                    case "install":
                        install(cmd);
                        packageBroadcast(Intent.ACTION_PACKAGE_ADDED, arg);
                        break;
                    case "uninstall":
                        shadowOf(app.getPackageManager()).removePackage(arg);
                        packageBroadcast(Intent.ACTION_PACKAGE_REMOVED, arg);
                        break;
                    case "shot": shot(arg); break;
                    case "quit": case "exit": return;
                    default: System.out.println("? views, click ID, type ID TEXT, tap X Y, press X Y, drag X1 Y1 X2 Y2 [HOLD_MS], swipe left|right,"
                            + " back, home, icon, menu ID, wait MS, later MS, notification ID, widget big|middle|small, scan qr|ean13 TEXT,"
                            + " net off|wifi|mobile, sd off|on, screen off|on, install PKG LABEL VERSION, uninstall PKG, contact NAME NUMBER,"
                            + " shortcut [NAME], shot [NAME], quit");
                }
            } catch (RuntimeException e) {
                System.out.println("! " + e);
            }
            settle();
        }
    }

    private void prompt() {
        System.out.print("[" + (front.equals(pkg) ? top().getClass().getSimpleName() : front) + "]> ");
        System.out.flush();
    }

    /** The phone's state, which a script's leading lines set before the app's process starts: installed apps, the network, the SD card. */
    private static void phone(String[] cmd) {
        String arg = cmd[1];
        switch (cmd[0]) {
            case "install": install(cmd); break;
            case "net": Device.network("off".equals(arg) ? -1 : "wifi".equals(arg) ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE); break;
            default: if ("on".equals(arg)) Device.mountSdCard(); else Device.unmountSdCard();
        }
    }

    /** install PKG LABEL VERSION: the app is on the phone (the label may hold spaces). */
    private static void install(String[] cmd) {
        Device.install(cmd[1], cmd[2].replaceAll("\\s+\\S+$", ""), Integer.parseInt(cmd[2].replaceAll(".*\\s", "")));
    }

    private Activity top() {
        return stack.peek().get();
    }

    /** Installs one of the phone's own (system) apps, found by the intents that its filter takes. */
    private void phoneApp(String name, IntentFilter filter, String... categoryOrSchemes) {
        for (String s : categoryOrSchemes) {
            if (s.contains(".")) filter.addCategory(s); else filter.addDataScheme(s);
        }
        ComponentName main = new ComponentName(name, name + ".Main");
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.addActivityIfNotPresent(main);
        pm.getInternalMutablePackageInfo(name).applicationInfo.flags |= ApplicationInfo.FLAG_SYSTEM;
        pm.addIntentFilterForActivity(main, filter);
    }

    /** Names the app in front in the running tasks, and first in the recent ones, as the system does. */
    private void front(String name) {
        front = name;
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(name, name + ".Main");
        ActivityManager.RecentTaskInfo recent = new ActivityManager.RecentTaskInfo();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(name);
        recent.baseIntent = launch != null ? launch : new Intent().setComponent(task.topActivity);
        recents.removeIf(r -> name.equals(r.baseIntent.getComponent().getPackageName()));
        recents.add(0, recent);
        ShadowActivityManager am = shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));
        am.setTasks(List.of(task));
        am.setRecentTasks(new ArrayList<>(recents));
        System.out.println("in front: " + name);
    }

    /**
     * A tap on the home screen's shortcut of that name (its intent starts); with no name, the
     * home's add-shortcut list runs the app's CREATE_SHORTCUT activity in its own task, which
     * stays in front, and closes it.
     */
    private void shortcut(String name) throws ClassNotFoundException {
        if (name.isEmpty()) {
            Intent create = new Intent(Intent.ACTION_CREATE_SHORTCUT).setPackage(pkg);
            String cls = app.getPackageManager().resolveActivity(create, 0).activityInfo.name;
            destroy(Robolectric.buildActivity(Class.forName(cls).asSubclass(Activity.class), create).setup());
            return;
        }
        Intent open = shortcuts.get(name);
        if (open == null) throw new IllegalArgumentException("no shortcut " + name + " among " + shortcuts.keySet());
        // the app's launch intent brings its open task back, as its icon does
        if (!stack.isEmpty() && open.filterEquals(app.getPackageManager().getLaunchIntentForPackage(pkg))) comeBack();
        else app.startActivity(new Intent(open).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Another app comes in front: the app's top screen pauses, and every shown screen of it stops and hides. */
    private void away(String name) {
        if (front.equals(pkg) && !stack.isEmpty()) {
            focus(stack.peek().pause(), false);
            for (ActivityController<? extends Activity> c : stack) {
                if (c.get().getWindow().getDecorView().getVisibility() != View.VISIBLE) continue;
                hide(c);
                hidden.add(0, c);
            }
        }
        front(name);
    }

    /** The app's task comes in front again: the screens it hid start and show, and the top one resumes. */
    private void comeBack() {
        if (front.equals(pkg)) return;
        // a top screen that came up as the one over it finished behind the other app
        if (!stack.isEmpty() && !hidden.contains(stack.peek())) hidden.add(stack.peek());
        for (ActivityController<? extends Activity> c : hidden) show(c);
        hidden.clear();
        if (!stack.isEmpty()) focus(stack.peek().resume(), true);
        front(pkg);
    }

    /** Destroys a screen and, as the phone does, removes the windows it leaves (a dialog not dismissed). */
    private void destroy(ActivityController<? extends Activity> c) {
        c.destroy();
        hidden.remove(c);
        for (View root : new ArrayList<>(WindowManagerGlobal.getInstance().getWindowViews())) {
            Context owner = root.getContext();
            while (owner instanceof ContextWrapper && owner != c.get()) owner = ((ContextWrapper) owner).getBaseContext();
            if (owner == c.get()) WindowManagerGlobal.getInstance().removeView(root, true);
        }
    }

    /**
     * As a phone: pauses the old screen, creates, resumes and focuses the new one, then stops the
     * screens it covers and hides their windows.
     */
    private void start(Intent intent) throws ClassNotFoundException {
        comeBack();
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> old = stack.peek();
        if (old != null) focus(old.pause(), false);
        stack.push(focus(Robolectric.buildActivity(cls, intent).setup(), true));
        System.out.println("started " + cls.getName());
        boolean covering = covers(top());
        for (ActivityController<? extends Activity> c : stack) {
            if (covering && c != stack.peek() && c.get().getWindow().getDecorView().getVisibility() == View.VISIBLE) hide(c);
        }
    }

    /** Stops a screen and hides its window. */
    private static void hide(ActivityController<? extends Activity> c) {
        c.stop().get().getWindow().getDecorView().setVisibility(View.INVISIBLE);
    }

    /** Restarts a stopped screen and shows its window again. */
    private static void show(ActivityController<? extends Activity> c) {
        c.restart().get().getWindow().getDecorView().setVisibility(View.VISIBLE);
    }

    private static ActivityController<? extends Activity> focus(ActivityController<? extends Activity> c, boolean has) {
        return c.get().getWindow().getDecorView().getViewRootImpl() == null ? c : c.windowFocusChanged(has);
    }

    /** Whether the screen hides the one under it (translucent and floating ones don't). */
    private static boolean covers(Activity a) {
        TypedArray t = a.obtainStyledAttributes(new int[] {android.R.attr.windowIsFloating, android.R.attr.windowIsTranslucent});
        boolean covers = !t.getBoolean(0, false) && !t.getBoolean(1, false);
        t.recycle();
        return covers;
    }

    /** Lets time pass as a phone does: the clock runs and the shown windows are drawn, a frame each 50 ms. */
    private void pass(long ms) throws Exception {
        for (long t = 0; t < ms; t += 50) {
            Device.pass(50);
            frame();
        }
    }

    private void settle() throws Exception {
        pass(200);
        follow();
    }

    /**
     * Does the system's part in what the app asked for: due alarms, started activities (its own,
     * or another app's in front), started and stopped services, finished screens, toasts and
     * notifications.
     */
    private void follow() throws Exception {
        alarms();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            ResolveInfo to = next.getComponent() == null ? app.getPackageManager().resolveActivity(next, 0) : null;
            String name = next.getComponent() != null ? next.getComponent().getPackageName() : to != null ? to.activityInfo.packageName : null;
            if (pkg.equals(name)) {
                start(to != null ? next.setClassName(pkg, to.activityInfo.name) : next);
            } else if (name != null) {
                System.out.println("intent for another app: " + next + (next.getData() != null ? " data " + next.getDataString() : ""));
                away(name);
            } else {
                System.out.println("no app takes " + next);
            }
            pass(200);
        }
        for (Intent s; (s = shadowOf(app).getNextStartedService()) != null; ) {
            if (s.getComponent() == null || !pkg.equals(s.getComponent().getPackageName())) continue;
            ServiceController<? extends Service> c = services.get(s.getComponent().getClassName());
            if (c == null) {
                c = Robolectric.buildService(Class.forName(s.getComponent().getClassName()).asSubclass(Service.class), s).create();
                services.put(s.getComponent().getClassName(), c);
                System.out.println("service " + s.getComponent().getClassName());
            }
            c.withIntent(s).startCommand(0, ++startId);
        }
        for (Intent s; (s = shadowOf(app).getNextStoppedService()) != null; ) stopService(s.getComponent().getClassName());
        for (String name : new ArrayList<>(services.keySet())) {
            if (shadowOf(services.get(name).get()).isStoppedBySelf()) stopService(name);
        }
        for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
            if (c != stack.peek() && c.get().isFinishing()) {
                stack.remove(c);
                destroy(c);
                System.out.println("finished " + c.get().getClass().getName());
            }
        }
        while (!stack.isEmpty() && top().isFinishing()) {
            // behind another app the screen is stopped already, and the one under it stays so
            boolean shown = front.equals(pkg);
            ActivityController<? extends Activity> done = shown ? focus(stack.pop().pause(), false) : stack.pop();
            if (stack.isEmpty()) {
                destroy(shown ? done.stop() : done);
                System.out.println("app finished");
                if (shown) front(HOME);
                break;
            }
            if (shown && covers(done.get())) show(stack.peek());
            if (shown) focus(stack.peek().resume(), true);
            destroy(shown ? done.stop() : done);
            System.out.println("back to " + top().getClass().getName());
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
        }
        Set<Integer> posted = new HashSet<>();
        for (StatusBarNotification n : ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications()) {
            posted.add(n.getId());
            String text = text(n.getNotification());
            if (!text.isEmpty() && !text.equals(notifications.put(n.getId(), text))) System.out.println("notification " + n.getId() + ": " + text);
        }
        notifications.keySet().retainAll(posted);
    }

    private void stopService(String name) {
        ServiceController<? extends Service> c = services.remove(name);
        if (c != null) {
            c.destroy();
            System.out.println("service stopped " + name);
        }
    }

    /** The alarms that fell due go off once; a repeating one is set again for its next time to come. */
    private void alarms() throws Exception {
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm a : new ArrayList<>(shadowOf(am).getScheduledAlarms())) {
            long now = a.type == AlarmManager.RTC || a.type == AlarmManager.RTC_WAKEUP ? System.currentTimeMillis() : SystemClock.elapsedRealtime();
            if (a.operation == null || a.triggerAtTime > now) continue;
            am.cancel(a.operation);
            if (a.interval > 0) am.setRepeating(a.type, a.triggerAtTime + ((now - a.triggerAtTime) / a.interval + 1) * a.interval, a.interval, a.operation);
            System.out.println("alarm " + shadowOf(a.operation).getSavedIntent());
            a.operation.send();
        }
    }

    /** A notification's words: its title and text, or those its own layout shows. */
    private String text(Notification n) {
        if (n.extras.getCharSequence(Notification.EXTRA_TITLE) != null) {
            return n.extras.getCharSequence(Notification.EXTRA_TITLE) + ", " + n.extras.getCharSequence(Notification.EXTRA_TEXT);
        }
        StringBuilder sb = new StringBuilder();
        if (n.contentView != null) {
            for (View v : visible(n.contentView.apply(app, null), new ArrayList<>())) {
                if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(", ").append(((TextView) v).getText());
            }
        }
        return sb.length() > 0 ? sb.substring(2) : n.tickerText != null ? n.tickerText.toString() : "";
    }

    /** A tap on a notification in the shade: its content intent; an auto-cancel one goes. */
    private void tapNotification(int id) throws Exception {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(id);
        if (n == null) throw new IllegalArgumentException("no notification " + id);
        if (n.contentIntent != null) n.contentIntent.send();
        if ((n.flags & Notification.FLAG_AUTO_CANCEL) != 0) nm.cancel(id);
    }

    /** The home screen places the app's widget named by its provider (its update runs) and shows it. */
    private void widget(String size) throws Exception {
        Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(pkg);
        for (ResolveInfo r : app.getPackageManager().queryBroadcastReceivers(update, PackageManager.GET_META_DATA)) {
            if (!r.activityInfo.name.toLowerCase().endsWith(size)) continue;
            XmlResourceParser info = app.getResources().getXml(r.activityInfo.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER));
            while (info.next() != XmlResourceParser.START_TAG) { }
            int layout = info.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "initialLayout", 0);
            away(HOME);
            ShadowAppWidgetManager widgetManager = shadowOf(AppWidgetManager.getInstance(app));
            // in a host frame, as on a home screen: RemoteViews reapply to a view inside a ViewGroup
            FrameLayout view = new FrameLayout(app);
            view.addView(widgetManager.getViewFor(widgetManager.createWidget(Class.forName(r.activityInfo.name).asSubclass(AppWidgetProvider.class), layout)));
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT);
            lp.gravity = Gravity.TOP;
            for (View placed : widgets) lp.y += placed.getHeight();
            lp.setTitle("widget " + size);
            ((WindowManager) app.getSystemService(Context.WINDOW_SERVICE)).addView(view, lp);
            widgets.add(view);
            return;
        }
        throw new IllegalArgumentException("no widget " + size);
    }

    /**
     * One frame: the shown windows are drawn (scrolls and animations step on), a SurfaceView that
     * shows gets its surface, and a camera that previews sends a frame of what it sees.
     */
    private void frame() throws Exception {
        if (screen == null) {
            DisplayMetrics d = app.getResources().getDisplayMetrics();
            screen = new Canvas(Bitmap.createBitmap(d.widthPixels, d.heightPixels, Bitmap.Config.ARGB_8888));
        }
        List<View> shown = windows();
        for (View root : shown) draw(root, screen);
        Set<SurfaceView> now = new HashSet<>();
        for (View root : shown) {
            for (View v : visible(root, new ArrayList<>())) if (v instanceof SurfaceView) now.add((SurfaceView) v);
        }
        for (SurfaceView v : now) {
            if (surfaces.add(v)) {
                for (SurfaceHolder.Callback c : shadowOf(v).getFakeSurfaceHolder().getCallbacks()) c.surfaceCreated(v.getHolder());
            }
        }
        for (SurfaceView v : new ArrayList<>(surfaces)) {
            if (now.contains(v)) continue;
            surfaces.remove(v);
            seen = null;
            for (SurfaceHolder.Callback c : shadowOf(v).getFakeSurfaceHolder().getCallbacks()) c.surfaceDestroyed(v.getHolder());
        }
        if (seen == null || stack.isEmpty()) return;
        for (Field f : top().getClass().getDeclaredFields()) {
            if (f.getType() != Camera.class) continue;
            f.setAccessible(true);
            Camera camera = (Camera) f.get(top());
            if (camera == null || !shadowOf(camera).isPreviewing()) continue;
            Camera.Size size = camera.getParameters().getPreviewSize();
            byte[] nv21 = new byte[size.width * size.height * 3 / 2];
            java.util.Arrays.fill(nv21, (byte) 128);
            for (int y = 0; y < size.height; y++) {
                for (int x = 0; x < size.width; x++) {
                    nv21[y * size.width + x] = (byte) (x < seen.getWidth() && y < seen.getHeight() && seen.get(x, y) ? 0 : 255);
                }
            }
            shadowOf(camera).invokePreviewCallback(nv21);
        }
    }

    /** Draws a window as its view root does, at the frame's drawing time, so that animations step on. */
    private static void draw(View root, Canvas canvas) {
        Object attachInfo = ReflectionHelpers.getField(root, "mAttachInfo");
        if (attachInfo != null) ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
        root.draw(canvas);
    }

    /** A view and the views under it that are visible, in drawing order. */
    private static List<View> visible(View v, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) return out;
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) visible(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    private int id(String name) {
        return app.getResources().getIdentifier(name, "id", pkg);
    }

    /** The shown view with that id, in the topmost window that holds one (a dialog before its screen). */
    private View shown(String name) {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = find(roots.get(i), id(name));
            if (v != null) return v;
        }
        throw new IllegalArgumentException("no view shown with id " + name);
    }

    private static View find(View v, int id) {
        if (v.getId() == id && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View pager(View v) {
        if (v.getClass().getName().endsWith("ViewPager")) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = pager(((ViewGroup) v).getChildAt(i));
                if (found != null && found.isShown()) return found;
            }
        }
        return null;
    }

    private void swipe(String dir) throws Exception {
        View target = pager(top().getWindow().getDecorView());
        if (target == null) target = top().getWindow().getDecorView();
        float w = target.getWidth(), y = target.getHeight() / 2f;
        float from = "right".equals(dir) ? w * 0.1f : w * 0.9f, to = "right".equals(dir) ? w * 0.9f : w * 0.1f;
        long t = SystemClock.uptimeMillis();
        target.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            target.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, y, 0));
        }
        target.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, to, y, 0));
        pass(500);
        System.out.println("swiped " + (dir.isEmpty() ? "left" : dir) + " on " + target.getClass().getName());
    }

    /** The BACK key, down and up, to the focused window: the topmost that takes focus (a dialog before its screen). */
    private void key(int code) {
        List<View> shown = windows();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if ((((WindowManager.LayoutParams) shown.get(i).getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) != 0) continue;
            long t = SystemClock.uptimeMillis();
            shown.get(i).dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, code, 0));
            shown.get(i).dispatchKeyEvent(new KeyEvent(t, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, code, 0));
            return;
        }
    }

    /**
     * A finger: down at X1,Y1 on the topmost window that takes it (the last shown that is
     * touchable and holds the point or is modal: a dialog takes touches outside it too), held
     * hold ms, slid to X2,Y2 and lifted. What the hold starts shows before the slide.
     */
    private void drag(float x1, float y1, float x2, float y2, long hold) throws Exception {
        List<View> shown = windows();
        int[] at = new int[2];
        View root = null;
        for (int i = shown.size() - 1; root == null && i >= 0; i--) {
            shown.get(i).getLocationOnScreen(at);
            int flags = ((WindowManager.LayoutParams) shown.get(i).getLayoutParams()).flags;
            boolean inside = x1 >= at[0] && y1 >= at[1] && x1 < at[0] + shown.get(i).getWidth() && y1 < at[1] + shown.get(i).getHeight();
            if ((flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0
                    && (inside || (flags & WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL) == 0)) root = shown.get(i);
        }
        if (root == null) throw new IllegalArgumentException("no window at " + x1 + "," + y1);
        long down = SystemClock.uptimeMillis();
        finger(root, down, MotionEvent.ACTION_DOWN, x1, y1);
        pass(hold);
        follow();
        for (int i = 1; i <= 10 && (x1 != x2 || y1 != y2); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            finger(root, down, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
        }
        finger(root, down, MotionEvent.ACTION_UP, x2, y2);
    }

    /** One touch event at a point on the screen, to a window wherever it stands now. */
    private static void finger(View root, long down, int action, float x, float y) {
        int[] at = new int[2];
        root.getLocationOnScreen(at);
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        e.offsetLocation(-at[0], -at[1]);
        root.dispatchTouchEvent(e);
        e.recycle();
    }

    private static void packageBroadcast(String action, String pkg) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action, Uri.parse("package:" + pkg)));
    }
    /**
     * The windows shown, bottom to top: the home screen's widgets, screens, dialogs and popups, then
     * the system's windows (the disc's overlay, of a system type and no screen's token) above them
     * all. A screen that takes a system type once shown (Game_MainActivity's TYPE_KEYGUARD, to see
     * HOME) keeps its place, as the phone keeps a window's layer.
     */
    private List<View> windows() {
        List<View> shown = new ArrayList<>(WindowManagerGlobal.getInstance().getWindowViews());
        shown.removeIf(root -> !root.isShown() || widgets.contains(root));
        shown.sort(Comparator.comparing(root -> ((WindowManager.LayoutParams) root.getLayoutParams()).type >= WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW
                && ((WindowManager.LayoutParams) root.getLayoutParams()).token == null));
        if (HOME.equals(front)) shown.addAll(0, widgets);
        return shown;
    }

    private void views() {
        for (View root : windows()) {
            System.out.println("window " + ((WindowManager.LayoutParams) root.getLayoutParams()).getTitle());
            dump(root, "  ");
        }
    }

    private void shot(String name) throws Exception {
        DisplayMetrics d = app.getResources().getDisplayMetrics();
        Bitmap bitmap = Bitmap.createBitmap(d.widthPixels, d.heightPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View root : windows()) {
            int[] at = new int[2];
            root.getLocationOnScreen(at);
            canvas.translate(at[0], at[1]);
            draw(root, canvas);
            canvas.translate(-at[0], -at[1]);
        }
        File f = new File(outDir, (name.isEmpty() ? String.format("screen-%02d", ++shots) : name) + ".png");
        try (FileOutputStream os = new FileOutputStream(f)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("saved " + f.getAbsolutePath());
    }

    private static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        StringBuilder sb = new StringBuilder(indent).append(v.getClass().getSimpleName())
                .append(" @").append(at[0]).append(',').append(at[1]).append(' ').append(v.getWidth()).append('x').append(v.getHeight());
        if (v.getId() != View.NO_ID) {
            try {
                sb.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Resources.NotFoundException ignored) {
                // an id made at run time
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(" \"").append(((TextView) v).getText()).append('"');
        }
        if (v instanceof WebView) sb.append(" url ").append(shadowOf((WebView) v).getLastLoadedUrl());
        System.out.println(sb);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }
}
