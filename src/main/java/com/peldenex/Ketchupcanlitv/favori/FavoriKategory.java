/*
 * Shows a grid of categories loaded as JSON from the URL passed in by the launching intent, and
 * tapping a cell opens FavoriEkle with that cell's values, then closes this screen. A left drawer
 * leads to other screens and passes along the three favorite category URLs it received. At
 * creation it also posts a request to a message server; when the highest message id in the reply
 * is greater than the one saved in preferences, it saves that id and shows both a system
 * notification and a dialog. Each time a category load starts, it checks the network first, and
 * with no network it opens NoInternetActivity and finishes. nitView must run before the toolbar
 * setup and initDrawer, because it is what assigns toolbar and drawerLayout.
 */
package com.peldenex.Ketchupcanlitv.favori;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.NotificationCompat;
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

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.peldenex.Ketchupcanlitv.R;
import com.peldenex.Ketchupcanlitv.UlkeActivity;
import com.peldenex.Ketchupcanlitv.adapter.KategoryGridViewAdapter;
import com.peldenex.Ketchupcanlitv.adapter.LeftMenuAdapter;
import com.peldenex.Ketchupcanlitv.data.Kategory;
import com.peldenex.Ketchupcanlitv.data.LeftRowItem;
import com.peldenex.Ketchupcanlitv.kanal.TurkTV;
import com.peldenex.Ketchupcanlitv.servis.BildirimActivity;
import com.peldenex.Ketchupcanlitv.wigdet.AppController;
import com.peldenex.Ketchupcanlitv.wigdet.NoInternetActivity;
import com.peldenex.Ketchupcanlitv.wigdet.Utf8JsonRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavoriKategory extends ActionBarActivity implements
        SwipeRefreshLayout.OnRefreshListener {
    /**
     * Log tag for the category fetch errors; its text is UlkeActivity's simple name.
     */
    private String TAG = UlkeActivity.class.getSimpleName();
    private GridView listView;
    private KategoryGridViewAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The grid adapter is built over this list, and fetchTitles appends parsed categories to it
     * before telling the adapter to redraw.
     */
    private List<Kategory> titleList;
    private Toolbar toolbar;
    /**
     * Copy of ulke_url, the address fetchTitles requests on every load and refresh.
     */
    private String basliklink;
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    private ListView leftDrawerList;
    /**
     * Highest message id found in the latest server reply, kept across replies for this instance;
     * it stays null until an entry parses, and startNot unboxes it, so it is only called when this
     * is non-null.
     */
    private Integer bildirim;
    /**
     * Preferences file whose "Message" key holds the last message id already announced.
     */
    private static final String PREFS_NAME = "TVMessage";
    /**
     * Text of the highest-id message, used as the notification body.
     */
    private String metin;
    List<LeftRowItem> LeftrowItems;
    /**
     * Parallel arrays: title i is drawn with image i; both are rebuilt in onCreate before nitView
     * reads them.
     */
    public static String[] leftmenu_titles;
    public static Integer[] leftmenu_images;
    /**
     * Values from the launching intent; the three favori_ values are category URLs that the drawer
     * hands to TurkTV as cat_url.
     */
    private String ulke_url, ulke_id, ulke, favori_sine, favori_muzik, favori_spor;
    String ad_type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel);

        final String appPackageName = getPackageName();

        // Six drawer entries in row order; because a header view sits above them, the entry at
        // index i is clicked as position i+1.
        leftmenu_titles = new String[]{
                "Country",
                "Movies",
                "Sport",
                "Music",
                "Share",
                "Follow Us"};

        leftmenu_images = new Integer[]{
                R.mipmap.country,
                R.mipmap.movies,
                R.mipmap.tennis,
                R.mipmap.music,
                R.mipmap.share,
                R.mipmap.google_play};

        // A missing extra reads as null; ulke becomes the toolbar title and ulke_url the grid's
        // source.
        Intent i = getIntent();
        ulke_url = i.getStringExtra("ulke_url");
        ulke = i.getStringExtra("ulke");
        ulke_id = i.getStringExtra("ulke_id");
        basliklink=ulke_url;
        favori_sine = i.getStringExtra("favori_sine");
        favori_muzik = i.getStringExtra("favori_muzik");
        favori_spor = i.getStringExtra("favori_spor");
        ad_type = i.getStringExtra("ad_type");

        // The message request is queued before the network check, so it goes out even when this
        // screen then redirects; its reply arrives later on the main thread.
        bildirim();
        // Must precede the toolbar check and initDrawer, which would otherwise see null toolbar
        // and drawerLayout.
        nitView();
        if (toolbar != null) {
            toolbar.setTitle(ulke);
            setSupportActionBar(toolbar);
        }
        initDrawer();


        // Connection test
        if(!isNetworkAvailable(this)){
            // With no network the grid, refresh and both click listeners are never set up; the
            // screen hands off and finishes.
            Intent i1 = new Intent(getApplicationContext(), NoInternetActivity.class);
            startActivity(i1);
            finish();
        }else{
            listView = (GridView) findViewById(R.id.listView);
            swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
            swipeRefreshLayout.setColorSchemeColors(Color.BLUE,Color.RED,Color.YELLOW);

            titleList = new ArrayList<>();
            adapter = new KategoryGridViewAdapter(this, titleList);

            listView.setAdapter(adapter);

            swipeRefreshLayout.setOnRefreshListener(this);

            // Posting defers the first load until the layout is attached, so the refresh spinner
            // actually appears.
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                    fetchTitles();
                }
            });


            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The values are read back from the tapped cell's text views rather than from
                    // titleList, so they depend on the adapter writing them into baslik,
                    // baslik_id, baslik_tarih and suku.
                    String kategory=((TextView)view.findViewById(R.id.baslik)).getText().toString();
                    String cat_id=((TextView)view.findViewById(R.id.baslik_id)).getText().toString();
                    String cat_url=((TextView)view.findViewById(R.id.baslik_tarih)).getText().toString();
                    String ulke=((TextView)view.findViewById(R.id.suku)).getText().toString();
                    Intent i=new Intent(getApplicationContext(), FavoriEkle.class);
                    i.putExtra("kategory", kategory);
                    i.putExtra("cat_id",cat_id);
                    i.putExtra("cat_url",cat_url);
                    i.putExtra("ulke",ulke);
                    startActivity(i);
                    // Finishing removes the grid from the back stack, so back from FavoriEkle does
                    // not return here.
                    finish();
                }
            });

            leftDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Position 0 is the header view, so the header and "Country" (position 1) both
                    // open UlkeActivity.
                    if (position == 0) {
                        Intent i = new Intent(getApplicationContext(), UlkeActivity.class);
                        startActivity(i);
                    } else if (position == 1) {
                        Intent i = new Intent(getApplicationContext(), UlkeActivity.class);
                        startActivity(i);
                    } else if (position == 2) {
                        Intent i = new Intent(getApplicationContext(), TurkTV.class);
                        String movie = favori_sine;
                        i.putExtra("ad_type", ad_type);
                        i.putExtra("kategory", ulke);
                        i.putExtra("cat_id", ulke_id);
                        i.putExtra("cat_url", movie);
                        i.putExtra("ulke", "MOVIE CHANNELS");
                        i.putExtra("favori_sine", favori_sine);
                        i.putExtra("favori_muzik", favori_muzik);
                        i.putExtra("favori_spor", favori_spor);
                        startActivity(i);
                    } else if (position == 3) {
                        Intent i = new Intent(getApplicationContext(), TurkTV.class);
                        String spor = favori_spor;
                        i.putExtra("ad_type", ad_type);
                        i.putExtra("kategory", ulke);
                        i.putExtra("cat_id", ulke_id);
                        i.putExtra("cat_url", spor);
                        i.putExtra("ulke", "SPORT CHANNELS");
                        i.putExtra("favori_sine", favori_sine);
                        i.putExtra("favori_muzik", favori_muzik);
                        i.putExtra("favori_spor", favori_spor);
                        startActivity(i);
                    } else if (position == 4) {
                        Intent i = new Intent(getApplicationContext(), TurkTV.class);
                        String music = favori_muzik;
                        i.putExtra("ad_type", ad_type);
                        i.putExtra("kategory", ulke);
                        i.putExtra("cat_id", ulke_id);
                        i.putExtra("cat_url", music);
                        i.putExtra("ulke", "MUSIC CHANNELS");
                        i.putExtra("favori_sine", favori_sine);
                        i.putExtra("favori_muzik", favori_muzik);
                        i.putExtra("favori_spor", favori_spor);
                        startActivity(i);
                    } else if (position==5) {
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        String shareBody = "This is the best TV app. Enjoy it. https://play.google.com/store/apps/details?id=" + appPackageName;
                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Ketchup Live TV app");
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                        startActivity(Intent.createChooser(sharingIntent, "Share via"));

                    }else if (position==6) {
                        Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Ketchup Live TV");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                }
            });
        }
    }
    /**
     * True only when an active network exists and reports itself connected; no active network
     * gives false without checking further.
     */
    public boolean isNetworkAvailable(final Context context) {
        final ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }
    /**
     * POSTs with no form fields to the message endpoint; request failures are ignored by the empty
     * error listener, so nothing is announced then.
     */
    private void bildirim(){
        StringRequest strReq = new StringRequest(Request.Method.POST,
                "http://www.messages.example/Ketchuptv/Messages/message.php", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d("aa", response.toString());
                int yeni_sayisi=0;
                try {
                    // The outer catch handles a reply that is not a JSON object; the inner one
                    // handles a missing array or a bad entry, which ends the scan early but keeps
                    // the highest id already seen.
                    JSONObject jObj = new JSONObject(response);
                    try {

                        // The entry with the highest id is handed to startNot once. metin and
                        // bildirim are fields, so startNot sees only that entry.
                        JSONArray bildirimler = jObj.getJSONArray("bildirimler");
                        for (int i = 0; i < bildirimler.length(); i++) {
                            JSONObject bildirimitem = bildirimler.getJSONObject(i);
                            String bildirim_id=bildirimitem.getString("bildirim_id");
                            final Boolean yeni = bildirimitem.getBoolean("yeni");
                            // Keeps the largest id. Example: entries with ids 3, 7, 5 set bildirim
                            // to 3, then 7, and skip 5, leaving metin as entry 7's text.
                            if(bildirim==null || Integer.parseInt(bildirim_id)>bildirim){
                                metin=bildirimitem.getString("metin");
                                bildirim=Integer.parseInt(bildirim_id);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Skipped when no entry parsed, since startNot unboxes bildirim.
                    if(bildirim!=null){
                        startNot();
                    }
                    if(yeni_sayisi>0){
                        JSONObject bildirimitem = jObj.getJSONArray("bildirimler")
                                .getJSONObject(0);
                        String metin=bildirimitem.getString("metin");
                        String id_no=bildirimitem.getString("bildirim_id");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
        }
        });

        // Waits 5000 ms for the first attempt and uses the default retry count and backoff
        // multiplier.
        strReq.setRetryPolicy(new DefaultRetryPolicy(5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(strReq);
    }
    // Stores the message id and alerts, both only when it is newer than the stored one
    private void startNot(){
        int mes=bildirim;

        SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
        // Defaults to 0 on first run, so any positive id counts as new. Example: stored 7 and new
        // 9 saves 9 and alerts; new 7 does nothing.
        int mesno = settings.getInt("Message", 0);

        if(mes>mesno){
            // Saved before alerting, so a later reply carrying the same id does not announce it
            // again; apply writes in the background.
            settings.edit().putInt("Message", mes).apply();
            startNotification();
            startAlert();
        }

    }
    /**
     * Not cancelable, so it is closed only through the OK button, which opens BildirimActivity.
     * A screen already finishing has no window for it, so it is not shown there.
     */
    private void startAlert(){

        // Uses the app's dialog theme; it is shown on top of this activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(FavoriKategory.this, R.style.MyDialogTheme);
        builder.setMessage("New Message from Ketchup Live TV")
                .setTitle(" NEW MESSAGE !!")
                .setCancelable(false)
                .setPositiveButton(R.string.text_ok_caps,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent i = new Intent(getApplicationContext(),
                                        BildirimActivity.class);
                                startActivity(i);
                            }
                        });
        AlertDialog alert = builder.create();
        if(!isFinishing()){
            alert.show();
        }

    }
    /**
     * A tap on the notification opens BildirimActivity on top of its declared parent stack, so
     * back leads to that parent. Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent
     * across calls.
     */
    private void startNotification() {
        NotificationManager notificationManager =
                (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent notificationIntent = new Intent(getApplicationContext(),
                BildirimActivity.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);

        stackBuilder.addParentStack(BildirimActivity.class);
        stackBuilder.addNextIntent(notificationIntent);
        PendingIntent pIntent = stackBuilder.getPendingIntent(0,
                PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = null;
        // The platform builder is used from API 16 up and the compat builder below it; both set
        // the same title, text, sound, vibration, icon and auto-cancel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification = new Notification.Builder(this)
                    .setContentTitle("Ketchup TV")
                    .setContentText(metin)
                    .setContentIntent(pIntent)
                    .setDefaults(
                            Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                    .setContentIntent(pIntent).setAutoCancel(true)
                    .setSmallIcon(R.drawable.notification).build();
        } else {
            notification = new NotificationCompat.Builder(
                    this).setContentTitle("Ketchup TV").setContentText(metin)
                    .setContentIntent(pIntent)
                    .setDefaults(
                            Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                    .setContentIntent(pIntent).setAutoCancel(true)
                    .setSmallIcon(R.drawable.notification).build();

        }

        // The fixed id 2 makes each new message replace the previous notification instead of
        // adding another.
        notificationManager.notify(2, notification);
    }
    @Override
    public void onRefresh() {
        fetchTitles();

    }

    private void fetchTitles() {
        // Cleared first so a refresh does not duplicate cells; the spinner is forced on because a
        // menu refresh does not start it.
        adapter.clearData();
        swipeRefreshLayout.setRefreshing(true);
        if(!isNetworkAvailable(this)){
            Intent i = new Intent(getApplicationContext(), NoInternetActivity.class);
            startActivity(i);
            finish();
        }else{

            final String url = basliklink;
            Utf8JsonRequest req=new Utf8JsonRequest(Request.Method.GET, url, null,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            // Starts as an empty array, so a reply without "Kategory" skips the
                            // loop and only stops the spinner.
                            JSONArray Kategory = new JSONArray();
                            try {
                                Kategory=response.getJSONArray("Kategory");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            if (Kategory.length() > 0) {
                                for (int i = 0; i < Kategory.length(); i++) {
                                    // Each entry is parsed on its own: a malformed one is logged
                                    // and skipped. Example: three entries where the second lacks
                                    // cat_foto yield two cells.
                                    try {

                                        JSONObject titleObj = Kategory.getJSONObject((i));
                                        int cat_id = titleObj.getInt("cat_id");
                                        String kategory = titleObj.getString("kategory");
                                        String ulke = titleObj.getString("ulke");
                                        String cat_foto = titleObj.getString("cat_foto");
                                        String ulke_flag = titleObj.getString("ulke_flag");
                                        String cat_url = titleObj.getString("cat_url");
                                        Kategory m = new Kategory(cat_id, kategory, ulke, cat_foto,ulke_flag,cat_url);

                                        titleList.add(m);

                                    } catch (JSONException e) {
                                        Log.e(TAG, "JSON Parsing error: " + e.getMessage());

                                    }
                                }
                                // Redraws only when the reply had entries; an empty reply leaves
                                // the cleared grid untouched.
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

                    // Any request error, not only a missing connection, shows the message, opens
                    // NoInternetActivity and finishes this screen.
                    Intent i = new Intent(getApplicationContext(), NoInternetActivity.class);
                    startActivity(i);
                    finish();
                    swipeRefreshLayout.setRefreshing(false);
                }
            });

            AppController.getInstance().addToRequestQueue(req);
        }

    }

    @SuppressLint("InflateParams")
    private void nitView() {

        leftDrawerList = (ListView)findViewById(R.id.left_drawer);
        toolbar=(Toolbar)findViewById(R.id.toolbar);

        View header = getLayoutInflater().inflate(R.layout.list_view_header_layout, null);
        leftDrawerList.addHeaderView(header);

        LeftrowItems = new ArrayList<>();
        // Loops over the titles and indexes images with the same i, so the images array must be at
        // least as long.
        for (int i = 0; i < leftmenu_titles.length; i++) {
            LeftRowItem item = new LeftRowItem(leftmenu_images[i], leftmenu_titles[i]);
            LeftrowItems.add(item);
        }

        drawerLayout = (DrawerLayout)findViewById(R.id.drawerLayout);
        // This local adapter only serves the drawer; the field named adapter stays the grid's
        // adapter.
        LeftMenuAdapter adapter = new LeftMenuAdapter(this, R.layout.leftmenu_item, LeftrowItems);
        leftDrawerList.setAdapter(adapter);

    }
    /**
     * Links the drawer to the toolbar's navigation icon; the overridden callbacks only call super.
     */
    private void initDrawer() {
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close) {
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };
        drawerLayout.setDrawerListener(drawerToggle);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Run after state restore so the navigation icon matches whether the drawer is open.
        drawerToggle.syncState();
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes the new configuration to the toggle so its icon follows the change.
        drawerToggle.onConfigurationChanged(newConfig);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_cat, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The refresh item is checked first; otherwise the toggle consumes the navigation icon
        // click, opening or closing the drawer and showing the toast.
        if (item.getItemId() == R.id.action_refresh) {
            onRefresh();
            return true;
        }
        else if(drawerToggle.onOptionsItemSelected(item)){
            Toast.makeText(this, "this is my Toast message!!! =)", Toast.LENGTH_LONG).show();
            return true;
        }else
            return super.onOptionsItemSelected(item);
    }

}
