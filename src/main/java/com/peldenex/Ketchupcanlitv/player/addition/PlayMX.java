/*
 * Hands a stream URL from its launch intent to an external video app and sets up an interstitial
 * ad along the way. onCreate parses the ad_type, playseci and cat_id extras, starts ad setup, then
 * branches on cat_id. For cat_id 0 it asks in a dialog and forwards to an in-app player activity
 * chosen by API level. Any other cat_id calls playMX, which sends an ACTION_VIEW intent and closes
 * this screen. The ads value picks the ad network: 4444 uses IronSource, with this class as its
 * listener, and any other value uses an AdMob InterstitialAd. cat_id 999 clears playdata, which
 * drops the MIME type from the view intent.
 */
package com.peldenex.Ketchupcanlitv.player.addition;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.peldenex.Ketchupcanlitv.R;

public class PlayMX extends Activity implements InterstitialListener {

    /**
     * Stream URL from the cat_url extra; both playMX variants open it, and the cat_id 0 dialog
     * forwards it unchanged.
     */
    private String url;
    /**
     * Raw cat_id string; onCreate parses it for branching, and the cat_id 0 dialog forwards the
     * original string.
     */
    private String url_type;
    /**
     * Numeric form of ad_type: 4444 sends every ad call to IronSource, and any other number sends
     * it to AdMob.
     */
    int ads;
    private int playsec;
    boolean playdata=true;
    String ad_type;
    private String playseci;
    /*player*/
    Intent i;
    private int currentapiVersion= Build.VERSION.SDK_INT;
    /*interstial reklam*/
    private InterstitialAd mInterstitialAd;
    private final String APP_KEY = "YOUR_IRONSOURCE_APP_KEY";
    /**
     * User id handed to IronSource when the advertiser id lookup returns null or an empty string.
     */
    private final String FALLBACK_USER_ID = "userId";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature has to run before setContentView, because the platform rejects
        // window features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_mx);
        ad_type = getIntent().getStringExtra("ad_type");
        // The ad_type extra must be present and numeric; otherwise Integer.parseInt throws
        // NumberFormatException and onCreate stops here.
        ads = Integer.parseInt(ad_type);
        IntegrationHelper.validateIntegration(this);
        // The advertiser id is fetched off the main thread, so initIronSource, which registers
        // this activity as the IronSource listener, runs only later, in onPostExecute.
        startIronSourceInitTask();
        /*AdmobAdd Settings*/
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admob_publisher_id));
        loadGecisReklam();
        url = getIntent().getStringExtra("cat_url");
        playseci=getIntent().getStringExtra("playseci");
        // Like ad_type, the playseci and cat_id extras must be numeric strings, or parseInt
        // throws.
        playsec= Integer.parseInt(playseci);
        url_type = getIntent().getStringExtra("cat_id");
        int data= Integer.parseInt(url_type);
        // Example: cat_id "999" gives data 999, so playMX later sends the URI with no MIME type;
        // cat_id "0" opens the dialog instead of playMX.
        if(data==999){
            playdata=false;
        }
        // API 22 (LOLLIPOP_MR1) and above goes to PlayVLC, older devices to VitamioosPlay. This
        // intent is only started from the cat_id 0 dialog.
        if(currentapiVersion>= Build.VERSION_CODES.LOLLIPOP_MR1){
        i=new Intent(getApplicationContext(),PlayVLC.class);
        }else{
            i=new Intent(getApplicationContext(),VitamioosPlay.class);
        }
        // On the cat_id 0 path nothing plays until the user presses the button of a dialog that
        // cannot be cancelled, and no AdMob listener is attached.
        if (data == 0) {
            final android.support.v7.app.AlertDialog.Builder build = new android.support.v7.app.AlertDialog.Builder(this, R.style.MyDialogTheme);
            build.setMessage(R.string.link).setTitle(R.string.linktype).setCancelable(
                    false)
                    .setPositiveButton(R.string.text_ok_caps,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    try {
                                        // The check covers only the org.videolan.vlc package; when
                                        // it is present, the activity started is the in-app one
                                        // held in i.
                                        boolean appInstalled = appInstalledOrNot("org.videolan.vlc");
                                        if (!appInstalled) {

                                            // The same builder is reused, so its message, title
                                            // and buttons are replaced and a second dialog opens
                                            // after the first has been dismissed by its button.
                                            build.setMessage(R.string.vlcmessage).setTitle(R.string.vlc).setCancelable(
                                                    false)
                                                    .setPositiveButton(R.string.text_ok_caps,
                                                            new DialogInterface.OnClickListener() {
                                                                public void onClick(DialogInterface dialog, int id) {
                                                                    try {
                                                                        // The market: URI needs a store app to handle it; if
                                                                        // none exists, ActivityNotFoundException is thrown
                                                                        // and the web store URL is opened instead.
                                                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=org.videolan.vlc")));
                                                                    } catch (android.content.ActivityNotFoundException anfe) {
                                                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=org.videolan.vlc")));
                                                                    }
                                                                }
                                                            }).setNegativeButton(R.string.text_cancel_caps,
                                                            new DialogInterface.OnClickListener() {
                                                                public void onClick(DialogInterface dialog, int id) {
                                                                    // Declining the install closes this screen without
                                                                    // playing anything.
                                                                    finish();
                                                                }
                                                            });
                                            AlertDialog alert = build.create();
                                            alert.show();

                                        } else {
                                            // All four extras are forwarded as the original
                                            // strings, so the next activity can parse them the
                                            // same way.
                                            i.putExtra("cat_url", url);
                                            i.putExtra("playseci", playseci);
                                            i.putExtra("ad_type", ad_type);
                                            i.putExtra("cat_id", url_type);
                                            startActivity(i);
                                            // Calling finish after startActivity drops this screen
                                            // from the back stack, so Back from the player does
                                            // not return here.
                                            finish();
                                        }
                                    } catch (ActivityNotFoundException anfe) {
                                        Toast toast = Toast.makeText(getApplicationContext(),
                                                "Error", Toast.LENGTH_LONG);
                                        toast.show();
                                    }
                                }
                            });
            AlertDialog alert = build.create();
            alert.show();
        } else {
            // playMX always calls finish before it returns, so everything below runs while the
            // activity is already finishing.
            playMX();
            if (ads == 4444) {
                IronSource.isInterstitialReady();
            } else {
                // This listener is attached only on the non-IronSource branch, after playMX has
                // run.
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // The interstitial is shown as soon as it loads, unless this screen has
                        // handed the stream on and is closing.
                        if (!isFinishing()) {
                            mInterstitialAd.show();
                        }

                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {

                        super.onAdFailedToLoad(errorCode);
                        // Each failed load requests a fresh ad at once, with no delay or retry
                        // limit, using a request that has no test device.
                        mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    }

                    @Override
                    public void onAdClosed() {


                    }
                });
                // A second AdMob load after the one from loadGecisReklam; the listener is already
                // attached, so this request's result reaches onAdLoaded or onAdFailedToLoad.
                requestNewInterstitial();
            }
        }
    }

    private void startIronSourceInitTask() {
        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                // Runs on the AsyncTask worker thread; the result comes back to onPostExecute on
                // the main thread.
                return IronSource.getAdvertiserId(PlayMX.this);

            }

            @Override
            protected void onPostExecute(String id) {
                // Example: a null or "" id becomes "userId"; any other id passes through
                // unchanged.
                String userId = TextUtils.isEmpty(id) ? FALLBACK_USER_ID : id;
                initIronSource(APP_KEY, userId);
            }
        };
        task.execute();
    }

    private void initIronSource(String appKey, String userId) {

        // The listener is set before init so readiness callbacks reach onInterstitialAdReady,
        // which shows the ad.
        IronSource.setInterstitialListener(this);
        IronSource.setUserId(userId);
        IronSource.init(this, appKey);
    }
    private void playMX() {
        if (playdata){
            playMXType();
        }else{
            playMXData();
        }
    }
    private void playMXType(){
        String appackage = null;

        // Both packages are checked every time; the .ad result is tested first.
        boolean mxPlayer2 = appInstalledOrNot("com.mxtech.videoplayer.ad");
        boolean mxPlayer = appInstalledOrNot("com.mxtech.videoplayer.pro");
        // The .ad package wins when both MX packages are installed. If neither is, appackage stays
        // null and the intent is left implicit, so any app that handles the URL may open it. With
        // no such app, the error toast is shown and this screen still closes.
        if(mxPlayer2){
            Toast.makeText(this, "MX Player OK !!!",Toast.LENGTH_LONG).show();
            appackage = "com.mxtech.videoplayer.ad";
        }else if(mxPlayer){
            Toast.makeText(this, "MX Player OK !!!",Toast.LENGTH_LONG).show();
            appackage = "com.mxtech.videoplayer.pro";
        }

        // This local intent shadows the field i, which is used only on the cat_id 0 path.
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setPackage(appackage);
        i.setDataAndType(Uri.parse(url),"video/*");
        try {
            startActivity(i);
        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
        }
        finish();
    }
    /**
     * Uses the same package choice and the same close-on-exit as playMXType; it differs only in
     * calling setData without a type, so apps are matched on the URI alone.
     */
    private void playMXData(){
        String appackage = null;

        boolean mxPlayer2 = appInstalledOrNot("com.mxtech.videoplayer.ad");
        boolean mxPlayer = appInstalledOrNot("com.mxtech.videoplayer.pro");
        if(mxPlayer2){
            Toast.makeText(this, "MX Player OK !!!",Toast.LENGTH_LONG).show();
            appackage = "com.mxtech.videoplayer.ad";
        }else if(mxPlayer){
            Toast.makeText(this, "MX Player OK !!!",Toast.LENGTH_LONG).show();
            appackage = "com.mxtech.videoplayer.pro";
        }

        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setPackage(appackage);
        i.setData(Uri.parse(url));
        try {
            startActivity(i);
        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
        }
        finish();
    }

    public void loadGecisReklam() {
        // With ads 4444 only IronSource loads; otherwise only AdMob loads, with the emulator
        // registered as a test device.
        if (ads == 4444) {
            IronSource.loadInterstitial();
            IronSource.isInterstitialReady();
        } else {
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                    .build();
            mInterstitialAd.loadAd(adRequest);
        }
    }
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }
    /**
     * Returns true when the package manager finds the given package name and false when
     * getPackageInfo throws NameNotFoundException; the returned info, including its activities, is
     * never read.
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
    @Override
    public void onInterstitialAdClicked() {
        // Every IronSource callback except onInterstitialAdReady only logs, under the tag used
        // here.
        Log.d("Vitamio[Player]", "onInterstitialAdClicked");
    }

    @Override
    public void onInterstitialAdReady() {
        // IronSource ads are shown the moment one is ready, unless this screen is closing.
        if (!isFinishing()) {
            IronSource.showInterstitial();
        }
        Log.d("Vitamio[Player]", "onInterstitialAdReady");
    }

    @Override
    public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
        // A failed load is only logged; nothing in this class asks IronSource to load again.
        Log.d("Vitamio[Player]", "onInterstitialAdLoadFailed "+ironSourceError);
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
        Log.d("Vitamio[Player]", "onInterstitialAdShowFailed "+ironSourceError);
    }


}
