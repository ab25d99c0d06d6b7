/*
 * Drives ChannelsActivity and TurkTV under Robolectric against the local feed server. Each screen
 * is opened with the extras KategoryActivity sends, and the test waits until its grid holds a
 * given number of rows. Row taps go through CategoryTest's tap helper, and assertOpens checks the
 * resulting intents by target class and named string extras. Together these fix how a row's id,
 * its PlayerType and the stored PREF_PLAYER pick a player. The drawer and menu checks cover feed
 * switches, including one picked while another feed is still loading, the refresh item and the
 * favourite screens.
 */
package com.peldenex.Ketchupcanlitv;

import static com.peldenex.Ketchupcanlitv.CategoryTest.FEEDS;
import static com.peldenex.Ketchupcanlitv.CategoryTest.MOVIE;
import static com.peldenex.Ketchupcanlitv.CategoryTest.MUSIC;
import static com.peldenex.Ketchupcanlitv.CategoryTest.SPORT;
import static com.peldenex.Ketchupcanlitv.CategoryTest.drawer;
import static com.peldenex.Ketchupcanlitv.CategoryTest.drawerOpens;
import static com.peldenex.Ketchupcanlitv.CategoryTest.grid;
import static com.peldenex.Ketchupcanlitv.CategoryTest.name;
import static com.peldenex.Ketchupcanlitv.CategoryTest.rows;
import static com.peldenex.Ketchupcanlitv.CategoryTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.peldenex.Ketchupcanlitv.favori.FavoriEkle;
import com.peldenex.Ketchupcanlitv.favori.FavoriListem;
import com.peldenex.Ketchupcanlitv.kanal.ChannelsActivity;
import com.peldenex.Ketchupcanlitv.kanal.TurkTV;
import com.peldenex.Ketchupcanlitv.player.DevExoPlayer;
import com.peldenex.Ketchupcanlitv.player.PlayTV;
import com.peldenex.Ketchupcanlitv.player.VitamioPlay;
import com.peldenex.Ketchupcanlitv.player.addition.PlayTelevision;
import com.peldenex.Ketchupcanlitv.player.addition.VitamioosPlay;
import com.peldenex.Ketchupcanlitv.player.web.Webplayer;
import com.peldenex.Ketchupcanlitv.wigdet.NoInternetActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The channel grids (ChannelsActivity, TurkTV) and their PREF_PLAYER routing. */
public class ChannelListTest extends FeedTest {
    /**
     * Channel feeds served under CategoryTest's FEEDS base. NEWS feeds ChannelsActivity and ALL
     * feeds TurkTV.
     */
    private static final String NEWS = FEEDS + "channels/news.json";
    private static final String ALL = FEEDS + "channels/all.json";
    /**
     * Base URLs that the feed rows point at. The expected url, cat_url and ServerUrl extras are
     * built from them.
     */
    private static final String PAGES = "http://127.0.0.1:8780/pages/";
    private static final String STREAMS = "http://127.0.0.1:8780/streams/";

    /** 996 Webplayer; PREF_PLAYER 0: 777 PlayTelevision, else VitamioosPlay; other: PlayTelevision. */
    @Test
    public void channelRowsRouteByIdAndPlayer() throws Exception {
        // Four rows must arrive before any tap, and no PREF_PLAYER has been stored yet at this
        // point.
        Activity a = open(ChannelsActivity.class, NEWS, MOVIE, SPORT, MUSIC, 4);
        assertOpens(tap(a, 0), Webplayer.class, "url", PAGES + "web.html");
        // Row 1 has id 777, so it goes to PlayTelevision under the default player choice.
        assertOpens(tap(a, 1), PlayTelevision.class, "cat_url", PAGES + "quoted.html", "cat_id", "777", "ad_type", "1");
        // Row 3 has id 101 and goes to VitamioosPlay, passing the grid's own feed on as Main_url.
        // Row 2 is never tapped.
        assertOpens(tap(a, 3), VitamioosPlay.class, "cat_url", STREAMS + "news_one.m3u8", "cat_id", "101", "Main_url", NEWS);
        // The activity stays open, so the next tap shows that the preference is read on each tap
        // rather than once at start.
        pref("2");
        assertOpens(tap(a, 3), PlayTelevision.class, "cat_url", STREAMS + "news_one.m3u8", "cat_id", "101", "ad_type", "1");
    }

    /** The drawer's movie/sport/music switch the grid's feed; the menu's favourite opens FavoriEkle with the category's feed. */
    @Test
    public void channelDrawerSwitchesFeedsMenuAddsFavourites() throws Exception {
        Activity a = open(ChannelsActivity.class, NEWS, MOVIE, SPORT, MUSIC, 4);
        // Drawer positions 2, 3 and 4 load the feeds passed as favori_sine, favori_spor and
        // favori_muzik, each holding one row.
        drawer(a, 2);
        rows(a, 1);
        assertEquals("Movie Stream", name(a, 0));
        drawer(a, 3);
        rows(a, 1);
        assertEquals("Sport Stream", name(a, 0));
        drawer(a, 4);
        rows(a, 1);
        assertEquals("Music Stream", name(a, 0));
        // a list picked while another still loads replaces it
        drawer(a, 2);
        drawer(a, 3);
        rows(a, 1);
        settle();
        assertEquals(1, grid(a).getAdapter().getCount());
        assertEquals("Sport Stream", name(a, 0));
        // The favourite item still passes NEWS, the screen's cat_url, even though the drawer has
        // switched the grid to the sport feed.
        shadowOf(a).clickMenuItem(R.id.action_favori);
        assertOpens(shadowOf(a).getNextStartedActivity(), FavoriEkle.class, "cat_url", NEWS);
    }

    /** PlayerType routing (embed, direkac, vitamio, eti, else) under PREF_PLAYER 0 and 1. */
    @Test
    public void turkTvRowsRouteByPlayerType() throws Exception {
        // Six rows: one per PlayerType case, plus position 4, which is never tapped.
        Activity a = open(TurkTV.class, ALL, MOVIE, SPORT, MUSIC, 6);
        assertOpens(tap(a, 0), Webplayer.class, "url", PAGES + "web.html", "ad_type", "1");
        // A direkac row starts a bare ACTION_VIEW with the stream as its data, so it is checked by
        // action and data instead of by class.
        Intent direct = tap(a, 1);
        assertEquals(Intent.ACTION_VIEW, direct.getAction());
        assertEquals(STREAMS + "direct_one.m3u8", direct.getDataString());
        // With no preference stored, a vitamio row goes to DevExoPlayer.
        assertOpens(tap(a, 2), DevExoPlayer.class, "ServerUrl", STREAMS + "vitamio_one.m3u8", "Main_url", ALL, "ad_type", "1");
        assertOpens(tap(a, 3), PlayTV.class, "ServerUrl", PAGES + "quoted.html", "PlayerType", "eti", "ad_type", "1");
        // Row 5 falls to the last case and carries every field of its feed row, including the
        // pattern, header and user agent fields.
        assertOpens(tap(a, 5), VitamioPlay.class, "id", "6", "KanalAdi", "Cut One", "ServerUrl", PAGES + "player.html",
                "UserAgent", "SampleAgent/1.0", "Headers", PAGES, "PatternText", "\"file\":\"([^\"]+)\"",
                "StaticText", "http://127.0.0.1:8780", "PlayerType", "vitamioplayer", "Main_url", ALL, "ad_type", "1");
        // Under PREF_PLAYER 1 the same vitamio row goes to PlayTV instead of DevExoPlayer.
        pref("1");
        assertOpens(tap(a, 2), PlayTV.class, "ServerUrl", STREAMS + "vitamio_one.m3u8", "PlayerType", "vitamio");
    }

    /** The drawer switches feeds and opens favourites; the menu refreshes and adds favourites. */
    @Test
    public void turkTvDrawerSwitchesFeedsMenuRefreshesAndAddsFavourites() throws Exception {
        Activity a = open(TurkTV.class, ALL, MOVIE, SPORT, MUSIC, 6);
        drawer(a, 3);
        rows(a, 3);
        assertEquals("Sport Cut", name(a, 0));
        drawer(a, 4);
        rows(a, 2);
        assertEquals("Music Plain", name(a, 0));
        drawer(a, 2);
        rows(a, 5);
        assertEquals("Movie Embed", name(a, 0));
        // Refresh empties the grid at once, then reloads the feed the drawer last picked, here the
        // movie one with five rows.
        shadowOf(a).clickMenuItem(R.id.action_refresh);
        assertEquals(0, grid(a).getAdapter().getCount());
        rows(a, 5);
        shadowOf(a).clickMenuItem(R.id.action_favori);
        // Unlike ChannelsActivity, TurkTV's favourite item passes the feed currently shown.
        assertOpens(shadowOf(a).getNextStartedActivity(), FavoriEkle.class, "cat_url", MOVIE);
        // a list picked while another still loads replaces it, with no rows of the other
        drawer(a, 3);
        drawer(a, 4);
        rows(a, 2);
        settle();
        assertEquals(2, grid(a).getAdapter().getCount());
        assertEquals("Music Plain", name(a, 0));
        // Drawer position 5 opens FavoriListem with the favourite feeds from the starting intent.
        assertOpens(drawerOpens(a, 5), FavoriListem.class, "ad_type", "1", "favori_sine", MOVIE, "favori_spor", SPORT);
    }

    /** A channel feed that fails ends TurkTV or ChannelsActivity on NoInternetActivity instead of asking again. */
    @Test
    public void failedChannelFeedOpensNoInternet() throws Exception {
        for (Class<? extends Activity> screen : Arrays.<Class<? extends Activity>>asList(TurkTV.class, ChannelsActivity.class)) {
            // Only ad_type and a feed path the server does not serve are passed.
            Intent i = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("ad_type", "1")
                    .putExtra("cat_url", FEEDS + "channels/missing.json");
            Activity a = Robolectric.buildActivity(screen, i).setup().get();
            assertOpens(nextStarted(a), NoInternetActivity.class);
            // isFinishing shows the screen closes itself after handing over to NoInternetActivity.
            assertTrue(a.isFinishing());
        }
    }

    /** Opens a channel screen as KategoryActivity does (ad_type from the config) and waits for its grid. */
    private static Activity open(Class<? extends Activity> screen, String catUrl, String sine, String spor,
                                 String muzik, int count) throws Exception {
        // Both screens get the same extras. count is how many grid rows must load before the
        // activity is returned.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("ad_type", "1")
                .putExtra("kategory", "News").putExtra("cat_id", "10").putExtra("cat_url", catUrl)
                .putExtra("ulke", "England").putExtra("favori_sine", sine).putExtra("favori_muzik", muzik)
                .putExtra("favori_spor", spor);
        Activity a = Robolectric.buildActivity(screen, i).setup().get();
        rows(a, count);
        return a;
    }
}
