/*
 * Shows a list of notifications downloaded as JSON. onCreate picks a message file URL from the
 * integer resource msg and queues a GET request on the app-wide AppController queue. On success,
 * the bildirimler array is parsed into BildirimItem objects in bildirimItems, which
 * BildirimAdapter renders in the bildirim_liste ListView. A failed request swaps this screen for
 * NoInternetActivity, and Back goes to UlkeActivity.
 */
package com.peldenex.Ketchupcanlitv.servis;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldenex.Ketchupcanlitv.R;
import com.peldenex.Ketchupcanlitv.UlkeActivity;
import com.peldenex.Ketchupcanlitv.wigdet.AppController;
import com.peldenex.Ketchupcanlitv.wigdet.NoInternetActivity;
import com.peldenex.Ketchupcanlitv.wigdet.Utf8JsonRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BildirimActivity extends ActionBarActivity {

    /**
     * Tag for the Log.d call that prints each raw response.
     */
    private static final String TAG = BildirimActivity.class.getSimpleName();
    private Toolbar toolbar;
    /**
     * The adapter is built on this same list object, so items appended in onResponse show up once
     * notifyDataSetChanged is called.
     */
    List<BildirimItem> bildirimItems;
    private BildirimAdapter listAdapter;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bildirim);

        bildirimItems = new ArrayList<BildirimItem>();
        listAdapter = new BildirimAdapter(BildirimActivity.this, bildirimItems);
        final ListView bildirim_liste = (ListView) findViewById(R.id.bildirim_liste);
        // msg is an integer resource, so the choice is fixed per build; values 1 to 12 each select
        // one file, and any other value, such as 0 or 13, falls back to the same file as 1.
        int msg=getResources().getInteger(R.integer.msg);
        if(msg == 1){ //ENG
            url="http://www.messages-host.example/tv/Messages/message_en.txt";
        }else if(msg == 2){ //AZ
            url="http://www.messages-host.example/tv/Messages/message_az.txt";
        }else if(msg == 3){ //BUL
            url="http://www.messages-host.example/tv/Messages/message_bg.txt";
        }else if(msg == 4){ //CZE
            url="http://www.messages-host.example/tv/Messages/message_cz.txt";
        }else if(msg == 5){ //ES
            url="http://www.messages-host.example/tv/Messages/message_es.txt";
        }else if(msg == 6){ //POL
            url="http://www.messages-host.example/tv/Messages/message_pl.txt";
        }else if(msg == 7){ //POR
            url="http://www.messages-host.example/tv/Messages/message_pt.txt";
        }else if(msg == 8){ //RUS
            url="http://www.messages-host.example/tv/Messages/message_ru.txt";
        }else if(msg == 9){ //SVK
            url="http://www.messages-host.example/tv/Messages/message_sk.txt";
        }else if(msg == 10){ //TUR
            url="http://www.messages-host.example/tv/Messages/message_tr.txt";
        }else if(msg == 11){ //UK
            url="http://www.messages-host.example/tv/Messages/message_uk.txt";
        }else if(msg == 12){ //DE
            url="http://www.messages-host.example/tv/Messages/message_de.txt";
        }else{
            url="http://www.messages-host.example/tv/Messages/message_en.txt";
        }

        // With a null body this is a plain GET; both listeners run later, after onCreate has
        // already returned.
        Utf8JsonRequest req = new Utf8JsonRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, response.toString());

                        if (response != null) {
                            try {
                                // The response must be an object with a bildirimler array whose
                                // entries each hold string bildirim_id, tip and metin and boolean
                                // yeni; a missing key or wrong type throws JSONException.
                                JSONArray bildirimler = response.getJSONArray("bildirimler");

                                for (int i = 0; i < bildirimler.length(); i++) {
                                    JSONObject bildirimitem = bildirimler.getJSONObject(i);

                                    String bildirim_id = bildirimitem.getString("bildirim_id");
                                    Boolean yeni = bildirimitem.getBoolean("yeni");
                                    String tip = bildirimitem.getString("tip");
                                    String metin = bildirimitem.getString("metin");

                                    BildirimItem item = new BildirimItem(bildirim_id, yeni, tip, metin);
                                    bildirimItems.add(item);
                                }

                                // The adapter is attached only after the whole array parses; if
                                // any entry throws, the loop stops and the list stays empty on
                                // screen, even though earlier items remain in bildirimItems.
                                bildirim_liste.setAdapter(listAdapter);

                                listAdapter.notifyDataSetChanged();

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any request error opens NoInternetActivity; finish removes this screen, so Back
                // from there does not return here.
                Intent i = new Intent(getApplicationContext(), NoInternetActivity.class);
                startActivity(i);
                finish();
            }
        });
        // The request runs asynchronously on the shared queue, so the list is empty until
        // onResponse fills it.
        AppController.getInstance().addToRequestQueue(req);
    }

    @Override
    public void onBackPressed() {
        // Back always opens UlkeActivity and closes this screen, instead of returning to whatever
        // screen came before.
        Intent i = new Intent(getApplicationContext(), UlkeActivity.class);
        startActivity(i);
        finish();
    }
}
