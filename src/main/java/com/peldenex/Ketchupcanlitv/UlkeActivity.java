/*
 * Runs the home screen of a live-TV browser: a grid shows either country entries or channel
 * entries loaded as JSON through Volley, with four tabs to switch lists, a side drawer, a
 * favorites button and a settings listener around it. onCreate builds the drawer, tabs and grid,
 * then getLinks loads a config whose list addresses and ad type are kept in fields and reused by
 * every later fetch. fetchTitles clears the grid and picks the country or channel parser by
 * whether basliklink is the very main_link object. baslikgoster sets basliklink and aktif per tab,
 * and aktif decides what a grid tap opens. Back presses walk from a tab to the country grid, and
 * leaving from there takes a second press.
 */
package com.peldenex.Ketchupcanlitv;

import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.peldenex.Ketchupcanlitv.adapter.LeftMenuAdapter;
import com.peldenex.Ketchupcanlitv.adapter.UlkeGridViewAdapter;
import com.peldenex.Ketchupcanlitv.data.DatabaseHandler;
import com.peldenex.Ketchupcanlitv.data.LeftRowItem;
import com.peldenex.Ketchupcanlitv.data.Ulke;
import com.peldenex.Ketchupcanlitv.favori.FavoriEkle;
import com.peldenex.Ketchupcanlitv.favori.FavoriKategory;
import com.peldenex.Ketchupcanlitv.favori.FavoriListem;
import com.peldenex.Ketchupcanlitv.favori.KanalEkle;
import com.peldenex.Ketchupcanlitv.player.DevExoPlayer;
import com.peldenex.Ketchupcanlitv.player.PlayTV;
import com.peldenex.Ketchupcanlitv.player.VitamioPlay;
import com.peldenex.Ketchupcanlitv.player.web.Webplayer;
import com.peldenex.Ketchupcanlitv.wigdet.AppController;
import com.peldenex.Ketchupcanlitv.wigdet.NoInternetActivity;
import com.peldenex.Ketchupcanlitv.wigdet.PrefsFragment;
import com.peldenex.Ketchupcanlitv.wigdet.ReadFile;
import com.peldenex.Ketchupcanlitv.wigdet.Utf8JsonRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves swipe-to-refresh through onRefresh and hears changes to the default shared preferences,
 * which onCreate registers it for.
 */
public class UlkeActivity extends ActionBarActivity implements SwipeRefreshLayout.OnRefreshListener,
        SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Private preference file for the first-launch and rating-prompt flags, kept apart from the
     * default preferences that hold PREF_PLAYER and PREF_CACHE.
     */
    private static final String PREFS_NAME = "TVPrefs";
    // LogCat tag
    private String TAG = UlkeActivity.class.getSimpleName();

    /**
     * Backing list of the grid adapter; fetch callbacks append to it and a grid tap reads the
     * tapped row back by position, so list order must match grid order.
     */
    private List<Ulke> titleList;
    /**
     * Set from each config entry's ulke_id and forwarded as the ad_type extra to every screen this
     * activity opens.
     */
    String ad_type;
    /**
     * basliklink is the address the next fetchTitles loads; main_link is the country list, the
     * favori_ fields are the movie, music and sport channel lists, and favori_cat is the
     * favorite-category list. getLinks fills all of them, and they stay null until its answer
     * arrives.
     */
    private String basliklink, main_link, favori_cat, favori_sine, favori_muzik, favori_spor;
    /**
     * First config address getLinks tries; once a request fails, the error handler switches to a
     * fixed fallback address.
     */
    private String link = "http://tvlist.example/Ketchuptv/Ketchup.php";
    private GridView listView;
    private UlkeGridViewAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Current view: a tab label, anasayfa for the home grid, or exit once back was pressed on the
     * home grid; onBackPressed and the favorite menu item branch on it.
     */
    String goruntu = "anasayfa";
    /**
     * 0 while the grid shows countries and a tap opens a category screen, 1 while it shows
     * channels and a tap starts a player; set only by baslikgoster.
     */
    int aktif = 0;
    /**
     * Count of failed config requests in getLinks, never reset, so which branch its error handler
     * takes depends on how many failures came before.
     */
    int deneme = 0;

    private Toolbar toolbar;
    // The grid's request still loading; a new fetch cancels it, so its late answer adds no rows.
    private Utf8JsonRequest istek;
    private TabLayout tabLayout;
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;

    /**
     * Drawer labels and icons paired by index in nitView, so both arrays need the same length and
     * order; the drawer click handler relies on that order for positions 0 to 6.
     */
    public static String[] leftmenu_titles;
    public static Integer[] leftmenu_images;

    private ListView leftDrawerList;
    /**
     * Drawer rows built by nitView from the two static arrays.
     */
    List<LeftRowItem> LeftrowItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ulke);
        final String appPackageName = getPackageName();
        // Registering here means that saving the settings dialog reaches
        // onSharedPreferenceChanged.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefs.registerOnSharedPreferenceChangeListener(this);
        SharedPreferences settings = this.getSharedPreferences(PREFS_NAME, 0);
        // first launch: wipe old app data and database
        if (settings.getBoolean("ilkacilis", true)) {
            // clearApplicationData removes everything under the data directory except lib; the
            // database is then deleted by name, and only afterwards is the flag written false, so
            // later creations skip this block.
            clearApplicationData();
            deleteDatabase("LineTV_db");
            settings.edit().putBoolean("ilkacilis", false).apply();
        }
        // Rating prompt counted across creations: the first sets run, the second sets run2, and
        // the third finds both true, shows the dialog once and turns Star off so the whole block
        // is skipped from then on. Restarts from the drawer or the back button also count as
        // creations.
        if (settings.getBoolean("Star", true)) {
            if (settings.getBoolean("run", false)) {
                if (settings.getBoolean("run2", false)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(UlkeActivity.this, R.style.MyDialogTheme);
                    builder.setMessage(R.string.starmessage).setTitle(R.string.star).setCancelable(false)
                            .setPositiveButton(R.string.text_ok_caps, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    try {
                                        // Opens the store app page for this package; when no app
                                        // handles the market scheme, the store web page is opened
                                        // instead.
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                    } catch (ActivityNotFoundException e) {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));

                                    }
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    settings.edit().putBoolean("Star", false).apply();
                }
                settings.edit().putBoolean("run2", true).apply();
            }
            settings.edit().putBoolean("run", true).apply();
        }
        // Must be filled before nitView, which loops over these arrays to build the drawer rows.
        leftmenu_titles = new String[]{
                getApplication().getResources().getString(R.string.country),
                getApplication().getResources().getString(R.string.terms),
                getApplication().getResources().getString(R.string.cache),
                getApplication().getResources().getString(R.string.nav_share),
                getApplication().getResources().getString(R.string.nav_follow),
                getApplication().getResources().getString(R.string.player),
                getApplication().getResources().getString(R.string.addchn)};
        leftmenu_images = new Integer[]{
                R.mipmap.country,
                R.mipmap.terms,
                R.mipmap.waste,
                R.mipmap.share,
                R.mipmap.google_play,
                R.mipmap.player,
                R.mipmap.ic_stars};
        nitView();
        // Tabs are added only when the layout has a toolbar; their texts must match the strings
        // baslikgoster compares against, or every tab falls to its country default.
        if (toolbar != null) {
            toolbar.setTitle("");
            setSupportActionBar(toolbar);
            tabLayout = (TabLayout) findViewById(R.id.tabs);
            tabLayout.addTab(tabLayout.newTab().setText("country"));
            tabLayout.addTab(tabLayout.newTab().setText("movie"));
            tabLayout.addTab(tabLayout.newTab().setText("sport"));
            tabLayout.addTab(tabLayout.newTab().setText("music"));
            tabLayout.setOnTabSelectedListener(onTabSelectedListener());
        }
        // initDrawer needs the drawerLayout and toolbar that nitView has just looked up.
        initDrawer();
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                DatabaseHandler db = new DatabaseHandler(context);
                final String ulke = getApplication().getResources().getString(R.string.favlist);
                // With saved favorites the list opens directly; otherwise a snackbar offers to
                // pick a favorite category first. Both intents carry whatever the favori_ fields
                // held when the button was pressed.
                if (db.chkDB()) {
                    Intent i = new Intent(getApplicationContext(), FavoriListem.class);
                    i.putExtra("ad_type", ad_type);
                    i.putExtra("ulke", ulke);
                    i.putExtra("favori_sine", favori_sine);
                    i.putExtra("favori_muzik", favori_muzik);
                    i.putExtra("favori_spor", favori_spor);
                    startActivity(i);
                } else {
                    Snackbar.make(findViewById(R.id.swipe_refresh_layout), getApplication().getResources().getString(R.string.favchn), Snackbar.LENGTH_LONG)
                            .setAction("OK", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent i = new Intent(getApplicationContext(), FavoriKategory.class);
                                    i.putExtra("ad_type", ad_type);
                                    i.putExtra("ulke", ulke);
                                    i.putExtra("ulke_url", favori_cat);
                                    i.putExtra("favori_sine", favori_sine);
                                    i.putExtra("favori_muzik", favori_muzik);
                                    i.putExtra("favori_spor", favori_spor);
                                    startActivity(i);
                                }
                            }).show();
                }
            }
        });
        // Without a network the activity hands over to NoInternetActivity and finishes, so the
        // grid, adapter and click listeners below are never set up.
        if (!isNetworkAvailable(UlkeActivity.this)) {
            Intent i = new Intent(getApplicationContext(), NoInternetActivity.class);
            startActivity(i);
            finish();
        } else {
            listView = (GridView) findViewById(R.id.listView);
            swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
            swipeRefreshLayout.setColorSchemeColors(Color.RED, Color.YELLOW, Color.BLUE);
            // The adapter keeps this list; fetch callbacks add to titleList and then call
            // notifyDataSetChanged.
            titleList = new ArrayList<Ulke>();
            adapter = new UlkeGridViewAdapter(this, titleList);
            listView.setAdapter(adapter);

            swipeRefreshLayout.setOnRefreshListener(this);
            // Starts the config load; its answer triggers the first fetchTitles, so the grid stays
            // empty until then.
            getLinks(link);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // The row's hidden text views carry the id and address; the id is parsed as an
                    // integer, so a row with a non-numeric id makes Integer.valueOf throw here.
                    final String ulke = ((TextView) view.findViewById(R.id.baslik)).getText().toString();
                    final String ulke_id = ((TextView) view.findViewById(R.id.baslik_id)).getText().toString();
                    final String ulke_url = ((TextView) view.findViewById(R.id.baslik_tarih)).getText().toString();
                    // Id 9999 marks a row whose address is handed to an outside app, whichever
                    // mode is active.
                    if (Integer.valueOf(ulke_id) == 9999) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ulke_url)));
                    } else if (aktif == 0) {
                        Intent i = new Intent(getApplicationContext(), KategoryActivity.class);
                        i.putExtra("ad_type", ad_type);
                        i.putExtra("ulke", ulke);
                        i.putExtra("ulke_id", ulke_id);
                        i.putExtra("ulke_url", ulke_url);
                        i.putExtra("favori_sine", favori_sine);
                        i.putExtra("favori_muzik", favori_muzik);
                        i.putExtra("favori_spor", favori_spor);
                        startActivity(i);
                    } else {
                        // Channel mode: the stored player choice counts only when the row's
                        // PlayerType is none of embed, direkac, vitamio or eti; then 0 starts
                        // VitamioPlay and any other value starts PlayTV.
                        String play = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PREF_PLAYER", "0");
                        int playerMode = Integer.parseInt(play);
                        if (titleList.get(position).getPlayerType().equals("embed")) {
                            Intent i = new Intent(getApplicationContext(), Webplayer.class);
                            i.putExtra("ad_type", ad_type);
                            i.putExtra("url", titleList.get(position).getServerUrl());
                            startActivity(i);
                        } else if (titleList.get(position).getPlayerType().equals("direkac")) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(titleList.get(position).getServerUrl())));

                        } else if (titleList.get(position).getPlayerType().equals("vitamio")) {
                            Intent i = new Intent(getApplicationContext(), DevExoPlayer.class);
                            i.putExtra("ad_type", ad_type);
                            i.putExtra("id", String.valueOf(titleList.get(position).KanalNo()));
                            i.putExtra("ServerUrl", titleList.get(position).getServerUrl());
                            i.putExtra("KanalAdi", titleList.get(position).getKanalAdi());
                            i.putExtra("UserAgent", titleList.get(position).getUserAgent());
                            i.putExtra("Headers", titleList.get(position).getHeaders());
                            i.putExtra("PatternText", titleList.get(position).getPatternText());
                            i.putExtra("StaticText", titleList.get(position).getStaticText());
                            i.putExtra("PlayerType", titleList.get(position).getPlayerType());
                            // Main_url is the activity's current basliklink, the list address the
                            // shown rows came from.
                            i.putExtra("Main_url", basliklink);
                            startActivity(i);
                        } else if (titleList.get(position).getPlayerType().equals("eti")) {
                            Intent i = new Intent(getApplicationContext(), PlayTV.class);
                            i.putExtra("ad_type", ad_type);
                            i.putExtra("id", String.valueOf(titleList.get(position).KanalNo()));
                            i.putExtra("ServerUrl", titleList.get(position).getServerUrl());
                            i.putExtra("KanalAdi", titleList.get(position).getKanalAdi());
                            i.putExtra("UserAgent", titleList.get(position).getUserAgent());
                            i.putExtra("Headers", titleList.get(position).getHeaders());
                            i.putExtra("PatternText", titleList.get(position).getPatternText());
                            i.putExtra("StaticText", titleList.get(position).getStaticText());
                            i.putExtra("PlayerType", titleList.get(position).getPlayerType());
                            i.putExtra("Main_url", basliklink);
                            startActivity(i);
                        } else if (playerMode == 0) {
                            Intent i = new Intent(getApplicationContext(), VitamioPlay.class);
                            i.putExtra("ad_type", ad_type);
                            i.putExtra("id", String.valueOf(titleList.get(position).KanalNo()));
                            i.putExtra("ServerUrl", titleList.get(position).getServerUrl());
                            i.putExtra("KanalAdi", titleList.get(position).getKanalAdi());
                            i.putExtra("UserAgent", titleList.get(position).getUserAgent());
                            i.putExtra("Headers", titleList.get(position).getHeaders());
                            i.putExtra("PatternText", titleList.get(position).getPatternText());
                            i.putExtra("StaticText", titleList.get(position).getStaticText());
                            i.putExtra("PlayerType", titleList.get(position).getPlayerType());
                            i.putExtra("Main_url", basliklink);
                            startActivity(i);
                        } else {
                            Intent i = new Intent(getApplicationContext(), PlayTV.class);
                            i.putExtra("ad_type", ad_type);
                            i.putExtra("id", String.valueOf(titleList.get(position).KanalNo()));
                            i.putExtra("ServerUrl", titleList.get(position).getServerUrl());
                            i.putExtra("KanalAdi", titleList.get(position).getKanalAdi());
                            i.putExtra("UserAgent", titleList.get(position).getUserAgent());
                            i.putExtra("Headers", titleList.get(position).getHeaders());
                            i.putExtra("PatternText", titleList.get(position).getPatternText());
                            i.putExtra("StaticText", titleList.get(position).getStaticText());
                            i.putExtra("PlayerType", titleList.get(position).getPlayerType());
                            i.putExtra("Main_url", basliklink);
                            startActivity(i);
                        }
                    }
                }
            });
            // Positions follow leftmenu_titles: 0 restarts this activity, 1 terms, 2 clears the
            // cache directory, 3 shares a text, 4 opens the developer page, 5 shows settings, 6
            // opens the add-channel screen.
            leftDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position == 0) {
                        // finish followed by startActivity with the same intent recreates the
                        // screen in country mode with a fresh config load.
                        finish();
                        startActivity(getIntent());
                    } else if (position == 1) {
                        Intent i = new Intent(getApplicationContext(), ReadFile.class);
                        closedraw();
                        startActivity(i);
                    } else if (position == 2) {
                        // Only the cache directory is removed here, unlike the first-launch wipe
                        // of the whole data directory.
                        deleteDir(getCacheDir());
                        Toast.makeText(UlkeActivity.this, "Cache cleared.", Toast.LENGTH_SHORT).show();
                    } else if (position == 3) {
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        String shareBody = "This is the best TV app. Enjoy it. https://play.google.com/store/apps/details?id=" + appPackageName;
                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Example Studio app");
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                        closedraw();
                        UlkeActivity.this.startActivity(Intent.createChooser(sharingIntent, "Share via"));
                    } else if (position == 4) {
                        Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Example Studio");
                        Intent intent11 = new Intent(Intent.ACTION_VIEW, uri);
                        closedraw();
                        UlkeActivity.this.startActivity(intent11);
                    } else if (position == 5) {
                        // The settings dialog writes default preferences, and
                        // onSharedPreferenceChanged reacts to those writes.
                        show_dialog();
                    } else if (position == 6) {
                        Intent i = new Intent(getApplicationContext(), KanalEkle.class);
                        closedraw();
                        startActivity(i);
                    }
                }
            });
        }
    }

    /**
     * Loads the config JSON and stores the ad type and list addresses from each object in its
     * TVLine array; later entries overwrite earlier ones, so the last entry wins. basliklink and
     * main_link receive the same String object, which sends the following fetchTitles into its
     * country branch. A non-empty array starts fetchTitles; an empty or missing one leaves the
     * grid empty and the spinner off.
     */
    private void getLinks(final String link) {
        Utf8JsonRequest req = new Utf8JsonRequest(Request.Method.GET,
                link, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // When the TVLine key is missing, this empty array stays in place and the
                        // block below is skipped.
                        JSONArray TVLine = new JSONArray();
                        try {
                            TVLine = response.getJSONArray("TVLine");
                        } catch (JSONException e2) {
                            e2.printStackTrace();
                        }
                        if (TVLine.length() > 0) {
                            for (int i = 0; i < TVLine.length(); i++) {
                                try {

                                    // An entry missing a key stops at that key, and the fields
                                    // already set from that same entry keep their new values; for
                                    // example, a missing favori_cat still leaves the new ad_type
                                    // and main_link in place.
                                    JSONObject titleObj = TVLine.getJSONObject(i);
                                    int ulke_id = titleObj.getInt("ulke_id");
                                    ad_type = String.valueOf(ulke_id);
                                    basliklink = titleObj.getString("main_link");
                                    main_link = basliklink;
                                    favori_cat = titleObj.getString("favori_cat");
                                    favori_sine = titleObj.getString("favori_sine");
                                    favori_muzik = titleObj.getString("favori_muzik");
                                    favori_spor = titleObj.getString("favori_spor");
                                } catch (JSONException e) {
                                    Log.e(TAG, "JSON Parsing error: " + e.getMessage());
                                }
                            }
                            /**
                             * Shows auto refresh
                             * */
                            swipeRefreshLayout.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Posted to the view so that the indicator and the fetch run
                                    // from the UI queue once the view is attached.
                                    swipeRefreshLayout.setRefreshing(true);
                                    fetchTitles();
                                }
                            });
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Failure trace: the first failure gives 1 and the else branch retries at the
                // fallback address; the second gives 2 and retries there again; the third gives 3,
                // logs, stops the spinner and calls onRefresh, which runs fetchTitles with
                // whatever basliklink holds, still null if no config ever arrived.
                deneme = deneme + 1;
                if (deneme == 2) {
                    String link = "http://203.0.113.10/Main/Ketchuptv/Ketchup.php";
                    getLinks(link);
                } else if (deneme == 3) {
                    VolleyLog.e(TAG, "Server Error: " + error.getMessage());
                    swipeRefreshLayout.setRefreshing(false);
                    UlkeActivity.this.onRefresh();
                } else {
                    String link = "http://203.0.113.10/Main/Ketchuptv/Ketchup.php";
                    getLinks(link);
                }
            }

        });
        // Queued with addToRequestQueue rather than replaceRequest, so config requests are not
        // tracked in istek and a grid fetch does not cancel them.
        AppController.getInstance().addToRequestQueue(req);

    }

    /**
     * Shows the settings fragment as a dialog tagged Pref; the cancel buttons of the
     * player-install dialogs reopen it here.
     */
    private void show_dialog() {
        FragmentManager fm = this.getFragmentManager();
        PrefsFragment pFragment = new PrefsFragment();
        pFragment.show(fm, "Pref");
    }

    /**
     * Called before starting another screen, so the drawer is already shut when the user comes
     * back.
     */
    private void closedraw() {
        // close drawer
        if (drawerLayout.isDrawerOpen(GravityCompat.START))
            drawerLayout.closeDrawer(GravityCompat.START);
    }

    /**
     * Returns false when there is no active network at all, checking for null before asking
     * isConnected.
     */
    public boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager connectivityManager = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    /**
     * Switches the grid to a tab: picks the list address, closes the drawer, sets aktif, then
     * refetches. movie, sport and music use the favori_ channel lists with aktif 1; country and
     * any other text use main_link with aktif 0, and because basliklink is then the main_link
     * object itself, fetchTitles takes its country branch. Example: the sport tab sets basliklink
     * to favori_spor and aktif to 1, so the next row tap starts a player.
     */
    private void baslikgoster(String goruntule) {
        goruntu = goruntule;
        if (goruntule.equals("movie")) {
            basliklink = favori_sine;
            drawerLayout.closeDrawer(GravityCompat.START);
            aktif = 1;
        } else if (goruntule.equals("sport")) {
            basliklink = favori_spor;
            drawerLayout.closeDrawer(GravityCompat.START);
            aktif = 1;
        } else if (goruntule.equals("country")) {
            basliklink = main_link;
            drawerLayout.closeDrawer(GravityCompat.START);
            aktif = 0;
        } else if (goruntule.equals("music")) {
            basliklink = favori_muzik;
            drawerLayout.closeDrawer(GravityCompat.START);
            aktif = 1;
        } else {
            basliklink = main_link;
            drawerLayout.closeDrawer(GravityCompat.START);
            aktif = 0;
        }
        // goruntu is already updated before this posted fetch runs, so back handling and the
        // favorite item see the new view at once.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                fetchTitles();
            }
        });
        Log.d(TAG, basliklink);

    }

    /**
     * Only selection triggers a fetch; reselecting the current tab does nothing.
     */
    private TabLayout.OnTabSelectedListener onTabSelectedListener() {
        TabLayout.OnTabSelectedListener listener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                baslikgoster(tab.getText().toString());

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        return listener;
    }

    @Override
    public void onRefresh() {
        fetchTitles();
    }

    /**
     * fetching Title json by making http call
     */
    private void fetchTitles() {
        getPackageName();
        // clearing the previous list data
        adapter.clearData();

        // showing refresh animation before making http call
        swipeRefreshLayout.setRefreshing(true);
        // With no network it leaves for NoInternetActivity and finishes; the grid just cleared is
        // not refilled.
        if (!isNetworkAvailable(UlkeActivity.this)) {
            Intent i = new Intent(getApplicationContext(), NoInternetActivity.class);
            startActivity(i);
            finish();
        } else {
            String ulke = main_link;
            String url = basliklink;
            // == compares references: it is true only when basliklink was assigned from main_link,
            // as getLinks and baslikgoster's country and default cases do, which selects the
            // country parser. A channel list address is a different object even when its text is
            // equal.
            if (url == ulke) {
                // Creating volley request obj
                Utf8JsonRequest req = new Utf8JsonRequest(Request.Method.GET,
                        url, null,
                        new Response.Listener<JSONObject>() {

                            @Override
                            public void onResponse(JSONObject response) {
                                JSONArray TVLine = new JSONArray();
                                try {
                                    // A missing Ulke key leaves the array empty, so the grid stays
                                    // cleared while the spinner is still stopped below.
                                    TVLine = response.getJSONArray("Ulke");
                                } catch (JSONException e2) {
                                    e2.printStackTrace();
                                }
                                if (TVLine.length() > 0) {
                                    for (int i = 0; i < TVLine.length(); i++) {
                                        try {
                                            // Each item becomes a six-field country Ulke; an item
                                            // missing any key is logged and skipped while the
                                            // others still load.
                                            JSONObject titleObj = TVLine.getJSONObject(i);
                                            int ulke_id = titleObj.getInt("ulke_id");
                                            String country = titleObj.getString("country");
                                            String ulke = titleObj.getString("ulke");
                                            String country_foto = titleObj.getString("country_foto");
                                            String ulke_flag = titleObj.getString("ulke_flag");
                                            String ulke_url = titleObj.getString("ulke_url");

                                            Ulke m = new Ulke(ulke_id, country, ulke, country_foto, ulke_flag, ulke_url);

                                            // adding parms to Title model
                                            titleList.add(m);

                                        } catch (JSONException e) {
                                            Log.e(TAG, "JSON Parsing error: " + e.getMessage());
                                        }
                                    }
                                    // Notifying the adapter that data has been added or changed
                                    adapter.notifyDataSetChanged();
                                }
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed country fetch shows the error in a toast and leaves for
                        // NoInternetActivity, finishing this screen.
                        Log.e(TAG, "Server Error: " + error.getMessage());
                        Toast.makeText(getApplicationContext(),
                                error.getMessage(), Toast.LENGTH_LONG).show();
                        Intent i = new Intent(getApplicationContext(), NoInternetActivity.class);
                        startActivity(i);
                        finish();
                        swipeRefreshLayout.setRefreshing(false);
                    }

                });
                // The request returned here is kept in istek and handed back in on the next fetch.
                istek = AppController.getInstance().replaceRequest(istek, req);
            } else {
                Utf8JsonRequest req = new Utf8JsonRequest(Request.Method.GET,
                        url, null,
                        new Response.Listener<JSONObject>() {

                            @Override
                            public void onResponse(JSONObject response) {
                                JSONArray TVLine = new JSONArray();
                                try {
                                    // Channel lists use the Kanallar key. KanalNo is read both as
                                    // int and as string, and ServerUrl, KanalLogo, KanalAdi and
                                    // Bayrak are each read twice, to fill both the short fields
                                    // and the channel fields of Ulke.
                                    TVLine = response.getJSONArray("Kanallar");
                                } catch (JSONException e2) {
                                    e2.printStackTrace();
                                }
                                if (TVLine.length() > 0) {
                                    for (int i = 0; i < TVLine.length(); i++) {
                                        try {
                                            JSONObject titleObj = TVLine.getJSONObject(i);
                                            int ulke_id = titleObj.getInt("KanalNo");
                                            String country = titleObj.getString("KanalAdi");
                                            String ulke = titleObj.getString("KanalNo");
                                            String country_foto = titleObj.getString("KanalLogo");
                                            String ulke_flag = titleObj.getString("Bayrak");
                                            String ulke_url = titleObj.getString("ServerUrl");

                                            String kanal_logo = titleObj.getString("KanalLogo");
                                            String server_url = titleObj.getString("ServerUrl");
                                            String kanal_adi = titleObj.getString("KanalAdi");
                                            String user_agent = titleObj.getString("UserAgent");
                                            String headers = titleObj.getString("Headers");
                                            String pattern_text = titleObj.getString("PatternText");
                                            String static_text = titleObj.getString("StaticText");
                                            String kategori_no = titleObj.getString("KategoriNo");
                                            String bayrak = titleObj.getString("Bayrak");
                                            int kanal_no = titleObj.getInt("KanalNo");
                                            String player_type = titleObj.getString("PlayerType");
                                            String aciklama = titleObj.getString("Aciklama");


                                            // basliklink is read when the response arrives, so it
                                            // records the list address current at that moment.
                                            Ulke m = new Ulke(ulke_id, country, ulke, country_foto, ulke_flag, ulke_url, kanal_logo, server_url, kanal_adi, user_agent, headers, pattern_text, static_text, kategori_no, bayrak, kanal_no, player_type, aciklama, basliklink);

                                            // adding parms to Title model
                                            titleList.add(m);

                                        } catch (JSONException e) {
                                            Log.e(TAG, "JSON Parsing error: " + e.getMessage());
                                        }
                                    }
                                    // Notifying the adapter that data has been added or changed
                                    adapter.notifyDataSetChanged();
                                }
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Unlike the country branch there is no toast, but both branches leave for
                        // NoInternetActivity and finish.
                        swipeRefreshLayout.setRefreshing(false);
                        VolleyLog.e(TAG, "Server Error: " + error.getMessage());
                        swipeRefreshLayout.setRefreshing(false);
                        Intent i = new Intent(getApplicationContext(), NoInternetActivity.class);
                        startActivity(i);
                        finish();
                    }

                });
                // Adding request to volley request queue
                istek = AppController.getInstance().replaceRequest(istek, req);
            }
        }
    }

    /**
     * Looks up the drawer list, toolbar and drawer layout and fills the drawer from the two static
     * arrays; images are indexed by the title index, so an image array shorter than the titles
     * would throw. The local adapter belongs to the drawer and is separate from the grid adapter
     * field.
     */
    private void nitView() {
        leftDrawerList = (ListView) findViewById(R.id.left_drawer);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        LeftrowItems = new ArrayList<LeftRowItem>();
        for (int i = 0; i < leftmenu_titles.length; i++) {
            LeftRowItem item = new LeftRowItem(leftmenu_images[i], leftmenu_titles[i]);
            LeftrowItems.add(item);
        }
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        LeftMenuAdapter adapter = new LeftMenuAdapter(this, R.layout.leftmenu_item, LeftrowItems);
        leftDrawerList.setAdapter(adapter);
    }

    /**
     * Ties the hamburger toggle to the drawer and toolbar; both overrides only call up, so the
     * toggle's default open and close handling is all that runs.
     */
    private void initDrawer() {
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };
        drawerLayout.setDrawerListener(drawerToggle);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the toggle icon with the drawer's restored open state; drawerToggle must already
        // exist from initDrawer in onCreate.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes rotations and other configuration changes to the toggle so its icon stays
        // matched.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.action_refresh) {
            onRefresh();
        } else if (id == R.id.action_favori) {
            // cat_url follows the current view: movie, sport and music use their own list, country
            // and anasayfa both use favori_sine, and exit leaves it empty.
            Intent i = new Intent(getApplicationContext(), FavoriEkle.class);
            String cat_url = "";
            if (goruntu.equals("movie") == true) {
                cat_url = favori_sine;
            } else if (goruntu.equals("sport") == true) {
                cat_url = favori_spor;
            } else if (goruntu.equals("music") == true) {
                cat_url = favori_muzik;
            } else if (goruntu.equals("country") == true) {
                cat_url = favori_sine;
            } else if (goruntu.equals("anasayfa") == true) {
                cat_url = favori_sine;
            }
            i.putExtra("cat_url", cat_url);
            i.putExtra("cat_id", "");
            i.putExtra("country", "");
            startActivity(i);
        } else if (drawerToggle.onOptionsItemSelected(item)) {
            Toast.makeText(this, "this is my Toast message!!! =)", Toast.LENGTH_LONG).show();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Deletes every entry in the app's data directory, found as the parent of the cache directory,
     * except lib; a toast appears for each entry handed to deleteDir. Example: entries cache,
     * databases and lib lead to two deletions and two toasts.
     */
    public void clearApplicationData() {
        File cache = getCacheDir();
        File appDir = new File(cache.getParent());
        if (appDir.exists()) {
            String[] children = appDir.list();
            for (String s : children) {
                if (!s.equals("lib")) {
                    deleteDir(new File(appDir, s));
                    Toast.makeText(this, "Cache cleared.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Deletes depth first because File.delete removes only empty directories, and stops with false
     * at the first child that cannot be deleted, leaving the remaining entries. For a plain file
     * it returns the result of its delete.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    /**
     * Runs for a change to any default-preference key. A true PREF_CACHE clears the cache and
     * writes false, which fires this listener once more with the cache branch skipped. The player
     * value is then checked on every call: modes 2 to 5 look for an outside player package, and
     * modes 0, 1 and 6 only show a toast.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                          String key) {
        boolean clearCache = sharedPreferences.getBoolean("PREF_CACHE", false);
        if (clearCache) {
            deleteDir(getCacheDir());
            Toast.makeText(this, "Cache cleared.", Toast.LENGTH_SHORT).show();
            sharedPreferences.edit().putBoolean("PREF_CACHE", false).apply();
        }
        this.getResources().getStringArray(R.array.player);
        String play = sharedPreferences.getString("PREF_PLAYER", "0");
        int playerMode = Integer.parseInt(play);
        if (playerMode == 1) {
            Toast.makeText(this, "Exo Player OK !!!", Toast.LENGTH_LONG).show();
        } else if (playerMode == 2) {
            checkMX();
        } else if (playerMode == 3) {
            checkVLC();
        } else if (playerMode == 4) {
            checkVP();
        } else if (playerMode == 5) {
            checkVO();
        } else if (playerMode == 6) {
            Toast.makeText(this, "Player OK !!!", Toast.LENGTH_LONG).show();
        } else if (playerMode == 0) {
            Toast.makeText(this, "Vitamio Player OK !!!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Mode 2 accepts either of two package variants; only when neither is installed is the install
     * dialog shown.
     */
    private void checkMX() {
        Boolean installed1 = appInstalledOrNot("com.mxtech.videoplayer.ad");
        Boolean installed2 = appInstalledOrNot("com.mxtech.videoplayer.pro");
        if (installed1) {
            Toast.makeText(this, "MX Player OK !!!", Toast.LENGTH_LONG).show();
        } else if (installed2) {
            Toast.makeText(this, "MX Player OK !!!", Toast.LENGTH_LONG).show();
        } else {
            AlertDialog.Builder build = new AlertDialog.Builder(UlkeActivity.this, R.style.MyDialogTheme);
            build.setMessage(R.string.mxmessage).setTitle(R.string.mx).setCancelable(false)
                    .setPositiveButton(R.string.text_ok_caps, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.mxtech.videoplayer.ad")));
                            } catch (ActivityNotFoundException e) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.mxtech.videoplayer.ad")));
                            }
                        }
                    }).setNegativeButton(R.string.text_cancel_caps, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Cancel reopens the settings dialog so that another player can be chosen.
                    dialog.cancel();
                    show_dialog();
                }
            });
            AlertDialog alert = build.create();
            alert.show();
        }
    }

    /**
     * Same install check as checkMX for mode 3, with one package and its own dialog strings.
     */
    private void checkVLC() {
        Boolean installed = appInstalledOrNot("org.videolan.vlc");
        if (installed) {
            Toast.makeText(this, "VLC Player OK !!!", Toast.LENGTH_LONG).show();
        } else {
            AlertDialog.Builder build = new AlertDialog.Builder(UlkeActivity.this, R.style.MyDialogTheme);
            build.setMessage(R.string.vlcmessage).setTitle(R.string.vlc).setCancelable(false)
                    .setPositiveButton(R.string.text_ok_caps, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=org.videolan.vlc")));
                            } catch (ActivityNotFoundException e) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=org.videolan.vlc")));
                            }
                        }
                    }).setNegativeButton(R.string.text_cancel_caps, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                    show_dialog();
                }
            });
            AlertDialog alert = build.create();
            alert.show();
        }
    }

    /**
     * Install check for mode 4; its dialog reuses the mode 2 title and message strings.
     */
    private void checkVP() {
        Boolean installed1 = appInstalledOrNot("com.wierashang.video.player.pro.for.android");
        if (installed1) {
            Toast.makeText(this, "Video Player OK !!!", Toast.LENGTH_LONG).show();
        } else {
            AlertDialog.Builder build = new AlertDialog.Builder(UlkeActivity.this, R.style.MyDialogTheme);
            build.setMessage(R.string.mxmessage).setTitle(R.string.mx).setCancelable(false)
                    .setPositiveButton(R.string.text_ok_caps, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.wierashang.video.player.pro.for.android")));
                            } catch (ActivityNotFoundException e) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.wierashang.video.player.pro.for.android")));
                            }
                        }
                    }).setNegativeButton(R.string.text_cancel_caps, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                    show_dialog();
                }
            });
            AlertDialog alert = build.create();
            alert.show();
        }
    }

    /**
     * Install check for mode 5, also reusing the mode 2 dialog strings.
     */
    private void checkVO() {
        Boolean installed1 = appInstalledOrNot("media.video.videoplayer");
        if (installed1) {
            Toast.makeText(this, "Video Oynatıcı OK !!!", Toast.LENGTH_LONG).show();
        } else {
            AlertDialog.Builder build = new AlertDialog.Builder(UlkeActivity.this, R.style.MyDialogTheme);
            build.setMessage(R.string.mxmessage).setTitle(R.string.mx).setCancelable(false)
                    .setPositiveButton(R.string.text_ok_caps, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=media.video.videoplayer")));
                            } catch (ActivityNotFoundException e) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=media.video.videoplayer")));
                            }
                        }
                    }).setNegativeButton(R.string.text_cancel_caps, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                    show_dialog();
                }
            });
            AlertDialog alert = build.create();
            alert.show();
        }
    }

    /**
     * Reports whether a package is installed by asking the package manager for its info, where
     * NameNotFoundException means absent. Example: checkVLC passes its package id and gets false
     * on a device without it, so the dialog appears.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Back steps out in stages: an open drawer closes first. From movie, sport or music the
     * activity restarts itself; from country it refetches the country grid and marks the view
     * anasayfa. From anasayfa a press only shows the exit toast and arms exit, and the next press
     * leaves through the default handler.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (goruntu.equals("movie") == true) {
            // The fresh instance starts in country mode with a new config load, so tab state is
            // not carried over.
            startActivityForResult(new Intent(this, UlkeActivity.class), 0);
            finish();
        } else if (goruntu.equals("sport") == true) {
            startActivityForResult(new Intent(this, UlkeActivity.class), 0);
            finish();
        } else if (goruntu.equals("music") == true) {
            startActivityForResult(new Intent(this, UlkeActivity.class), 0);
            finish();
        } else if (goruntu.equals("country") == true) {
            // baslikgoster sets goruntu to country, so it is overwritten with anasayfa right after
            // to move the back sequence on.
            baslikgoster("country");
            goruntu = "anasayfa";
        } else if (goruntu.equals("anasayfa") == true) {
            goruntu = "exit";
            Toast.makeText(this, R.string.exit, Toast.LENGTH_SHORT).show();
        } else if (goruntu.equals("exit") == true) {
            super.onBackPressed();
        }
    }
}
