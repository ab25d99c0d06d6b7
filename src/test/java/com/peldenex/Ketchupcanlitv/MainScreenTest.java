/*
 * Tests UlkeActivity, the launcher screen, from loading its config to the country grid. It also
 * covers the tabs that reload the grid with channel feeds, back handling, the drawer, the player
 * and cache preferences, the FAB, first-launch cleanup and the paths to NoInternetActivity. launch
 * opens the screen with a launcher intent and waits for the England row. show selects tabs and
 * waits on the first row's name, and click returns the intent a row tap starts. The default
 * SharedPreferences and the JVM proxy properties are shared state: unreachable points http traffic
 * at a dead port, and the @After method restores it for the next test.
 */
package com.peldenex.Ketchupcanlitv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.peldenex.Ketchupcanlitv.data.DatabaseHandler;
import com.peldenex.Ketchupcanlitv.data.Favorim;
import com.peldenex.Ketchupcanlitv.data.Ulke;
import com.peldenex.Ketchupcanlitv.favori.FavoriEkle;
import com.peldenex.Ketchupcanlitv.favori.FavoriKategory;
import com.peldenex.Ketchupcanlitv.favori.FavoriListem;
import com.peldenex.Ketchupcanlitv.favori.KanalEkle;
import com.peldenex.Ketchupcanlitv.player.DevExoPlayer;
import com.peldenex.Ketchupcanlitv.player.PlayTV;
import com.peldenex.Ketchupcanlitv.player.VitamioPlay;
import com.peldenex.Ketchupcanlitv.player.web.Webplayer;
import com.peldenex.Ketchupcanlitv.wigdet.NoInternetActivity;
import com.peldenex.Ketchupcanlitv.wigdet.ReadFile;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

/** The main screen (UlkeActivity) and its offline path. */
public class MainScreenTest extends FeedTest {
    /**
     * Base of the feeds served by the local server. Expected extras are built from it.
     */
    private static final String FEEDS = "http://127.0.0.1:8780/Ketchuptv/";
    /**
     * Read once when the class loads, so that reachable can put back the proxy port set before any
     * test changes it.
     */
    private static final String PROXY_PORT = System.getProperty("http.proxyPort");

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The default preferences, which hold PREF_PLAYER and PREF_CACHE.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    /** The launcher reads the config, fills the country grid; rows open categories or the browser. */
    @Test
    public void startShowsCountryGrid() throws Exception {
        UlkeActivity a = launch();
        // Three rows come from the config; the third, "Web Site", is a link rather than a country
        // with categories.
        assertEquals(3, grid(a).getAdapter().getCount());
        assertEquals("Germany", text(grid(a), 1));
        assertEquals("Web Site", text(grid(a), 2));
        // Once loading ends, the refresh spinner must have stopped.
        assertFalse(((SwipeRefreshLayout) a.findViewById(R.id.swipe_refresh_layout)).isRefreshing());

        Intent i = click(a, grid(a), 0);
        // A country row passes its own id and category feed, together with the three favourite
        // feeds.
        assertOpens(i, KategoryActivity.class, "ad_type", "1", "ulke", "England", "ulke_id", "1",
                "ulke_url", FEEDS + "categories/england.json", "favori_sine", FEEDS + "favorites/movie.json",
                "favori_muzik", FEEDS + "favorites/music.json", "favori_spor", FEEDS + "favorites/sport.json");

        // The Web Site row opens its page with ACTION_VIEW instead of a screen of this app.
        i = click(a, grid(a), 2);
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("http://127.0.0.1:8780/pages/web.html", i.getDataString());
    }

    /** The tabs reload the grid; a channel row opens the player its PlayerType and PREF_PLAYER name. */
    @Test
    public void tabsReloadAndChannelRowsRouteByPlayerType() throws Exception {
        UlkeActivity a = launch();
        // Tab 1 loads the five-row movie feed into the same grid.
        show(a, 1, "Movie Embed");
        assertEquals(5, grid(a).getAdapter().getCount());
        Intent i = click(a, grid(a), 0);
        assertOpens(i, Webplayer.class, "url", "http://127.0.0.1:8780/pages/web.html");
        i = click(a, grid(a), 1);
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("http://127.0.0.1:8780/streams/movie_direct.m3u8", i.getDataString());
        i = click(a, grid(a), 2);
        // Under the default choice, a vitamio row opens DevExoPlayer and passes the tab's feed as
        // Main_url.
        assertOpens(i, DevExoPlayer.class, "id", "13", "KanalAdi", "Movie Vitamio",
                "ServerUrl", "http://127.0.0.1:8780/streams/movie_vitamio.m3u8",
                "Main_url", FEEDS + "favorites/movie.json", "ad_type", "1");
        i = click(a, grid(a), 3);
        assertOpens(i, PlayTV.class, "PlayerType", "eti");
        i = click(a, grid(a), 4);
        assertOpens(i, VitamioPlay.class, "ServerUrl", "http://127.0.0.1:8780/streams/movie_plain.m3u8");
        // Changing the preference while the screen is open affects the next tap.
        prefs.edit().putString("PREF_PLAYER", "1").commit();
        i = click(a, grid(a), 4);
        assertOpens(i, PlayTV.class, "PlayerType", "mxplayer");

        // Tab 2 loads the sport feed. Its first row forwards the pattern, static text, header and
        // user agent fields to PlayTV.
        show(a, 2, "Sport Cut");
        i = click(a, grid(a), 0);
        assertOpens(i, PlayTV.class, "Main_url", FEEDS + "favorites/sport.json",
                "PatternText", "\"file\":\"([^\"]+)\"", "StaticText", "http://127.0.0.1:8780",
                "Headers", "http://127.0.0.1:8780/pages/", "UserAgent", "SampleAgent/1.0");
        // a tab picked while another still loads replaces it
        ((TabLayout) a.findViewById(R.id.tabs)).getTabAt(1).select();
        show(a, 3, "Music Plain");
        settle();
        assertEquals(2, grid(a).getAdapter().getCount());
        // Tab 0 loads the countries again, whose rows open KategoryActivity.
        show(a, 0, "England");
        assertOpens(click(a, grid(a), 0), KategoryActivity.class);
    }

    /** Back leaves a channel tab for a fresh main screen, steps from country to home, then needs two presses. */
    @Test
    public void backStepsThroughTabsAndTwoPressesLeave() throws Exception {
        UlkeActivity a = launch();
        show(a, 1, "Movie Embed");
        // Back on a channel tab starts a fresh UlkeActivity and closes this one.
        a.onBackPressed();
        assertOpens(nextStarted(a), UlkeActivity.class);
        assertTrue(a.isFinishing());

        UlkeActivity b = launch();
        show(b, 2, "Sport Cut");
        show(b, 0, "England");
        // On the country tab, the first back starts nothing and keeps the screen, the second only
        // shows R.string.exit, and the third finishes.
        b.onBackPressed();
        assertFalse(b.isFinishing());
        assertNull(shadowOf(b).getNextStartedActivity());
        b.onBackPressed();
        assertEquals(b.getString(R.string.exit), ShadowToast.getTextOfLatestToast());
        assertFalse(b.isFinishing());
        b.onBackPressed();
        assertTrue(b.isFinishing());
    }

    /** The drawer rows. */
    @Test
    public void drawerRows() throws Exception {
        UlkeActivity a = launch();
        ListView drawer = (ListView) a.findViewById(R.id.left_drawer);
        // Drawer position 1 opens ReadFile, whose text view must start with the terms heading.
        Intent i = click(a, drawer, 1);
        assertOpens(i, ReadFile.class);
        ReadFile terms = Robolectric.buildActivity(ReadFile.class, i).setup().get();
        String text = ((TextView) terms.findViewById(R.id.terms_text)).getText().toString();
        assertTrue(text, text.startsWith("Terms of use"));

        File junk = junk(a);
        favourite(a);
        // Position 2 removes the cache file, keeps the favourites database and shows a toast. It
        // is clicked without a row view.
        drawer.performItemClick(null, 2, 2);
        assertFalse(junk.exists());
        assertTrue("favourites kept", new DatabaseHandler(a).chkDB());
        assertEquals("Cache cleared.", ShadowToast.getTextOfLatestToast());

        // Position 3 wraps a plain-text ACTION_SEND in a chooser whose text ends with the app's
        // store details id.
        i = click(a, drawer, 3);
        assertEquals(Intent.ACTION_CHOOSER, i.getAction());
        Intent send = i.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.peldenex.Ketchupcanlitv"));
        i = click(a, drawer, 4);
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertTrue(i.getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
        // Position 5 opens the player dialog with seven choices; position 6 opens KanalEkle.
        assertEquals(7, prefsDialog(a).getListView().getAdapter().getCount());
        assertOpens(click(a, drawer, 6), KanalEkle.class);
        // Position 0 comes last because it starts a new UlkeActivity and finishes this one.
        i = click(a, drawer, 0);
        assertOpens(i, UlkeActivity.class);
        assertTrue(a.isFinishing());
    }

    /** Choosing a player sets PREF_PLAYER; the main screen toasts or offers the store when the app is missing. */
    @Test
    public void playerChoiceToastsOrOffersStore() throws Exception {
        UlkeActivity a = launch();
        // Choice 1 stores "1" and only shows a toast.
        choose(a, 1);
        assertEquals("1", prefs.getString("PREF_PLAYER", null));
        assertEquals("Exo Player OK !!!", ShadowToast.getTextOfLatestToast());

        // Choice 2 stores "2". Its player package is not installed, so a dialog offers the store,
        // and the positive button opens the market page for that package.
        choose(a, 2);
        assertEquals("2", prefs.getString("PREF_PLAYER", null));
        AlertDialog store = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(store.isShowing());
        store.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("market://details?id=com.mxtech.videoplayer.ad", nextStarted(a).getDataString());

        // Installing the package through the shadow package manager makes choice 3 show a toast
        // instead of a store dialog.
        PackageInfo vlc = new PackageInfo();
        vlc.packageName = "org.videolan.vlc";
        shadowOf(a.getPackageManager()).installPackage(vlc);
        choose(a, 3);
        assertEquals("VLC Player OK !!!", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** PREF_CACHE clears the cache (the favourites stay), and is reset so that a second request clears again. */
    @Test
    public void cacheRequestClearsEveryTime() throws Exception {
        UlkeActivity a = launch();
        // Runs twice: the second pass proves the first reset PREF_CACHE to false and that a new
        // request still clears the cache.
        for (int n = 0; n < 2; n++) {
            File junk = junk(a);
            favourite(a);
            // The dialog's neutral button requests the cache clear. Idling the looper lets it run
            // before the checks.
            prefsDialog(a).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse("request " + n, junk.exists());
            assertTrue("favourites kept", new DatabaseHandler(a).chkDB());
            assertFalse(prefs.getBoolean("PREF_CACHE", true));
        }
    }

    /** The FAB (snackbar to FavoriKategory without favourites, FavoriListem with them) and the menu. */
    @Test
    public void fabAndMenu() throws Exception {
        UlkeActivity a = launch();
        // With no favourites saved, the FAB shows a snackbar whose action opens FavoriKategory for
        // the England categories.
        a.findViewById(R.id.fab).performClick();
        final View ok = waitView(a, android.support.design.R.id.snackbar_action);
        ok.performClick();
        Intent i = nextStarted(a);
        assertOpens(i, FavoriKategory.class, "ulke_url", FEEDS + "categories/england.json");

        // Once a favourite exists, the same FAB goes straight to FavoriListem.
        new DatabaseHandler(a).AddtoFavorites(new Favorim(15, "Movie Plain", "1", "", "", "",
                "http://127.0.0.1:8780/streams/movie_plain.m3u8", "mxplayer", "", "", "", ""));
        a.findViewById(R.id.fab).performClick();
        i = nextStarted(a);
        assertOpens(i, FavoriListem.class, "ad_type", "1", "ulke", a.getString(R.string.favlist),
                "favori_spor", FEEDS + "favorites/sport.json");

        // Refresh empties the grid before the countries load again.
        shadowOf(a).clickMenuItem(R.id.action_refresh);
        assertEquals(0, grid(a).getAdapter().getCount());
        show(a, -1, "England");

        show(a, 2, "Sport Cut");
        // The favourite item passes the feed of the current tab, here sport.
        shadowOf(a).clickMenuItem(R.id.action_favori);
        i = nextStarted(a);
        assertOpens(i, FavoriEkle.class, "cat_url", FEEDS + "favorites/sport.json");
    }

    /** The first launch wipes old data and the old database; the third asks once for a rating. */
    @Test
    public void firstLaunchWipesThirdAsksForRating() throws Exception {
        // An old database and a cache file exist before the first launch. Both must be gone after
        // it, and ilkacilis in TVPrefs turns false.
        app.openOrCreateDatabase("LineTV_db", 0, null).close();
        File old = junk(app);
        UlkeActivity a = Robolectric.buildActivity(UlkeActivity.class).setup().get();
        assertFalse(app.getDatabasePath("LineTV_db").exists());
        assertFalse(old.exists());
        assertFalse(app.getSharedPreferences("TVPrefs", 0).getBoolean("ilkacilis", true));

        // The second launch deletes nothing and shows no dialog.
        File kept = junk(app);
        Robolectric.buildActivity(UlkeActivity.class).setup();
        assertTrue(kept.exists());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        // The third launch shows exactly one rating dialog, whose positive button opens this app's
        // market page. A fourth launch adds no dialog, so the count stays at one.
        a = Robolectric.buildActivity(UlkeActivity.class).setup().get();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("market://details?id=com.peldenex.Ketchupcanlitv", nextStarted(a).getDataString());
        Robolectric.buildActivity(UlkeActivity.class).setup();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    /** No network, and a feed that fails, lead to NoInternetActivity. */
    @Test
    public void offlineAndFailedFeedOpenNoInternet() throws Exception {
        // A feed path the server does not serve sends FavoriEkle to NoInternetActivity, and
        // FavoriEkle finishes.
        Intent missing = new Intent(app, FavoriEkle.class).putExtra("cat_url", FEEDS + "favorites/missing.json")
                .putExtra("cat_id", "").putExtra("country", "");
        FavoriEkle f = Robolectric.buildActivity(FavoriEkle.class, missing).setup().get();
        assertOpens(nextStarted(f), NoInternetActivity.class);
        assertTrue(f.isFinishing());

        // With no active network, UlkeActivity hands over to NoInternetActivity although the
        // server is still reachable.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        UlkeActivity a = Robolectric.buildActivity(UlkeActivity.class).setup().get();
        assertOpens(nextStarted(a), NoInternetActivity.class);
        assertTrue(a.isFinishing());
    }

    /** An unreachable tab feed, or config server, opens NoInternetActivity; the config is asked three times only. */
    @Test
    public void unreachableServersOpenNoInternet() throws Exception {
        // The launch still loads normally; only the tab selected after unreachable fails.
        UlkeActivity a = launch();
        unreachable();
        ((TabLayout) a.findViewById(R.id.tabs)).getTabAt(1).select();
        assertOpens(nextStarted(a), NoInternetActivity.class);
        assertTrue(a.isFinishing());

        a = Robolectric.buildActivity(UlkeActivity.class).setup().get();
        assertOpens(nextStarted(a), NoInternetActivity.class);
        // settle lets any further retries run. deneme must then be 3, matching the three config
        // requests the method comment allows.
        settle();
        assertEquals(3, a.deneme);
    }

    /** Sends all http traffic, 127.0.0.1's too, to a port where no proxy listens; reset after each test. */
    private static void unreachable() {
        System.setProperty("http.nonProxyHosts", "");
        System.setProperty("http.proxyPort", "1");
    }

    @After
    public void reachable() {
        // Runs after every test, so a test that made the servers unreachable leaves the next test
        // with the working proxy.
        System.clearProperty("http.nonProxyHosts");
        System.setProperty("http.proxyPort", PROXY_PORT);
    }

    private UlkeActivity launch() throws Exception {
        // A launcher intent, as the home screen sends. The grid must show England first before the
        // test goes on.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        UlkeActivity a = Robolectric.buildActivity(UlkeActivity.class, main).setup().get();
        show(a, -1, "England");
        return a;
    }

    /** Selects the tab (none for -1) and waits until the grid's first row is the given one. */
    private void show(UlkeActivity a, int tab, final String first) throws Exception {
        // A negative tab selects nothing and only waits; the refresh check uses this.
        if (tab >= 0) {
            ((TabLayout) a.findViewById(R.id.tabs)).getTabAt(tab).select();
        }
        // Countries and channels alike are read as Ulke, with the shown name in country. Waiting
        // on the first name tells the new list from the old one.
        final AdapterView<?> grid = grid(a);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getAdapter().getCount() > 0
                        && first.equals(((Ulke) grid.getAdapter().getItem(0)).country);
            }
        });
    }

    private static GridView grid(Activity a) {
        return (GridView) a.findViewById(R.id.listView);
    }

    private static String text(AdapterView<?> list, int pos) {
        // Builds the row with no view to reuse and reads its title.
        View row = list.getAdapter().getView(pos, null, list);
        return ((TextView) row.findViewById(R.id.baslik)).getText().toString();
    }

    /** Clicks a row as the user does and returns the activity it starts. */
    private static Intent click(Activity a, AdapterView<?> list, int pos) throws Exception {
        // A fresh row view is clicked, then nextStarted waits up to ten seconds for the started
        // activity.
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
        return nextStarted(a);
    }

    /** Opens the player settings from the drawer and returns the dialog shown. */
    private static AlertDialog prefsDialog(UlkeActivity a) throws Exception {
        ((ListView) a.findViewById(R.id.left_drawer)).performItemClick(null, 5, 5);
        // Idling lets the dialog show. The assertion fails at once if drawer position 5 did not
        // open one.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return (AlertDialog) d;
    }

    private static void choose(UlkeActivity a, int which) throws Exception {
        ListView list = prefsDialog(a).getListView();
        // Clicks the list item of the given choice and idles so that its result, a toast or a
        // store dialog, is shown.
        list.performItemClick(list.getAdapter().getView(which, null, list), which, which);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View waitView(final Activity a, final int id) throws Exception {
        // Polls because the snackbar view exists only after its show has been processed.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return a.findViewById(id) != null;
            }
        });
        return a.findViewById(id);
    }

    private static void favourite(Context c) {
        // The saved row lets the cache tests check that clearing leaves the favourites database in
        // place.
        new DatabaseHandler(c).AddtoFavorites(new Favorim(15, "Movie Plain", "1", "", "", "",
                "http://127.0.0.1:8780/streams/movie_plain.m3u8", "mxplayer", "", "", "", ""));
    }

    /** A file in the cache directory, standing for old data. */
    private static File junk(Context c) throws Exception {
        // The file may survive a previous call, in which case createNewFile returns false and
        // exists keeps the assertion true.
        File f = new File(c.getCacheDir(), "old.txt");
        f.getParentFile().mkdirs();
        assertTrue(f.createNewFile() || f.exists());
        return f;
    }
}
