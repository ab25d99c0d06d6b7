/*
 * Shows a grid of channels loaded as JSON from an address passed in the starting intent. A left
 * drawer switches the grid between that address and three favorite lists, and a tap on a cell
 * launches a player. onCreate reads the intent extras and builds the drawer and toolbar. With a
 * network it then sets up the grid and starts the first fetch; without one it opens
 * NoInternetActivity and finishes. Every load goes through fetchTitles, which clears the list and
 * requests basliklink, the address last chosen. The swipe, the refresh menu item and the drawer
 * choices all reach fetchTitles, and each new request is passed to AppController in place of the
 * previous one.
 */
package com.peldenex.Ketchupcanlitv.kanal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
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
import com.android.volley.VolleyLog;
import com.peldenex.Ketchupcanlitv.R;
import com.peldenex.Ketchupcanlitv.UlkeActivity;
import com.peldenex.Ketchupcanlitv.adapter.ChannelGridViewAdapter;
import com.peldenex.Ketchupcanlitv.adapter.LeftMenuAdapter;
import com.peldenex.Ketchupcanlitv.data.Channel;
import com.peldenex.Ketchupcanlitv.data.LeftRowItem;
import com.peldenex.Ketchupcanlitv.favori.FavoriEkle;
import com.peldenex.Ketchupcanlitv.player.addition.PlayTelevision;
import com.peldenex.Ketchupcanlitv.player.addition.VitamioosPlay;
import com.peldenex.Ketchupcanlitv.player.web.Webplayer;
import com.peldenex.Ketchupcanlitv.wigdet.AppController;
import com.peldenex.Ketchupcanlitv.wigdet.NoInternetActivity;
import com.peldenex.Ketchupcanlitv.wigdet.Utf8JsonRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelsActivity extends ActionBarActivity implements SwipeRefreshLayout.OnRefreshListener {

    private static final String PREFS_NAME = "TVPrefs";
    /**
     * Drawer rows built in nitView, one per title and image pair.
     */
    List<LeftRowItem> LeftrowItems;
    private String TAG = UlkeActivity.class.getSimpleName();
    private ListView leftDrawerList;
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    private GridView listView;
    private ChannelGridViewAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Backing list shared with the grid adapter; fetchTitles clears it through the adapter, and
     * each response appends to it.
     */
    private List<Channel> titleList;
    /**
     * Country list address from the intent. It is the first fetch address, the fallback in
     * baslikgoster, and the address passed to FavoriEkle and VitamioosPlay.
     */
    private String ulke_url;
    /**
     * Static, and rebuilt in each onCreate from resources. Title i is paired with image i in
     * nitView, so both arrays must keep the same length and order.
     */
    public static String[] leftmenu_titles;
    public static Integer[] leftmenu_images;
    private Toolbar toolbar;
    // The list request still loading; a new fetch cancels it, so its late answer adds no rows.
    private Utf8JsonRequest istek;
    private String ulke;
    /**
     * Address that fetchTitles requests; it starts as ulke_url and is switched by baslikgoster.
     */
    private String basliklink;
    /**
     * Addresses of the music, sport and movie lists from the intent; each is null if its extra was
     * not supplied.
     */
    private String favori_muzik;
    private String favori_spor;
    private String favori_sine;
    /**
     * Passed unchanged to PlayTelevision.
     */
    String ad_type;
    int playsec;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel);
        String appPackageName = getPackageName();
        leftmenu_titles = new String[]{getApplication().getResources().getString(R.string.country),
                getApplication().getResources().getString(R.string.movie),
                getApplication().getResources().getString(R.string.spor),
                getApplication().getResources().getString(R.string.music),
                getApplication().getResources().getString(R.string.nav_share),
                getApplication().getResources().getString(R.string.nav_follow)};

        leftmenu_images = new Integer[]{R.mipmap.country, R.mipmap.movies,
                R.mipmap.tennis, R.mipmap.music,R.mipmap.share,R.mipmap.google_play };

        Intent i = getIntent();
        favori_sine = i.getStringExtra("favori_sine");
        favori_muzik = i.getStringExtra("favori_muzik");
        favori_spor = i.getStringExtra("favori_spor");
        ulke_url = i.getStringExtra("cat_url");
        ulke = i.getStringExtra("ulke");
        ad_type = i.getStringExtra("ad_type");
        basliklink = ulke_url;
        // nitView must run before the toolbar check and initDrawer, because it looks up the
        // toolbar and drawer layout that both use.
        nitView();


        if (toolbar != null) {
            toolbar.setTitle(ulke);
            setSupportActionBar(toolbar);
        }

        // Runs before the network check, so drawerToggle is set before onPostCreate and
        // onConfigurationChanged use it.
        initDrawer();
        if (!isNetworkAvailable(ChannelsActivity.this)) {

            Intent i1 = new Intent(getApplicationContext(), NoInternetActivity.class);
            startActivity(i1);
            finish();
        } else {
            listView = (GridView) findViewById(R.id.listView);

            swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
            swipeRefreshLayout.setColorSchemeColors(Color.YELLOW, Color.BLUE, Color.RED);
            titleList = new ArrayList<Channel>();
            adapter = new ChannelGridViewAdapter(this, titleList);
            listView.setAdapter(adapter);
            swipeRefreshLayout.setOnRefreshListener(this);
        /*
         * Showing Swipe Refresh animation on activity create As animation won't
         * start on onCreate, post runnable is used
         */
            swipeRefreshLayout.post(new Runnable() {

                                        @Override
                                        public void run() {
                                            swipeRefreshLayout.setRefreshing(true);

                                            fetchTitles();
                                        }
                                    }
            );
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The address and channel id are read back from the tapped cell's text views,
                    // not from titleList, so they depend on what the adapter writes into
                    // baslik_tarih and baslik_id.
                    String cat_url = ((TextView) view.findViewById(R.id.baslik_tarih)).getText().toString();
                    String ulke_id = ((TextView) view.findViewById(R.id.baslik_id)).getText().toString();
                    // PREF_PLAYER defaults to "0"; Integer.parseInt throws NumberFormatException
                    // if the stored value is not numeric.
                    String play = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PREF_PLAYER", "0");
                    int playerType = Integer.parseInt(play);

                    // Routing: id 996 always opens Webplayer. Otherwise a player setting of 0
                    // sends id 777 to PlayTelevision and any other id to VitamioosPlay, and any
                    // nonzero setting sends every id to PlayTelevision. For example, setting "1"
                    // with id 12 opens PlayTelevision.
                    if (ulke_id.equals("996")) { //yönlendirme
                        Intent i = new Intent(getApplicationContext(), Webplayer.class);
                        i.putExtra("url", cat_url);
                        startActivity(i);
                    } else {

                        if (playerType == 0) {
                            // play inner screen
                            if (ulke_id.equals("777")) {
                                Intent i = new Intent(getApplicationContext(), PlayTelevision.class);
                                i.putExtra("ad_type", ad_type);
                                i.putExtra("cat_url", cat_url);
                                i.putExtra("cat_id", ulke_id);
                                startActivity(i);
                            } else {
                                // Only this path passes Main_url, and it is the country address,
                                // not the drawer's current list.
                                Intent i = new Intent(getApplicationContext(), VitamioosPlay.class);
                                i.putExtra("cat_url", cat_url);
                                i.putExtra("cat_id", ulke_id);
                                i.putExtra("Main_url", ulke_url);
                                startActivity(i);
                            }

                        } else {
                            //play default player
                            Intent i = new Intent(getApplicationContext(), PlayTelevision.class);
                            i.putExtra("ad_type", ad_type);
                            i.putExtra("cat_url", cat_url);
                            i.putExtra("cat_id", ulke_id);
                            startActivity(i);
                        }
                    }
                }
            });
            // Left drawer list initialize
            leftDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Position 0 is the header view added in nitView, so the titles start at 1.
                    // Positions 2, 3 and 4 are movie, sport and music, 5 is share and 6 is follow.
                    // Positions 0 and 1 both open UlkeActivity.
                    if (position == 0) {
                        Intent i = new Intent(getApplicationContext(), UlkeActivity.class);
                        startActivity(i);
                    } else if (position == 1) {
                        Intent i = new Intent(getApplicationContext(), UlkeActivity.class);
                        startActivity(i);
                    } else if (position == 2) {
                        // The drawer is closed before baslikgoster switches the address and
                        // reloads.
                        drawerLayout.closeDrawer(Gravity.START);
                        baslikgoster("movie");
                    } else if (position == 3) {
                        drawerLayout.closeDrawer(Gravity.START);
                        baslikgoster("sport");
                    } else if (position == 4) {
                        drawerLayout.closeDrawer(Gravity.START);
                        baslikgoster("music");
                    }else if (position == 5) {
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        // The share text ends with a store link built from this app's package
                        // name.
                        String shareBody = "This is the best TV app. Enjoy it. https://play.google.com/store/apps/details?id="+appPackageName;
                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Ketchup Live TV app");
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                        startActivity(Intent.createChooser(sharingIntent, "Share via"));

                    }else if (position == 6) {
                        Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Sample Developer");
                        Intent intent11 = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent11);

                    }


                }


            });
        }
    }

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network gives false without calling isConnected; otherwise the result is
        // whether that network is connected.
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    /**
     * Picks the favorite address for "movie", "sport" or "music", or ulke_url for any other word.
     * It then posts a reload to the refresh view so the indicator shows while fetchTitles runs.
     * The log line below runs before that posted reload.
     */
    private void baslikgoster(String goruntule) {
        if (goruntule.equals("movie")) {
            basliklink = favori_sine;
        } else if (goruntule.equals("sport")) {
            basliklink = favori_spor;

        } else if (goruntule.equals("music")) {
            basliklink = favori_muzik;

        } else {
            basliklink = ulke_url;
        }
        swipeRefreshLayout.post(new Runnable() {
                                    @Override
                                    public void run() {

                                        swipeRefreshLayout.setRefreshing(true);
                                        fetchTitles();
                                    }
                                }
        );
        Log.d(TAG, basliklink);
    }

    @Override
    public void onRefresh() {
        fetchTitles();
    }

    /**
     * Clears the grid first, so the old rows are gone even if the request later fails. Without a
     * network it opens NoInternetActivity and finishes instead of sending a request.
     */
    private void fetchTitles() {
        adapter.clearData();
        swipeRefreshLayout.setRefreshing(true);
        if (!isNetworkAvailable(this)) {

            Intent i = new Intent(getApplicationContext(), NoInternetActivity.class);
            startActivity(i);
            finish();
        } else {
            String url = basliklink;
            Utf8JsonRequest req = new Utf8JsonRequest(Request.Method.GET,
                    url, null, new Response.Listener<JSONObject>() {

                @Override

                public void onResponse(JSONObject response) {
                    // Starts as an empty array, so a missing or non-array Kategory key leaves zero
                    // rows rather than a null array.
                    JSONArray Channels = new JSONArray();
                    try {
                        Channels = response.getJSONArray("Kategory");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Rows are appended to titleList, which the adapter shares. A row missing any
                    // of the six keys is logged and skipped while the rest still load.
                    // notifyDataSetChanged runs only when the array has entries.
                    if (Channels.length() > 0) {
                        for (int i = 0; i < Channels.length(); i++) {
                            try {
                                JSONObject titleObj = Channels
                                        .getJSONObject(i);
                                int cat_id = titleObj.getInt("cat_id");
                                String kategory = titleObj.getString("kategory");
                                String ulke = titleObj.getString("ulke");
                                String cat_foto = titleObj.getString("cat_foto");
                                String ulke_flag = titleObj.getString("ulke_flag");
                                String cat_url = titleObj.getString("cat_url");

                                Channel m = new Channel(cat_id,kategory, ulke, cat_foto, ulke_flag, cat_url);
                                titleList.add(m);
                            } catch (JSONException e) {

                                Log.e(TAG, "JSON Parsing error: " + e.getMessage());

                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                    // The indicator stops after every parsed response, including one with no rows.
                    swipeRefreshLayout.setRefreshing(false);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The indicator is stopped, then the screen ends on NoInternetActivity, as
                    // a lost network ends it.
                    swipeRefreshLayout.setRefreshing(false);
                    VolleyLog.e(TAG, "Server Error: " + error.getMessage());
                    swipeRefreshLayout.setRefreshing(false);
                    Intent i = new Intent(getApplicationContext(), NoInternetActivity.class);
                    startActivity(i);
                    finish();

                }
            }

            );
            // Adding request to request queue
            istek = AppController.getInstance().replaceRequest(istek, req);
        }

    }

    /**
     * Finds the drawer list, toolbar and drawer layout and fills the drawer: one header view, then
     * one row per title paired with the image at the same index. The header is inflated with no
     * parent, the case the InflateParams lint check warns about.
     */
    @SuppressLint("InflateParams")
    private void nitView() {
        leftDrawerList = (ListView) findViewById(R.id.left_drawer);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        View header = getLayoutInflater().inflate(R.layout.list_view_header_layout, null);
        // The header is added before setAdapter below; older ListView versions do not allow a
        // header to be added after the adapter is set.
        leftDrawerList.addHeaderView(header);
        LeftrowItems = new ArrayList<LeftRowItem>();
        for (int i = 0; i < leftmenu_titles.length; i++) {
            LeftRowItem item = new LeftRowItem(leftmenu_images[i],
                    leftmenu_titles[i]);
            LeftrowItems.add(item);
        }

        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);

        // setting list adapter
        LeftMenuAdapter adapter = new LeftMenuAdapter(this,
                R.layout.leftmenu_item, LeftrowItems);
        // This local adapter is separate from the grid's adapter field that fetchTitles clears.
        leftDrawerList.setAdapter(adapter);
    }

    private void initDrawer() {
        // The toggle ties the toolbar's navigation icon to drawerLayout; its two overrides only
        // call through to the base class.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout,
                toolbar, R.string.drawer_open,
                R.string.drawer_close) {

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
        // After creation finishes, syncState makes the toggle icon match the drawer's open or
        // closed state.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        int id = item.getItemId();

        // Refresh reloads the current basliklink. Favori opens FavoriEkle with the country address
        // rather than the current drawer list, an empty cat_id and the country name. A press on
        // the drawer icon is handled by the toggle branch.
        if (id == R.id.action_refresh) {
            onRefresh();
            result = true;
        } else if (id == R.id.action_favori) {
            Intent i = new Intent(getApplicationContext(), FavoriEkle.class);

            String cat_url = ulke_url;
            i.putExtra("cat_url", cat_url);
            i.putExtra("cat_id", "");
            i.putExtra("country", ulke);
            startActivity(i);
            result = true;
        } else if (drawerToggle.onOptionsItemSelected(item)) {
            Toast.makeText(this, "this is my Toast message!!! =)", Toast.LENGTH_LONG).show();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

}
