package com.peldenex.Ketchupcanlitv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ListView;

import com.peldenex.Ketchupcanlitv.favori.FavoriEkle;
import com.peldenex.Ketchupcanlitv.favori.FavoriKategory;
import com.peldenex.Ketchupcanlitv.favori.FavoriListem;
import com.peldenex.Ketchupcanlitv.kanal.ChannelsActivity;
import com.peldenex.Ketchupcanlitv.kanal.TurkTV;
import com.peldenex.Ketchupcanlitv.servis.BildirimActivity;
import com.peldenex.Ketchupcanlitv.wigdet.NoInternetActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Arrays;
import java.util.concurrent.Callable;

/**
 * The category screens (KategoryActivity, FavoriKategory) and the messages.
 * The static helpers serve ChannelListTest too.
 */
public class CategoryTest extends FeedTest {
    static final String FEEDS = "http://127.0.0.1:8780/Ketchuptv/";
    static final String ENGLAND = FEEDS + "categories/england.json";
    static final String MOVIE = FEEDS + "favorites/movie.json";
    static final String SPORT = FEEDS + "favorites/sport.json";
    static final String MUSIC = FEEDS + "favorites/music.json";

    /** 888 opens TurkTV, any other category ChannelsActivity, both with ad_type. */
    @Test
    public void categoryRowsOpenTurkTvOrChannels() throws Exception {
        Activity a = openCategories(KategoryActivity.class);
        assertOpens(tap(a, 0), TurkTV.class, "cat_url", FEEDS + "channels/all.json", "ad_type", "1");
        assertOpens(tap(a, 1), ChannelsActivity.class, "cat_url", FEEDS + "channels/news.json", "ad_type", "1");
    }

    /** The drawer (header row first, favourites at 5) and the menu's refresh. */
    @Test
    public void categoryDrawerAndRefresh() throws Exception {
        Activity a = openCategories(KategoryActivity.class);
        assertDrawer(a, true);
        shadowOf(a).clickMenuItem(R.id.action_refresh);
        assertEquals(0, grid(a).getAdapter().getCount());
        rows(a, 2);
    }

    /** The newest id (3, listed between 1 and 2) posts notification 2 and one dialog; OK opens the list; back goes home. */
    @Test
    public void newMessageNotifiesAndOpensTheList() throws Exception {
        Activity a = openCategories(KategoryActivity.class);
        Notification n = notifications(a).getNotification(2);
        Intent[] stack = shadowOf(n.contentIntent).getSavedIntents();
        assertOpens(stack[stack.length - 1], BildirimActivity.class);
        assertEquals(3, messages().getInt("Message", 0));
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent list = nextStarted(a);
        assertOpens(list, BildirimActivity.class);
        Activity b = Robolectric.buildActivity(BildirimActivity.class, list).setup().get();
        final ListView rows = (ListView) b.findViewById(R.id.bildirim_liste);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows.getAdapter() != null;
            }
        });
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("Welcome to the sample feeds.", text(rows.getAdapter().getView(0, null, rows), R.id.bildirim_metin));
        assertEquals("New channels are added every week.", text(rows.getAdapter().getView(1, null, rows), R.id.bildirim_metin));

        b.onBackPressed();
        assertOpens(nextStarted(b), UlkeActivity.class);
        assertTrue(b.isFinishing());
    }

    /** The id already stored (SharedPreferences "TVMessage") neither notifies nor asks again. */
    @Test
    public void seenMessageDoesNotNotifyAgain() throws Exception {
        messages().edit().putInt("Message", 3).commit();
        Activity a = openCategories(KategoryActivity.class);
        assertNull(notifications(a).getNotification(2));
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * From the launcher (and the message check from this screen): with no favourites, the FAB's
     * snackbar OK opens FavoriKategory with the config's favori_cat; a category opens FavoriEkle
     * with its feed, and a checked channel is saved.
     */
    @Test
    public void favouriteCategoryOpensFavoriEkle() throws Exception {
        Activity a = openFavouriteCategories();
        assertEquals(1, notifications(a).getAllNotifications().size());
        assertEquals(3, messages().getInt("Message", 0));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        Intent add = tap(a, 0);
        assertOpens(add, FavoriEkle.class, "cat_url", FEEDS + "channels/all.json");
        assertTrue(a.isFinishing());

        RecyclerView rv = FavouritesTest.rows(Robolectric.buildActivity(FavoriEkle.class, add).setup().get(), 6);
        FavouritesTest.check(rv, 0).performClick();
        assertEquals("embed", FavouritesTest.stored("Embed One").getPlayerType());
    }

    /** The drawer as in KategoryActivity, without the favourites row. */
    @Test
    public void favouriteCategoryDrawer() throws Exception {
        assertDrawer(openFavouriteCategories(), false);
    }

    /** A message answered after the user has left either screen is still taken (id stored, notified), with no dialog on the finished screen. */
    @Test
    public void messageAfterLeavingNotifiesWithoutDialog() throws Exception {
        for (Class<? extends Activity> screen : Arrays.<Class<? extends Activity>>asList(KategoryActivity.class, FavoriKategory.class)) {
            messages().edit().clear().commit();
            ShadowLog.clear();
            Activity a = Robolectric.buildActivity(screen, categories(screen)).create().get();
            a.finish();
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return !ShadowLog.getLogsForTag("aa").isEmpty();
                }
            });
            assertEquals(3, messages().getInt("Message", 0));
            assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        }
    }

    /** A category feed that fails ends the screen on NoInternetActivity instead of asking again. */
    @Test
    public void failedCategoryFeedOpensNoInternet() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), KategoryActivity.class).putExtra("ad_type", "1")
                .putExtra("ulke", "England").putExtra("ulke_url", FEEDS + "categories/missing.json");
        Activity a = Robolectric.buildActivity(KategoryActivity.class, i).setup().get();
        assertOpens(nextStarted(a), NoInternetActivity.class);
        assertTrue(a.isFinishing());
    }

    /** Opens a category screen as UlkeActivity opens KategoryActivity (config ulke_id 1 as ad_type). */
    private static Activity openCategories(Class<? extends Activity> screen) throws Exception {
        return open(screen, categories(screen));
    }

    private static Intent categories(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("ad_type", "1")
                .putExtra("ulke", "England").putExtra("ulke_id", "1").putExtra("ulke_url", ENGLAND)
                .putExtra("favori_sine", MOVIE).putExtra("favori_muzik", MUSIC).putExtra("favori_spor", SPORT);
    }

    /** Opens FavoriKategory as a user does: launcher, FAB with no favourites saved, the snackbar's OK. */
    private static Activity openFavouriteCategories() throws Exception {
        final Activity main = Robolectric.buildActivity(UlkeActivity.class).setup().get();
        rows(main, 3);
        main.findViewById(R.id.fab).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return main.findViewById(android.support.design.R.id.snackbar_action) != null;
            }
        });
        main.findViewById(android.support.design.R.id.snackbar_action).performClick();
        Intent i = nextStarted(main);
        assertOpens(i, FavoriKategory.class, "ulke_url", ENGLAND, "ulke", main.getString(R.string.favlist),
                "ad_type", "1", "favori_sine", MOVIE, "favori_muzik", MUSIC, "favori_spor", SPORT);
        return open(FavoriKategory.class, i);
    }

    /** Starts a category screen; waits for its grid and for the message check, which logs each answer under "aa". */
    private static Activity open(Class<? extends Activity> screen, Intent i) throws Exception {
        Activity a = Robolectric.buildActivity(screen, i).setup().get();
        rows(a, 2);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !ShadowLog.getLogsForTag("aa").isEmpty();
            }
        });
        return a;
    }

    private static void assertDrawer(Activity a, boolean favourites) throws Exception {
        assertOpens(drawerOpens(a, 0), UlkeActivity.class);
        assertOpens(drawerOpens(a, 1), UlkeActivity.class);
        assertOpens(drawerOpens(a, 2), TurkTV.class, "cat_url", MOVIE, "ad_type", "1");
        assertOpens(drawerOpens(a, 3), TurkTV.class, "cat_url", SPORT, "ad_type", "1");
        assertOpens(drawerOpens(a, 4), TurkTV.class, "cat_url", MUSIC, "ad_type", "1");
        int p = 5;
        if (favourites) {
            assertOpens(drawerOpens(a, p++), FavoriListem.class, "ad_type", "1", "favori_sine", MOVIE);
        }
        Intent share = drawerOpens(a, p++);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        Intent follow = drawerOpens(a, p);
        assertEquals(Intent.ACTION_VIEW, follow.getAction());
        assertTrue(follow.getDataString().startsWith("https://play.google.com/store/apps/developer"));
    }

    private static SharedPreferences messages() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("TVMessage", 0);
    }

    private static ShadowNotificationManager notifications(Activity a) {
        return shadowOf((NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    static GridView grid(Activity a) {
        return (GridView) a.findViewById(R.id.listView);
    }

    /** Waits until the grid's load is over and it holds the given number of rows. */
    static void rows(Activity a, final int count) throws Exception {
        final GridView grid = grid(a);
        final SwipeRefreshLayout swipe = (SwipeRefreshLayout) a.findViewById(R.id.swipe_refresh_layout);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !swipe.isRefreshing() && grid.getAdapter().getCount() == count;
            }
        });
    }

    /** The name shown in a grid row. */
    static String name(Activity a, int position) {
        GridView grid = grid(a);
        return text(grid.getAdapter().getView(position, null, grid), R.id.baslik);
    }

    /** Taps a grid row (the click handlers read the row's TextViews) and returns what it starts. */
    static Intent tap(Activity a, int position) throws Exception {
        GridView grid = grid(a);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        return nextStarted(a);
    }

    /** Taps a drawer row; position 0 is the header. */
    static void drawer(Activity a, int position) {
        ((ListView) a.findViewById(R.id.left_drawer)).performItemClick(null, position, position);
    }

    static Intent drawerOpens(Activity a, int position) throws Exception {
        drawer(a, position);
        return nextStarted(a);
    }
}
