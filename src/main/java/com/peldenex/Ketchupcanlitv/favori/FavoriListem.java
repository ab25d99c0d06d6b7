/*
 * Shows a grid of TV channels filled either from the local favorites database or from a remote
 * JSON channel list, and opens a player screen for a tapped channel. onCreate reads the category
 * URLs and ad setting from the launching intent, builds the toolbar and drawer, and loads the
 * first rows. Drawer picks then switch the source through goruntu: 666 means a remote list loaded
 * by baslikgoster and fetchTitle, and 0 means saved favorites loaded by fetchTitles. titleList is
 * the one list shared by the adapter, both loaders and the click handler, so the loaders refill it
 * in place. Both loaders check connectivity first and, when offline, open NoInternetActivity and
 * finish this activity.
 */
package com.peldenex.Ketchupcanlitv.favori;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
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
import com.peldenex.Ketchupcanlitv.R;
import com.peldenex.Ketchupcanlitv.UlkeActivity;
import com.peldenex.Ketchupcanlitv.adapter.FavListAdapter;
import com.peldenex.Ketchupcanlitv.adapter.LeftMenuAdapter;
import com.peldenex.Ketchupcanlitv.data.DatabaseHandler;
import com.peldenex.Ketchupcanlitv.data.Favorim;
import com.peldenex.Ketchupcanlitv.data.LeftRowItem;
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

public class FavoriListem extends ActionBarActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * The tag comes from another activity's class, so log lines from here appear under that
     * activity's name.
     */
    private String TAG = UlkeActivity.class.getSimpleName();
    private GridView listView;
    private FavListAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Handed to the adapter once; fetchTitles clears and refills this same instance, and
     * fetchTitle appends to it, so the grid always shows its contents.
     */
    private List<Favorim> titleList;
    int playsec;
    private Toolbar toolbar;
    // The remote list still loading; a new load cancels it, so its late answer adds no rows.
    private Utf8JsonRequest istek;
    private ActionBarDrawerToggle drawerToggle;
  /**
   * ulke_url holds the cat_url extra; each favori_* field holds the remote list URL that
   * baslikgoster picks for one drawer category.
   */
  private String ulke_url, ulke, favori_sine, favori_muzik, favori_spor;
    /**
     * Passed unchanged as the ad_type extra to every player screen; ads holds the same value
     * parsed as an int.
     */
    String ad_type;

    /**
     * Rebuilt in every onCreate; nitView pairs leftmenu_titles[i] with leftmenu_images[i], so both
     * arrays must keep the same order and length.
     */
    public static String[] leftmenu_titles;
    public static Integer[] leftmenu_images;
    List<LeftRowItem> LeftrowItems;
    private ListView leftDrawerList;
    private DrawerLayout drawerLayout;
    /**
     * The URL fetchTitle requests; it starts as cat_url and is replaced by baslikgoster on a
     * drawer pick.
     */
    private String basliklink;
    // 666: the grid shows a remote channel list instead of the saved favorites
    int goruntu;
    /**
     * Created only in the database branch of onCreate, and fetchTitles reads it on every reload.
     */
    DatabaseHandler db;
    int ads;


    /**
     * Reads intent extras, builds the drawer and toolbar, then, when online, binds titleList to
     * the grid, starts the first load and wires the grid and drawer click handlers; when offline
     * it skips all of that and hands off to NoInternetActivity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favlist);
        final String appPackageName = getPackageName();
        leftmenu_titles = new String[] { "Country", "Movies",
                "Sport", "Music","Favorite Channels","Share","Follow Us"};
        leftmenu_images = new Integer[] {
                R.mipmap.country,R.mipmap.movies, R.mipmap.tennis, R.mipmap.music,R.mipmap.ic_favorite,R.mipmap.share,R.mipmap.google_play };

        Intent i = getIntent();
        favori_sine=i.getStringExtra("favori_sine");
        favori_muzik=i.getStringExtra("favori_muzik");
        favori_spor=i.getStringExtra("favori_spor");
        ad_type=getIntent().getStringExtra("ad_type");
        // The launching intent must carry ad_type as an integer string; a missing or non-numeric
        // value makes parseInt throw and the activity fails to start.
        ads=Integer.parseInt(ad_type);
        ulke_url=i.getStringExtra("cat_url");
        ulke=i.getStringExtra("ulke");
        basliklink=ulke_url;
        // nitView must run first because it looks up toolbar, drawerLayout and leftDrawerList,
        // which the toolbar check, initDrawer and the drawer click handler use.
        nitView();
        if (toolbar != null) {

            toolbar.setTitle(getApplication().getResources().getString(R.string.favlist));

            setSupportActionBar(toolbar);
        }
        initDrawer();
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        // Opens FavoriSil and finishes this activity, so the grid is built fresh the next time the
        // favorites list is opened.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(getApplicationContext(), FavoriSil.class);
                startActivity(i);
                FavoriListem.this.finish();

            }
        });
        if (isNetworkAvailable(this)) {
            listView = (GridView) findViewById(R.id.listView);
            swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);




            swipeRefreshLayout.setColorSchemeColors(Color.YELLOW,Color.BLUE,Color.RED);




            if (goruntu==666) {

                titleList = new ArrayList<Favorim>();
                adapter = new FavListAdapter(this, titleList);
                listView.setAdapter(adapter);

                swipeRefreshLayout.setOnRefreshListener(this);

                // post defers the work until the layout has been attached, so the refresh spinner
                // can appear before the load runs on the UI thread.
                swipeRefreshLayout.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                swipeRefreshLayout.setRefreshing(true);

                                                fetchTitle();
                                            }
                                        }
                );

            }else{

                db = new DatabaseHandler(this);
                // The grid starts with the saved favorites; the posted fetchTitles then reloads
                // the same rows from the database.
                titleList = db.getAllDatam();
                adapter = new FavListAdapter(this, titleList);
                listView.setAdapter(adapter);

                swipeRefreshLayout.setOnRefreshListener(this);

                swipeRefreshLayout.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                swipeRefreshLayout.setRefreshing(true);

                                                fetchTitles();
                                            }
                                        }
                );


            }



            // Picks the player from the tapped row's player type, tested in this order: embed,
            // direkac, vitamio, eti, and for any other type the PREF_PLAYER setting decides. Each
            // row must have a non-null player type, or equals throws.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {

                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    // PREF_PLAYER defaults to "0" and is parsed below, so a stored value must be
                    // an integer string.
                    String play=preferences.getString("PREF_PLAYER", "0");


                    String baslik = ((TextView) view.findViewById(R.id.baslik_tarih))
                            .getText().toString();
                    int a=Integer.parseInt(play);


                    if (titleList.get(position).getPlayerType().equals("embed")) {

                        Intent i = new Intent(getApplicationContext(), Webplayer.class);
                        i.putExtra("url", titleList.get(position).getServerUrl());
                        i.putExtra("ad_type",ad_type);

                        startActivity(i);
                    }else if(titleList.get(position).getPlayerType().equals("direkac")){

                        // direkac rows hand the server URL to whatever app handles ACTION_VIEW
                        // instead of an in-app player.
                        startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(titleList.get(position).getServerUrl())));
                    }
                    else if (titleList.get(position).getPlayerType().equals("vitamio")){

                        // The type named vitamio opens DevExoPlayer; every in-app player receives
                        // the same set of channel extras, with Main_url set to favori.
                        Intent z = new Intent(getApplicationContext(), DevExoPlayer.class);
                        z.putExtra("ad_type",ad_type);
                        z.putExtra("id", String.valueOf(titleList.get(position).KanalNo()));
                        z.putExtra("ServerUrl", titleList.get(position).getServerUrl());
                        z.putExtra("KanalAdi", titleList.get(position).getKanalAdi());
                        z.putExtra("UserAgent", titleList.get(position).getUserAgent());
                        z.putExtra("Headers", titleList.get(position).getHeaders());
                        z.putExtra("PatternText", titleList.get(position).getPatternText());
                        z.putExtra("StaticText", titleList.get(position).getStaticText());
                        z.putExtra("PlayerType", titleList.get(position).getPlayerType());
                        z.putExtra("Main_url", "favori");
                        startActivity(z);
                    } else if (titleList.get(position).getPlayerType().equals("eti")) {

                        Intent z = new Intent(getApplicationContext(), PlayTV.class);
                        z.putExtra("ad_type",ad_type);
                        z.putExtra("id", String.valueOf(titleList.get(position).KanalNo()));
                        z.putExtra("ServerUrl", titleList.get(position).getServerUrl());
                        z.putExtra("KanalAdi", titleList.get(position).getKanalAdi());
                        z.putExtra("UserAgent", titleList.get(position).getUserAgent());
                        z.putExtra("Headers", titleList.get(position).getHeaders());
                        z.putExtra("PatternText", titleList.get(position).getPatternText());
                        z.putExtra("StaticText", titleList.get(position).getStaticText());
                        z.putExtra("PlayerType", titleList.get(position).getPlayerType());
                        z.putExtra("Main_url", "favori");
                        startActivity(z);
                    }
                    else if(a==0) {
                        Intent z = new Intent(getApplicationContext(), VitamioPlay.class);
                        z.putExtra("ad_type",ad_type);
                        z.putExtra("id", String.valueOf(titleList.get(position).KanalNo()));
                        z.putExtra("ServerUrl", titleList.get(position).getServerUrl());
                        z.putExtra("KanalAdi", titleList.get(position).getKanalAdi());
                        z.putExtra("UserAgent", titleList.get(position).getUserAgent());
                        z.putExtra("Headers", titleList.get(position).getHeaders());
                        z.putExtra("PatternText", titleList.get(position).getPatternText());
                        z.putExtra("StaticText", titleList.get(position).getStaticText());
                        z.putExtra("PlayerType", titleList.get(position).getPlayerType());
                        z.putExtra("Main_url", "favori");
                        startActivity(z);
                    }
                    else {

                                Intent z = new Intent(getApplicationContext(), PlayTV.class);
                                z.putExtra("ad_type",ad_type);
                                z.putExtra("id", String.valueOf(titleList.get(position).KanalNo()));
                                z.putExtra("ServerUrl", titleList.get(position).getServerUrl());
                                z.putExtra("KanalAdi", titleList.get(position).getKanalAdi());
                                z.putExtra("UserAgent", titleList.get(position).getUserAgent());
                                z.putExtra("Headers", titleList.get(position).getHeaders());
                                z.putExtra("PatternText", titleList.get(position).getPatternText());
                                z.putExtra("StaticText", titleList.get(position).getStaticText());
                                z.putExtra("PlayerType", titleList.get(position).getPlayerType());
                                z.putExtra("Main_url", "favori");
                                startActivity(z);


                    }
                }

            });

            // Positions count the header view added in nitView, so position 0 is the header and
            // position i maps to leftmenu_titles[i - 1]; for example position 2 is Movies and
            // position 7 is Follow Us.
            leftDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    if (position == 0) {

                        Intent i = new Intent(getApplicationContext(), UlkeActivity.class);
                        startActivity(i);

                    } else if (position == 1) {

                        Intent i = new Intent(getApplicationContext(), UlkeActivity.class);
                        startActivity(i);

                    } else if (position == 2) {

                        drawerLayout.closeDrawer(Gravity.START);
                        // baslikgoster only posts fetchTitle, so setting goruntu after it still
                        // takes effect before the load runs; goruntu then makes later refreshes
                        // reload this remote list.
                        baslikgoster("movie");
                        goruntu=666;


                    } else if (position==3) {
                        drawerLayout.closeDrawer(Gravity.START);
                        goruntu=666;
                        baslikgoster("sport");

                    } else if (position==4) {
                        drawerLayout.closeDrawer(Gravity.START);
                        baslikgoster("music");
                        goruntu=666;


                    }
                    else if (position==5) {
                        drawerLayout.closeDrawer(Gravity.START);
                        // Switching back to 0 makes onRefresh and the refresh menu item reload the
                        // database favorites again.
                        goruntu=0;
                        fetchTitles();

                    }

                    else if (position==6)

                    {
                        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        // The shared text embeds this app's own package name in the store link.
                        String shareBody = "This is the best TV app. Enjoy it. https://play.google.com/store/apps/details?id="+appPackageName+"";
                        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Live TV app");
                        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                        startActivity(Intent.createChooser(sharingIntent, "Share via"));

                    }
                    else if (position==7) {


                        // Opens the developer page in the store through ACTION_VIEW.
                        Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Sample Studio");
                        Intent intent11 = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent11);

                    }
                }
            });


        }
        else {
            // With no connection at start, the grid and its click handlers are never set up; this
            // activity finishes and leaves NoInternetActivity on screen.
            Intent i1 = new Intent(getApplicationContext(), NoInternetActivity.class);
            startActivity(i1);
            this.finish();
        }

    }
    /**
     * Returns false when there is no active network; otherwise returns whether that network
     * reports itself connected.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        return connectivityManager.getActiveNetworkInfo() == null ? false : connectivityManager.getActiveNetworkInfo().isConnected();
    }

    /**
     * Maps a category keyword to its remote list URL and posts a remote load. An unknown keyword
     * leaves basliklink as it was, so the previous URL is fetched again.
     */
    private void baslikgoster(String goruntule) {

        if (goruntule.equals("movie")) {
            basliklink=favori_sine;


        }else if(goruntule.equals("sport")){

            basliklink=favori_spor;

        }else if(goruntule.equals("music")){
            basliklink=favori_muzik;

        }



                swipeRefreshLayout.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                swipeRefreshLayout.setRefreshing(true);

                                                fetchTitle();
                                            }
                                        }
                );
        // Logs the URL chosen for the load.
        Log.d(TAG, basliklink);

    }


    /**
     * Reloads whichever source goruntu currently names: 666 fetches the remote list, any other
     * value reloads the saved favorites.
     */
    @Override
    public void onRefresh() {
        if(goruntu==666){
            fetchTitle();

        }else{
           fetchTitles();
        }

    }

    /**
     * Reloads the saved favorites synchronously from the database and turns the spinner off before
     * returning. Any remote request still pending is cancelled first, so only database rows remain
     * in the list.
     */
    private void fetchTitles() {


        adapter.clearData();
        swipeRefreshLayout.setRefreshing(true);
        if (!isNetworkAvailable(this)) {
            Intent i = new Intent(getApplicationContext(), NoInternetActivity.class);
            startActivity(i);
            this.finish();
        }else {

            if (istek != null) {
                istek.cancel();
            }
            // Cleared and refilled in place so the adapter keeps working on the same list object.
            titleList.clear();
            titleList.addAll(db.getAllDatam());
            adapter.notifyDataSetChanged();

            // Redraws the visible cells so they show the reloaded rows.
            listView.invalidateViews();
            listView.refreshDrawableState();

            swipeRefreshLayout.setRefreshing(false);

        }

    }
    /**
     * Starts an asynchronous GET to basliklink. Rows are appended to titleList when the answer
     * arrives, and an error sends the user to NoInternetActivity. The request is handed to
     * AppController along with the previous one, and the request it returns is kept in istek.
     */
    private void fetchTitle() {
        adapter.clearData();
        swipeRefreshLayout.setRefreshing(true);
        if (!isNetworkAvailable(this)){
            Intent i = new Intent(getApplicationContext(), NoInternetActivity.class);
            startActivity(i);
            this.finish();
        }
        else {

            // Captured once, so every channel built from this answer records the URL of the list
            // it came from, even if basliklink changes before the answer arrives.
            final  String url = basliklink;
            Utf8JsonRequest req = new Utf8JsonRequest( Request.Method.GET, url, null,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {

                            // Starts as an empty array, so an answer without a Kanallar key just
                            // stops the spinner and adds no rows.
                            JSONArray Channels = new JSONArray();
                            try {
                                Channels=response.getJSONArray("Kanallar");

                            } catch (JSONException e) {
                                e.printStackTrace();

                            }
                            // An empty list skips the adapter notify; the spinner is still turned
                            // off below.
                            if (Channels.length() > 0) {
                                for (int i = 0; i < Channels.length(); i++) {
                                    // Each channel is parsed on its own, so a missing field drops
                                    // only that channel; for example, ten channels with one
                                    // lacking Aciklama give nine rows.
                                    try {
                                        JSONObject titleObj = Channels.getJSONObject(i);
                                        // KanalNo is read both as an int and as a string, and
                                        // several fields are read twice because the Favorim
                                        // constructor takes them in two positions.
                                        int cat_id=titleObj.getInt("KanalNo");
                                        String kategory=titleObj.getString("KanalAdi");
                                        String ulke=titleObj.getString("KanalNo");
                                        String cat_foto=titleObj.getString("KanalLogo");
                                        String ulke_flag=titleObj.getString("Bayrak");
                                        String ulke_url=titleObj.getString("ServerUrl");

                                        String KanalLogo =titleObj.getString("KanalLogo");
                                        String ServerUrl=titleObj.getString("ServerUrl");
                                        String KanalAdi=titleObj.getString("KanalAdi");
                                        String UserAgent=titleObj.getString("UserAgent");
                                        String Headers=titleObj.getString("Headers");
                                        String PatternText=titleObj.getString("PatternText");
                                        String StaticText=titleObj.getString("StaticText");
                                        String KategoriNo=titleObj.getString("KategoriNo");
                                        String Bayrak=titleObj.getString("Bayrak");
                                        int Kanalnos=titleObj.getInt("KanalNo");
                                        String playerTypes=titleObj.getString("PlayerType");
                                        String aciklama=titleObj.getString("Aciklama");

                                        // The last argument is the request URL captured above.
                                        Favorim m = new Favorim(cat_id,kategory,ulke,cat_foto,ulke_flag,ulke_url,KanalLogo,ServerUrl,KanalAdi,
                                                UserAgent,Headers,PatternText,StaticText,KategoriNo,Bayrak,Kanalnos,playerTypes,aciklama,url);
                                        titleList.add(m);


                                    } catch (JSONException e) {
                                        Log.e(TAG, "JSON Parsing error: " + e.getMessage());

                                    }
                                }
                                adapter.notifyDataSetChanged();
                            }
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e(TAG, "Server Error: " + error.getMessage());

                    Toast.makeText(getApplicationContext(),
                            error.getMessage(), Toast.LENGTH_LONG).show();

                    Intent i = new Intent(getApplicationContext(), NoInternetActivity.class);
                    startActivity(i);
                    FavoriListem.this.finish();

                    swipeRefreshLayout.setRefreshing(false);

                }
            });

//adding request to queue
            istek = AppController.getInstance().replaceRequest(istek, req);
        }
    }

    /**
     * Finds the toolbar, drawer and drawer list and fills the drawer with one row per menu title.
     * The header view is added before setAdapter, as older ListView versions require; it also
     * shifts every drawer position by one.
     */
    @SuppressLint("InflateParams")
    private void nitView() {

        leftDrawerList= (ListView) findViewById(R.id.left_drawer);
        toolbar=(Toolbar) findViewById(R.id.toolbar);
        View header = getLayoutInflater().inflate(R.layout.list_view_header_layout, null);
        leftDrawerList.addHeaderView(header);
        LeftrowItems = new ArrayList<LeftRowItem>();
        // Iterates over the titles, so leftmenu_images needs at least as many entries as
        // leftmenu_titles.
        for (int i = 0; i < leftmenu_titles.length; i++) {
            LeftRowItem items = new LeftRowItem(leftmenu_images[i],
                    leftmenu_titles[i]);
            LeftrowItems.add(items);
        }
        drawerLayout=(DrawerLayout)findViewById(R.id.drawerLayout);

        LeftMenuAdapter adapter = new LeftMenuAdapter(this,
                R.layout.leftmenu_item, LeftrowItems);


        leftDrawerList.setAdapter(adapter);
    }

    /**
     * Links the drawer to the toolbar's navigation icon. The toggle is registered as the drawer
     * listener so the icon follows the drawer's open and closed state; the two overrides only call
     * super.
     */
    private void initDrawer() {

        drawerToggle=new ActionBarDrawerToggle(this,drawerLayout,toolbar,R.string.drawer_open,R.string.drawer_close){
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
        /**
         * Call syncState() on the drawer toggle to update the hamburger
         * icon after the drawer toggles
         */
        drawerToggle.syncState();
    }

    /**
     * Forwards configuration changes so the toggle can update its icon state for the new
     * configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }



    /**
     * Inflates menu_cat, the menu that supplies the action_refresh item handled below.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_cat, menu);
        return true;
    }

    /**
     * The refresh item reloads the current source through onRefresh. Other items go to the drawer
     * toggle first, which shows a toast when it handles them, and anything left goes to the
     * default handling. Returns true whenever this activity or the toggle handled the item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean b=true;

        if (item.getItemId() == R.id.action_refresh) {
            onRefresh();}
        else if(drawerToggle.onOptionsItemSelected(item)){
            Toast.makeText(this, "this is my Toast message!!! =)",
                    Toast.LENGTH_LONG).show();

        }
        else{
            b = super.onOptionsItemSelected(item);
        }
        return b;

    }


}
