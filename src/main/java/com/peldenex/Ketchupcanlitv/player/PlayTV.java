/*
 * Resolves a live TV channel to a playable stream and either plays it in place with a Vitamio
 * VideoView or hands it to another player activity. The launching intent supplies comma-separated
 * server URLs with matching comma-separated regex patterns, static prefixes and Referer values,
 * and deneme indexes all of these lists at once. onCreate tries the first server, kanalayikla
 * scrapes the page when a pattern is set, and player picks the target from the PREF_PLAYER
 * preference and PlayerType. A missed match, a network error or a playback error each advance
 * deneme and retry the next server until the list runs out, then hatabildir shows the error
 * screen. Interstitial ads come from IronSource or AdMob depending on ad_type.
 */
package com.peldenex.Ketchupcanlitv.player;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.peldenex.Ketchupcanlitv.R;
import com.peldenex.Ketchupcanlitv.player.addition.Exoplayer;
import com.peldenex.Ketchupcanlitv.player.addition.PlayMX;
import com.peldenex.Ketchupcanlitv.player.addition.PlayVLC;
import com.peldenex.Ketchupcanlitv.player.addition.PlayVO;
import com.peldenex.Ketchupcanlitv.player.addition.PlayVP;
import com.peldenex.Ketchupcanlitv.wigdet.AppController;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.Vitamio;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;

/**
 * Acts as its own Vitamio playback listener and IronSource interstitial listener, so init() and
 * initIronSource() register this activity directly.
 */
public class PlayTV extends Activity implements
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnInfoListener , InterstitialListener{

	/**
	 * AdMob interstitial, loaded and shown only when ads is not 4444.
	 */
	private InterstitialAd mInterstitialAd;
	/**
	 * Filled by init() or error() through findViewById; loading() and loadComplete() rely on
	 * init() having set them.
	 */
	private VideoView mVideoView;
	private TextView empty;
	private ProgressBar load;
	/**
	 * Index of the server currently being tried; it only grows, and the same index selects the
	 * entry in server_list, bolme_text, statik_text and header_bol.
	 */
	int deneme = 0;

	/**
	 * Raw intent extras; several are passed on unchanged in the hand-off intents that player()
	 * builds.
	 */
	String tv_url, UserAgent, Headers, PatternText, StaticText,
			PlayerType, tv_Adi, uri;
	
	String id;
	/**
	 * Parsed ad_type; 4444 selects IronSource for loading and showing interstitials, any other
	 * value selects AdMob.
	 */
	int ads;
	/**
	 * Per-server lists read at the current deneme, so each needs at least as many entries as
	 * server_list. For example, ServerUrl a,b with PatternText ,p plays server a directly and
	 * scrapes server b with pattern p.
	 */
	String[] server_list;
	String[] statik_text;
	String[] bolme_text;
	String[] header_bol;
	int currentapiVersion = Build.VERSION.SDK_INT;
	String ad_type;

	// Set your key here

	private final String APP_KEY = "YOUR_IRONSOURCE_APP_KEY";
	/**
	 * User id given to IronSource when no advertiser id can be read.
	 */
	private final String FALLBACK_USER_ID = "userId";

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// All setup, including the layout, runs only when Vitamio reports it is initialized.
		if (Vitamio.isInitialized(getApplicationContext())) {
			Vitamio.isInitialized(getApplicationContext());
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			ad_type = getIntent().getStringExtra("ad_type");
			// ad_type must be a numeric string or Integer.parseInt throws; ads has to be set
			// before loadGecisReklam reads it.
			ads = Integer.parseInt(ad_type);

			// Integration test debug log
			IntegrationHelper.validateIntegration(this);
			startIronSourceInitTask() ;

			// Created before loadGecisReklam, which loads into it on the AdMob path.
			mInterstitialAd = new InterstitialAd(this);

			mInterstitialAd.setAdUnitId(getString(R.string.admob_publisher_id));

			loadGecisReklam();  // loadInterstitial

			// The layout is set before any server is tried, because init() and error() look their
			// views up in it.
			setContentView(R.layout.activity_play);

			final SharedPreferences sharedPref = PreferenceManager
					.getDefaultSharedPreferences(this /* Activity context */);
			String StreamType = sharedPref.getString("PREF_PLAYER", "0");

			uri = getIntent().getStringExtra("Main_url");
			id = getIntent().getStringExtra("id");
			tv_Adi = getIntent().getStringExtra("KanalAdi");
			tv_url = getIntent().getStringExtra("ServerUrl");
			UserAgent = getIntent().getStringExtra("UserAgent");
			Headers = getIntent().getStringExtra("Headers");
			PatternText = getIntent().getStringExtra("PatternText");
			StaticText = getIntent().getStringExtra("StaticText");
			PlayerType = getIntent().getStringExtra("PlayerType");
			// A plain split drops trailing empty entries, while the pattern, prefix and header
			// splits below keep them.
			server_list = tv_url.split(",");
			// The limit -1 keeps trailing empty entries, so blank patterns at the end still give
			// those servers an entry: ",x," splits to three entries.
			bolme_text = PatternText.split(",", -1);
			statik_text = StaticText.split(",", -1);
			header_bol = Headers.split(",", -1);

			// First attempt: a blank pattern means the server URL is itself the stream; otherwise
			// the page is fetched and scraped.
			if (bolme_text[deneme].trim().equals("")) {
				player(server_list[deneme].trim());
			} else {
				kanalayikla();
			}
		}
	}

	private void startIronSourceInitTask() {
		// Reads the advertiser id off the main thread, then initializes IronSource back on the
		// main thread in onPostExecute.
		AsyncTask<Void, Void, String> asyncTask = new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... voids) {
				return IronSource.getAdvertiserId(PlayTV.this);
			}

			@Override
			protected void onPostExecute(String advertisingId) {
				// A null or empty id falls back to FALLBACK_USER_ID.
				String userId = TextUtils.isEmpty(advertisingId) ? FALLBACK_USER_ID : advertisingId;

				initIronSource(APP_KEY, userId);
			}
		};
		asyncTask.execute();
	}

	private void initIronSource(String appKey, String userId) {
		// The listener is registered before init so this activity receives the interstitial
		// callbacks logged below.
		IronSource.setInterstitialListener(this);

		IronSource.setUserId(userId);

		IronSource.init(this, appKey);
	}

	/**
	 * Used for PlayerType eti: downloads the page at link_url on a new thread and hands the body,
	 * stripped of whitespace, to TokenizeLinkAndPlay. Any exception in the request, the read or
	 * the tokenizing, including a body with no .m3u8 in it, is caught and reported with a toast on
	 * the UI thread.
	 */
	private void GetFileLink(final String link_url) {
		/* gerçek linki al */
		Thread tt = new Thread(new Runnable() {
			public void run() {
				try {
					DefaultHttpClient client = new DefaultHttpClient();
					BasicHttpContext localContext = new BasicHttpContext();
					HttpGet httpGet = new HttpGet(link_url);
					HttpResponse response = client.execute(httpGet,
							localContext);
					String text = "";
					BufferedReader reader = new BufferedReader(
							new InputStreamReader(response.getEntity()
									.getContent()));
					String line = null;

					while ((line = reader.readLine()) != null) {
						text += line + "\n";
					}
					// Removing every whitespace run joins the lines so the quoted URL is found as
					// one token; any spaces inside the URL are lost as well.
					text = text.replaceAll("\\s+", "");
					TokenizeLinkAndPlay(text);

				} catch (Exception e) {

					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(
									getApplicationContext(),
									"Could't connect to server, please Try Again",
									Toast.LENGTH_LONG).show();

						}
					});
				}
			}
		});
		tt.start();
	}

	private String TokenizeLinkAndPlay(String xml) {
		String cat_url = null;
		// take the quoted string that contains ".m3u8"
		int end = xml.indexOf(".m3u8");
		int start = xml.substring(0, end).lastIndexOf("\"");
		int last = xml.indexOf("\"", end);
		cat_url = xml.substring(start + 1, last);

		Intent detailsIntent = new Intent(this.getApplicationContext(),
				Exoplayer.class);
		detailsIntent.putExtra("cat_url", cat_url);
		startActivity(detailsIntent);
		finish();

		return cat_url;
	}

	/**
	 * Fetches server_list[deneme] with Volley and reads the stream URL from capture group 1 of the
	 * pattern at the same index. Volley delivers both callbacks on the main thread, so they call
	 * player() and kanalayikla() directly; calling kanalayikla again queues a new request rather
	 * than recursing.
	 */
	public void kanalayikla() {
		Toast.makeText(this, "Please wait...", Toast.LENGTH_LONG).show();
		StringRequest stringRequest = new StringRequest(Request.Method.GET,
				server_list[deneme].trim(),
				new com.android.volley.Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d("ONLINETV", "Kanal Ayikla ");

						// The pattern needs at least one capture group, because group(1) is read
						// whenever it matches.
						Pattern pattern = Pattern
								.compile(bolme_text[deneme].trim());
						Matcher matcher = pattern.matcher(response);
						Log.d("ONLINETV", response);
						if (matcher.find()) {
							if (statik_text[deneme].trim().equals("")) {
								String dort;
								dort = matcher.group(1).replace("\\/", "/");

								if (dort.equals("")) {
									hatabildir();
								} else {
									Log.d("ONLINETV", dort);
									player(dort);
								}
							} else {
								String ayikla = statik_text[deneme].trim()
										+ matcher.group(1);
								String gerial = ayikla.replace("\\/", "/");
								if (gerial.equals("")) {
									hatabildir();
								} else {
									player(gerial);
								}
							}

						} else {

							// No match: move to the next server, playing it directly when its
							// pattern is blank and scraping it otherwise.
							deneme++;
							if (deneme == server_list.length) {
								hatabildir();
							} else if (bolme_text[deneme].trim().equals("")) {
								player(server_list[deneme].trim());
							} else {
								kanalayikla();
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// A network or HTTP failure advances to the next server the same way a
						// missed match does.
						deneme++;
						if (deneme == server_list.length) {
							hatabildir();
						} else if (bolme_text[deneme].trim().equals("")) {
							player(server_list[deneme].trim());
						} else {
							kanalayikla();
						}
					}
				}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> headers = new HashMap<String, String>();
				if (!UserAgent.equals("")) {
					headers.put("User-Agent", UserAgent);
				}
				if (!Headers.equals("")) {
					headers.put("Referer", header_bol[deneme].trim());
				}
				return headers;
			}
		};

		AppController.getInstance().addToRequestQueue(stringRequest);
	}

	/**
	 * Chooses where cat_url plays. PlayerType vitamioplayer plays it here and eti resolves it
	 * through GetFileLink; otherwise the PREF_PLAYER preference decides, with 1 to 6 each mapped
	 * to a player and any other number to 0. For example, PREF_PLAYER 3 with PlayerType
	 * mxplayerplus starts PlayVLC with cat_id 999, while any other PlayerType gets cat_id 111.
	 */
	private void player(String cat_url) {
		final SharedPreferences sharedPref = PreferenceManager
				.getDefaultSharedPreferences(this);
		String playerise = sharedPref.getString("PREF_PLAYER", "0");

		int playseci = 0;
		// The preference must parse as an integer or Integer.parseInt throws.
		if (Integer.parseInt(playerise) == 1) {
			playseci = 1;
		} else if (Integer.parseInt(playerise) == 2) { // MX Player
			playseci = 2;
		} else if (Integer.parseInt(playerise) == 3) { // VLC Player
			playseci = 3;
		} else if (Integer.parseInt(playerise) == 4) {
			playseci = 4;
		} else if (Integer.parseInt(playerise) == 5) {
			playseci = 5;
		} else if (Integer.parseInt(playerise) == 6) { // VLC Player
			playseci = 6;
		}

		if (PlayerType.equals("vitamioplayer")) {

			init(cat_url);

		} else if (PlayerType.equals("eti")) {

			GetFileLink(cat_url);

		} else {

			// Player 1 forwards the original extras rather than cat_url, so the next activity
			// receives the whole server list again.
			if (playseci == 1) {

				if (PlayerType.equals("exoplayer")||PlayerType.equals("mxplayerplus")) {

					Intent detailsIntent = new Intent(this.getApplicationContext(),
							VitamioPlay.class);
					detailsIntent.putExtra("ad_type", ad_type);
					detailsIntent.putExtra("id", id);
					detailsIntent.putExtra("ServerUrl", tv_url);
					detailsIntent.putExtra("KanalAdi", tv_Adi);
					detailsIntent.putExtra("UserAgent", UserAgent);
					detailsIntent.putExtra("Headers", Headers);
					detailsIntent.putExtra("PatternText", PatternText);
					detailsIntent.putExtra("StaticText", StaticText);
					detailsIntent.putExtra("PlayerType", PlayerType);
					detailsIntent.putExtra("Main_url", uri);
					startActivity(detailsIntent);
				} else {

					Intent detailsIntent = new Intent(this.getApplicationContext(),
							DevExoPlayer.class);
					detailsIntent.putExtra("ad_type", ad_type);
					detailsIntent.putExtra("id", id);
					detailsIntent.putExtra("ServerUrl", tv_url);
					detailsIntent.putExtra("KanalAdi", tv_Adi);
					detailsIntent.putExtra("UserAgent", UserAgent);
					detailsIntent.putExtra("Headers", Headers);
					detailsIntent.putExtra("PatternText", PatternText);
					detailsIntent.putExtra("StaticText", StaticText);
					detailsIntent.putExtra("PlayerType", PlayerType);
					detailsIntent.putExtra("Main_url", uri);
					startActivity(detailsIntent);
				}

				finish();
			} else if (playseci == 2) {

				// For PlayerType mxplayer the stream plays in this activity instead of PlayMX.
				if (PlayerType.equals("mxplayer")) {

					init(cat_url);
				} else if (PlayerType.equals("mxplayerplus")) {

					String cat_id = "999";
					String playseci1 = String.valueOf(playseci);
					Intent i = new Intent(getApplicationContext(), PlayMX.class);
					i.putExtra("ad_type", ad_type);
					i.putExtra("playseci", playseci1);
					i.putExtra("cat_url", cat_url);
					i.putExtra("cat_id", cat_id);
					startActivity(i);
					finish();

				} else {

					Intent i = new Intent(getApplicationContext(), PlayMX.class);
					String cat_id = "111";
					String playseci1 = String.valueOf(playseci);
					i.putExtra("ad_type", ad_type);
					i.putExtra("playseci", playseci1);
					i.putExtra("cat_url", cat_url);
					i.putExtra("cat_id", cat_id);
					startActivity(i);
					finish();
				}
			} else if (playseci == 3) {

				if (PlayerType.equals("mxplayerplus")) {

					String cat_id = "999";
					String playseci1 = String.valueOf(playseci);
					Intent i = new Intent(getApplicationContext(), PlayVLC.class);
					i.putExtra("ad_type", ad_type);
					i.putExtra("playseci", playseci1);
					i.putExtra("cat_url", cat_url);
					i.putExtra("cat_id", cat_id);
					startActivity(i);
					finish(); // vlc
				} else {

					Intent i = new Intent(getApplicationContext(), PlayVLC.class);
					String cat_id = "111";
					String playseci1 = String.valueOf(playseci);
					i.putExtra("ad_type", ad_type);
					i.putExtra("playseci", playseci1);
					i.putExtra("cat_url", cat_url);
					i.putExtra("cat_id", cat_id);
					startActivity(i);
					finish(); // vlc
				}
			} else if (playseci == 4) {

				if (PlayerType.equals("mxplayerplus")) {

					String cat_id = "999";
					String playseci1 = String.valueOf(playseci);
					Intent i = new Intent(getApplicationContext(), PlayVP.class);
					i.putExtra("ad_type", ad_type);
					i.putExtra("playseci", playseci1);
					i.putExtra("cat_url", cat_url);
					i.putExtra("cat_id", cat_id);
					startActivity(i);
					finish();
				} else {

					Intent i = new Intent(getApplicationContext(), PlayVP.class);
					String cat_id = "111";
					String playseci1 = String.valueOf(playseci);
					i.putExtra("ad_type", ad_type);
					i.putExtra("playseci", playseci1);
					i.putExtra("cat_url", cat_url);
					i.putExtra("cat_id", cat_id);
					startActivity(i);
					finish();
				}

			} else if (playseci == 5) {

				if (PlayerType.equals("mxplayerplus")) {

					String cat_id = "999";
					String playseci1 = String.valueOf(playseci);
					Intent i = new Intent(getApplicationContext(), PlayVO.class);
					i.putExtra("ad_type", ad_type);
					i.putExtra("playseci", playseci1);
					i.putExtra("cat_url", cat_url);
					i.putExtra("cat_id", cat_id);
					startActivity(i);
					finish();
				} else {

					Intent i = new Intent(getApplicationContext(), PlayVO.class);
					String cat_id = "111";
					String playseci1 = String.valueOf(playseci);
					i.putExtra("ad_type", ad_type);
					i.putExtra("playseci", playseci1);
					i.putExtra("cat_url", cat_url);
					i.putExtra("cat_id", cat_id);
					startActivity(i);
					finish();
				}

			} else if (playseci == 6) {

				Intent i = new Intent(getApplicationContext(), PlayVLC.class);
				String cat_id = "111";
				String playseci1 = String.valueOf(playseci);
				i.putExtra("ad_type", ad_type);
				i.putExtra("playseci", playseci1);
				i.putExtra("cat_url", cat_url);
				i.putExtra("cat_id", cat_id);
				startActivity(i);
				finish(); // vlc
			} else if (playseci == 0) {

				// With no player preference, PlayerType vitamio forwards the original extras to
				// DevExoPlayer and every other type plays here.
				if (PlayerType.equals("vitamio")) {

					Intent detailsIntent = new Intent(this.getApplicationContext(),
							DevExoPlayer.class);
					detailsIntent.putExtra("ad_type", ad_type);
					detailsIntent.putExtra("id", id);
					detailsIntent.putExtra("ServerUrl", tv_url);
					detailsIntent.putExtra("KanalAdi", tv_Adi);
					detailsIntent.putExtra("UserAgent", UserAgent);
					detailsIntent.putExtra("Headers", Headers);
					detailsIntent.putExtra("PatternText", PatternText);
					detailsIntent.putExtra("StaticText", StaticText);
					detailsIntent.putExtra("PlayerType", PlayerType);
					detailsIntent.putExtra("Main_url", uri);
					startActivity(detailsIntent);
					finish();

				} else {

					init(cat_url);

				}

			}
		}
	}

	/**
	 * Returns true when the package manager knows a package by this name; the argument is a
	 * package name, not a URI.
	 */
	private boolean appInstalledOrNot(String uri) {
		PackageManager pm = getPackageManager();
		boolean app_installed = false;
		try {
			pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}

	/**
	 * Final failure, reached once every server has been tried or a scraped URL came out empty: a
	 * short toast plus the error text in the layout.
	 */
	public void hatabildir() {
		Toast.makeText(
				this,
				"There is a problem with the channel. It will be fixed as soon as possible.",
				Toast.LENGTH_SHORT).show();
		error("Unable to play this channel.");
	}

	/**
	 * Loads an interstitial in advance so onBackPressed can show it: IronSource when ads is 4444,
	 * otherwise AdMob with the emulator registered as a test device.
	 */
	public void loadGecisReklam() {

		if (ads == 4444) {
			IronSource.loadInterstitial();

		} else {

			AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.build();

			mInterstitialAd.loadAd(adRequest);
		}

	}

	/**
	 * Loads another AdMob interstitial into the same mInterstitialAd.
	 */
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
				.build();

		mInterstitialAd.loadAd(adRequest);
	}

	/**
	 * Plays URL in this activity with Vitamio's VideoView, registering this activity for the
	 * prepared, error, buffering, info and completion events. Only when a user agent is set does
	 * it show the spinner and pass the header map; otherwise the URI is set without headers and
	 * the spinner keeps its layout state.
	 */
	public void init(String URL) {

		load = (ProgressBar) findViewById(R.id.load);
		empty = (TextView) findViewById(R.id.empty);
		mVideoView = (VideoView) findViewById(R.id.surface_view);

		MediaController controller = new MediaController(this);
		mVideoView.setMediaController(controller);
		mVideoView.setOnCompletionListener(this);
		mVideoView.setOnPreparedListener(this);
		mVideoView.setOnErrorListener(this);
		mVideoView.setOnBufferingUpdateListener(this);
		mVideoView.setOnInfoListener(this);
		Uri data = Uri.parse(URL);

		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("user-agent", UserAgent);

		if (UserAgent != null && !UserAgent.equals("")) {
			mVideoView.requestFocus();
			loading();
			mVideoView.setVideoURI(data, headers);
		} else {
			mVideoView.setVideoURI(data);
		}

	}
	private void loading() {
		load.setVisibility(View.VISIBLE);
		empty.setVisibility(View.GONE);
	}

	/**
	 * Reached from onPrepared: hides the spinner and the message and starts playback.
	 */
	private void loadComplete(MediaPlayer mediaPlayer) {
		load.setVisibility(View.GONE);
		empty.setVisibility(View.GONE);
		mVideoView.start();
		mVideoView.resume();
	}

	/**
	 * Looks the views up itself, since every server can fail before init() has run.
	 */
	private void error(String msg) {
		load = (ProgressBar) findViewById(R.id.load);
		empty = (TextView) findViewById(R.id.empty);
		mVideoView = (VideoView) findViewById(R.id.surface_view);
		load.setVisibility(View.GONE);
		mVideoView.setVisibility(View.GONE);
		empty.setVisibility(View.VISIBLE);
		if (msg != null) {
			empty.setText(msg);
		}
	}

	@Override
	public void onBufferingUpdate(MediaPlayer arg0, int percent) {
	}

	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		Log.d("ONLINE TV", "Prepared");
		loadComplete(mediaPlayer);
	}

	/**
	 * A playback failure counts as a failed server, so the next one is tried as in kanalayikla;
	 * returning true reports the error as handled.
	 */
	@Override
	public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
		load.setVisibility(View.GONE);
		empty.setVisibility(View.GONE);
		Log.d("ONLINE TV", "Error");
		deneme++;
		if (deneme == server_list.length) {
			hatabildir();
		} else if (bolme_text[deneme].trim().equals("")) {
			player(server_list[deneme].trim());
		} else {
			kanalayikla();
		}
		return true;
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		Log.d("ONLINE TV", "Complete");
	}

	/**
	 * Shows the interstitial chosen by ads as the activity finishes.
	 */
	@Override
	public void onBackPressed() {
		finish();

		if (ads == 4444) {

			IronSource.showInterstitial();

		} else {
			mInterstitialAd.show();
		}
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		return false;
	}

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
		Log.d("Vitamio[Player]", "onInterstitialAdLoadFailed "+ ironSourceError);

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
