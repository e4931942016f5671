package com.jalvaza.store.game;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import com.jalvaza.store.Device;
import java.util.ArrayList;
import java.util.List;
import stub.StubServer;

/** What the game tests look for: views found on screen, requests the stand-in received. */
public final class Games {

    private Games() {
    }

    /** The views of a type under root, in tree order. */
    public static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> out = new ArrayList<T>();
        if (type.isInstance(root) && root.isShown()) out.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(find(((ViewGroup) root).getChildAt(i), type));
        }
        return out;
    }

    /** A finger's tap on a shown view's centre, sent to its window as a phone sends it. */
    public static void tap(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        Device.pass(50);
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        Device.pass(300);
    }

    /** Waits (bounded) until the stub has received a request on the route. */
    public static List<StubServer.Request> await(String route) {
        for (int i = 0; i < 60 && StubServer.start().received(route).isEmpty(); i++) Device.pass(100);
        return StubServer.start().received(route);
    }
}
