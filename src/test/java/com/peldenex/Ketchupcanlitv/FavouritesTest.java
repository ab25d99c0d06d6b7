/*
 * Checks the favourite screens FavoriEkle, FavoriListem, FavoriSil and KanalEkle, together with
 * DatabaseHandler, by looking at both the views and the rows left in the database. Tests seed rows
 * with save and read them back through all and stored. RecyclerViews are laid out so that each
 * row's checkbox exists before it is clicked. GridView rows are clicked through views made by
 * their adapter, and the started intent is taken from nextStarted and checked with assertOpens.
 * Counts such as all().size() assume the database holds only the rows saved in the same test.
 */
package com.peldenex.Ketchupcanlitv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.peldenex.Ketchupcanlitv.data.Channel;
import com.peldenex.Ketchupcanlitv.data.DatabaseHandler;
import com.peldenex.Ketchupcanlitv.data.Favorim;
import com.peldenex.Ketchupcanlitv.favori.FavoriEkle;
import com.peldenex.Ketchupcanlitv.favori.FavoriListem;
import com.peldenex.Ketchupcanlitv.favori.FavoriSil;
import com.peldenex.Ketchupcanlitv.favori.KanalEkle;
import com.peldenex.Ketchupcanlitv.player.DevExoPlayer;
import com.peldenex.Ketchupcanlitv.player.PlayTV;
import com.peldenex.Ketchupcanlitv.player.VitamioPlay;
import com.peldenex.Ketchupcanlitv.player.web.Webplayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;

/** The favourites screens and what they leave in DatabaseHandler. */
public class FavouritesTest extends FeedTest {
    /**
     * Favourite feeds, plus the page and stream bases that their rows and the saved channels use.
     */
    private static final String FEEDS = "http://127.0.0.1:8780/Ketchuptv/favorites/";
    private static final String PAGE = "http://127.0.0.1:8780/pages/";
    private static final String STREAM = "http://127.0.0.1:8780/streams/";

    /**
     * Builds a new handler on the application context on each call.
     */
    private static DatabaseHandler db() {
        return new DatabaseHandler(RuntimeEnvironment.getApplication());
    }

    /** Saves a channel the way the adapters do (blank pattern fields). */
    private static void save(int no, String name, String url, String type) {
        // Only the number, the name, the "1", a description built from the name, the server url
        // and the player type are filled; the rest stay blank. For example, save(14, "Movie Eti",
        // ...) stores the description "Movie Eti sample channel".
        db().AddtoFavorites(new Favorim(no, name, "1", name + " sample channel", "", "", url, type, "", "", "", ""));
    }

    private static List<Favorim> all() {
        // The handler used for reading is closed once the rows are copied out.
        DatabaseHandler handler = db();
        List<Favorim> rows = handler.getAllDatam();
        handler.close();
        return rows;
    }

    /** The stored row of this name, null when there is none; fails on duplicates. */
    static Favorim stored(String name) {
        // Scans every stored row by name. A second match fails the assertion, so any test using
        // this also proves the name was stored only once.
        Favorim found = null;
        for (Favorim f : all()) {
            if (f.getKanalAdi().equals(name)) {
                assertNull("stored twice: " + name, found);
                found = f;
            }
        }
        return found;
    }

    /** Waits for the recycler's rows and lays it out so the rows have views. */
    static RecyclerView rows(Activity activity, final int count) throws Exception {
        // Waits until the adapter reports the count, then measures and lays out the list at 1080
        // by 1920. A RecyclerView creates view holders only during layout, so
        // findViewHolderForAdapterPosition would return null before it.
        final RecyclerView rv = (RecyclerView) activity.findViewById(R.id.recycler_view);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rv.getAdapter().getItemCount() == count;
            }
        });
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    static CheckBox check(RecyclerView rv, int position) {
        // Valid only for positions laid out by rows.
        return (CheckBox) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.chkSelected);
    }

    /** Binds the row again, as scrolling it off screen and back does, and returns its checkbox. */
    static CheckBox rebound(RecyclerView rv, int position) {
        // Binding again takes the checked state from the adapter's data. A box that stays checked
        // afterwards was therefore recorded in the data, not only toggled on screen.
        rv.getAdapter().bindViewHolder(rv.findViewHolderForAdapterPosition(position), position);
        return check(rv, position);
    }

    private static AlertDialog dialog() {
        // The latest dialog shown in this test, cast to the support AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(AlertDialog d) {
        // Reads the dialog body through the platform message id.
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    /** FavoriListem as UlkeActivity's FAB opens it (config of the sample feeds). */
    private static FavoriListem favoriListem() {
        // The three favori_* extras are the favourite feeds that FavoriListem's drawer loads.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), FavoriListem.class)
                .putExtra("ad_type", "1").putExtra("ulke", "Favorite Channels")
                .putExtra("favori_sine", FEEDS + "movie.json").putExtra("favori_muzik", FEEDS + "music.json")
                .putExtra("favori_spor", FEEDS + "sport.json");
        return Robolectric.buildActivity(FavoriListem.class, i).setup().get();
    }

    private static GridView grid(Activity activity, final String first) throws Exception {
        // Waits on the first row's name as well as a non-zero count, so a list still showing the
        // previous feed is not taken for the new one.
        final GridView grid = (GridView) activity.findViewById(R.id.listView);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getAdapter().getCount() > 0
                        && first.equals(((Favorim) grid.getAdapter().getItem(0)).getKanalAdi());
            }
        });
        return grid;
    }

    /** Clicks a grid row with the view its adapter makes and returns the started activity. */
    private static Intent click(Activity activity, GridView grid, int position) throws Exception {
        // The row view comes from getView with no view to reuse, so the click carries a freshly
        // bound row.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        return nextStarted(activity);
    }

    @Test
    public void favoriEkleSavesAndRemovesCheckedChannels() throws Exception {
        // Saved beforehand so that FavoriEkle shows it: it is row 3 of movie.json and must open
        // checked.
        save(14, "Movie Eti", PAGE + "quoted.html", "eti");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), FavoriEkle.class)
                .putExtra("cat_url", FEEDS + "movie.json").putExtra("cat_id", "").putExtra("country", "");
        FavoriEkle activity = Robolectric.buildActivity(FavoriEkle.class, i).setup().get();
        // All five movie rows must be laid out before any checkbox is read.
        RecyclerView rv = rows(activity, 5);
        assertEquals("Movie Embed", text(rv.findViewHolderForAdapterPosition(0).itemView, R.id.baslik));
        assertTrue(check(rv, 3).isChecked());
        assertFalse(check(rv, 0).isChecked());

        // Checking a row saves it with the feed's number, url, player type, logo and description.
        check(rv, 0).performClick();
        assertTrue(rebound(rv, 0).isChecked());
        Favorim saved = stored("Movie Embed");
        assertEquals(11, saved.getKanalNo());
        assertEquals(PAGE + "web.html", saved.getServerUrl());
        assertEquals("embed", saved.getPlayerType());
        assertEquals("http://127.0.0.1:8780/img/ch11.png", saved.getKanalLogo());
        assertEquals("Movie Embed sample channel", saved.getAciklama());

        // Unchecking the same row deletes it.
        check(rv, 0).performClick();
        assertNull(stored("Movie Embed"));
        // the pre-saved row: unchecking removes it, checking again saves it once
        check(rv, 3).performClick();
        assertNull(stored("Movie Eti"));
        check(rv, 3).performClick();
        assertEquals("eti", stored("Movie Eti").getPlayerType());
    }

    @Test
    public void favoriListemOpensSavedChannelsAndFavoriSil() throws Exception {
        // This is the only saved row, so the grid holds exactly one item.
        save(15, "Movie Plain", STREAM + "movie_plain.m3u8", "mxplayer");
        FavoriListem activity = favoriListem();
        GridView grid = grid(activity, "Movie Plain");
        assertEquals(1, grid.getAdapter().getCount());
        // The second text of a favourite row shows its server url.
        assertEquals(STREAM + "movie_plain.m3u8", text(grid.getAdapter().getView(0, null, grid), R.id.baslik_tarih));

        // An mxplayer row with no preference stored opens VitamioPlay, with Main_url set to the
        // fixed "favori" rather than a feed.
        Intent play = click(activity, grid, 0);
        assertOpens(play, VitamioPlay.class, "Main_url", "favori", "ServerUrl", STREAM + "movie_plain.m3u8",
                "id", "15", "KanalAdi", "Movie Plain", "ad_type", "1");

        // The FAB hands over to FavoriSil and closes this list.
        activity.findViewById(R.id.fab).performClick();
        assertOpens(nextStarted(activity), FavoriSil.class);
        assertTrue(activity.isFinishing());
    }

    // Drawer rows (header first) movie 2, sport 3, music 4 load the remote lists, 5 the saved ones
    @Test
    public void favoriListemDrawerSwitchesLists() throws Exception {
        save(15, "Movie Plain", STREAM + "movie_plain.m3u8", "mxplayer");
        FavoriListem activity = favoriListem();
        grid(activity, "Movie Plain");
        ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
        // Expected first name and row count per drawer position, indexed by p - 2. For example, p
        // = 3 loads the sport feed and expects "Sport Cut" first and three rows.
        String[] first = {"Movie Embed", "Sport Cut", "Music Plain", "Movie Plain"};
        int[] count = {5, 3, 2, 1};
        for (int p = 2; p <= 5; p++) {
            // The row view comes fresh from the drawer adapter for each position.
            drawer.performItemClick(drawer.getAdapter().getView(p, null, drawer), p, p);
            GridView grid = grid(activity, first[p - 2]);
            assertEquals(count[p - 2], grid.getAdapter().getCount());
        }
        // a refresh after picking the favourites reloads the saved ones
        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        // The refresh comes after position 5, so it reloads the single saved row rather than a
        // remote list.
        assertEquals(1, grid(activity, "Movie Plain").getAdapter().getCount());
        // a remote row plays from the list it came from, still as "favori"
        drawer.performItemClick(drawer.getAdapter().getView(3, null, drawer), 3, 3);
        // Position 3 shows the sport feed again. Its first row plays through VitamioPlay with the
        // pattern fields from that feed.
        Intent play = click(activity, grid(activity, "Sport Cut"), 0);
        assertOpens(play, VitamioPlay.class, "ServerUrl", PAGE + "player.html", "PatternText", "\"file\":\"([^\"]+)\"",
                "Main_url", "favori");
    }

    // Rules: PlayerType first, then PREF_PLAYER (0 VitamioPlay, other PlayTV)
    @Test
    public void favoriListemRoutesByPlayerTypeAndPreference() throws Exception {
        // Saved in this order so that grid positions 0 to 4 match the five player types.
        save(11, "Movie Embed", PAGE + "web.html", "embed");
        save(12, "Movie Direct", STREAM + "movie_direct.m3u8", "direkac");
        save(13, "Movie Vitamio", STREAM + "movie_vitamio.m3u8", "vitamio");
        save(14, "Movie Eti", PAGE + "quoted.html", "eti");
        save(15, "Movie Plain", STREAM + "movie_plain.m3u8", "mxplayer");
        // Stored before the activity starts, so every click below runs under PREF_PLAYER 1.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("PREF_PLAYER", "1").commit();
        FavoriListem activity = favoriListem();
        GridView grid = grid(activity, "Movie Embed");

        Intent web = click(activity, grid, 0);
        assertOpens(web, Webplayer.class, "url", PAGE + "web.html");
        Intent view = click(activity, grid, 1);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(STREAM + "movie_direct.m3u8", view.getDataString());
        Intent exo = click(activity, grid, 2);
        // A vitamio row still goes to DevExoPlayer under PREF_PLAYER 1.
        assertOpens(exo, DevExoPlayer.class, "Main_url", "favori");
        Intent eti = click(activity, grid, 3);
        assertOpens(eti, PlayTV.class, "PlayerType", "eti");
        Intent other = click(activity, grid, 4);
        // The mxplayer row goes to PlayTV under PREF_PLAYER 1, where the default choice sent it to
        // VitamioPlay.
        assertOpens(other, PlayTV.class, "PlayerType", "mxplayer", "Main_url", "favori");
    }

    @Test
    public void favoriSilRemovesCheckedAndRestoresUnchecked() throws Exception {
        save(21, "Sport Exo", STREAM + "sport_exo.m3u8", "exoplayer");
        save(31, "Music Plain", STREAM + "music_plain.m3u8", "vitamioplayer");
        // FavoriSil lists the saved rows, so both must be on screen.
        FavoriSil activity = Robolectric.buildActivity(FavoriSil.class).setup().get();
        RecyclerView rv = rows(activity, 2);
        assertEquals("Music Plain", text(rv.findViewHolderForAdapterPosition(1).itemView, R.id.baslik));
        // Here, checked means removed, the inverse of FavoriEkle, so rows start unchecked.
        assertFalse(check(rv, 1).isChecked());

        // Checking deletes only that row; Sport Exo stays.
        check(rv, 1).performClick();
        assertTrue(rebound(rv, 1).isChecked());
        assertNull(stored("Music Plain"));
        assertEquals("Sport Exo", stored("Sport Exo").getKanalAdi());

        // Unchecking writes the row back with its number, url and player type kept, leaving two
        // rows in all.
        check(rv, 1).performClick();
        Favorim back = stored("Music Plain");
        assertEquals(31, back.getKanalNo());
        assertEquals(STREAM + "music_plain.m3u8", back.getServerUrl());
        assertEquals("vitamioplayer", back.getPlayerType());
        assertEquals(2, all().size());
    }

    // DatabaseHandler's Channel form: a channel it adds is found and removed by its name
    @Test
    public void channelFavouriteIsFoundAndRemovedByName() {
        DatabaseHandler handler = db();
        // The Channel form takes a number, name, country, two blanks and the stream url.
        Channel news = new Channel(101, "News One", "England", "", "", STREAM + "news_one.m3u8");
        // The add, check and remove calls use the Channel overloads and find the row by its name.
        handler.AddtoFavorite(news);
        assertTrue(handler.chkDataBase("News One"));
        handler.RemoveFav(news);
        assertFalse(handler.chkDataBase("News One"));
    }

    private static KanalEkle kanalEkle(int type, String name, String url) {
        // type is the spinner position. In the tests below, position 2 saves as mxplayerplus and
        // position 3 as embed.
        KanalEkle activity = Robolectric.buildActivity(KanalEkle.class).setup().get();
        Spinner spinner = (Spinner) activity.findViewById(R.id.size_spinner);
        spinner.setSelection(type);
        // Measuring and laying out the spinner, then idling the main looper, lets its selection
        // reach the activity before the text fields are filled.
        spinner.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        spinner.layout(0, 0, 600, 100);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.editChannel)).setText(name);
        ((EditText) activity.findViewById(R.id.editUrl)).setText(url);
        return activity;
    }

    @Test
    public void kanalEkleSavesOwnChannel() throws Exception {
        KanalEkle activity = kanalEkle(2, "My Channel", STREAM + "mine.m3u8");
        // The info button shows a dialog whose message is R.string.metin. It is dismissed before
        // adding.
        activity.findViewById(R.id.btnInfo).performClick();
        AlertDialog info = dialog();
        assertTrue(info.isShowing());
        assertEquals(activity.getString(R.string.metin), message(info));
        info.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // A saved own channel gets number 999, category "99", its name without the space as
        // description, and blank pattern text.
        activity.findViewById(R.id.btnAdd).performClick();
        Favorim saved = stored("My Channel");
        assertEquals(STREAM + "mine.m3u8", saved.getServerUrl());
        assertEquals("mxplayerplus", saved.getPlayerType());
        assertEquals(999, saved.getKanalNo());
        assertEquals("99", saved.getKategoriNo());
        assertEquals("MyChannel", saved.getAciklama());
        assertEquals("", saved.getPatternText());
        assertEquals("Channel added.", message(dialog()));
        // After the looper idles, the success dialog's positive button has finished KanalEkle.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    // Rule: a name already saved (here by FavoriEkle's feed name) is refused and stored once
    @Test
    public void kanalEkleRefusesSavedName() throws Exception {
        // The name to be refused already exists, as a row saved with the eti type.
        save(14, "Movie Eti", PAGE + "quoted.html", "eti");
        KanalEkle activity = kanalEkle(3, "Movie Eti", PAGE + "web.html");
        // The refusal leaves the saved row as it was, still eti.
        activity.findViewById(R.id.btnAdd).performClick();
        assertEquals("This channel is available. Change channel name.", message(dialog()));
        assertEquals("eti", stored("Movie Eti").getPlayerType());
        // Dismissing the refusal keeps KanalEkle open for a new name.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.editChannel)).setText("My Page");
        // Spinner position 3 saves the page as embed with number 996.
        activity.findViewById(R.id.btnAdd).performClick();
        assertEquals("embed", stored("My Page").getPlayerType());
        assertEquals(996, stored("My Page").getKanalNo());
        // The success dialog's negative button keeps the screen open. A second add of "My Page" is
        // then refused, and the database ends with two rows.
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        activity.findViewById(R.id.btnAdd).performClick();
        assertEquals("This channel is available. Change channel name.", message(dialog()));
        assertEquals(2, all().size());
    }
}
