package com.jalvaza.store;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as a phone does (the server stand-in, the Application, then the launcher
 * activity from the manifest) and lets a person or a script drive it, one command a line:
 *   views | click ID | type ID TEXT | tap X Y | press X Y | swipe left|right | back | menu ID | wait MS
 *   | net off|wifi|mobile | sd off|on | install PKG LABEL VERSION | uninstall PKG | shot [NAME] | quit
 * from the terminal, or from the file named by -Dapp.script. Not a test: main() hands the class
 * to Robolectric's runner, the only way to get its sandbox.
 */
@RunWith(AppTestRunner.class)
public class RunApp {

    public static void main(String[] args) {
        if (args.length > 0) System.setProperty("app.script", args[0]);
        // as on a phone, dialogs and popups take the size they ask for, placed by their gravity
        System.setProperty("robolectric.windowManager.useRequestedSize", "true");
        Result result = new JUnitCore().run(RunApp.class);
        for (Failure f : result.getFailures()) System.err.println(f.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final File outDir = new File(System.getProperty("app.out", "target/run"));
    private int shots;
    private int toasts;

    @Test
    public void session() throws Exception {
        outDir.mkdirs();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        System.out.println("app " + pkg + " application=" + RuntimeEnvironment.getApplication().getClass().getName());
        start(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg));
        settle();
        String script = System.getProperty("app.script");
        InputStream in = script != null && !script.isEmpty() ? new FileInputStream(script) : System.in;
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        prompt();
        for (String line; (line = reader.readLine()) != null; prompt()) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] cmd = line.split("\\s+", 3);
            String arg = cmd.length > 1 ? cmd[1] : "";
            try {
                switch (cmd[0]) {
                    case "views": views(); break;
                    case "click": System.out.println("click " + arg + " -> " + shown(arg).performClick()); break;
                    case "type": ((TextView) shown(arg)).setText(cmd.length > 2 ? cmd[2] : ""); break;
                    case "tap": touch(arg, cmd[2], 50); break;
                    case "press": touch(arg, cmd[2], ViewConfiguration.getLongPressTimeout() + 100); break;
                    case "swipe": swipe(arg); break;
                    case "back": top().onBackPressed(); break;
                    case "menu": System.out.println("menu " + arg + " -> " + shadowOf(top()).clickMenuItem(id(arg))); break;
                    case "wait": Device.pass(Long.parseLong(arg)); break;
                    case "net": Device.network("off".equals(arg) ? -1 : "wifi".equals(arg) ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE); break;
                    case "sd": if ("on".equals(arg)) Device.mountSdCard(); else Device.unmountSdCard(); break;
                    case "install":
                        Device.install(arg, cmd[2].replaceAll("\\s+\\S+$", ""), Integer.parseInt(cmd[2].replaceAll(".*\\s", "")));
                        packageBroadcast(Intent.ACTION_PACKAGE_ADDED, arg);
                        break;
                    case "uninstall":
                        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage(arg);
                        packageBroadcast(Intent.ACTION_PACKAGE_REMOVED, arg);
                        break;
                    case "shot": shot(arg); break;
                    case "quit": case "exit": return;
                    default: System.out.println("? views, click ID, type ID TEXT, tap X Y, press X Y, swipe left|right, back, menu ID, wait MS,"
                            + " net off|wifi|mobile, sd off|on, install PKG LABEL VERSION, uninstall PKG, shot [NAME], quit");
                }
            } catch (RuntimeException e) {
                System.out.println("! " + e);
            }
            settle();
        }
    }

    private void prompt() {
        System.out.print("[" + top().getClass().getSimpleName() + "]> ");
        System.out.flush();
    }

    private Activity top() {
        return stack.peek().get();
    }

    /**
     * As a phone: pauses the old screen, creates, resumes and focuses the new one, then stops the
     * old one and hides its window if covered.
     */
    private void start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> old = stack.peek();
        if (old != null) focus(old.pause(), false);
        stack.push(focus(Robolectric.buildActivity(cls, intent).setup(), true));
        System.out.println("started " + cls.getName());
        if (old != null && covers(top())) old.stop().get().getWindow().getDecorView().setVisibility(View.INVISIBLE);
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

    /** Runs what is due and follows startActivity() and finish() as a device would. */
    private void settle() throws Exception {
        Device.pass(200);
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null || !next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                System.out.println("intent for another app: " + next);
                continue;
            }
            start(next);
            Device.pass(200);
        }
        for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
            if (c != stack.peek() && c.get().isFinishing()) {
                stack.remove(c);
                c.destroy();
                System.out.println("finished " + c.get().getClass().getName());
            }
        }
        while (!stack.isEmpty() && top().isFinishing()) {
            ActivityController<? extends Activity> done = focus(stack.pop().pause(), false);
            if (stack.isEmpty()) {
                System.out.println("app finished");
                System.exit(0);
            }
            if (covers(done.get())) stack.peek().restart().get().getWindow().getDecorView().setVisibility(View.VISIBLE);
            focus(stack.peek().resume(), true);
            done.stop().destroy();
            System.out.println("back to " + top().getClass().getName());
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
        }
    }

    private int id(String name) {
        return top().getResources().getIdentifier(name, "id", top().getPackageName());
    }

    private View shown(String name) {
        View v = find(top().getWindow().getDecorView(), id(name));
        if (v == null) throw new IllegalArgumentException("no view shown with id " + name);
        return v;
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

    private void swipe(String dir) throws InterruptedException {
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
        Device.pass(500);
        System.out.println("swiped " + (dir.isEmpty() ? "left" : dir) + " on " + target.getClass().getName());
    }

    /**
     * A finger at X,Y, lifted after ms, on the topmost window that takes it: the last shown that
     * is touchable and holds the point or is modal (a dialog takes touches outside it too).
     */
    private static void touch(String x, String y, long ms) {
        float fx = Float.parseFloat(x), fy = Float.parseFloat(y);
        List<View> shown = windows();
        int[] at = new int[2];
        View root = null;
        for (int i = shown.size() - 1; root == null; i--) {
            shown.get(i).getLocationOnScreen(at);
            int flags = ((WindowManager.LayoutParams) shown.get(i).getLayoutParams()).flags;
            boolean inside = fx >= at[0] && fy >= at[1] && fx < at[0] + shown.get(i).getWidth() && fy < at[1] + shown.get(i).getHeight();
            if ((flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0
                    && (inside || (flags & WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL) == 0)) root = shown.get(i);
        }
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fx - at[0], fy - at[1], 0));
        Device.pass(ms);
        root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, fx - at[0], fy - at[1], 0));
    }

    private static void packageBroadcast(String action, String pkg) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action, Uri.parse("package:" + pkg)));
    }

    /** The windows shown, bottom to top: screens, dialogs, popups and overlays. */
    private static List<View> windows() {
        List<View> shown = new ArrayList<>(WindowManagerGlobal.getInstance().getWindowViews());
        shown.removeIf(root -> !root.isShown());
        return shown;
    }

    private static void views() {
        for (View root : windows()) {
            System.out.println("window " + ((WindowManager.LayoutParams) root.getLayoutParams()).getTitle());
            dump(root, "  ");
        }
    }

    private void shot(String name) throws Exception {
        View screen = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View root : windows()) {
            int[] at = new int[2];
            root.getLocationOnScreen(at);
            canvas.translate(at[0], at[1]);
            root.draw(canvas);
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
        System.out.println(sb);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }
}
