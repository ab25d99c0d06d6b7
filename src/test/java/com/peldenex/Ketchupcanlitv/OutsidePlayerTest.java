/*
 * Drives each outside-player screen the way the routing screens start it. open() fills the
 * ad_type, playseci, cat_url and cat_id extras and starts the screen. Each test then inspects what
 * Robolectric recorded: the next started intent through assertView, or the latest dialog through
 * message() and button(). install() registers a package with the shadow package manager so that a
 * screen finds its player present. button() and install() are package-visible because PlayerTest
 * reuses them for the PlayTelevision dialog.
 */
package com.peldenex.Ketchupcanlitv;

import static com.peldenex.Ketchupcanlitv.PlayerTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.peldenex.Ketchupcanlitv.player.addition.PlayMX;
import com.peldenex.Ketchupcanlitv.player.addition.PlayVLC;
import com.peldenex.Ketchupcanlitv.player.addition.PlayVO;
import com.peldenex.Ketchupcanlitv.player.addition.PlayVP;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The outside players PlayMX, PlayVLC, PlayVP, PlayVO, opened as PlayTV and PlayTelevision open them. */
public class OutsidePlayerTest extends FeedTest {
    /**
     * Every screen here is given this stream as cat_url, and assertView compares the launched
     * intent's data with it, so open() and the assertions must share it.
     */
    static final String URL = "http://127.0.0.1:8780/streams/news_one.m3u8";
    /**
     * Package names of the four outside players: install() registers them, and assertView expects
     * them as the launched intent's package.
     */
    static final String MX = "com.mxtech.videoplayer.ad", VLC = "org.videolan.vlc";
    static final String VP = "com.wierashang.video.player.pro.for.android", VO = "media.video.videoplayer";
    /**
     * The screens show this text for cat_id 999; message() reads it back from the latest dialog.
     */
    static final String LINK_ERROR = "Player not support this type links.";

    /** An installed app gets ACTION_VIEW of the URL (PlayMX 999: the URL alone) and the screen finishes. */
    @Test
    public void installedPlayerGetsTheUrl() {
        assertView(open(PlayMX.class, "2", "111"), null, "video/*");
        install(MX);
        install(VLC);
        install(VP);
        install(VO);
        assertView(open(PlayMX.class, "2", "111"), MX, "video/*");
        assertView(open(PlayMX.class, "2", "999"), MX, null);
        Intent vlc = assertView(open(PlayVLC.class, "3", "111"), VLC, "video/*");
        // Of these intents, only the VLC one is checked for an explicit activity class, not just a
        // package.
        assertEquals("org.videolan.vlc.gui.video.VideoPlayerActivity", vlc.getComponent().getClassName());
        assertView(open(PlayVP.class, "4", "111"), VP, "video/*");
        assertView(open(PlayVO.class, "5", "111"), VO, "video/*");
    }

    /** Not installed: the store dialog; OK opens market:, or https where no store app takes it; CANCEL finishes. */
    @Test
    public void missingPlayerOffersTheStore() {
        // Each row holds the screen class, its playseci value and the package expected in the
        // store link; PlayMX is left out because, uninstalled, it still launched a viewer above.
        Object[][] players = {{PlayVLC.class, "3", VLC}, {PlayVP.class, "4", VP}, {PlayVO.class, "5", VO}};
        for (Object[] p : players) {
            @SuppressWarnings("unchecked")
            Activity a = open((Class<? extends Activity>) p[0], (String) p[1], "111");
            // OK on the store dialog starts a market: details link for that package while the
            // screen stays open; the dialog is kept so that its CANCEL button can be clicked next.
            AlertDialog store = button(DialogInterface.BUTTON_POSITIVE);
            assertEquals("market://details?id=" + p[2], shadowOf(a).getNextStartedActivity().getDataString());
            assertFalse(a.isFinishing());
            store.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            // Dialog button listeners run from a message on the main looper, so idle() must run
            // before isFinishing can turn true.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(a.isFinishing());
        }
        // checkActivities(true) makes startActivity fail for an intent that no activity resolves.
        // Only the https store page gets a resolver (a fake browser), so the market: link fails
        // here and the screen must fall back to the https link.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + VO));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Activity a = open(PlayVO.class, "5", "111");
        button(DialogInterface.BUTTON_POSITIVE);
        assertEquals(web.getDataString(), shadowOf(a).getNextStartedActivity().getDataString());
    }

    /** cat_id 999: the link-type error dialog, whose OK finishes; PlayMX's cat_id 0 asks the link type, then hands over to PlayVLC. */
    @Test
    public void linkTypeDialogs() {
        install(VLC);
        install(VP);
        install(VO);
        // All three screens get playseci 3; only cat_id 999 matters for the error dialog.
        for (Class<? extends Activity> c : java.util.Arrays.asList(PlayVLC.class, PlayVP.class, PlayVO.class)) {
            Activity a = open(c, "3", "999");
            assertEquals(LINK_ERROR, message());
            button(DialogInterface.BUTTON_POSITIVE);
            assertTrue(a.isFinishing());
            // OK on the error dialog only finishes the screen; nothing is launched.
            assertNull(shadowOf(a).getNextStartedActivity());
        }
        // PlayMX with cat_id 0 shows a notice instead of launching. Its OK starts PlayVLC with the
        // same cat_url and playseci 2, and that PlayVLC, started from the recorded intent,
        // launches the installed VLC package.
        Activity mx = open(PlayMX.class, "2", "0");
        assertEquals("This link plays in VLC Player.", message());
        button(DialogInterface.BUTTON_POSITIVE);
        Intent vlc = shadowOf(mx).getNextStartedActivity();
        assertOpens(vlc, PlayVLC.class, "cat_url", URL, "playseci", "2");
        assertEquals(VLC, shadowOf(start(PlayVLC.class, vlc)).getNextStartedActivity().getPackage());
    }

    /**
     * Starts the screen through PlayerTest.start, so its setup has already run and any launch or
     * dialog is recorded when this returns.
     */
    private static Activity open(Class<? extends Activity> screen, String playseci, String catId) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("ad_type", "1")
                .putExtra("playseci", playseci).putExtra("cat_url", URL).putExtra("cat_id", catId));
    }

    /**
     * getNextStartedActivity consumes the recorded intent, so each call checks a new launch. A
     * null pkg or type means that field must be unset. The intent is returned for further checks.
     */
    private static Intent assertView(Activity a, String pkg, String type) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals(pkg, i.getPackage());
        assertEquals(URL, i.getDataString());
        assertEquals(type, i.getType());
        assertTrue(a.isFinishing());
        return i;
    }

    /**
     * In these tests, a PackageInfo in the shadow package manager is what makes the screens treat
     * a player as installed; no activity is registered for it.
     */
    static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Reads the text of the most recent dialog from the platform message view id.
     */
    private static String message() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Clicks a button of the latest (support) alert dialog and runs its listener. */
    static AlertDialog button(int which) {
        // The cast requires the support AlertDialog; any other dialog type would throw
        // ClassCastException here.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        d.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return d;
    }
}
