/*
 * Runs the built-in player screens against feed files read from disk and a local HttpServer
 * started for each test, whose pages record in seen the path, User-Agent and Referer of every
 * request. Screens are started through start() with extras built either by kanal(), from a feed
 * entry, or by channel(), from comma-separated server lists. Results are checked by polling:
 * assertPlays waits for the video view's URI, await() with toast() waits for the latest toast, and
 * overlay() waits for the overlay list's row count. tap() clicks overlay rows, and nextStarted
 * with assertOpens checks hand-overs to other screens. Network answers arrive on other threads, so
 * every check waits instead of reading once.
 */
package com.peldenex.Ketchupcanlitv;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.VideoView;

import com.android.volley.NetworkDispatcher;
import com.peldenex.Ketchupcanlitv.data.DatabaseHandler;
import com.peldenex.Ketchupcanlitv.data.Favorim;
import com.peldenex.Ketchupcanlitv.player.DevExoPlayer;
import com.peldenex.Ketchupcanlitv.player.PlayTV;
import com.peldenex.Ketchupcanlitv.player.VitamioPlay;
import com.peldenex.Ketchupcanlitv.player.addition.Exoplayer;
import com.peldenex.Ketchupcanlitv.player.addition.PlayMX;
import com.peldenex.Ketchupcanlitv.player.addition.PlayTelevision;
import com.peldenex.Ketchupcanlitv.player.addition.PlayVLC;
import com.peldenex.Ketchupcanlitv.player.addition.PlayVO;
import com.peldenex.Ketchupcanlitv.player.addition.PlayVP;
import com.peldenex.Ketchupcanlitv.player.addition.VitamioosPlay;
import com.peldenex.Ketchupcanlitv.player.web.Webplayer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import io.vov.vitamio.MediaPlayer;

/**
 * The built-in players, the stream resolution of their servers and the
 * .m3u8 cut. A page server of the test's own records the headers the players send.
 */
public class PlayerTest extends FeedTest {
    /**
     * Host of the stub feeds, streams and pages; it is separate from base, the per-test server, so
     * requests to it never appear in seen.
     */
    static final String H = "http://127.0.0.1:8780";
    static final String FEEDS = H + "/Ketchuptv/";
    static final String STREAMS = H + "/streams/";
    static final String WEB = H + "/pages/web.html";
    static final String CUT = STREAMS + "cut.m3u8";
    static final String QUOTED = STREAMS + "quoted.m3u8";
    static final String ONE = STREAMS + "news_one.m3u8";
    /**
     * Regex whose group 1 is the value of a JSON "file" string. On /match it captures
     * \/streams\/cut.m3u8, which the players unescape and prefix with that server's StaticText
     * entry (H) to give CUT.
     */
    static final String PAT = "\"file\":\"([^\"]+)\"";
    /**
     * Toast expected once every server of a channel has failed.
     */
    static final String FAIL = "There is a problem with the channel. It will be fixed as soon as possible.";

    private HttpServer server;
    private String base;
    /**
     * Handler threads add entries while the test thread reads them, hence the synchronized list.
     * Each entry is "path User-Agent Referer", with null for a missing header.
     */
    private final List<String> seen = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void startPages() throws IOException {
        // Port 0 lets the system pick a free port; base is read back after start so that URLs
        // carry the real port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        page("/nomatch", "<html>no stream here</html>");
        // A relative, escaped link: the player must unescape \/ and add the StaticText prefix.
        page("/match", "{\"file\":\"\\/streams\\/cut.m3u8\"}");
        // An absolute link, which resolves to CUT with an empty StaticText.
        page("/full", "{\"file\":\"http:\\/\\/127.0.0.1:8780\\/streams\\/cut.m3u8\"}");
        // The .m3u8 link is split across lines and has a space in its query; the cut must strip
        // the whitespace, so "t=a b" becomes t=ab.
        page("/split", "<script>\nvar title = \"News\";\nvar src = \"" + STREAMS + "\n  live.m3u8?t=a b\";\n</script>");
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopPages() {
        // A delay of 0 stops at once, without waiting for open exchanges.
        server.stop(0);
    }

    /** A pattern channel plays the page's link; overlay rows play in place or hand over. */
    @Test
    public void vitamioPlayResolvesAndOverlayRowsPlayOrHandOver() throws Exception {
        // Entry 5 of channels/all.json resolves to CUT. Its six-row overlay has a plain stream at
        // row 4, a web page at row 0 and a vitamio-type row at row 2.
        Activity a = start(VitamioPlay.class, kanal(VitamioPlay.class, "channels/all.json", 5));
        assertPlays(a, CUT);
        ListView list = overlay(a, 6);
        tap(list, 4);
        assertPlays(a, STREAMS + "plain_one.m3u8");
        tap(list, 0);
        assertOpens(nextStarted(a), Webplayer.class, "url", WEB, "ad_type", "1");
        tap(list, 2);
        // A vitamio row hands over to DevExoPlayer, carrying its ServerUrl and PlayerType and the
        // feed as Main_url.
        assertOpens(nextStarted(a), DevExoPlayer.class, "ServerUrl", STREAMS + "vitamio_one.m3u8",
                "PlayerType", "vitamio", "Main_url", FEEDS + "channels/all.json", "ad_type", "1");
    }

    /** PlayTV (PREF_PLAYER 1) hands Sport Backup over; no match on server 1, server 2's link plays; hand-over. */
    @Test
    public void devExoPlayerResolvesTheBackupServerAndHandsOver() throws Exception {
        // Under PREF_PLAYER 1, PlayTV does not play entry 1 itself but starts DevExoPlayer; that
        // recorded intent is then started to test the resolution there.
        pref("1");
        Intent i = nextStarted(start(PlayTV.class, kanal(PlayTV.class, "favorites/sport.json", 1)));
        assertOpens(i, DevExoPlayer.class, "KanalAdi", "Sport Backup", "Main_url", FEEDS + "favorites/sport.json");
        Activity a = start(DevExoPlayer.class, i);
        assertPlays(a, CUT);
        // Row 2 of the three-row sport overlay is an exoplayer-type entry, which DevExoPlayer
        // hands to VitamioPlay, the reverse of the vitamio row above.
        tap(overlay(a, 3), 2);
        assertOpens(nextStarted(a), VitamioPlay.class, "ServerUrl", STREAMS + "sport_exo.m3u8", "PlayerType", "exoplayer",
                "Main_url", FEEDS + "favorites/sport.json", "ad_type", "1");
    }

    /** Main_url "favori" lists the saved favourites; rows play or hand over (embed, vitamio, mxplayerplus). */
    @Test
    public void favouriteOverlaysPlayOrHandOver() throws Exception {
        // The favourites are written to the app database first, because Main_url favori makes the
        // overlay list them.
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        String[][] rows = {{"Embed One", WEB, "embed"}, {"Vitamio One", STREAMS + "vitamio_one.m3u8", "vitamio"},
                {"Music Plus", STREAMS + "music_plus.m3u8", "mxplayerplus"}, {"Plain One", STREAMS + "plain_one.m3u8", "vitamioplayer"}};
        for (String[] r : rows) {
            // Only the name, the stream URL and the player type vary between rows; their order
            // fixes the overlay positions tapped below.
            db.AddtoFavorites(new Favorim(1, r[0], "1", "", "", "", r[1], r[2], "", "", "", ""));
        }
        for (Class<? extends Activity> c : Arrays.asList(VitamioPlay.class, DevExoPlayer.class)) {
            // Both screens start on the mxplayerplus row, passed as a single direct server with no
            // pattern.
            Activity a = start(c, channel(c, rows[2][1], "", "", "", "").putExtra("Main_url", "favori"));
            assertPlays(a, rows[2][1]);
            ListView list = overlay(a, 4);
            tap(list, 3);
            assertPlays(a, rows[3][1]);
            tap(list, 0);
            assertOpens(nextStarted(a), Webplayer.class, "url", WEB, "ad_type", "1");
            // Each screen hands a different row to the other: VitamioPlay sends row 1 (vitamio) to
            // DevExoPlayer, DevExoPlayer sends row 2 (mxplayerplus) to VitamioPlay, and both keep
            // Main_url favori.
            tap(list, c == VitamioPlay.class ? 1 : 2);
            assertOpens(nextStarted(a), c == VitamioPlay.class ? DevExoPlayer.class : VitamioPlay.class,
                    "Main_url", "favori", "ad_type", "1");
        }
    }

    /**
     * The resolution in each player: no match and a failed request move on, the
     * Referer follows the server, the User-Agent is sent, the prefix is added and \/ unescaped;
     * none without Headers; a blank (also trailing) pattern after a failed server plays that
     * server directly; all through one request queue; after the last server the error toast.
     */
    @Test
    public void resolutionTriesServersInTurnWithTheirHeaders() throws Exception {
        // Under preference 0, PlayTV plays channels itself, so all three classes run the same
        // resolution.
        pref("0");
        for (Class<? extends Activity> c : Arrays.asList(VitamioPlay.class, DevExoPlayer.class, PlayTV.class)) {
            seen.clear();
            // Counts threads before the screen starts, so that the check below can allow at most
            // four new dispatchers, one request queue.
            int threads = dispatchers();
            // Three servers: /nomatch answers without a match, /missing.html on H fails, and
            // /match matches. Each index also selects its StaticText prefix (a, b, H) and Referer
            // (r0, r1, r2), so the recorded r2 and the CUT result show that the third server's
            // settings were used.
            assertPlays(start(c, channel(c, base + "/nomatch," + H + "/missing.html," + base + "/match",
                    PAT + "," + PAT + "," + PAT, "a,b," + H, "r0,r1,r2", "TestAgent")), CUT);
            // Only the test server's two requests are logged; the failed one went to H.
            assertEquals(c.getName(), Arrays.asList("/nomatch TestAgent r0", "/match TestAgent r2"), seen);
            assertTrue(c.getName(), dispatchers() - threads <= 4);
            // The blank trailing pattern makes ONE play as it is once /nomatch fails to match.
            assertPlays(start(c, channel(c, base + "/nomatch," + ONE, PAT + ",", "", "", "")), ONE);
            // The same happens with a single space as the pattern after a failed request.
            assertPlays(start(c, channel(c, H + "/missing.html," + ONE, PAT + ", ", "", "", "")), ONE);
            seen.clear();
            // A single server with empty Headers must send no Referer, which the handler records
            // as null.
            assertPlays(start(c, channel(c, base + "/full", PAT, "", "", "")), CUT);
            assertTrue(seen.get(0), seen.get(0).endsWith(" null"));
            ShadowToast.reset();
            // Both servers fail and neither has a fallback, so the FAIL toast shows and the video
            // view gets no URI.
            Activity a = start(c, channel(c, base + "/nomatch," + H + "/missing.html", PAT + "," + PAT, "a,b", "", ""));
            await(FAIL, toast());
            assertNull(uri(a));
        }
    }

    /**
     * A failing overlay list is asked for once more, not endlessly; a new channel
     * cancels the last one's pending page request, whose late answer would play over it.
     */
    @Test
    public void overlayListRetriesOnceAndANewChannelCancelsThePendingPage() throws Exception {
        // /gone answers 404, so the overlay list request fails; seen then counts the first try and
        // each retry.
        page("/gone", null);
        final CountDownLatch[] hold = new CountDownLatch[2];
        // /slow blocks until hold[0] opens, then sends old.m3u8 and opens hold[1]. This lets the
        // old page answer only after a new channel is already playing.
        server.createContext("/slow", new HttpHandler() {
            public void handle(HttpExchange x) throws IOException {
                seen.add("/slow");
                try {
                    hold[0].await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    // handle() may throw only IOException, so the interruption is wrapped in one.
                    throw new IOException(e);
                }
                byte[] bytes = "{\"file\":\"\\/streams\\/old.m3u8\"}".getBytes(UTF_8);
                x.sendResponseHeaders(200, bytes.length);
                x.getResponseBody().write(bytes);
                x.close();
                hold[1].countDown();
            }
        });
        for (Class<? extends Activity> c : Arrays.asList(VitamioPlay.class, DevExoPlayer.class)) {
            seen.clear();
            // Main_url points at /gone, so the overlay feed is what fails, while the stream ONE
            // needs no page.
            start(c, channel(c, ONE, "", "", "", "").putExtra("Main_url", base + "/gone"));
            settle();
            // Exactly two requests: the failure and one retry; a third would mean the retry
            // repeats.
            assertEquals(c.getName(), 2, seen.size());
            // New latches for each class, since a latch that has counted down cannot be reset.
            hold[0] = new CountDownLatch(1);
            hold[1] = new CountDownLatch(1);
            // This channel's only server is /slow, whose request now hangs.
            Activity a = start(c, channel(c, base + "/slow", PAT, H, "", ""));
            ListView list = overlay(a, 6);
            // Row 5 of the default feed's overlay resolves to CUT and replaces the pending /slow
            // channel.
            tap(list, 5);
            assertPlays(a, CUT);
            // Only now does /slow answer with old.m3u8; had its request stayed live, the player
            // would switch to it, so the URI must still be CUT afterwards.
            hold[0].countDown();
            assertTrue(hold[1].await(5, TimeUnit.SECONDS));
            settle();
            assertEquals(c.getName(), CUT, uri(a));
        }
    }

    /** A player error plays the next server (direct or by its pattern); after the last, the error toast. */
    @Test
    public void playerErrorTriesTheNextServer() throws Exception {
        pref("0");
        for (Class<? extends Activity> c : Arrays.asList(VitamioPlay.class, PlayTV.class)) {
            // Two servers: a direct stream with a single-space pattern and prefix, and a page on H
            // matched by PAT with prefix H.
            Activity a = start(c, channel(c, STREAMS + "a.m3u8," + H + "/pages/player.html", " ," + PAT, " ," + H, "", ""));
            assertPlays(a, STREAMS + "a.m3u8");
            ((MediaPlayer.OnErrorListener) a).onError(null, 1, 0);
            // The error, raised by calling the screen's listener directly, moves on to server 2,
            // whose page resolves to CUT.
            assertPlays(a, CUT);
            ShadowToast.reset();
            ((MediaPlayer.OnErrorListener) a).onError(null, 1, 0);
            // A second error, past the last server, gives the FAIL toast.
            await(FAIL, toast());
        }
    }

    /** PlayTV plays or hands over by PlayerType and PREF_PLAYER; Exoplayer plays its cat_url. */
    @Test
    public void playTvRoutesByPlayerTypeAndPreference() throws Exception {
        String movie = "favorites/movie.json", sport = "favorites/sport.json", music = "favorites/music.json";
        String plain = STREAMS + "movie_plain.m3u8", exo = STREAMS + "sport_exo.m3u8", plus = STREAMS + "music_plus.m3u8";
        // Under preference 3, entry 3 goes to Exoplayer with QUOTED cut from its page, while entry
        // 4 still plays in PlayTV itself.
        pref("3");
        Intent eti = route("channels/all.json", 3);
        assertOpens(eti, Exoplayer.class, "cat_url", QUOTED);
        assertPlays(start(Exoplayer.class, eti), QUOTED);
        assertPlays(playTv("channels/all.json", 4), STREAMS + "plain_one.m3u8");
        // The preference steps from 0 to 6 below; route() returns the screen PlayTV starts, and
        // playTv() the screen that should play in place.
        pref("0");
        assertPlays(playTv(movie, 4), plain);
        assertOpens(route("channels/all.json", 2), DevExoPlayer.class, "ServerUrl", STREAMS + "vitamio_one.m3u8",
                "PlayerType", "vitamio", "Main_url", FEEDS + "channels/all.json", "ad_type", "1");
        pref("1");
        assertOpens(route(movie, 4), DevExoPlayer.class, "ServerUrl", plain, "PlayerType", "mxplayer", "Main_url", FEEDS + movie);
        assertOpens(route(sport, 2), VitamioPlay.class, "ServerUrl", exo, "PlayerType", "exoplayer", "ad_type", "1");
        pref("2");
        assertPlays(playTv(movie, 4), plain);
        // From preference 2 on, a normal entry goes out with cat_id 111 and playseci equal to the
        // preference. The mxplayerplus music entry gets 999 under 2 and 3 but 111 under 6, which
        // also goes to PlayVLC.
        assertOpens(route(sport, 2), PlayMX.class, "cat_url", exo, "cat_id", "111", "playseci", "2", "ad_type", "1");
        assertOpens(route(music, 1), PlayMX.class, "cat_url", plus, "cat_id", "999");
        pref("3");
        assertOpens(route(sport, 2), PlayVLC.class, "cat_url", exo, "cat_id", "111", "playseci", "3", "ad_type", "1");
        assertOpens(route(music, 1), PlayVLC.class, "cat_url", plus, "cat_id", "999");
        pref("4");
        assertOpens(route(sport, 2), PlayVP.class, "cat_url", exo, "cat_id", "111", "playseci", "4", "ad_type", "1");
        pref("5");
        assertOpens(route(sport, 2), PlayVO.class, "cat_url", exo, "cat_id", "111", "playseci", "5", "ad_type", "1");
        pref("6");
        assertOpens(route(music, 1), PlayVLC.class, "cat_url", plus, "cat_id", "111", "playseci", "6", "ad_type", "1");
    }

    /** PlayTelevision by cat_id and PREF_PLAYER; Webplayer loads its url. */
    @Test
    public void playTelevisionRoutesByIdAndPreference() throws Exception {
        pref("0");
        // cat_id 777 fetches the page and passes the link cut from it, QUOTED, to Exoplayer. 996
        // opens Webplayer and 997 opens Exoplayer with cat_url unchanged, and 101 plays in place
        // under preference 0.
        assertOpens(nextStarted(tv("777", H + "/pages/quoted.html")), Exoplayer.class, "cat_url", QUOTED);
        Intent web = nextStarted(tv("996", WEB));
        assertOpens(web, Webplayer.class, "url", WEB);
        // Webplayer is started from the recorded intent to check that its WebView loaded the given
        // url.
        assertEquals(WEB, shadowOf((WebView) start(Webplayer.class, web).findViewById(R.id.webview)).getLastLoadedUrl());
        assertOpens(nextStarted(tv("997", STREAMS + "news_exo.m3u8")), Exoplayer.class, "cat_url", STREAMS + "news_exo.m3u8");
        assertPlays(tv("101", ONE), ONE);
        pref("2");
        assertOpens(nextStarted(tv("777", H + "/pages/quoted.html")), PlayMX.class, "cat_url", QUOTED, "cat_id", "777",
                "playseci", "2", "ad_type", "1");
        assertOpens(nextStarted(tv("101", ONE)), PlayMX.class, "cat_url", ONE, "cat_id", "101", "playseci", "2", "ad_type", "1");
        pref("1");
        // Preference 1 sends both the plain channel and the 777 channel to Exoplayer.
        assertOpens(nextStarted(tv("101", ONE)), Exoplayer.class, "cat_url", ONE);
        assertOpens(nextStarted(tv("777", H + "/pages/quoted.html")), Exoplayer.class, "cat_url", QUOTED);
        // cat_id 999 under preference 1 shows a dialog while the package installed two lines below
        // is absent, and OK finishes the screen; once that package is installed, the same channel
        // goes to PlayMX with playseci 1.
        Activity noMx = tv("999", ONE);
        OutsidePlayerTest.button(android.content.DialogInterface.BUTTON_POSITIVE);
        assertTrue(noMx.isFinishing());
        OutsidePlayerTest.install("com.mxtech.videoplayer.pro");
        assertOpens(nextStarted(tv("999", ONE)), PlayMX.class, "cat_url", ONE, "cat_id", "999", "playseci", "1", "ad_type", "1");
        // Indexed by preference minus 3: 3 PlayVLC, 4 PlayVP, 5 PlayVO, 6 PlayVLC again.
        Class<?>[] outside = {PlayVLC.class, PlayVP.class, PlayVO.class, PlayVLC.class};
        for (int p = 3; p <= 6; p++) {
            pref(String.valueOf(p));
            assertOpens(nextStarted(tv("101", ONE)), outside[p - 3], "cat_url", ONE, "cat_id", "101",
                    "playseci", String.valueOf(p), "ad_type", "1");
        }
    }

    /**
     * VitamioosPlay plays cat_url; overlay rows of its category: a plain one plays, also
     * after an error hid the view; 996 web, 997 Exoplayer, 777 the page's link.
     */
    @Test
    public void vitamioosPlayPlaysAndOverlayRowsSwitch() throws Exception {
        // With the News feed as Main_url, the overlay has four rows.
        Activity a = start(VitamioosPlay.class, vitamioos(ONE, "101"));
        assertPlays(a, ONE);
        ListView list = overlay(a, 4);
        ((MediaPlayer.OnErrorListener) a).onError(null, 1, 0);
        // After an error has hidden surface_view, tapping the plain row 3 must make it visible
        // again.
        tap(list, 3);
        assertEquals(View.VISIBLE, a.findViewById(R.id.surface_view).getVisibility());
        // Rows 0, 2 and 1 carry ids 996, 997 and 777: the web page, Exoplayer with cat_url
        // unchanged, and Exoplayer with the link cut from the page.
        tap(list, 0);
        assertOpens(nextStarted(a), Webplayer.class, "url", WEB);
        tap(list, 2);
        assertOpens(nextStarted(a), Exoplayer.class, "cat_url", STREAMS + "news_exo.m3u8");
        tap(list, 1);
        assertOpens(nextStarted(a), Exoplayer.class, "cat_url", QUOTED);
    }

    /**
     * The .m3u8 cut (PlayTV eti, PlayTelevision 777, VitamioosPlay 777): the quoted
     * string around the first .m3u8, its query kept, whitespace removed; a page without one toasts.
     */
    @Test
    public void m3u8CutTakesTheQuotedLink() throws Exception {
        pref("0");
        // k selects the screen in cutter(): 0 is PlayTV with PlayerType eti, 1 is PlayTelevision
        // with 777, and 2 is VitamioosPlay with 777.
        for (int k = 0; k < 3; k++) {
            // The link split over two lines comes out as STREAMS + live.m3u8?t=ab: the quotes
            // bound it, the query survives, and the newline and spaces are dropped.
            assertOpens(nextStarted(cutter(k, base + "/split")), Exoplayer.class, "cat_url", STREAMS + "live.m3u8?t=ab");
            ShadowToast.reset();
            Activity a = cutter(k, base + "/nomatch");
            // With no .m3u8 on the page, the screen toasts and starts nothing.
            await("Could't connect to server, please Try Again", toast());
            assertNull(shadowOf(a).getNextStartedActivity());
        }
    }

    private Activity cutter(int k, String page) {
        if (k == 0) {
            return start(PlayTV.class, channel(PlayTV.class, page, "", "", "", "").putExtra("PlayerType", "eti"));
        }
        return k == 1 ? tv("777", page) : start(VitamioosPlay.class, vitamioos(page, "777"));
    }

    /** PlayTelevision as ChannelsActivity opens it. */
    private static Activity tv(String catId, String catUrl) {
        return start(PlayTelevision.class, new Intent(RuntimeEnvironment.getApplication(), PlayTelevision.class)
                .putExtra("ad_type", "1").putExtra("cat_url", catUrl).putExtra("cat_id", catId));
    }

    /** VitamioosPlay as ChannelsActivity opens it from the News category. */
    private static Intent vitamioos(String catUrl, String catId) {
        return new Intent(RuntimeEnvironment.getApplication(), VitamioosPlay.class).putExtra("cat_url", catUrl)
                .putExtra("cat_id", catId).putExtra("Main_url", FEEDS + "channels/news.json");
    }

    private static Activity playTv(String feed, int index) throws Exception {
        return start(PlayTV.class, kanal(PlayTV.class, feed, index));
    }

    private static Intent route(String feed, int index) throws Exception {
        return nextStarted(playTv(feed, index));
    }

    /** The intent TurkTV sends for entry index of a Kanallar feed. */
    private static Intent kanal(Class<?> screen, String feed, int index) throws Exception {
        // The feed is read from the stub file relative to the working directory; getString throws
        // JSONException if an entry lacks any of these fields.
        JSONObject k = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/feeds/Ketchuptv/" + feed)), UTF_8))
                .getJSONArray("Kanallar").getJSONObject(index);
        Intent i = channel(screen, k.getString("ServerUrl"), k.getString("PatternText"), k.getString("StaticText"),
                k.getString("Headers"), k.getString("UserAgent"));
        // KanalNo is numeric in the feed but is passed as the string extra id.
        return i.putExtra("id", String.valueOf(k.getInt("KanalNo"))).putExtra("KanalAdi", k.getString("KanalAdi"))
                .putExtra("PlayerType", k.getString("PlayerType")).putExtra("Main_url", FEEDS + feed);
    }

    /**
     * servers, patterns, statics and headers are comma-separated lists matched by index, one entry
     * per server; the other extras fix PlayerType mxplayer and the default feed.
     */
    private static Intent channel(Class<?> screen, String servers, String patterns, String statics, String headers,
                                  String agent) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("ad_type", "1").putExtra("id", "1")
                .putExtra("KanalAdi", "Test").putExtra("ServerUrl", servers).putExtra("PatternText", patterns)
                .putExtra("StaticText", statics).putExtra("Headers", headers).putExtra("UserAgent", agent)
                .putExtra("PlayerType", "mxplayer").putExtra("Main_url", FEEDS + "channels/all.json");
    }

    /** A page of the test's own server; a null body answers 404. */
    private void page(final String path, String body) {
        // The body bytes are built once; a null body takes the 404 branch.
        final byte[] bytes = body == null ? null : body.getBytes(UTF_8);
        server.createContext(path, new HttpHandler() {
            public void handle(HttpExchange x) throws IOException {
                // Logged before answering, so a 404 request is counted in seen as well.
                seen.add(path + " " + x.getRequestHeaders().getFirst("User-Agent") + " "
                        + x.getRequestHeaders().getFirst("Referer"));
                if (bytes == null) {
                    // A length of -1 tells HttpServer to send no body.
                    x.sendResponseHeaders(404, -1);
                    x.close();
                    return;
                }
                // A positive length sets a fixed Content-Length, so the whole body must be written
                // before close().
                x.sendResponseHeaders(200, bytes.length);
                x.getResponseBody().write(bytes);
                x.close();
            }
        });
    }

    static <T extends Activity> T start(Class<T> screen, Intent i) {
        // setup() runs create, start, resume and visibility, so onCreate's work and any immediate
        // launch or dialog are done on return.
        return Robolectric.buildActivity(screen, i).setup().get();
    }

    /** The URI handed to the screen's video view (surface_view, or Exoplayer's video_view). */
    private static String uri(Activity a) {
        // When a screen has no surface_view, Exoplayer's video_view is used; either must be a
        // VideoView, or the cast fails.
        View v = a.findViewById(R.id.surface_view);
        return shadowOf((VideoView) (v != null ? v : a.findViewById(R.id.video_view))).getVideoURIString();
    }

    private static void assertPlays(final Activity a, String url) throws Exception {
        await(url, new Callable<String>() {
            public String call() {
                // Re-read on every poll, because the player sets the URI only after its
                // asynchronous request.
                return uri(a);
            }
        });
    }

    private static Callable<String> toast() {
        return new Callable<String>() {
            public String call() {
                // Null until a toast shows; await() compares with expected.equals, which accepts
                // null.
                return ShadowToast.getTextOfLatestToast();
            }
        };
    }

    /** Waits until actual gives expected; on time-out fails showing what it gave. */
    private static void await(final String expected, final Callable<String> actual) throws Exception {
        try {
            waitFor(new Callable<Boolean>() {
                public Boolean call() throws Exception {
                    return expected.equals(actual.call());
                }
            });
        } catch (AssertionError e) {
            // On time-out, assertEquals reports the expected and the last value. If the value has
            // meanwhile turned right, it passes and the original time-out is rethrown.
            assertEquals(expected, actual.call());
            throw e;
        }
    }

    /** Volley's network threads alive in this JVM: four for each request queue started. */
    private static int dispatchers() {
        int n = 0;
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // Volley's network threads are NetworkDispatcher instances, so instanceof finds them
            // without relying on thread names.
            if (t instanceof NetworkDispatcher) {
                n++;
            }
        }
        return n;
    }

    private static ListView overlay(Activity a, final int rows) throws Exception {
        final ListView list = (ListView) a.findViewById(R.id.lv_videolayout);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Waits for the exact row count, so a list that is still loading, or one built
                // from a different feed, times out.
                return list.getAdapter().getCount() == rows;
            }
        });
        return list;
    }

    private static void tap(ListView list, int position) {
        // getView builds the row's view, and performItemClick passes position as the id too, which
        // is what the item listener receives.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }
}
