/*
 * Plays a TV channel stream full screen and lists other channels that the user can switch to
 * without leaving the screen. On start it loads the channel list from the JSON feed named by the
 * Main_url extra and picks the first player from the numeric cat_id extra. Code 996 hands the link
 * to Webplayer, and code 777 fetches a page on a background thread and forwards the first .m3u8
 * link found in it to Exoplayer. Any other code plays in the embedded Vitamio VideoView through
 * init() and the media callbacks. A list click runs the same dispatch, which also accepts 997 to
 * go straight to Exoplayer, and every third click shows an interstitial ad.
 */
package com.peldenex.Ketchupcanlitv.player.addition;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.peldenex.Ketchupcanlitv.R;
import com.peldenex.Ketchupcanlitv.adapter.ChannelGridViewAdapter;
import com.peldenex.Ketchupcanlitv.data.Channel;
import com.peldenex.Ketchupcanlitv.player.web.Webplayer;
import com.peldenex.Ketchupcanlitv.wigdet.AppController;
import com.peldenex.Ketchupcanlitv.wigdet.NoInternetActivity;
import com.peldenex.Ketchupcanlitv.wigdet.Utf8JsonRequest;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.Vitamio;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VitamioosPlay extends Activity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnInfoListener {
    /**
     * url is the stream or page link and ulke is the numeric player code as a string; play() and
     * listeTiklama read both.
     */
    private String url, url_type, konum,ulke;
    private VideoView mVideoView;

    private TextView downloadRateView, loadRateView, empty;
    private ProgressBar load;

    private ChannelGridViewAdapter mAdapter;
    /**
     * vid is ulke parsed to an int, so a missing or non-numeric cat_id throws
     * NumberFormatException from onCreate.
     */
    int playsec, vid;
    private static final String PREFS_NAME = "TVPrefs";

    LinearLayout channelcontainer;
    RelativeLayout tikla;
    Button kapat;
    /**
     * Reset to 0 on each channel click but not read anywhere else in this class.
     */
    int deneme = 0;
    /**
     * i counts touches on the tap area, and its parity decides whether the channel panel is shown
     * or hidden; reklamSayaci counts list clicks toward the next ad.
     */
    int i = 0,reklamSayaci=0;
    private List<Channel> titleList = new ArrayList<Channel>();
    private ListView listView;
    boolean yer=false;
    InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When Vitamio is not yet initialized, onCreate returns before setContentView, so the
        // activity stays blank and no view field is set.
        if (!io.vov.vitamio.Vitamio.isInitialized(getApplicationContext())) {
            return;
        }
        else
        io.vov.vitamio.Vitamio.isInitialized(getApplicationContext());
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_playvita);
        // Main_url is the address of the channel-list feed, not of a stream.
        String urls = getIntent().getStringExtra("Main_url");
        konum=getIntent().getStringExtra("konum");
       if("anasayfa".equals(konum)){
           yer=true;
       }
        channelcontainer = (LinearLayout) findViewById(R.id.channels_videolayout);
        tikla = (RelativeLayout) findViewById(R.id.tiklama);
        listView = (ListView) findViewById(R.id.lv_videolayout);
        titleList = new ArrayList<Channel>();
        mAdapter = new ChannelGridViewAdapter(this, titleList);
        listView.setAdapter(mAdapter);
        // The request runs asynchronously, so the list fills in after onCreate returns while
        // playback starts independently.
        fetchTitles(urls);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {

                    // Shown before the dispatch because a 777 link is fetched on a background
                    // thread and may take a while.
                    Toast.makeText(getApplication(),"Please wait...",Toast.LENGTH_LONG).show();
                    listeTiklama(parent,view,position,id);
                }
            });

            kapat = (Button) findViewById(R.id.kapat);
            kapat.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    channelcontainer.setVisibility(View.GONE);
                }
            });

            // Toggles on touch-count parity: an even count shows the panel and an odd count hides
            // it. Returning false leaves the event unconsumed for other handlers.
            tikla.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {

                    if (i % 2 == 0) {
                        channelcontainer.setVisibility(View.VISIBLE);
                        i = i + 1;
                    } else {
                        channelcontainer.setVisibility(View.GONE);
                        i = i + 1;
                    }
                    return false;
                }
            });

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        String play = settings.getString("PREF_PLAYER", "0");
        // Integer.parseInt throws if PREF_PLAYER holds non-numeric text; the default "0" parses.
        int playerId = Integer.parseInt(play);

        // Values 1 to 3 are kept and anything else maps to 0, so a stored 5 gives playsec 0.
        if (playerId == 1) {
            playsec = 1;
        } else if (playerId == 2) {
            playsec = 2;
        } else if (playerId == 3) {
            playsec = 3;
        } else {
            playsec = 0;
        }

        url = getIntent().getStringExtra("cat_url");
        url_type = getIntent().getStringExtra("cat_id");
            // ulke and url_type are both read from cat_id, so they hold the same code.
            ulke = getIntent().getStringExtra("cat_id");
            vid = Integer.parseInt(ulke);
        play();

    }

    /**
     * Dispatches on the code in ulke: 777 scrapes a page, 996 opens Webplayer, and every other
     * value, including 997, plays here through init().
     */
    public void play() {
        vid = Integer.parseInt(ulke);
        // 777: stream link is taken from a page, 996: played in the web player
        if (vid == 777) {
            GetFileLink(url);
        } else
        {
            if (vid == 996) {

                // finish() follows so that going back from the web player skips this screen.
                Intent i = new Intent(getApplicationContext(),Webplayer.class);
                i.putExtra("url",url);
                startActivity(i);
                finish();

            } else {
                init();
            }
        }
    }

    /**
     * Network I/O runs on a new thread because it may not run on the UI thread. Any exception
     * inside, including a parse failure in TokenizeLinkAndPlay, ends in the toast posted back to
     * the UI thread.
     */
    private void GetFileLink(final String url) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    DefaultHttpClient httpClient = new DefaultHttpClient();
                    HttpContext httpContext = new BasicHttpContext();
                    HttpGet httpGet = new HttpGet(url);

                    HttpResponse httpResponse = httpClient.execute(httpGet, httpContext);

                    String str = "";
                    String responseString = "";

                    BufferedReader streamReader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));

                    while ((str = streamReader.readLine()) != null) {
                        responseString += str + '\n';
                    }

                    // Removing all whitespace joins a link that was split across lines or
                    // indented, so the quote search below sees it as one unbroken string.
                    responseString = responseString.replaceAll("\\s+", "");

                    TokenizeLinkAndPlay(responseString);

                } catch (Exception e) {


                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "Could't connect to server, please Try Again", Toast.LENGTH_LONG).show();
                        }
                    });

                }
            }
        });
        thread.start();
    }

    /**
     * Takes the first ".m3u8" in the page and widens it to the enclosing double quotes. For
     * src="abc/live.m3u8", the last quote before the match and the first quote after it bound
     * abc/live.m3u8. With no ".m3u8", indexOf gives -1 and substring throws, which GetFileLink
     * catches.
     */
    private String TokenizeLinkAndPlay (String toTokenize) {

        String stringEnd = ".m3u8";

        int mFirEnd = toTokenize.indexOf(stringEnd);
        String subtext = toTokenize.substring(0, mFirEnd);
        int quoteAdress = subtext.lastIndexOf("\"");
        String quoteAdressStr = "\"";
        // Searching from mFirEnd finds the closing quote after the extension, not the opening one.
        int quoteAdressStr2 = toTokenize.indexOf(quoteAdressStr, mFirEnd);

        String linkToPlay = toTokenize.substring(quoteAdress + 1, quoteAdressStr2);
        Intent e = new Intent(getApplicationContext(), Exoplayer.class);
        e.putExtra("cat_url", linkToPlay);
        startActivity(e);
        finish();
        return linkToPlay;
    }
    /**
     * Handles a list selection by replacing url and ulke with the chosen channel's values and
     * dispatching on its code. Unlike play(), code 997 goes straight to Exoplayer.
     */
    public void listeTiklama(AdapterView<?> parent,View view,int position,long id){

        reklamSayaci=reklamSayaci+1;
        deneme = 0;

        // The counter resets here, so clicks 1 and 2 do nothing extra and click 3 loads an ad and
        // starts the count again.
        if (reklamSayaci==3){
            reklamSayaci=0;
            reklam();
        }
        Channel m = (Channel) parent.getItemAtPosition(position);

        int plyr=m.getcat_id();

        ulke=String.valueOf(m.getcat_id());
        url = m.getcat_url();
            url_type=String.valueOf(m.getcat_id());
            if (plyr == 996) {
                Intent i = new Intent(this, Webplayer.class);
                Toast.makeText(this,"Vitamio does not support this link. Player is changing...",Toast.LENGTH_LONG).show();
                i.putExtra("url",url);
                startActivity(i);
                finish();

            } else if (plyr==997){
                Toast.makeText(this,"Vitamio does not support this link. Player is changing...",Toast.LENGTH_LONG).show();
                Intent i = new Intent(getApplicationContext(),Exoplayer.class);
                i.putExtra("cat_url",url);
                startActivity(i);
                finish();

            }
        else if (plyr== 777) {
          GetFileLink(url);
        } else {
            // Plays the new url in the existing VideoView without restarting the activity.
            init();

        }
    }


    /**
     * Fills titleList from the "Kategory" array of the feed. A missing array is logged and leaves
     * the list empty, and an entry lacking any field is logged and skipped while the rest are
     * kept.
     */
    private void fetchTitles(String url) {

        Utf8JsonRequest req = new Utf8JsonRequest(Request.Method.GET,
                url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                JSONArray Ulke = new JSONArray();
                try {
                    Ulke = response.getJSONArray("Kategory");

                } catch (JSONException e1) {

                    e1.printStackTrace();
                }

                if (Ulke.length() > 0) {
                    for (int i = 0; i < Ulke.length(); i++) {

                        try {
                            JSONObject titleObj = Ulke.getJSONObject(i);
                            int ulke_id= titleObj.getInt("cat_id");
                            String country = titleObj.getString("kategory");
                            String ulke = titleObj.getString("ulke");

                            String country_foto = titleObj.getString("cat_foto");
                            String ulke_flag = titleObj.getString("ulke_flag");
                            String ulke_url = titleObj.getString("cat_url");

                            Channel m = new Channel(ulke_id, country, ulke, country_foto, ulke_flag,ulke_url);
                            titleList.add(m);


                        } catch (JSONException e) {
                            Log.e("Vitamio[Player]", "JSON Parsing error: " + e.getMessage());
                        }
                    }
                    // Called once after the loop so the list redraws a single time for the whole
                    // batch.
                    mAdapter.notifyDataSetChanged();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Vitamio[Player]", "Server Error: " + error.getMessage());
                Toast.makeText(getApplication(),error.getMessage(),Toast.LENGTH_LONG).show();
                // This screen is not finished, so going back from NoInternetActivity returns to
                // it.
                Intent i = new Intent(getApplication(), NoInternetActivity.class);
                startActivity(i);

            }
        });

        AppController.getInstance().addToRequestQueue(req);
    }

    /**
     * Rebinds the views and listeners on each call, so a channel switch reuses the same VideoView
     * with a new URI. Playback starts later, in onPrepared.
     */
    public void init(){
        Toast.makeText(this,"Enjoy watching...",Toast.LENGTH_LONG).show();
        empty = (TextView) findViewById(R.id.empty);
        load = (ProgressBar) findViewById(R.id.load);

        mVideoView = (VideoView) findViewById(R.id.surface_view);
        // A channel that failed before hid the view in error(), so it is shown again.
        mVideoView.setVisibility(View.VISIBLE);
        MediaController mediaController = new MediaController(this);
        mVideoView.setMediaController(mediaController);

        mVideoView.setOnCompletionListener(this);
        mVideoView.setOnPreparedListener(this);
        mVideoView.setOnErrorListener(this);

        Uri video = Uri.parse(url);
        mVideoView.setVideoURI(video);
        mVideoView.requestFocus();
        loading();
    }

    /**
     * Shows the spinner and hides any earlier error text while the stream prepares.
     */
    private void loading() {
        load.setVisibility(View.VISIBLE);
        empty.setVisibility(View.GONE);
    }

    @Override
    public void onBufferingUpdate(MediaPlayer arg0, int percent) {
        loadRateView.setText(percent + "%");

    }
    @Override
    public void onCompletion(MediaPlayer mp) {
        io.vov.vitamio.utils.Log.d("ONLINE TV", "Complete");
    }

    /**
     * A null value keeps whatever text the empty view already had.
     */
    private void error(String value) {
        load.setVisibility(View.GONE);
        mVideoView.setVisibility(View.GONE);
        empty.setVisibility(View.VISIBLE);
        if(value != null)
            empty.setText(value);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        load.setVisibility(View.GONE);
        Log.d("ONLINE TV", "Error");
        error("Unable to play this channel.");
        // Returns false, leaving the error marked as not handled by this listener.
        return false;
    }

    /**
     * Shows the spinner and rate views whenever an info event arrives while playback is stopped,
     * and hides them once it is playing. Returning true marks the event as handled.
     */
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (!mVideoView.isPlaying()) {
            load.setVisibility(View.VISIBLE);
            downloadRateView.setText("");
            loadRateView.setText("");
            downloadRateView.setVisibility(View.VISIBLE);
            loadRateView.setVisibility(View.VISIBLE);

        }
        else
        {
            load.setVisibility(View.GONE);
            downloadRateView.setVisibility(View.GONE);
            loadRateView.setVisibility(View.GONE);
            downloadRateView.setText(extra + "kb/s" + "  ");

        }
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        io.vov.vitamio.utils.Log.d("ONLINE TV", "Prepared");
        loadComplete(mp);
    }

    /**
     * Clears the loading and error views, then starts playback of the prepared stream.
     */
    private void loadComplete(MediaPlayer mp) {
        load.setVisibility(View.GONE);
        empty.setVisibility(View.GONE);
        mVideoView.start();
        mVideoView.resume();
    }
    /**
     * Builds a new interstitial on each call. The listener shows it as soon as it finishes
     * loading, so it appears without any further trigger.
     */
    public void reklam(){
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admob_publisher_id));
        loadGecisReklam();
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                showGecisReklam();
            }
        });
    }
    public void showGecisReklam() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
    public void loadGecisReklam() {
        // Also requests test ads when running on an emulator.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
        mInterstitialAd.loadAd(adRequest);
    }
}
