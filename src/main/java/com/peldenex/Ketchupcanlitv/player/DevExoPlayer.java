/*
 * Plays a live channel full screen in an ExoMedia VideoView, with a channel list beside it that a
 * tap shows or hides and that is used to switch channels. A channel's server URLs, regex patterns,
 * static prefixes and Referer values arrive as comma-separated strings. They are split into
 * parallel arrays that are all indexed by the shared counter deneme, and kanalayikla and init walk
 * the servers in order until one plays or all fail. The list comes from the local favourites
 * database when Main_url is "favori", and otherwise from a Volley JSON request. Clicking an item
 * either reloads this player or hands over to Webplayer or VitamioPlay. Interstitials come from
 * IronSource or AdMob depending on the ad_type extra, and are shown on every third channel pick
 * and on back; AdMob is also shown on each hand-over.
 */
package com.peldenex.Ketchupcanlitv.player;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.IntRange;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.devbrackets.android.exomedia.a.a;
import com.devbrackets.android.exomedia.a.c;
import com.devbrackets.android.exomedia.a.d;
import com.devbrackets.android.exomedia.core.video.scale.ScaleType;
import com.devbrackets.android.exomedia.listener.OnBufferUpdateListener;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.peldenex.Ketchupcanlitv.R;
import com.peldenex.Ketchupcanlitv.adapter.FavListAdapter;
import com.peldenex.Ketchupcanlitv.adapter.TurkAdapter;
import com.peldenex.Ketchupcanlitv.data.DatabaseHandler;
import com.peldenex.Ketchupcanlitv.data.Favorim;
import com.peldenex.Ketchupcanlitv.data.Turk;
import com.peldenex.Ketchupcanlitv.player.web.Webplayer;
import com.peldenex.Ketchupcanlitv.wigdet.AppController;
import com.peldenex.Ketchupcanlitv.wigdet.Utf8JsonRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DevExoPlayer extends AppCompatActivity implements android.view.View.OnTouchListener, android.widget.AdapterView.OnItemClickListener,
        a, c, d, OnPreparedListener, OnErrorListener, OnBufferUpdateListener, InterstitialListener {
    Button kapat;
    LinearLayout channelcontainer;
    String id;
    String tv_url;
    String tv_Adi;
    String UserAgent;
    String Headers;
    String PatternText, StaticText;
    /**
     * bolme_text holds one regex per server and header_bol holds one Referer per server, so both
     * line up index by index with server_list.
     */
    String[] bolme_text;
    String[] header_bol;
    String ad_type;

    RelativeLayout tikla;
    /**
     * Parsed from the ad_type extra. The value 4444 sends every interstitial load and show to
     * IronSource; any other value uses AdMob.
     */
    int ads;
    private VideoView mVideoView;
    /**
     * Index of the server currently being tried. The same index is used for server_list,
     * bolme_text, statik_text and header_bol.
     */
    int deneme = 0;
    /**
     * Counts taps on the tikla overlay. Its parity decides whether the next tap shows or hides the
     * channel list.
     */
    int i = 0;
    String uri;
    String[] server_list;
    String[] statik_text;
    /**
     * Counts channel picks; when it reaches 3 it is reset and an interstitial is shown.
     */
    int reklamSayaci = 0;
    /**
     * Counts failed channel-list requests so that the list is re-requested only once.
     */
    int listeDeneme = 0;
    /**
     * Holds the most recent page request so that onItemClick can cancel it.
     */
    StringRequest istek;
    private List<Turk> titleList = new ArrayList<Turk>();
    /**
     * Favourites list, filled only when the activity was opened with Main_url "favori".
     */
    private List<Favorim> titleListe;
    private ListView listView;
    private TurkAdapter mAdapter;
    private FavListAdapter adapter;
    DatabaseHandler db;
    /**
     * True when the list shows favourites. onItemClick uses it to decide whether clicked items are
     * cast to Favorim or to Turk.
     */
    boolean takip = false;

    /**
     * Reads the channel extras, builds the server arrays and sets up ads and the list, then starts
     * the first server. Each of the string extras split below must be present, because split is
     * called on them directly.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_exo_player);
        ad_type = getIntent().getStringExtra("ad_type");
        // Integer.parseInt throws if ad_type is missing or is not a number, so every caller must
        // pass a numeric string.
        ads = Integer.parseInt(ad_type);

        IntegrationHelper.validateIntegration(DevExoPlayer.this);
        startIronSourceInitTask();
        // The AdMob object must exist before loadGecisReklam runs, because the non-IronSource
        // branch calls loadAd on it.
        adMobInterstitial = new InterstitialAd(this);
        adMobInterstitial.setAdUnitId(getString(R.string.admob_publisher_id));
        loadGecisReklam();

        uri = getIntent().getStringExtra("Main_url");
        id = getIntent().getStringExtra("id");
        tv_Adi = getIntent().getStringExtra("KanalAdi");
        tv_url = getIntent().getStringExtra("ServerUrl");
        UserAgent = getIntent().getStringExtra("UserAgent");
        Headers = getIntent().getStringExtra("Headers");
        PatternText = getIntent().getStringExtra("PatternText");
        StaticText = getIntent().getStringExtra("StaticText");
        // Without a limit, split drops trailing empty entries, so "u1,u2," gives two servers. The
        // other lists use -1 and keep them: with -1, a PatternText of "re1," gives two entries,
        // and the blank second entry means the second server is played directly.
        server_list = tv_url.split(",");
        bolme_text = PatternText.split(",", -1);
        statik_text = StaticText.split(",", -1);
        header_bol = Headers.split(",", -1);
        channelcontainer = (LinearLayout) findViewById(R.id.channels_videolayout);
        tikla = (RelativeLayout) findViewById(R.id.tiklama);
        listView = (ListView) findViewById(R.id.lv_videolayout);
        titleList = new ArrayList<Turk>();
        mAdapter = new TurkAdapter(DevExoPlayer.this, titleList);
        listView.setAdapter(mAdapter);
        fetchTitles(uri);
        listView.setOnItemClickListener(this);
        kapat = (Button) findViewById(R.id.kapat);
        kapat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                channelcontainer.setVisibility(View.GONE);
            }
        });
        // Even counts show the list and odd counts hide it, so taps alternate, starting with show.
        // Returning false leaves the event unconsumed.
        tikla.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (i % 2 == 0) {
                    channelcontainer.setVisibility(View.VISIBLE);
                    i++;
                } else {
                    channelcontainer.setVisibility(View.GONE);
                    i++;
                }

                return false;
            }
        });
        // A blank pattern for the first server means its URL is already a stream and is played
        // directly; otherwise the page is fetched and the stream link is extracted from it.
        if (bolme_text[deneme].trim().equals("")) {
            init(server_list[deneme].trim());
        } else {
            kanalayikla();
        }
    }
    private final String APP_KEY = "YOUR_IRONSOURCE_APP_KEY";
    private final String FALLBACK_USER_ID = "userId";
    /**
     * The advertiser id is read in doInBackground, off the main thread. IronSource is then
     * initialised in onPostExecute on the UI thread, using FALLBACK_USER_ID when the id comes back
     * empty.
     */
    private void startIronSourceInitTask() {
        AsyncTask<Void, Void, String> getAdIdTask = new AsyncTask<Void, Void, String>() {
            //Obtain the advertiser id on a background thread
            @Override
            protected String doInBackground(Void... voids) {
                return IronSource.getAdvertiserId(DevExoPlayer.this);
            }

            //Initialize the SDK with the advertiser id - runs in the UI thread
            @Override
            protected void onPostExecute(String advertiserId) {
                //check if we have advertising id, if not, use fallback_user_id
                if (TextUtils.isEmpty(advertiserId))
                    advertiserId = FALLBACK_USER_ID;

                initIronSource(APP_KEY, advertiserId);
            }
        };
        getAdIdTask.execute();
    }

    /**
     * The listener is registered before init, so this activity receives the interstitial
     * callbacks.
     */
    private void initIronSource(String appKey, String advertiserId) {
        IronSource.setInterstitialListener(this);
        IronSource.setUserId(advertiserId);
        IronSource.init(this, appKey);
    }

    /**
     * Resolves the stream for server_list[deneme]. It fetches that page, applies
     * bolme_text[deneme] as a regex and plays capture group 1, prefixed with statik_text[deneme]
     * when that entry is not blank. A page with no match or a failed request moves deneme to the
     * next server, and after the last one the user gets the error toast. The comma-separated lists
     * are indexed in step, so each one needs an entry for every server that is tried. The
     * request goes through the app's one queue and is kept in istek, so a new channel can cancel it.
     */
    public void kanalayikla() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, server_list[deneme].trim(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Pattern p = Pattern.compile(bolme_text[deneme].trim());
                        Matcher m = p.matcher(response);
                        if (m.find()) {
                            if (!statik_text[deneme].trim().equals("") && statik_text[deneme].trim() != null) {
                                // The prefix is joined before unescaping, so any backslash-slash
                                // pairs in the prefix are also turned into plain slashes.
                                String linkle = statik_text[deneme].trim() + m.group(1);
                                String degistir = linkle.replace("\\/", "/");
                                if (!degistir.equals("") && degistir != null) {
                                    init(degistir);
                                } else {
                                    hatabildir();
                                }
                            } else {
                                String linkle = m.group(1).replace("\\/", "/");
                                if (!linkle.equals("") && linkle != null) {
                                    init(linkle);
                                } else {
                                    hatabildir();
                                }
                            }

                        } else {
                            // With no match, the next server is chosen the same way as in
                            // onCreate: play it directly when its pattern is blank, or fetch and
                            // match its page otherwise.
                            deneme = deneme + 1;
                            if (deneme == server_list.length) {
                                hatabildir();
                            } else if (bolme_text[deneme].trim().equals("")) {
                                init(server_list[deneme].trim());
                            } else {
                                kanalayikla();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                deneme = deneme + 1;
                if (deneme == server_list.length) {
                    hatabildir();
                } else if (bolme_text[deneme].trim().equals("")) {
                    init(server_list[deneme].trim());
                } else {
                    kanalayikla();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();

                if (!UserAgent.equals("")) {
                    headers.put("User-Agent", UserAgent);
                }
                if (!Headers.equals("")) {
                    headers.put("Referer", header_bol[deneme].trim());
                }
                return headers;

            }
        };
        istek = stringRequest;
        AppController.getInstance().addToRequestQueue(istek);
    }

    /**
     * Binds the VideoView and points it at the URL. Listeners are re-registered on every call, and
     * playback begins from onPrepared rather than here.
     */
    public void init(String url) {
        mVideoView = (VideoView) findViewById(R.id.surface_view);
        mVideoView.setOnPreparedListener(this);
        mVideoView.setOnErrorListener(this);
        mVideoView.setScaleType(ScaleType.NONE);
        Uri uri = Uri.parse(url);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("user-agent", UserAgent);

        // Both branches load the same URI. In the blank case, UserAgent becomes the format text,
        // and because getHeaders only checks for non-empty, later page requests for this channel
        // send that text as User-Agent until a new channel replaces it.
        if(UserAgent != null && !UserAgent.equals("")){

            mVideoView.setVideoURI(uri);
        }
        else{
            UserAgent = "EMVideoView %s / Android %s / %s";
            mVideoView.setVideoURI(uri);
        }

        mVideoView.setOnTouchListener(this);
        mVideoView.setOnBufferUpdateListener(this);
        mVideoView.requestFocus();
    }

    /**
     * Reached when every server has failed or when the extracted link is empty.
     */
    private void hatabildir() {
        Toast.makeText(this, "There is a problem with the channel. It will be fixed as soon as possible.", Toast.LENGTH_LONG).show();
    }

    /**
     * Reloads titleListe from the database and refreshes the list view. It depends on db and
     * adapter being set by the favourites branch of fetchTitles, so it must run only after that
     * branch.
     */
    private void fetchTitle() {
        adapter.clearData();
        titleListe.clear();
        titleListe.addAll(db.getAllDatam());
        adapter.notifyDataSetChanged();
        listView.invalidateViews();
        listView.refreshDrawableState();

    }

    /**
     * The value "favori" selects the local database; any other value is treated as the URL of a
     * JSON channel list.
     */
    private void fetchTitles(String uri) {
        if(uri.equals("favori")){
            takip=true;
            db = new DatabaseHandler(DevExoPlayer.this);
            titleListe = db.getAllDatam();
            adapter = new FavListAdapter(this,titleListe);
            listView.setAdapter(adapter);

            fetchTitle();

        }else{
            Utf8JsonRequest req = new Utf8JsonRequest(Request.Method.GET,
                    uri, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    // Starts as an empty array, so a response without "Kanallar" leaves the list
                    // unchanged instead of failing.
                    JSONArray Isimler = new JSONArray();
                    try {
                        Isimler = response.getJSONArray("Kanallar");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (Isimler.length() > 0) {
                        // This loop's i is local, so it does not change the tap counter field.
                        // Each channel is parsed inside its own try, so a missing field drops only
                        // that entry.
                        for (int i = 0; i < Isimler.length(); i++) {
                            try {
                                JSONObject oneObject = Isimler.getJSONObject(i);
                                int cat_id = oneObject.getInt("KanalNo");
                                String kategory = oneObject.getString("KanalAdi");
                                String ulke = oneObject.getString("KanalNo");
                                String cat_foto = oneObject.getString("KanalLogo");
                                String ulke_flag = oneObject.getString("Bayrak");
                                String cat_url = oneObject.getString("ServerUrl");

                                String logo = oneObject.getString("KanalLogo");
                                String serverUrl = oneObject.getString("ServerUrl");
                                String channelName= oneObject.getString("KanalAdi");
                                String userAgent = oneObject.getString("UserAgent");
                                String headers = oneObject.getString("Headers");
                                String patternText = oneObject.getString("PatternText");
                                String StaticText= oneObject.getString("StaticText");
                                String categoryNo = oneObject.getString("KategoriNo");
                                String Bayrak = oneObject.getString("Bayrak");
                                int kanalno = oneObject.getInt("KanalNo");
                                String playerType = oneObject.getString("PlayerType");
                                String Aciklama = oneObject.getString("Aciklama");
                                Turk m = new Turk(cat_id, kategory, ulke, cat_foto, ulke_flag, cat_url, logo, serverUrl, channelName, userAgent, headers, patternText, StaticText, categoryNo, Bayrak, kanalno, playerType, Aciklama);
                                titleList.add(m);
                            } catch (JSONException e) {
                                Log.e("TAG", "JSON Parsing error: " + e.getMessage());

                            }

                        }

                        // The adapter is notified only when the array has entries.
                        mAdapter.notifyDataSetChanged();
                    }


                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("TAG", "Server Error: " + error.getMessage());
                    // A failure requests the same list once more; after that the list stays empty.
                    listeDeneme = listeDeneme + 1;
                    if (listeDeneme == 1) {
                        onRefresh();
                    }

                }
            });

            AppController.getInstance().addToRequestQueue(req);
        }
    }

    /**
     * Re-requests the list from the Main_url value stored in uri.
     */
    private void onRefresh() {
        fetchTitles(uri);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
      return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        reklamSayaci++;
        // Each newly chosen channel starts from its first server, and the last channel's pending
        // page request is cancelled so its answer cannot play over this one.
        deneme = 0;
        if (istek != null) {
            istek.cancel();
        }
        // For example, the third, sixth and ninth picks each reset the counter and show an ad.
        if (reklamSayaci == 3) {
            reklamSayaci = 0;
            reklam();
        }
        if(takip){
            Favorim m = (Favorim) parent.getItemAtPosition(position);
            // Web-embedded channels go to Webplayer with only the URL and ad_type.
            if(m.getPlayerType().equals("embed")){
                Intent i = new Intent(DevExoPlayer.this, Webplayer.class);
                Toast.makeText(this, "Player is changing...", Toast.LENGTH_LONG).show();
                i.putExtra("url", m.getServerUrl());
                i.putExtra("ad_type", ad_type);
                startActivity(i);
                // finish() only schedules the close, so the hand-overs return to skip the
                // playback below.
                finish();
                adMobInterstitial.show();
                return;
            }else if(m.getPlayerType().equals("exoplayer")){
                Intent i1 = new Intent(getApplicationContext(), VitamioPlay.class);
                Toast.makeText(this, "Player is changing...", Toast.LENGTH_LONG).show();
                i1.putExtra("ad_type", ad_type);
                i1.putExtra("id", String.valueOf(m.getKategoriNo()));
                i1.putExtra("ServerUrl", m.getServerUrl());
                i1.putExtra("KanalAdi", m.getKanalAdi());
                i1.putExtra("UserAgent", m.getUserAgent());
                i1.putExtra("Headers", m.getHeaders());
                i1.putExtra("PatternText", m.getPatternText());
                i1.putExtra("StaticText", m.getStaticText());
                i1.putExtra("PlayerType", m.getPlayerType());
                i1.putExtra("Main_url", uri);
                startActivity(i1);
                finish();
                adMobInterstitial.show();
                return;
            }else if(m.getPlayerType().equals("mxplayerplus")){
                Intent i1 = new Intent(getApplicationContext(), VitamioPlay.class);
                Toast.makeText(this, "Player is changing...", Toast.LENGTH_LONG).show();
                i1.putExtra("ad_type", ad_type);
                i1.putExtra("id", String.valueOf(m.getKategoriNo()));
                i1.putExtra("ServerUrl", m.getServerUrl());
                i1.putExtra("KanalAdi", m.getKanalAdi());
                i1.putExtra("UserAgent", m.getUserAgent());
                i1.putExtra("Headers", m.getHeaders());
                i1.putExtra("PatternText", m.getPatternText());
                i1.putExtra("StaticText", m.getStaticText());
                i1.putExtra("PlayerType", m.getPlayerType());
                i1.putExtra("Main_url", uri);
                startActivity(i1);
                finish();
                adMobInterstitial.show();
                return;
            }
            // Any other player type reuses this activity: the channel fields and the parallel
            // arrays are replaced, and the first server is tried.
            tv_Adi = m.getKanalAdi();
            tv_url = m.getServerUrl();
            UserAgent = m.getUserAgent();
            Headers = m.getHeaders();
            PatternText = m.getPatternText();
            StaticText = m.getStaticText();

            server_list = tv_url.split(",");
            bolme_text = PatternText.split(",", -1);
            statik_text = StaticText.split(",", -1);

            header_bol = Headers.split(",", -1);
            Toast.makeText(this, "Please wait...", Toast.LENGTH_LONG).show();
            // deneme was reset to 0 above, so this checks the first server's pattern. Channels
            // with a non-blank pattern fall through to kanalayikla below.
            if (bolme_text[deneme].trim().equals("") || bolme_text[deneme].trim() == null) {
                init(server_list[deneme].trim());
                return;
            }
        }else{
            // Same flow as the favourites branch, but reading from the Turk items of the JSON
            // list.
            Turk m = (Turk) parent.getItemAtPosition(position);
            if(m.getPlayerType().equals("embed")){
                Intent i = new Intent(DevExoPlayer.this, Webplayer.class);
                Toast.makeText(this, "Player is changing...", Toast.LENGTH_LONG).show();
                i.putExtra("url", m.getServerUrl());
                i.putExtra("ad_type", ad_type);
                startActivity(i);
                finish();
                adMobInterstitial.show();
                return;
            }else if(m.getPlayerType().equals("exoplayer")){
                Intent i1 = new Intent(getApplicationContext(), VitamioPlay.class);
                Toast.makeText(this, "Player is changing...", Toast.LENGTH_LONG).show();
                i1.putExtra("ad_type", ad_type);
                i1.putExtra("id", String.valueOf(m.getKategoriNo()));
                i1.putExtra("ServerUrl", m.getServerUrl());
                i1.putExtra("KanalAdi", m.getKanalAdi());
                i1.putExtra("UserAgent", m.getUserAgent());
                i1.putExtra("Headers", m.getHeaders());
                i1.putExtra("PatternText", m.getPatternText());
                i1.putExtra("StaticText", m.getStaticText());
                i1.putExtra("PlayerType", m.getPlayerType());
                i1.putExtra("Main_url", uri);
                startActivity(i1);
                finish();
                adMobInterstitial.show();
                return;
            }else if(m.getPlayerType().equals("mxplayerplus")){
                Intent i1 = new Intent(getApplicationContext(), VitamioPlay.class);
                Toast.makeText(this, "Player is changing...", Toast.LENGTH_LONG).show();
                i1.putExtra("ad_type", ad_type);
                i1.putExtra("id", String.valueOf(m.getKategoriNo()));
                i1.putExtra("ServerUrl", m.getServerUrl());
                i1.putExtra("KanalAdi", m.getKanalAdi());
                i1.putExtra("UserAgent", m.getUserAgent());
                i1.putExtra("Headers", m.getHeaders());
                i1.putExtra("PatternText", m.getPatternText());
                i1.putExtra("StaticText", m.getStaticText());
                i1.putExtra("PlayerType", m.getPlayerType());
                i1.putExtra("Main_url", uri);
                startActivity(i1);
                finish();
                adMobInterstitial.show();
                return;
            }
            tv_Adi = m.getKanalAdi();
            tv_url = m.getServerUrl();
            UserAgent = m.getUserAgent();
            Headers = m.getHeaders();
            PatternText = m.getPatternText();
            StaticText = m.getStaticText();

            server_list = tv_url.split(",");
            bolme_text = PatternText.split(",", -1);
            statik_text = StaticText.split(",", -1);

            header_bol = Headers.split(",", -1);
            Toast.makeText(this, "Please wait...", Toast.LENGTH_LONG).show();
            if (bolme_text[deneme].trim().equals("") || bolme_text[deneme].trim() == null) {
                init(server_list[deneme].trim());
                return;
            }
        }

        kanalayikla();
    }

    /**
     * Shows an interstitial from the provider picked by ads, then immediately requests the next
     * one so it can be loaded for the following show.
     */
    private void reklam() {
        if (ads == 4444) {
            IronSource.showInterstitial();
        } else {
            adMobInterstitial.show();
        }
        loadGecisReklam();

    }

    @Override
    public void a(int timeMillis) {

    }

    @Override
    public void b() {

    }

    @Override
    public boolean a() {
        return false;
    }

    /**
     * This is the only place playback starts, so every init plays automatically once the stream is
     * prepared.
     */
    @Override
    public void onPrepared() {
        mVideoView.start();
    }

    @Override
    public boolean onError(Exception e) {
        Toast.makeText(this, "Unable to play this channel.....", Toast.LENGTH_LONG).show();
        return false;
    }

    @Override
    public void onBufferingUpdate(@IntRange(from = 0, to = 100) int percent) {

    }

    /**
     * Created in onCreate before the first load.
     */
    InterstitialAd adMobInterstitial;

    /**
     * Shows the AdMob interstitial only if it has loaded, then always requests a new one.
     */
    public void showGecisReklam() {
        if (adMobInterstitial.isLoaded())
            adMobInterstitial.show();

        loadGecisReklam();
    }

    /**
     * The AdMob request marks the emulator as a test device; the IronSource branch just asks that
     * SDK to load.
     */
    public void loadGecisReklam() {
        if (ads == 4444) {
            IronSource.loadInterstitial();
        } else {
            AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
            adMobInterstitial.loadAd(adRequest);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        if (ads == 4444) {
            IronSource.showInterstitial();
        } else {
            adMobInterstitial.show();
        }
    }

    /**
     * This and the other IronSource callbacks below only write a debug log under the same tag;
     * none of them changes any state.
     */
    @Override
    public void onInterstitialAdClicked() {
        Log.d("Vitamio[Player]", "onInterstitialAdClicked");
    }

    @Override
    public void onInterstitialAdReady() {
        Log.d("Vitamio[Player]", "onInterstitialAdReady");
    }

    @Override
    public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
        Log.d("Vitamio[Player]", "onInterstitialAdLoadFailed " + ironSourceError);
    }

    @Override
    public void onInterstitialAdOpened() {
        Log.d("Vitamio[Player]", "onInterstitialAdOpened");
    }

    @Override
    public void onInterstitialAdClosed() {
        Log.d("Vitamio[Player]", "onInterstitialAdClosed");
    }

    @Override
    public void onInterstitialAdShowSucceeded() {
        Log.d("Vitamio[Player]", "onInterstitialAdShowSucceeded");
    }

    @Override
    public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
        Log.d("Vitamio[Player]", "onInterstitialAdShowFailed " + ironSourceError);
    }
}
