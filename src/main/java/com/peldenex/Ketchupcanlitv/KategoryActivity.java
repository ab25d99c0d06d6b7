/*
 * Shows a grid of categories for one country, loaded as JSON from the URL in the starting intent,
 * and opens a channel screen for the tapped entry. onCreate reads the intent extras, queues a
 * message poll, builds the drawer and toolbar, and then, if a network is up, binds the grid to its
 * adapter and starts fetchTitles. A missing network or a failed feed sends the user to
 * NoInternetActivity and ends this screen. The message poll keeps the newest message id and text
 * in fields and compares the id with one kept in shared preferences. When the id is newer, it
 * raises a notification and a dialog that both lead to BildirimActivity. The ad_type and favorites
 * extras are forwarded to every channel screen opened from here.
 */
package com.peldenex.Ketchupcanlitv;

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
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.peldenex.Ketchupcanlitv.adapter.KategoryGridViewAdapter;
import com.peldenex.Ketchupcanlitv.adapter.LeftMenuAdapter;
import com.peldenex.Ketchupcanlitv.data.Kategory;
import com.peldenex.Ketchupcanlitv.data.LeftRowItem;
import com.peldenex.Ketchupcanlitv.favori.FavoriListem;
import com.peldenex.Ketchupcanlitv.kanal.ChannelsActivity;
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

public class KategoryActivity extends ActionBarActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * One row per drawer entry, built by nitView from the two static arrays in index order.
     */
    List<LeftRowItem> LeftrowItems;
    private SwipeRefreshLayout swipeRefreshLayout;

    private static final String PREFS_NAME = "TVMessage";
    private DrawerLayout drawerLayout;
    private Toolbar toolbar;
    private ActionBarDrawerToggle drawerToggle;
    private ListView leftDrawerList;
    /**
     * Public and static, so every onCreate rewrites these arrays and all instances share them;
     * nitView pairs them by index, so both must keep the same length and order.
     */
    public static String[] leftmenu_titles;
    public static Integer[] leftmenu_images;

    /**
     * The log tag is the simple name of UlkeActivity, so feed parsing errors from this screen are
     * logged under that name.
     */
    private String TAG = UlkeActivity.class.getSimpleName();
    /**
     * Feed URL that fetchTitles requests on the first load and on each refresh; it is set from the
     * ulke_url extra.
     */
    private String basliklink;
    private GridView listView;
    String ad_type;
    private String ulke_url;
    private String ulke;
    private String ulke_id;
    /**
     * These three URLs come from the starting intent and are forwarded unchanged to every screen
     * opened here; drawer entries 2 to 4 also pass them as cat_url.
     */
    private String favori_sine;
    private String favori_muzik;
    private String favori_spor;
    private String metin;
    /**
     * Highest message id read by this instance's poll; it stays null until a response yields at
     * least one readable entry.
     */
    private Integer bildirim;
    int ads;

    private KategoryGridViewAdapter adapter;
    private List<Kategory> titleList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel);

        String appPackageName = getPackageName();

        // Must be built before nitView, which reads both arrays; with the header at drawer
        // position 0, title index n appears at position n + 1.
        leftmenu_titles = new String[]{getApplication().getResources().getString(R.string.country), getApplication().getResources().getString(R.string.movie),getApplication().getResources().getString(R.string.spor),getApplication().getResources().getString(R.string.music),"Favorite", getApplication().getResources().getString(R.string.nav_share), getApplication().getResources().getString(R.string.nav_follow)};
        leftmenu_images = new Integer[]{R.mipmap.country, R.mipmap.movies, R.mipmap.tennis, R.mipmap.music, R.mipmap.ic_favorite ,R.mipmap.share, R.mipmap.google_play};


        Intent i = getIntent();
        ulke_url = i.getStringExtra("ulke_url");
        ulke =  i.getStringExtra("ulke");
        ulke_id=  i.getStringExtra("ulke_id");

        basliklink = ulke_url;


        favori_sine =  i.getStringExtra("favori_sine");
        favori_muzik =  i.getStringExtra("favori_muzik");
        favori_spor =  i.getStringExtra("favori_spor");

        ad_type =  getIntent().getStringExtra("ad_type");
        // Integer.parseInt throws NumberFormatException when the extra is missing or is not a
        // decimal integer, so the starting intent must carry ad_type as a numeric string.
        ads = Integer.parseInt(ad_type);

        // Only queues a Volley request; its response is handled later and is independent of the
        // network check below.
        bildirim();
        // Must run before the toolbar check and initDrawer, because it assigns toolbar,
        // drawerLayout and leftDrawerList.
        nitView();

        if (toolbar != null) {
            toolbar.setTitle(ulke);
            setSupportActionBar(toolbar);
        }
        // Runs after setSupportActionBar so the toggle works with the toolbar acting as action
        // bar; onPostCreate and onConfigurationChanged use the drawerToggle created here.
        initDrawer();


        // Without a network, the grid, adapter and both click listeners below are never set up,
        // and the screen is replaced by NoInternetActivity.
        if (!isNetworkAvailable(this)) {
            Intent i1 = new Intent(getApplicationContext(),
                    NoInternetActivity.class);
            startActivity(i1);

            // Closing this screen
            finish();
        } else {

            listView = (GridView) findViewById(R.id.listView);
            swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
            swipeRefreshLayout.setColorSchemeColors(Color.BLUE, Color.RED, Color.YELLOW);
            titleList = new ArrayList<>();
            adapter = new KategoryGridViewAdapter(this, titleList);
            listView.setAdapter(adapter);

            swipeRefreshLayout.setOnRefreshListener(this);

            // Posting to the view's queue runs the first load after this onCreate pass, once the
            // view is attached, so the refresh spinner is drawn during it.
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                    fetchTitles();
                }
            });

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {   //ListView  ıtem click
                public void onItemClick(AdapterView<?> parent, final View view,
                                        int position, long id) {

                    // The texts come from the tapped row's views, while the destination screen is
                    // chosen from titleList by position, so the adapter must render titleList in
                    // the same order.
                    String kategory = ((TextView) view.findViewById(R.id.baslik))
                            .getText().toString();
                    String cat_id = ((TextView) view.findViewById(R.id.baslik_id))
                            .getText().toString();
                    String cat_url = ((TextView) view.findViewById(R.id.baslik_tarih))
                            .getText().toString();
                    String ulke = ((TextView) view.findViewById(R.id.suku))
                            .getText().toString();

                    // Entries whose cat_id is 888 open TurkTV, all other entries open
                    // ChannelsActivity; both receive ad_type.
                    if(titleList.get(position).cat_id == 888) {
                        Intent i = new Intent(getApplicationContext(),
                                TurkTV.class);
                        i.putExtra("ad_type", ad_type);
                        i.putExtra("kategory", kategory);
                        i.putExtra("cat_id", cat_id);
                        i.putExtra("cat_url", cat_url);
                        i.putExtra("ulke", ulke);
                        i.putExtra("favori_sine", favori_sine);
                        i.putExtra("favori_muzik", favori_muzik);
                        i.putExtra("favori_spor", favori_spor);
                        startActivity(i);
                    }
                    else {
                        Intent i = new Intent(getApplicationContext(),
                                ChannelsActivity.class);
                        i.putExtra("ad_type", ad_type);
                        i.putExtra("kategory", kategory);
                        i.putExtra("cat_id", cat_id);
                        i.putExtra("cat_url", cat_url);
                        i.putExtra("ulke", ulke);
                        i.putExtra("favori_sine", favori_sine);
                        i.putExtra("favori_muzik", favori_muzik);
                        i.putExtra("favori_spor", favori_spor);
                        startActivity(i);
                    }
                }
            });

            // Drawer positions 1 to 7 match the titles country, movie, sport, music, Favorite,
            // share and follow.
            leftDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                // position 0 is the header view, menu entries start at 1
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Tapping the header and tapping the country entry both open UlkeActivity.
                    if (position == 0) {
                        Intent i = new Intent(getApplicationContext(),
                                UlkeActivity.class);
                        startActivity(i);
                    } else if (position == 1) {
                        Intent i = new Intent(getApplicationContext(),
                                UlkeActivity.class);
                        startActivity(i);
                    } else if (position == 2) {
                        Intent i = new Intent(getApplicationContext(),
                                TurkTV.class);

                        // The favorites URL becomes the cat_url that TurkTV receives, this
                        // screen's country name and id fill kategory and cat_id, and a fixed
                        // heading fills ulke; positions 3 and 4 do the same with the sport and
                        // music URLs.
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
                        Intent i = new Intent(getApplicationContext(),
                                TurkTV.class);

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


                        Intent i = new Intent(getApplicationContext(),
                                TurkTV.class);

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
                    } else if (position == 5) {
                        Intent i = new Intent(getApplicationContext(),
                                FavoriListem.class);

                        // This local shadows the ulke field; FavoriListem gets the favlist string
                        // as its heading instead of the country name.
                        String ulke= getApplication().getResources().getString(R.string.favlist);

                        i.putExtra("ad_type", ad_type);
                        i.putExtra("ulke", ulke);
                        i.putExtra("favori_sine", favori_sine);
                        i.putExtra("favori_muzik", favori_muzik);
                        i.putExtra("favori_spor", favori_spor);
                        startActivity(i);
                    } else if (position == 6) {

                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        // The store link is built from the package name read at the start of
                        // onCreate.
                        String shareBody = "This is the best TV app. Enjoy it. "+ "https://play.google.com/store/apps/details?id=" + appPackageName;
                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Ketchup Live TV app");
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                        startActivity(Intent.createChooser(sharingIntent, "Share via"));

                    } else if (position == 7) {

                        // ACTION_VIEW hands the store developer page URL to whichever installed
                        // app handles it.
                        Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Ketchup Live TV");
                        Intent intent11 = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent11);
                    }
                }
            });

        }
    }


    //İnternet Kontrolü
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, so the null check
        // must come before isConnected.
        return cm.getActiveNetworkInfo() != null
                && cm.getActiveNetworkInfo().isConnected();
    }

    //BİLDİRİMLER İÇİN YAPILDI.
    private void bildirim() {

        // A POST with no body parameters. The entry of the "bildirimler" array with the highest id
        // is passed to startNot once.
        StringRequest strReq = new StringRequest(Request.Method.POST,
                "http://messages.example/Ketchuptv/Messages/message.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Logs the raw response under the tag "aa" before parsing.
                Log.d("aa", response.toString());

                try {
                    // Expects an object such as
                    // {"bildirimler":[{"bildirim_id":"7","yeni":true,"metin":"..."}]}; text that
                    // is not a JSON object goes to the outer catch, and then nothing is notified.
                    JSONObject jObj = new JSONObject(response);
                    int yeni_sayisi = 0;
                    // A parse failure in any entry skips that entry and every entry after it,
                    // while the newest of the entries already read is still passed on.
                    try {

                        JSONArray bildirimler = jObj.getJSONArray("bildirimler");     //BILDIRIM ARRAY IMIZI AC
                        // Example with bildirim null and ids "3", "7", "5": 3 is taken, 7 replaces
                        // it, and 5 is not greater, so the loop ends with bildirim 7 and that
                        // entry's metin.
                        for (int i = 0; i < bildirimler.length(); i++) {

                            JSONObject bildirimitem = bildirimler.getJSONObject(i);

                            String bildirim_id = bildirimitem.getString("bildirim_id");
                            // getBoolean throws when "yeni" is missing or not a boolean, so such
                            // an entry ends the loop like any other parse failure.
                            Boolean yeni = bildirimitem.getBoolean("yeni");
                            // metin and bildirim are fields because startNot and startNotification
                            // read the newest entry from them rather than from parameters.
                            if (bildirim == null || Integer.parseInt(bildirim_id) > bildirim) {
                                metin = bildirimitem.getString("metin");
                                bildirim = Integer.parseInt(bildirim_id);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // startNot unboxes bildirim, so it is called only once an id has been read.
                    if (bildirim != null) {
                        startNot();
                    }
                    if (yeni_sayisi > 0) {
                        JSONArray bildirimler = jObj.getJSONArray("bildirimler");
                        JSONObject bildirimitem = bildirimler.getJSONObject(0);


                        String metin = bildirimitem.getString("metin");
                        String bildirim_id = bildirimitem.getString("bildirim_id");

                    }

                } catch (JSONException e) {
                    e.printStackTrace();

                }

            }
        }, new Response.ErrorListener() {
            // A failed poll is ignored: no notification, no dialog, and the screen carries on.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // The first attempt times out after 5000 ms, then Volley's default retry count and backoff
        // multiplier apply.
        strReq.setRetryPolicy(new DefaultRetryPolicy(5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(strReq);


    }

    /**
     * Stores the incoming id and shows a notification and a dialog only when it is greater than the
     * stored one. The stored value defaults to 0, so on first run any positive id notifies.
     */
    private void startNot() {

        int mes = bildirim;

        // Mode 0 is MODE_PRIVATE; file "TVMessage" and key "Message" hold the last id that was
        // notified.
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);

        int mesno = settings.getInt("Message", 0);

        // Example: stored 5 and mes 7 writes 7 and notifies; a later poll that again reads 7 does
        // nothing, because 7 is not greater than 7.
        if (mes > mesno) {
            // Write the data
            settings.edit().putInt("Message", mes).apply();
            // The notification stays in the status bar if the dialog is dismissed, and both open
            // the same screen.
            startNotification();
            startAlert();
        }
    }

    /**
     * The dialog cannot be dismissed by back or by tapping outside it. Its only button opens
     * BildirimActivity. A screen already finishing has no window for it, so it is not shown there.
     */
    private void startAlert() {
        // The dialog uses the MyDialogTheme style from the app's resources.
        AlertDialog.Builder builder = new AlertDialog.Builder(this,
                R.style.MyDialogTheme);
        builder.setMessage("New Message from Ketchup TV")
                .setTitle(" NEW MESSAGE !!").setCancelable(false)

                .setPositiveButton(R.string.text_ok_caps, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent i = new Intent(getApplicationContext(),
                                        BildirimActivity.class);
                                startActivity(i);
                            }
                        }

                );

        AlertDialog alert = builder.create();
        if (!isFinishing()) {
            alert.show();
        }
    }

    private void startNotification() {


        Notification notification;

        NotificationManager notificationManager = (NotificationManager) getSystemService(
                NOTIFICATION_SERVICE);
        // Tapping the notification opens BildirimActivity.
        Intent notificationIntent = new Intent(getApplicationContext(),
                BildirimActivity.class);

        // The platform Notification.Builder.build() needs API 16, so older devices take the compat
        // builder; both branches set the same title, text, intent, sound, vibration and icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // TaskStackBuilder places BildirimActivity's declared parent activities beneath it, so
            // going back from it leads to the parent rather than out of the app.
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addParentStack(BildirimActivity.class);
            stackBuilder.addNextIntent(notificationIntent);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses a single PendingIntent and refreshes
            // its extras each time.
            PendingIntent pIntent = stackBuilder.getPendingIntent(0,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            // The text is metin from the latest poll; setAutoCancel removes the notification once
            // it is tapped.
            notification = new Notification.Builder(this)
                    .setContentTitle("Ketchup TV")
                    .setContentText(metin)
                    .setContentIntent(pIntent)
                    .setDefaults(
                            Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                    .setContentIntent(pIntent)
                    .setAutoCancel(true)
                    .setSmallIcon(R.drawable.notification)
                    .build();
        } else {

            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addParentStack(BildirimActivity.class);
            stackBuilder.addNextIntent(notificationIntent);
            PendingIntent pIntent = stackBuilder.getPendingIntent(0,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            @SuppressWarnings("deprecation")
            android.support.v4.app.NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                    .setContentTitle("Ketchup TV")
                    .setContentText(metin)
                    .setContentIntent(pIntent)
                    .setDefaults(
                            Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                    .setContentIntent(pIntent)
                    .setAutoCancel(true)
                    .setSmallIcon(R.drawable.notification);
            notification = builder.build();
        }
        // The fixed id 2 makes a newer message replace the previous notification instead of adding
        // another one.
        notificationManager.notify(2, notification);
    }


    /**
     * Called on swipe-to-refresh and from the refresh menu item
     */
    @Override
    public void onRefresh() {
        // Both the swipe gesture and the refresh menu item reload the whole grid through
        // fetchTitles.
        fetchTitles();
    }

    /**
     * Fetching lıvetv data json by making http request
     */
    private void fetchTitles() {
        // The adapter is cleared before the request, so the old grid empties while the new data
        // loads.
        adapter.clearData();
        swipeRefreshLayout.setRefreshing(true);
        // The network is checked again on every refresh, not only in onCreate.
        if (!isNetworkAvailable(this)) {
            Intent i = new Intent(getApplicationContext(),
                    NoInternetActivity.class);
            startActivity(i);
            // Closing this screen
            finish();
        } else {

            String url = basliklink;

            // A GET with no request body; Volley delivers both the response and the error callback
            // on the main thread, so views can be updated directly there.
            Utf8JsonRequest req = new Utf8JsonRequest(Request.Method.GET, url,
                    null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {




                    // Starts as an empty array, so a response without "Kategory" adds nothing and
                    // skips the adapter update, but the spinner is still stopped below.
                    JSONArray Kategory = new JSONArray();

                    try {
                        // Each element is expected to hold cat_id (int) and the strings kategory,
                        // ulke, cat_foto, ulke_flag and cat_url.
                        Kategory = response.getJSONArray("Kategory");


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Parsing json
                    if (Kategory.length() > 0) {
                        // Each element has its own try, so a malformed element is logged and
                        // skipped while the rest still load, unlike the message loop in bildirim.
                        for (int i = 0; i < Kategory.length(); i++) {
                            try {

                                JSONObject titleObj = Kategory.getJSONObject(i);


                                /**
                                 *
                                 * int cat_id, String kategory, String
                                 * ulke ,String cat_foto,String
                                 * ulke_flag,String cat_url
                                 */

                                int cat_id = titleObj.getInt("cat_id");

                                String kategory = titleObj.getString("kategory");
                                String ulke = titleObj.getString("ulke");
                                String cat_foto = titleObj.getString("cat_foto");
                                String ulke_flag = titleObj.getString("ulke_flag");
                                String cat_url = titleObj.getString("cat_url");

                                // Java resolves the name after new as the type even though a local
                                // array shares the name Kategory, while Kategory.length() above
                                // refers to the array.
                                Kategory m = new Kategory(cat_id, kategory, ulke ,cat_foto,ulke_flag,cat_url);

                                // adding Kategory to the title list
                                titleList.add(m);

                            } catch (JSONException e) {
                                Log.e(TAG, "JSON Parsing error: " + e.getMessage());
                            }
                        }

                        // notifying list adapter about data changes
                        // so that it renders the list view with updated data
                        adapter.notifyDataSetChanged();
                    }

                    // stopping swipe refresh
                    swipeRefreshLayout.setRefreshing(false);

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Stopping the spinner before finish keeps it from showing while the screen
                    // closes.
                    swipeRefreshLayout.setRefreshing(false);
                    VolleyLog.e(TAG, "Server Error: " + error.getMessage());

                    swipeRefreshLayout.setRefreshing(false);
                    // a failed feed ends this screen on NoInternetActivity, as a lost network does
                    Intent i = new Intent(getApplicationContext(),
                            NoInternetActivity.class);
                    startActivity(i);
                    finish();
                }

            });

            AppController.getInstance().addToRequestQueue(req);
        }

    }

    @SuppressLint("InflateParams")
    private void nitView() {

        // These views come from activity_channel and are used by the toolbar setup and initDrawer
        // in onCreate.
        leftDrawerList = (ListView) findViewById(R.id.left_drawer);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        //add header layout to listview
        View header = getLayoutInflater().inflate(R.layout.list_view_header_layout, null);
        // The header is added before setAdapter, which older Android versions require; it shifts
        // every menu entry down by one position.
        leftDrawerList.addHeaderView(header);


        LeftrowItems = new ArrayList<LeftRowItem>();
        // The loop runs over the titles and reads the images by the same index, so the two arrays
        // must have the same length.
        for (int i = 0; i < leftmenu_titles.length; i++) {
            LeftRowItem item = new LeftRowItem(leftmenu_images[i], leftmenu_titles[i]);
            LeftrowItems.add(item);
        }

        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        // This local adapter is separate from the grid's adapter field and serves only the drawer
        // list.
        LeftMenuAdapter adapter = new LeftMenuAdapter(this, R.layout.leftmenu_item, LeftrowItems);
        leftDrawerList.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // menu_cat supplies the action_refresh item handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_cat, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result;

        int id = item.getItemId();
        if (id == R.id.action_refresh) {

            // Goes through the same path as a swipe, so the adapter is cleared and the spinner is
            // shown.
            onRefresh();

            result = true;
        } else if (drawerToggle.onOptionsItemSelected(item)) {
            // The toggle returns true for the home button after opening or closing the drawer, and
            // the toast is shown in that case.
            Toast.makeText(this, "this is my Toast message!!! =)", Toast.LENGTH_LONG).show();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }


        return result;
    }

    private void initDrawer() {
        // The toggle links the drawer to the toolbar's navigation icon; the two string ids are its
        // open and close descriptions.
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

        // Registering the toggle as the drawer listener lets its icon follow the drawer as it
        // opens and closes.
        drawerLayout.setDrawerListener(drawerToggle);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncing after restore makes the toggle icon match whether the drawer is open.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes configuration changes on so the toggle can update its state.
        drawerToggle.onConfigurationChanged(newConfig);
    }
}
