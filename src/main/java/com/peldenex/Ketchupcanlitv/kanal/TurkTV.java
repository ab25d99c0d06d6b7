/*
 * Shows a grid of TV channels loaded as JSON from a URL passed in the launching intent, and opens
 * the player activity that matches each channel's type. onCreate reads the extras, starts ad
 * setup, builds the drawer (nitView, then initDrawer) and, when a network is up, posts the first
 * fetchTitles. The drawer's movie, sport and music rows swap the list URL held in basliklink
 * through baslikgoster and fetch again. fetchTitles clears titleList, which the TurkAdapter
 * shares, and refills it from the response, while the pending request is kept in istek so a newer
 * fetch replaces it. Interstitials come from IronSource when ad_type is 4444 and from AdMob
 * otherwise.
 */
package com.peldenex.Ketchupcanlitv.kanal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.peldenex.Ketchupcanlitv.R;
import com.peldenex.Ketchupcanlitv.UlkeActivity;
import com.peldenex.Ketchupcanlitv.adapter.LeftMenuAdapter;
import com.peldenex.Ketchupcanlitv.adapter.TurkAdapter;
import com.peldenex.Ketchupcanlitv.data.LeftRowItem;
import com.peldenex.Ketchupcanlitv.data.Turk;
import com.peldenex.Ketchupcanlitv.favori.FavoriEkle;
import com.peldenex.Ketchupcanlitv.favori.FavoriListem;
import com.peldenex.Ketchupcanlitv.player.DevExoPlayer;
import com.peldenex.Ketchupcanlitv.player.PlayTV;
import com.peldenex.Ketchupcanlitv.player.VitamioPlay;
import com.peldenex.Ketchupcanlitv.player.web.Webplayer;
import com.peldenex.Ketchupcanlitv.wigdet.AppController;
import com.peldenex.Ketchupcanlitv.wigdet.NoInternetActivity;
import com.peldenex.Ketchupcanlitv.wigdet.Utf8JsonRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TurkTV extends ActionBarActivity implements SwipeRefreshLayout.OnRefreshListener, InterstitialListener {
    /**
     * Log lines from this screen carry UlkeActivity's simple name as their tag, not TurkTV's.
     */
    private String TAG = UlkeActivity.class.getSimpleName();

    /**
     * ads holds ad_type parsed as an int; 4444 sends every interstitial load and show to
     * IronSource, and any other number sends them to AdMob.
     */
    int ads,  playsec;

    List<LeftRowItem> LeftrowItems;
    /**
     * Static and rebuilt in each onCreate; nitView pairs each title with the image at the same
     * index, so both arrays must keep the same length and order.
     */
    public static String[] leftmenu_titles;
    public static Integer[] leftmenu_images;
    private DrawerLayout drawerLayout;
    private ListView leftDrawerList;
    private ActionBarDrawerToggle drawerToggle;

    /**
     * basliklink is the URL the grid is fetched from: it starts as ulke_url (the cat_url extra),
     * and baslikgoster swaps it for one of the three favori_ URLs.
     */
    private String ulke, favori_sine,favori_spor,favori_muzik,ulke_url,basliklink;
    String ad_type, goruntu;
    /**
     * Shared with TurkAdapter: the fetch fills it, and the click handler reads channels from it by
     * grid position.
     */
    private List<Turk> titleList;
    private GridView listView;
    private TurkAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private Toolbar toolbar;
    // The list request still loading; a new fetch cancels it, so its late answer adds no rows.
    private Utf8JsonRequest istek;
    private InterstitialAd mInterstitialAd;
    /**
     * Passed to IronSource.init once the background advertiser id lookup finishes.
     */
    private final String APP_KEY = "YOUR_IRONSOURCE_APP_KEY";
    private final String FALLBACK_USER_ID = "userId";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel);
        ad_type=getIntent().getStringExtra("ad_type");
        // The launching intent must carry ad_type as a numeric string, since parseInt throws on
        // null or non-digits.
        ads = Integer.parseInt(ad_type);

        // IronSource setup finishes later, after the advertiser id is read; the AdMob interstitial
        // is created and loaded right away.
        IntegrationHelper.validateIntegration(this);
        startIronSourceInitTask();
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admob_publisher_id));
        // Loads the first interstitial so that one can be shown on the first direkac click.
        loadGecisReklam();


        String appPackageName = getPackageName();
        // These arrays must exist before nitView runs, because it builds the drawer rows from
        // them.
        leftmenu_titles = new String[] {
            getApplication().getResources().getString(R.string.country),
            getApplication().getResources().getString(R.string.movie),
            getApplication().getResources().getString(R.string.spor),
            getApplication().getResources().getString(R.string.music),
            "Favorite",
            getApplication().getResources().getString(R.string.nav_share),
            getApplication().getResources().getString(R.string.nav_follow),
        };
        leftmenu_images = new Integer[]{
                        R.mipmap.country,
                        R.mipmap.movies,
                        R.mipmap.tennis,
                        R.mipmap.music,
                        R.mipmap.ic_favorite,
                        R.mipmap.share,
                        R.mipmap.google_play,
                      };
        Intent i = getIntent();
        // Receiving the Data
        favori_sine = i.getStringExtra("favori_sine");
        favori_muzik = i.getStringExtra("favori_muzik");
        favori_spor = i.getStringExtra("favori_spor");
        ad_type = getIntent().getStringExtra("ad_type");
        // Parsed a second time from the same extra, giving the same value as above.
        ads = Integer.parseInt(ad_type);
        ulke_url = i.getStringExtra("cat_url");
        ulke = i.getStringExtra("ulke");
        // The grid first shows the country list from cat_url.
        basliklink=ulke_url;
        // nitView must run before initDrawer, which needs the toolbar and drawer layout that
        // nitView looks up.
        nitView();

        if (toolbar != null) {

            toolbar.setTitle(ulke);
            setSupportActionBar(toolbar);

        }
        initDrawer();

        // Without a network, the screen hands off to NoInternetActivity and closes; the grid,
        // refresh and drawer click listeners are then never set up.
        if (!isNetworkAvailable(this)) {
            Intent noInternetIntent = new Intent(getApplicationContext(), NoInternetActivity.class);
            startActivity(noInternetIntent);
            finish();
        }else{
            listView = (GridView) findViewById(R.id.listView);
            swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);


            swipeRefreshLayout.setColorSchemeColors(Color.YELLOW, Color.BLUE, Color.RED);
            titleList = new ArrayList<Turk>();
            adapter = new TurkAdapter(this, titleList);
            listView.setAdapter(adapter);

            swipeRefreshLayout.setOnRefreshListener(this);
            // Posted so that the spinner and the first fetch run on the UI thread after onCreate
            // returns, not inside it.
            swipeRefreshLayout.post(new Runnable() {

                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);

                    // Fetching Titles
                    fetchTitles();
                }
            });


            // CLICK ON A Titles
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // PREF_PLAYER defaults to "0"; the value decides which player the vitamio
                    // channels and other untyped-by-rule channels open.
                    String play = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PREF_PLAYER","0");
                    TextView baslik_tarih = (TextView) view.findViewById(R.id.baslik_tarih);
                    String prefvalue = baslik_tarih.getText().toString();
                    int ilkpref=Integer.parseInt(play);

                    // Routing by PlayerType, checked in order: embed always goes to Webplayer with
                    // only the URL, direkac hands the URL to whatever app handles ACTION_VIEW for
                    // it, and eti always goes to PlayTV. The rest depend on the preference:
                    // vitamio with PREF_PLAYER 0 opens DevExoPlayer, vitamio with 1 falls through
                    // to PlayTV, and any other type with 0 opens VitamioPlay.
                    if (titleList.get(position).getPlayerType().equals("embed")){
                        Intent i =new Intent(getApplicationContext(), Webplayer.class);
                        i.putExtra("url", titleList.get(position).getServerUrl());
                        i.putExtra("ad_type",ad_type);
                        startActivity(i);
                    }
                    else if (titleList.get(position).getPlayerType().equals("direkac")) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(titleList.get(position).getServerUrl())));
                        // An interstitial is shown over the external app's launch and then
                        // reloaded, so the next direkac click has one ready.
                        if (ads == 4444) {
                            IronSource.showInterstitial();
                        } else {
                            mInterstitialAd.show();
                        }

                        loadGecisReklam();
                    }
                    else if (titleList.get(position).getPlayerType().equals("vitamio") && ilkpref==0) {
                        Intent i = new Intent(getApplicationContext(), DevExoPlayer.class);
                        i.putExtra("ad_type", ad_type);
                        // The player receives the channel number as a string plus every stream
                        // field of the row, including the list URL the row came from as Main_url.
                        i.putExtra("id", String.valueOf(titleList.get(position).KanalNo()));
                        i.putExtra("ServerUrl", titleList.get(position).getServerUrl());
                        i.putExtra("KanalAdi", titleList.get(position).getKanalAdi());
                        i.putExtra("UserAgent", titleList.get(position).getUserAgent());
                        i.putExtra("Headers", titleList.get(position).getHeaders());
                        i.putExtra("PatternText", titleList.get(position).getPatternText());
                        i.putExtra("StaticText", titleList.get(position).getStaticText());
                        i.putExtra("PlayerType", titleList.get(position).getPlayerType());
                        i.putExtra("Main_url", titleList.get(position).getMain_url());
                        startActivity(i);
                    }else if (titleList.get(position).getPlayerType().equals("eti")){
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
                        i.putExtra("Main_url", titleList.get(position).getMain_url());
                        startActivity(i);
                    } else if (ilkpref==0) {

                            Intent i = new Intent(getApplicationContext(), VitamioPlay.class);
                            i.putExtra("ad_type",ad_type);
                            i.putExtra("id", String.valueOf(titleList.get(position).KanalNo()));
                            i.putExtra("ServerUrl", titleList.get(position).getServerUrl());
                            i.putExtra("KanalAdi", titleList.get(position).getKanalAdi());
                            i.putExtra("UserAgent", titleList.get(position).getUserAgent());
                            i.putExtra("Headers", titleList.get(position).getHeaders());
                            i.putExtra("PatternText", titleList.get(position).getPatternText());
                            i.putExtra("StaticText", titleList.get(position).getStaticText());
                            i.putExtra("PlayerType", titleList.get(position).getPlayerType());
                            i.putExtra("Main_url", titleList.get(position).getMain_url());
                            startActivity(i);

                    }else {
                        Intent i = new Intent(getApplicationContext(), PlayTV.class);
                        i.putExtra("ad_type",ad_type);
                        i.putExtra("id", String.valueOf(titleList.get(position).KanalNo()));
                        i.putExtra("ServerUrl", titleList.get(position).getServerUrl());
                        i.putExtra("KanalAdi", titleList.get(position).getKanalAdi());
                        i.putExtra("UserAgent", titleList.get(position).getUserAgent());
                        i.putExtra("Headers", titleList.get(position).getHeaders());
                        i.putExtra("PatternText", titleList.get(position).getPatternText());
                        i.putExtra("StaticText", titleList.get(position).getStaticText());
                        i.putExtra("PlayerType", titleList.get(position).getPlayerType());
                        i.putExtra("Main_url", titleList.get(position).getMain_url());
                        startActivity(i);
                    }
                }
            });

            // Drawer clicks are wired only when the network check passed.
            leftDrawerList.setOnItemClickListener(new DrawerItemClickListener());
        }
    }
    /**
     * IronSource.getAdvertiserId runs on a background thread; initialization then happens back on
     * the UI thread in onPostExecute.
     */
    private void startIronSourceInitTask() {
        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                return IronSource.getAdvertiserId(TurkTV.this);
            }

            @Override
            protected void onPostExecute(String advertisingId) {
                // Falls back to a fixed user id when no advertiser id is available
                if (TextUtils.isEmpty(advertisingId))
                    advertisingId = FALLBACK_USER_ID;
                initIronSource(APP_KEY, advertisingId);
            }

        };
        task.execute();
    }

    /**
     * Registers this activity as the interstitial listener before init, so IronSource callbacks
     * land in the onInterstitial methods below.
     */
    private void initIronSource(String appKey, String advertisingId) {
        IronSource.setInterstitialListener(this);

        IronSource.setUserId(advertisingId);
        IronSource.init(this , appKey);

    }

    /**
     * True only when an active network exists and reports connected; each fetch calls this again
     * before it sends a request.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }
/**
 * Maps a drawer choice to a list URL: movie, sport and music pick the matching favori_ extra, and
 * anything else goes back to the country list. The fetch is then posted to the UI thread; for
 * example, baslikgoster("sport") sets basliklink to favori_spor and reloads the grid from it.
 */
private void baslikgoster(String goruntule){

    if (goruntule.equals("movie")) {
        basliklink = favori_sine;
    }else if (goruntule.equals("sport")) {
        basliklink = favori_spor;
    }else if(goruntule.equals("music")) {
        basliklink = favori_muzik;
    }else{
        basliklink = ulke_url;
    }

    swipeRefreshLayout.post(new Runnable() {

        @Override
        public void run() {
            swipeRefreshLayout.setRefreshing(true);

            // Fetching Titles
            fetchTitles();
        }
    });
    Log.d(TAG, basliklink);
}
    /**
     * FETCHING Category ARRAY JSON
     */
    private void fetchTitle() {
        // Variant of fetchTitles that reads a Kategory array and builds six-field Turk rows from
        // cat_id, kategory, ulke, cat_foto, ulke_flag and cat_url. Rows are cleared first, so the
        // grid holds only this response.
        adapter.clearData();
        swipeRefreshLayout.setRefreshing(true);
 if (!isNetworkAvailable(this)) {
     Intent i = new Intent(getApplicationContext(), NoInternetActivity.class);
     startActivity(i);
     finish();
 }else{
     String url = basliklink;

     // Creating volley request obj
     Utf8JsonRequest req = new Utf8JsonRequest(Request.Method.GET, url, null,
             new Response.Listener<JSONObject>() {
                 @Override
                 public void onResponse(JSONObject response) {

                     JSONArray Channels = new JSONArray();
                     try {
                         // A missing Kategory key leaves the empty array, so no rows are added and
                         // only the spinner is stopped.
                         Channels = response.getJSONArray("Kategory");
                     } catch (JSONException e) {
                         e.printStackTrace();
                     }

                     if (Channels.length() > 0) {
                         for (int i = 0; i < Channels.length(); i++) {
                             try {

                                 JSONObject titleObj = Channels.getJSONObject(i);
                                 int cat_id = titleObj.getInt("cat_id");
                                 String kategory = titleObj.getString("kategory");
                                 String ulke = titleObj.getString("ulke");
                                 String cat_foto = titleObj.getString("cat_foto");
                                 String ulke_flag = titleObj.getString("ulke_flag");
                                 String cat_url = titleObj.getString("cat_url");
                                 Turk m = new Turk(cat_id, kategory, ulke, cat_foto, ulke_flag, cat_url);

                                 // adding title to titles array
                                 titleList.add(m);

                             } catch (JSONException e) {
                                 // A row that lacks any of its six keys is skipped, and the
                                 // remaining rows are still added.
                                 Log.e(TAG, "JSON Parsing error: " + e.getMessage());
                             }

                         }

                         // notifying list adapter about data changes
                         // so that it renders the list view with updated data
                         adapter.notifyDataSetChanged();
                     }

                     swipeRefreshLayout.setRefreshing(false);
                 }
             }, new Response.ErrorListener() {
         @Override
         public void onErrorResponse(VolleyError error) {
             swipeRefreshLayout.setRefreshing(false);
             VolleyLog.e(TAG, "Server Error: " + error.getMessage());

             swipeRefreshLayout.setRefreshing(false);
             Intent i = new Intent(getApplicationContext(), NoInternetActivity.class);
             startActivity(i);
             finish();
         }
     });

     // Adding request to request queue
     istek = AppController.getInstance().replaceRequest(istek, req);
 }

    }

    /**
     * Pull-to-refresh and the refresh menu item both reload whatever list basliklink points at
     * now.
     */
    @Override
    public void onRefresh() {
        // swipe refresh is performed, fetch the messages again
        fetchTitles();

    }

    /**
     * FETCHING Channel ARRAY JSON
     */
    private void fetchTitles() {

        // Rows are cleared before the request is sent, so the grid stays empty until the response
        // arrives or the screen closes on an error.
        adapter.clearData();
        swipeRefreshLayout.setRefreshing(true);
        if (!isNetworkAvailable(this)) {
            Intent i = new Intent(getApplicationContext(), NoInternetActivity.class);
            startActivity(i);
            finish();
        }else{
            // The URL is read once here, so a drawer change during a request does not alter which
            // list this response belongs to. That same URL is stored on each channel as Main_url.
            // A later fetch cancels this request, so only the last list picked fills the grid.
            String url = basliklink;

            // Creating volley request obj
            Utf8JsonRequest req = new Utf8JsonRequest(Request.Method.GET, url, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                            JSONArray Ulke = new JSONArray();
                            try {
                                // If Kanallar is absent, the empty array stands, which gives an
                                // empty grid with the spinner stopped.
                                Ulke = response.getJSONArray("Kanallar");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            if (Ulke.length() > 0) {
                                for (int i = 0; i < Ulke.length(); i++) {
                                    try {

                                        JSONObject titleObj = Ulke.getJSONObject(i);
                                        // KanalNo fills three slots: cat_id and KanalNo as ints,
                                        // and ulke as its string form. KanalAdi, KanalLogo, Bayrak
                                        // and ServerUrl likewise fill both a generic field and a
                                        // named field; for example, KanalNo 12 gives cat_id 12,
                                        // ulke "12" and KanalNo 12.
                                        int cat_id = titleObj.getInt("KanalNo");
                                        String kategory = titleObj.getString("KanalAdi");
                                        String ulke = titleObj.getString("KanalNo");
                                        String cat_foto = titleObj.getString("KanalLogo");
                                        String ulke_flag = titleObj.getString("Bayrak");
                                        String ulke_url = titleObj.getString("ServerUrl");

                                        String KanalLogo = titleObj.getString("KanalLogo");
                                        String ServerUrl = titleObj.getString("ServerUrl");
                                        String KanalAdi = titleObj.getString("KanalAdi");
                                        String UserAgent = titleObj.getString("UserAgent");
                                        String Headers = titleObj.getString("Headers");
                                        String PatternText = titleObj.getString("PatternText");
                                        String StaticText = titleObj.getString("StaticText");
                                        String KategoriNo = titleObj.getString("KategoriNo");
                                        String Bayrak = titleObj.getString("Bayrak");
                                        int KanalNo = titleObj.getInt("KanalNo");
                                        String PlayerType = titleObj.getString("PlayerType");
                                        String Aciklama = titleObj.getString("Aciklama");
                                        String Main_url = url;
                                        Turk m = new Turk(cat_id, kategory,ulke,cat_foto,ulke_flag,ulke_url,KanalLogo,ServerUrl,KanalAdi,UserAgent,Headers,PatternText,StaticText,KategoriNo,Bayrak,KanalNo,PlayerType,Aciklama,Main_url);

                                        // adding title to titles array
                                        titleList.add(m);

                                    } catch (JSONException e) {
                                        // getString and getInt throw when a key is missing, so a
                                        // channel that lacks any listed key, such as Aciklama, is
                                        // dropped while the rest of the list still loads.
                                        Log.e(TAG, "JSON Parsing error: " + e.getMessage());
                                    }

                                }

                                // notifying list adapter about data changes
                                // so that it renders the list view with updated data
                                adapter.notifyDataSetChanged();
                            }

                            // The spinner stops whether or not any row was parsed.
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failed request ends this screen on NoInternetActivity, as a lost
                    // network does.
                    swipeRefreshLayout.setRefreshing(false);
                    VolleyLog.e(TAG, "Server Error: " + error.getMessage());

                    swipeRefreshLayout.setRefreshing(false);
                    Intent i = new Intent(getApplicationContext(), NoInternetActivity.class);
                    startActivity(i);
                    finish();
                }
            });

            // Adding request to request queue
            istek = AppController.getInstance().replaceRequest(istek, req);
        }

    }


    /**
     * Looks up the drawer list, the toolbar and the drawer layout, and fills the drawer with one
     * row per leftmenu title under a header view.
     */
    @SuppressLint("InflateParams")
    private void nitView() {

        leftDrawerList = (ListView) findViewById(R.id.left_drawer);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        View header=getLayoutInflater().inflate(R.layout.list_view_header_layout, null);
        // The header takes list position 0, which shifts every menu row down by one in
        // DrawerItemClickListener.
        leftDrawerList.addHeaderView(header);

        LeftrowItems = new ArrayList<LeftRowItem>();
        for (int i = 0; i < leftmenu_titles.length; i++) {
            LeftRowItem items = new LeftRowItem(leftmenu_images[i], leftmenu_titles[i]);
            LeftrowItems.add(items);
        }
        // Drawer layout
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        LeftMenuAdapter adapter = new LeftMenuAdapter(this, R.layout.leftmenu_item,
                LeftrowItems);
        leftDrawerList.setAdapter(adapter);

    }

    //drawer display methods
    private void initDrawer() {
        // The toggle ties the toolbar's home button to the drawer; its open and close overrides
        // only call the defaults.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };

        // Setting the actionBarDrawerToggle to drawer layout
        drawerLayout.setDrawerListener(drawerToggle);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pass any configuration change to the drawer toggles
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
        boolean returnValue = true;
        int id = item.getItemId();

        // Refresh reloads the current list. Favori opens FavoriEkle with the URL of the list now
        // shown, an empty cat_id and the country name from the intent.
        if(id == R.id.action_refresh){
            onRefresh();}else if(id == R.id.action_favori){
            Intent i = new Intent(getApplicationContext(), FavoriEkle.class);
            String cat_url=basliklink;
            i.putExtra("cat_url", cat_url);
            i.putExtra("cat_id", "");
            i.putExtra("country", ulke);
            startActivity(i);

        }
        else if (drawerToggle.onOptionsItemSelected(item)) {
            // An item the toggle claims, such as the drawer home button, also shows a toast; items
            // nobody handles go to the superclass.
            Toast.makeText(this, "this is my Toast message!!! =)", Toast.LENGTH_LONG).show();
        } else {
            returnValue = super.onOptionsItemSelected(item);
        }
        return returnValue;

    }
    // THis class is for drawer list view item Click
    private class DrawerItemClickListener implements
            ListView.OnItemClickListener {
        /**
         * Positions count the header view: 0 (header) and 1 (country) both open UlkeActivity, and
         * 2 to 4 close the drawer and reload the grid with the movie, sport or music URL. Position
         * 5 opens FavoriListem, 6 shares the app's store link, and 7 opens the store's developer
         * page.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {

            if (position==0){

                Intent i = new Intent(getApplicationContext(), UlkeActivity.class);
                startActivity(i);


            }else if (position==1){
                Intent i = new Intent(getApplicationContext(), UlkeActivity.class);
                startActivity(i);

            }else if (position==2) {
                drawerLayout.closeDrawer(Gravity.START);
                goruntu = "linked";
                baslikgoster("movie");
            }else if (position==3) {
                drawerLayout.closeDrawer(Gravity.START);
                goruntu = "linked";
                baslikgoster("sport");
            }else if (position==4) {
                drawerLayout.closeDrawer(Gravity.START);
                goruntu = "linked";
                baslikgoster("music");
            }else if (position==5) {
                // FavoriListem receives all three favori_ URLs and ad_type, with the favlist
                // string passed as ulke.
                Intent i = new Intent(getApplicationContext(), FavoriListem.class);
                String ulke=getApplication().getResources().getString(R.string.favlist);
                i.putExtra("ulke", ulke);
                i.putExtra("ad_type",ad_type);
                i.putExtra("favori_sine", favori_sine);
                i.putExtra("favori_muzik", favori_muzik);
                i.putExtra("favori_spor", favori_spor);
                startActivity(i);

            }else if (position==6){
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                // The store link is built from this app's package name.
                String shareBody = "This is the best TV app. Enjoy it. https://play.google.com/store/apps/details?id=" + getPackageName();
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Ketchup Live TV app");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
            }else if (position==7){
                Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Example Studio");
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(myAppLinkToMarket);
            }
        }
    }

    /**
     * Loads the next interstitial from the network that ads selects; AdMob requests register the
     * emulator as a test device.
     */
    public void loadGecisReklam(){
        if (ads == 4444){
            IronSource.loadInterstitial();
        }else {
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                    .build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    /**
     * The IronSource callbacks only log, and no flow on this screen waits on them.
     */
    @Override
    public void onInterstitialAdClicked() {
        Log.d(TAG, "onInterstitialAdClicked");

    }

    @Override
    public void onInterstitialAdReady() {
        Log.d(TAG, "onInterstitialAdReady");
    }

    @Override
    public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
        Log.d(TAG, "onInterstitialAdLoadFailed " + ironSourceError);
    }

    @Override
    public void onInterstitialAdOpened() {
        Log.d(TAG, "onInterstitialAdOpened");
    }

    @Override
    public void onInterstitialAdClosed() {
        Log.d(TAG, "onInterstitialAdClosed");
    }

    @Override
    public void onInterstitialAdShowSucceeded() {
        Log.d(TAG, "onInterstitialAdShowSucceeded");
    }

    @Override
    public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
        Log.d(TAG, "onInterstitialAdShowFailed " + ironSourceError);
    }
}
