package com.jalvaza.store;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.time.Duration;

/** What the tests and the launcher do as the phone: let time pass. */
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
}
