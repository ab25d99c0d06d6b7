package com.peldenex.Ketchupcanlitv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.net.BindException;
import java.util.concurrent.Callable;

import feedserver.FeedServer;

/**
 * Base of the tests: runs the feed server of stubs/ once per JVM and waits for Volley's answers
 * on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class FeedTest {
    static {
        startFeeds();
    }

    /** The JVM reaches the code's fixed hosts through http.proxyHost, which points here. */
    public static void startFeeds() {
        if (System.getProperty("feeds.started") == null) {
            try {
                FeedServer.start(FeedServer.PORT, new File("stubs/feeds"));
            } catch (BindException e) {
                // another JVM of this checkout serves the same feeds on the port
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            System.setProperty("feeds.started", "true");
        }
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Idles the main looper for half a second, so late answers are delivered. */
    public static void settle() throws Exception {
        final long end = System.currentTimeMillis() + 500;
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return System.currentTimeMillis() > end;
            }
        });
    }

    /** Waits for the next activity that the given one starts. */
    public static Intent nextStarted(final Activity activity) throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                next[0] = shadowOf(activity).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    /** Sets the player choice as the settings dialog stores it. */
    public static void pref(String player) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("PREF_PLAYER", player).commit();
    }

    /** The text of a row's TextView. */
    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The intent names this screen and carries these string extras (name, value pairs). */
    public static void assertOpens(Intent i, Class<?> screen, String... extras) {
        assertEquals(screen.getName(), i.getComponent().getClassName());
        for (int k = 0; k < extras.length; k += 2) {
            assertEquals(extras[k], extras[k + 1], i.getStringExtra(extras[k]));
        }
    }
}
