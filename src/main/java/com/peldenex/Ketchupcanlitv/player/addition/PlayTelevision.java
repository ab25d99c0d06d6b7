/*
 * Sends one channel to a playback screen, or plays it here, based on the cat_id extra and the
 * PREF_PLAYER preference. onCreate maps the preference to playsec (1 to 6, anything else 0) and
 * checks cat_id first. cat_id 996 opens Webplayer; 777 downloads a page on a worker thread and
 * pulls an .m3u8 link from it; other ids follow playsec. Forwarding branches start another
 * activity and finish at once. playsec 0 ends in init, which plays the URL in a Vitamio VideoView
 * whose prepared, error and completion callbacks come back to this class, and Back shows an AdMob
 * interstitial requested at start.
 */
package com.peldenex.Ketchupcanlitv.player.addition;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.peldenex.Ketchupcanlitv.R;
import com.peldenex.Ketchupcanlitv.player.web.Webplayer;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.Vitamio;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;

public class PlayTelevision extends Activity implements
        io.vov.vitamio.MediaPlayer.OnCompletionListener,
        io.vov.vitamio.MediaPlayer.OnErrorListener,
        io.vov.vitamio.MediaPlayer.OnPreparedListener {
    private static final String PREFS_NAME = "TVlinePrefs";
    private InterstitialAd mInterstitialAd;
    /**
     * Channel URL from cat_url; for cat_id 777 it is the page to scan rather than the stream
     * itself.
     */
    private String url, metin;
    private String url_type;
    private String ad_type;
    /**
     * Parsed cat_id: onCreate checks 996, 777, 998 and 999, and initplay checks 997, before any
     * other id falls through to the playsec routing.
     */
    private int vid;
    private String konum;
    private TextView empty;
    private ProgressBar load;
    private VideoView mVideoView;
    /**
     * Chosen player, 0 to 6, taken from PREF_PLAYER; forwarding branches also send it on as the
     * playseci string.
     */
    int playsec;
    boolean yer=false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The interstitial is requested before any routing; onBackPressed is the only place that
        // shows it.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admob_publisher_id));
        requestNewInterstitial();
        Vitamio.isInitialized(getApplicationContext());
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Window features must be requested before setContentView adds content, or the platform
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_play);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults to "0" when the key is unset; a stored value that is not numeric makes parseInt
        // throw.
        String play=preferences.getString("PREF_PLAYER","0");
        int playerPref= Integer.parseInt(play);
        // Example: "4" gives playsec 4 and routes to PlayVP; "9" or "-1" falls to the else branch
        // and gives 0, the in-place player.
        if(playerPref==1){
            playsec=1;
        }else if(playerPref==2){
            playsec=2;
        }else if(playerPref==3){
            playsec=3;
        }else if(playerPref==4){
            playsec=4;
        }else if(playerPref==5){
            playsec=5;
        }else if(playerPref==6){
            playsec=6;
        }else{
            playsec=0;
        }
        url = getIntent().getStringExtra("cat_url");
        url_type = getIntent().getStringExtra("cat_id");
        ad_type = getIntent().getStringExtra("ad_type");
        konum=getIntent().getStringExtra("konum");
        // Calling equals on the literal means a missing konum extra just leaves yer false.
        if("anasayfa".equals(konum)){
            yer=true;
        }
        // cat_id must be a numeric string, or parseInt throws before any routing happens.
        vid= Integer.parseInt(url_type);
        // cat_id checks come before playsec, so 996 and 777 bypass the player preference.
        if(vid==996){
            Intent i = new Intent(getApplicationContext(), Webplayer.class);
            i.putExtra("url", url);
            startActivity(i);
            finish();
        }else if(vid==777){
            // GetFileLink returns at once; routing for 777 happens later on the worker thread, and
            // this screen stays open until then or for good if the fetch fails.
            GetFileLink(url);
        }else if(playsec==1){
            // With playsec 1, ids 998 and 999 go through playMXType's package check to PlayMX;
            // other ids go to Exoplayer with only the URL extra.
            if(vid==998||vid==999){
                playMXType();
            }else{
                Intent i = new Intent(getApplicationContext(), Exoplayer.class);
                i.putExtra("cat_url", url);
                startActivity(i);
                finish();
            }
        }else if(playsec==2){
            // Forwarding branches pass ad_type, playseci, cat_url and cat_id; the Exoplayer and
            // Webplayer branches pass only the URL.
            Intent i = new Intent(getApplicationContext(), PlayMX.class);
            String playseci=Integer.toString(playsec);
            i.putExtra("ad_type", ad_type);
            i.putExtra("playseci", playseci);
            i.putExtra("cat_url", url);
            i.putExtra("cat_id",url_type);
            startActivity(i);
            finish();
        }else if(playsec==3){
            Intent i = new Intent(getApplicationContext(), PlayVLC.class);
            String playseci=Integer.toString(playsec);
            i.putExtra("ad_type", ad_type);
            i.putExtra("playseci", playseci);
            i.putExtra("cat_url", url);
            i.putExtra("cat_id",url_type);
            startActivity(i);
            finish();
        }else if(playsec==4){
            Intent i = new Intent(getApplicationContext(), PlayVP.class);
            String playseci=Integer.toString(playsec);
            i.putExtra("ad_type", ad_type);
            i.putExtra("playseci", playseci);
            i.putExtra("cat_url", url);
            i.putExtra("cat_id",url_type);
            startActivity(i);
            finish();
        }else if(playsec==5){
            Intent i = new Intent(getApplicationContext(), PlayVO.class);
            String playseci=Integer.toString(playsec);
            i.putExtra("ad_type", ad_type);
            i.putExtra("playseci", playseci);
            i.putExtra("cat_url", url);
            i.putExtra("cat_id",url_type);
            startActivity(i);
            finish();
        }else if(playsec==6){
            Intent i = new Intent(getApplicationContext(), PlayVLC.class);
            String playseci=Integer.toString(playsec);
            i.putExtra("ad_type", ad_type);
            i.putExtra("playseci", playseci);
            i.putExtra("cat_url", url);
            i.putExtra("cat_id",url_type);
            startActivity(i);
            finish();
        }else if(playsec==0){
            // Reached for playsec 0; initplay either hands off to Exoplayer or plays the stream in
            // this activity.
            initplay();
        }

    }
    private void GetFileLink(final String fileId)
    {
        // Network I/O runs on a new thread. Any exception inside, including one from
        // TokenizeLinkAndPlay, only shows a toast on the UI thread.
        new Thread(new Runnable() {
            public void run() {
                try
                {
                    DefaultHttpClient client = new DefaultHttpClient();
                    BasicHttpContext httpContext = new BasicHttpContext();
                    HttpGet httpGet = new HttpGet(fileId);
                    HttpResponse httpResponse = client.execute(httpGet, httpContext);
                    String Html = "";
                    // The body is decoded with the platform default charset, since the
                    // InputStreamReader is given none.
                    BufferedReader in = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));
                    String line = "";
                    while((line = in.readLine()) != null)
                    {
                        // Lines are rejoined with newlines, but the next step strips every
                        // whitespace run, so spaces and line breaks vanish before parsing.
                        Html += line+"\n";
                    }
                    String HtmlChat = Html.replaceAll("\\s+","");
                    TokenizeLinkAndPlay(HtmlChat);
                }
                catch(Exception ex)
                {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(getApplicationContext(), "Could't connect to server, please Try Again", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }).start();
    }

    private String TokenizeLinkAndPlay(String htmlChat)
    {
        // Only the first .m3u8 in the page is used. If there is none, indexOf gives -1,
        // substring(0, -1) throws StringIndexOutOfBoundsException, and GetFileLink's catch shows
        // the connection toast.
        int fileStartIndex = htmlChat.indexOf(".m3u8");
        String htmlChatHeader = htmlChat.substring(0, fileStartIndex);
        // With no quote before the match, lastIndexOf gives -1 and the link starts at index 0.
        int fileStartIndex1 = htmlChatHeader.lastIndexOf("\"");
        // With no quote after the match, indexOf gives -1 and the substring call below throws,
        // which is caught the same way.
        int fileStartIndex2 = htmlChat.indexOf("\"", fileStartIndex);
        // Example: for a="x.m3u8" the match is at 4, the last quote before it at 2 and the next
        // quote after it at 9, so substring(3, 9) yields x.m3u8.
        String ImageLinkWithToken =htmlChat.substring(fileStartIndex1+1, fileStartIndex2);
        // Same routing as onCreate, except that playsec 1 skips the 998/999 package check and
        // playsec 0 goes to Exoplayer rather than the in-place player.
        if(playsec==1){
            Intent i = new Intent(getApplicationContext(), Exoplayer.class);
            i.putExtra("cat_url", ImageLinkWithToken);
            startActivity(i);
            finish();
        }else if(playsec==2){
            Intent i = new Intent(getApplicationContext(), PlayMX.class);
            String playseci=Integer.toString(playsec);
            i.putExtra("ad_type", ad_type);
            i.putExtra("playseci", playseci);
            i.putExtra("cat_url", ImageLinkWithToken);
            i.putExtra("cat_id",url_type);
            startActivity(i);
            finish();
        }else if(playsec==3){
            Intent i = new Intent(getApplicationContext(), PlayVLC.class);
            String playseci=Integer.toString(playsec);
            i.putExtra("ad_type", ad_type);
            i.putExtra("playseci", playseci);
            i.putExtra("cat_url", ImageLinkWithToken);
            i.putExtra("cat_id",url_type);
            startActivity(i);
            finish();
        }else if(playsec==4){
            Intent i = new Intent(getApplicationContext(), PlayVP.class);
            String playseci=Integer.toString(playsec);
            i.putExtra("ad_type", ad_type);
            i.putExtra("playseci", playseci);
            i.putExtra("cat_url", ImageLinkWithToken);
            i.putExtra("cat_id",url_type);
            startActivity(i);
            finish();
        }else if(playsec==5){
            Intent i = new Intent(getApplicationContext(), PlayVO.class);
            String playseci=Integer.toString(playsec);
            i.putExtra("ad_type", ad_type);
            i.putExtra("playseci", playseci);
            i.putExtra("cat_url", ImageLinkWithToken);
            i.putExtra("cat_id",url_type);
            startActivity(i);
            finish();
        }else if(playsec==6){
            Intent i = new Intent(getApplicationContext(), PlayVLC.class);
            String playseci=Integer.toString(playsec);
            i.putExtra("ad_type", ad_type);
            i.putExtra("playseci", playseci);
            i.putExtra("cat_url", ImageLinkWithToken);
            i.putExtra("cat_id",url_type);
            startActivity(i);
            finish();
        }else{
            Intent i = new Intent(getApplicationContext(), Exoplayer.class);
            i.putExtra("cat_url", ImageLinkWithToken);
            startActivity(i);
            finish();
        }
        return ImageLinkWithToken;
    }
    SharedPreferences preferences;
    /**
     * Forwards to PlayMX only if one of the .ad or .pro packages is installed, and both branches
     * send the same extras. Otherwise a non-cancelable dialog appears, and its only button closes
     * this screen.
     */
    private void playMXType(){
        boolean mxPlayer2 = appInstalledOrNot("com.mxtech.videoplayer.ad");
        boolean mxPlayer = appInstalledOrNot("com.mxtech.videoplayer.pro");
        if(mxPlayer2){
            Intent i = new Intent(getApplicationContext(), PlayMX.class);
            String playseci=Integer.toString(playsec);
            i.putExtra("ad_type", ad_type);
            i.putExtra("playseci", playseci);
            i.putExtra("cat_url", url);
            i.putExtra("cat_id",url_type);
            startActivity(i);
            finish();
        }else if(mxPlayer){
            Intent i = new Intent(getApplicationContext(), PlayMX.class);
            String playseci=Integer.toString(playsec);
            i.putExtra("ad_type", ad_type);
            i.putExtra("playseci", playseci);
            i.putExtra("cat_url", url);
            i.putExtra("cat_id",url_type);
            startActivity(i);
            finish();
        }else{
            final AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.MyDialogTheme);
            builder.setMessage("For This Channel Use --  MX PLAYER  -- !!!")
                    .setTitle("About Video Player")
                    .setCancelable(false)
                    .setPositiveButton(R.string.text_ok_caps, new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            finish();
                        }
                    });
            final AlertDialog alert = builder.create();
            alert.show();
        }

    }
    /**
     * Same check as in PlayMX: true when getPackageInfo succeeds, false when it throws
     * NameNotFoundException.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        }
        catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }
    public void initplay() {
        // 997 forces Exoplayer even though the preference chose the in-place player.
        if (vid == 997) {
            Intent i = new Intent(getApplicationContext(), Exoplayer.class);
            i.putExtra("cat_url", url);
            startActivity(i);
            finish();
        } else {
            init();
        }
    }

    /**
     * Sets this activity as the VideoView's prepared, error and completion listener, hands it the
     * URI and shows the spinner; playback starts only once onPrepared fires. onCompletion calls
     * this again.
     */
    public void init() {
        load = (ProgressBar) findViewById(R.id.load);
        empty = (TextView) findViewById(R.id.empty);
        mVideoView = (VideoView) findViewById(R.id.surface_view);
        mVideoView.setMediaController(new MediaController(this));
        mVideoView.setOnCompletionListener(this);
        mVideoView.setOnPreparedListener(this);
        mVideoView.setOnErrorListener(this);
        Uri videoUri = Uri.parse(url);
        mVideoView.setVideoURI(videoUri);
        mVideoView.requestFocus();
        loading();
    }

    private void loading() {
        load.setVisibility(View.VISIBLE);
        empty.setVisibility(View.GONE);
    }

    /**
     * Runs from onPrepared and hides both the spinner and the message before starting the
     * VideoView.
     */
    private void loadComplete(MediaPlayer mediaPlayer) {
        load.setVisibility(View.GONE);
        empty.setVisibility(View.GONE);
        mVideoView.start();
        mVideoView.resume();
    }

    /**
     * Hides the spinner and the video. A null msg leaves the TextView's existing text in place.
     */
    private void error(String msg) {
        load.setVisibility(View.GONE);
        mVideoView.setVisibility(View.GONE);
        empty.setVisibility(View.VISIBLE);
        if (msg != null)
            empty.setText(msg);
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        Log.d("ONLINE TV", "Prepared");
        loadComplete(mediaPlayer);
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        load.setVisibility(View.GONE);
        Log.d("ONLINE TV", "Error");
        error("Unable to play this channel.");
        // Returning false tells the player this listener did not handle the error.
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        Log.d("ONLINE TV", "Complete");
        // The URL is reread from the launch intent and init runs again, so a stream that ends is
        // reopened from the same original cat_url.
        url = getIntent().getStringExtra("cat_url");
        init();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; finish closes the screen, then show tries the
        // interstitial requested in onCreate.
        finish();
        mInterstitialAd.show();
    }
}
