/*
 * Takes a stream URL from intent extras and opens it in one external player package, while loading
 * an interstitial ad alongside. onCreate chooses IronSource when ad_type is 4444 and AdMob
 * otherwise. It marks the link unplayable when cat_id is 999, then runs play(). play() checks the
 * player is installed: if not, it offers the store; if so, playVP() sends the URL to the player or
 * shows an error. Both the hand-off and the error OK button finish the activity, which is why ad
 * callbacks check isFinishing() before showing an ad.
 */
package com.peldenex.Ketchupcanlitv.player.addition;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.peldenex.Ketchupcanlitv.R;

import io.vov.vitamio.widget.VideoView;

public class PlayVP extends Activity implements InterstitialListener {
    private VideoView mVideoView;
    private String url;
    private String playseci;
    private int playsec;
    String ad_type;
    int ads;
    private InterstitialAd mInterstitialAd;
    private String url_type;
    /**
     * Cleared when cat_id parses to 999; playVP() reads it to choose between launching the player
     * and showing the error dialog.
     */
    boolean playdata = true;
    private TextView empty;
    private ProgressBar load;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature has to come before setContentView, which this order keeps.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_mx);
        ad_type = getIntent().getStringExtra("ad_type");
        // parseInt throws on a missing or non-numeric ad_type, so this extra is required.
        ads=Integer.parseInt(ad_type);
        IntegrationHelper.validateIntegration(this);
        // Starts an async task; IronSource is only initialized once the advertiser id has been
        // fetched.
        startIronSourceInitTask();

        // Built before loadGecisReklam, whose non-IronSource branch uses it.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admob_publisher_id));
        loadGecisReklam();


        url = getIntent().getStringExtra("cat_url");
        playseci = getIntent().getStringExtra("playseci");
        // This extra is required too, since parseInt throws on null or non-digits.
        playsec=Integer.parseInt(playseci);
        url_type = getIntent().getStringExtra("cat_id");
        int check_url=Integer.parseInt(url_type);
        if(check_url==999){
            playdata=false;
        }


        // The hand-off inside play() can already have called finish() by the time any ad arrives.
        play();
        if(ads==4444) {
            IronSource.isInterstitialReady();
        } else {
            // This listener is set only after loadGecisReklam's first AdMob load, and it applies
            // to the second load from requestNewInterstitial.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Not once this screen has handed the stream on and is closing.
                    if (!isFinishing()) {
                        mInterstitialAd.show();
                    }
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    // Any load failure triggers another plain request at once.
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }

                @Override
                public void onAdClosed() {

                }
            });
            requestNewInterstitial();
        }

    }


    private void startIronSourceInitTask() {
        new AsyncTask<Void, Void, String>() {
            // doInBackground keeps the advertiser id lookup off the main thread; the result comes
            // back in onPostExecute.
            protected String doInBackground(Void... params) {
                return IronSource.getAdvertiserId(PlayVP.this);
            }

            protected void onPostExecute(String advertiserId) {
                // A null or empty id both take the FALLBACK_USER_ID branch.
                String userId = TextUtils.isEmpty(advertiserId) ? FALLBACK_USER_ID : advertiserId;
                initIronSource(APP_KEY, userId);
            }
        }.execute();
    }

    private void initIronSource(String appKey, String userId) {
        // The listener is registered first, so readiness callbacks reach this activity once init
        // runs.
        IronSource.setInterstitialListener(this);
        IronSource.setUserId(userId);

        IronSource.init(PlayVP.this, appKey);
    }

    private void play() {

        AlertDialog.Builder build = new AlertDialog.Builder(PlayVP.this, R.style.MyDialogTheme);
        boolean appInstalled = appInstalledOrNot("com.wierashang.video.player.pro.for.android");
        // If the player is absent, nothing plays until the user installs it and opens this screen
        // again.
        if (!appInstalled) {
            // A non-cancelable dialog: OK opens the store page without finishing, and Cancel
            // finishes the activity.
            build.setMessage(R.string.mxmessage).setTitle(R.string.mx).setCancelable(false).setPositiveButton(R.string.text_ok_caps, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    try {
                        PlayVP.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.wierashang.video.player.pro.for.android")));
                    } catch (ActivityNotFoundException e) {
                        // Fallback when no installed app handles the market: scheme.
                        PlayVP.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.wierashang.video.player.pro.for.android")));
                    }
                }
            }).setNegativeButton(R.string.text_cancel_caps, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    PlayVP.this.finish();
                }
            });
            build.create().show();
        } else {
            playVP();

        }
    }

    /**
     * Presence is detected by whether getPackageInfo throws NameNotFoundException.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager packageManager = getPackageManager();
        boolean installed;
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }


    private void playVP() {
        if(playdata){
            playMXType();
        } else {
            playMXData();
        }
    }


    /**
     * The try path and the catch path both just call finish(), so the dialog always ends the
     * activity.
     */
    private void playMXData() {
        AlertDialog.Builder kapat = new AlertDialog.Builder(PlayVP.this, R.style.MyDialogTheme);
        kapat.setMessage("Player not support this type links.").setTitle("Link Type Error").setCancelable(false)
                .setPositiveButton(R.string.text_ok_caps, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        try {
                            PlayVP.this.finish();

                        } catch (ActivityNotFoundException e) {
                            PlayVP.this.finish();

                        }
                    }
                });
        AlertDialog alert = kapat.create();
        alert.show();
    }

    private void playMXType() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage("com.wierashang.video.player.pro.for.android");
        intent.setDataAndType(Uri.parse(url), "video/*");
        PlayVP.this.startActivity(intent);
        // Finishing immediately means returning from the player does not come back to this screen.
        PlayVP.this.finish();
    }


    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * The 4444 branch loads through IronSource and ignores the ready flag. Other values send AdMob
     * a request tagged with the emulator test device.
     */
    public void loadGecisReklam() {
        if(ads==4444) {
            IronSource.loadInterstitial();
            IronSource.isInterstitialReady();
        } else {
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    @Override
    public void onInterstitialAdClicked() {
        // These callbacks follow registration in initIronSource; only onInterstitialAdReady acts,
        // and the rest log.
        Log.d("Vitamio[Player]", "onInterstitialAdClicked");
    }

    @Override
    public void onInterstitialAdReady() {
        // The ad is shown as soon as IronSource reports it loaded, unless this screen is closing.
        if (!isFinishing()) {
            IronSource.showInterstitial();
        }
        Log.d("Vitamio[Player]", "onInterstitialAdReady");
    }

    @Override
    public void onInterstitialAdLoadFailed(IronSourceError error) {
        Log.d("Vitamio[Player]", "onInterstitialAdLoadFailed " + error);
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
    public void onInterstitialAdShowFailed(IronSourceError error) {
        Log.d("Vitamio[Player]", "onInterstitialAdShowFailed " + error);
    }
    /**
     * Instance fields that hold their values before the async task's onPostExecute uses them.
     */
    private final String APP_KEY = "YOUR_IRONSOURCE_APP_KEY";
    private final String FALLBACK_USER_ID = "userId";

}
