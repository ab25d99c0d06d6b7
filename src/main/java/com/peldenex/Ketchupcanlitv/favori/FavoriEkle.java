/*
 * Builds a checkable grid of channels for picking favourites. onCreate reads the feed URL and a
 * title from the intent. When a network is connected, it sets up the database, grid and adapter,
 * and then fetchTitles queues a GET through AppController; otherwise it hands over to
 * NoInternetActivity. The answer becomes Favorim rows appended to the list the adapter holds, each
 * marked selected when the database already has its channel name.
 */
package com.peldenex.Ketchupcanlitv.favori;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldenex.Ketchupcanlitv.R;
import com.peldenex.Ketchupcanlitv.adapter.FavEkleAdapter;
import com.peldenex.Ketchupcanlitv.data.DatabaseHandler;
import com.peldenex.Ketchupcanlitv.data.Favorim;
import com.peldenex.Ketchupcanlitv.wigdet.AppController;
import com.peldenex.Ketchupcanlitv.wigdet.NoInternetActivity;
import com.peldenex.Ketchupcanlitv.wigdet.Utf8JsonRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Channel list of the cat_url extra with a checkbox per row: checking saves the channel as a
 * favourite, unchecking removes it (FavEkleAdapter writes to the database). Channels already saved
 * start checked.
 */
public class FavoriEkle extends ActionBarActivity {
    /**
     * Log tag for parse and server errors: the class's simple name.
     */
    private String TAG = FavoriEkle.class.getSimpleName();
    private RecyclerView recyclerView;
    private FavEkleAdapter adapter;
    private List<Favorim> titleList;
    private Toolbar toolbar;
    private String cat_url, baslik;
    /**
     * Opened only on the connected path of onCreate. fetchTitles' response reads it for every
     * channel, so the request must not be made before it is set.
     */
    DatabaseHandler db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favori_ekle);

        Intent i = getIntent();
        // The feed to fetch; it is passed to the request unchanged.
        cat_url = i.getStringExtra("cat_url");
        // The menus send "country" (sometimes empty), FavoriKategory sends "ulke".
        baslik = i.getStringExtra("country");
        if (TextUtils.isEmpty(baslik)) {
            baslik = i.getStringExtra("ulke");
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            // With neither extra set, the toolbar falls back to the title_favori_ekle string.
            if (TextUtils.isEmpty(baslik)) {
                toolbar.setTitle(getApplication().getResources().getString(R.string.title_favori_ekle));
            } else {
                toolbar.setTitle(baslik);
            }
            setSupportActionBar(toolbar);
        }

        // Offline, no database, grid or request is created: the screen starts NoInternetActivity
        // and finishes at once.
        if (!isNetworkAvailable(this)) {
            Intent noInternetIntent = new Intent(getApplicationContext(), NoInternetActivity.class);
            startActivity(noInternetIntent);
            finish();
        } else {
            db = new DatabaseHandler(this);
            recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(new GridLayoutManager(this, Utility.calculateNoOfColumns(getApplicationContext())));
            // titleList is handed to the adapter here and later filled in place by the response.
            // It must stay this same instance for notifyDataSetChanged to show the rows.
            titleList = new ArrayList<Favorim>();
            adapter = new FavEkleAdapter(this, titleList);
            recyclerView.setAdapter(adapter);

            fetchTitles();
        }
    }

    /**
     * True only when there is an active network and it reports connected. A null network info
     * gives false rather than being dereferenced.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() == null ? false : connectivityManager.getActiveNetworkInfo().isConnected();
    }

    private void fetchTitles() {
        // With a null body the GET carries no JSON. Utf8JsonRequest decodes the answer as UTF-8,
        // and Volley delivers both callbacks on the main thread, where titleList and the adapter
        // may be touched.
        Utf8JsonRequest req = new Utf8JsonRequest(Request.Method.GET, cat_url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        // Starts as an empty array, so an answer without a Kanallar array prints
                        // the stack trace and yields zero rows; the adapter is still notified.
                        JSONArray Channels = new JSONArray();
                        try {
                            Channels = response.getJSONArray("Kanallar");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Each entry is parsed in its own try, so one missing or mistyped field
                        // drops only that channel, logged as a parse error, and the loop goes on.
                        // For example, three good entries and one bad one give three rows.
                        for (int i = 0; i < Channels.length(); i++) {
                            try {
                                JSONObject titleObj = Channels.getJSONObject(i);
                                // The country fields are what FavEkleAdapter shows (name, URL,
                                // logo, flag); the channel fields are what it saves.
                                int ulke_id = titleObj.getInt("KanalNo");
                                String country = titleObj.getString("KanalAdi");
                                String ulke = titleObj.getString("KanalNo");
                                String country_foto = titleObj.getString("KanalLogo");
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

                                Favorim m = new Favorim(ulke_id, country, ulke, country_foto, ulke_flag, ulke_url, KanalLogo, ServerUrl, KanalAdi,
                                        UserAgent, Headers, PatternText, StaticText, KategoriNo, Bayrak, KanalNo, PlayerType, Aciklama);
                                // A channel already saved under this name starts checked.
                                m.setSelected(db.chkDataBase(KanalAdi));
                                titleList.add(m);

                            } catch (JSONException e) {
                                Log.e(TAG, "JSON Parsing error: " + e.getMessage());
                            }
                        }
                        // One refresh after the whole loop, not one per row.
                        adapter.notifyDataSetChanged();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Reached on network failures, HTTP errors and answers that are no JSON object,
                // since Utf8JsonRequest reports those as ParseError. Each of these opens
                // NoInternetActivity and closes this screen.
                Log.e(TAG, "Server Error: " + error.getMessage());

                Intent i = new Intent(getApplicationContext(), NoInternetActivity.class);
                startActivity(i);
                FavoriEkle.this.finish();
            }
        });

        // The shared queue tags the request with AppController's tag before sending it.
        AppController.getInstance().addToRequestQueue(req);
    }
}
