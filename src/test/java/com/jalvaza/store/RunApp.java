package com.jalvaza.store;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.Deque;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as a phone does (the server stand-in, the Application, then the launcher
 * activity from the manifest) and lets a person or a script drive it, one command a line:
 *   views | click ID | type ID TEXT | swipe left|right | back | menu ID | wait MS | shot [NAME] | quit
 * from the terminal, or from the file named by -Dapp.script. Not a test: main() hands the class
 * to Robolectric's runner, the only way to get its sandbox.
 */
@RunWith(AppTestRunner.class)
public class RunApp {

    public static void main(String[] args) {
        if (args.length > 0) System.setProperty("app.script", args[0]);
        Result result = new JUnitCore().run(RunApp.class);
        for (Failure f : result.getFailures()) System.err.println(f.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final File outDir = new File(System.getProperty("app.out", "target/run"));
    private int shots;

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
                    case "views": dump(top().getWindow().getDecorView(), ""); break;
                    case "click": System.out.println("click " + arg + " -> " + shown(arg).performClick()); break;
                    case "type": ((TextView) shown(arg)).setText(cmd.length > 2 ? cmd[2] : ""); break;
                    case "swipe": swipe(arg); break;
                    case "back": top().onBackPressed(); break;
                    case "menu": System.out.println("menu " + arg + " -> " + shadowOf(top()).clickMenuItem(id(arg))); break;
                    case "wait": Device.pass(Long.parseLong(arg)); break;
                    case "shot": shot(arg); break;
                    case "quit": case "exit": return;
                    default: System.out.println("? views, click ID, type ID TEXT, swipe left|right, back, menu ID, wait MS, shot [NAME], quit");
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

    private void start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if (!stack.isEmpty()) stack.peek().pause().stop();
        stack.push(Robolectric.buildActivity(cls, intent).setup());
        System.out.println("started " + cls.getName());
    }

    /** Runs what is due and follows startActivity() and finish() as a device would. */
    private void settle() throws Exception {
        Device.pass(200);
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                System.out.println("intent for another app: " + next);
                continue;
            }
            start(next);
            Device.pass(200);
        }
        while (!stack.isEmpty() && top().isFinishing()) {
            stack.pop().pause().stop().destroy();
            if (stack.isEmpty()) {
                System.out.println("app finished");
                System.exit(0);
            }
            stack.peek().restart().resume();
            System.out.println("back to " + top().getClass().getName());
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

    private void shot(String name) throws Exception {
        View root = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File f = new File(outDir, (name.isEmpty() ? String.format("screen-%02d", ++shots) : name) + ".png");
        try (FileOutputStream os = new FileOutputStream(f)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("saved " + f.getAbsolutePath());
    }

    private static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        StringBuilder sb = new StringBuilder(indent).append(v.getClass().getSimpleName());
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
