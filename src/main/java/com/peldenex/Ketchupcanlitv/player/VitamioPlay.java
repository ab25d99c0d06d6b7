/*
 * Plays a live TV channel in a Vitamio VideoView and lets the user switch channels from a side
 * list. onCreate reads the channel from intent extras and loads the list, either from a JSON URL
 * through Volley or from the SQLite favourites when the URL is "favori". It then starts either
 * init, which plays a server entry directly, or kanalayikla, which fetches a page and extracts the
 * stream URL with a regex. The field deneme is the shared server index: scrape misses, request
 * failures and player errors all advance it and retry, and hatabildir reports when it runs past
 * the last server. Interstitials come from IronSource when the ad_type extra is 4444 and from
 * AdMob otherwise.
 */
package com.peldenex.Ketchupcanlitv.player;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.peldenex.Ketchupcanlitv.adapter.FavListAdapter;
import com.peldenex.Ketchupcanlitv.adapter.TurkAdapter;
import com.peldenex.Ketchupcanlitv.data.DatabaseHandler;
import com.peldenex.Ketchupcanlitv.data.Favorim;
import com.peldenex.Ketchupcanlitv.data.Turk;
import com.peldenex.Ketchupcanlitv.player.web.Webplayer;
import com.peldenex.Ketchupcanlitv.wigdet.AppController;
import com.peldenex.Ketchupcanlitv.wigdet.Utf8JsonRequest;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.Vitamio;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")

public class VitamioPlay extends Activity implements MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener,MediaPlayer.OnInfoListener, InterstitialListener{
	private VideoView mVideoView;
	private TextView downloadRateView, loadRateView;
	private ProgressBar load;

	//IronSource
	InterstitialAd adMobInterstitial;
	private final String APP_KEY = "YOUR_IRONSOURCE_APP_KEY";
	/**
	 * Used as the IronSource user id when the advertiser id lookup returns null or an empty
	 * string.
	 */
	private final String FALLBACK_USER_ID = "userId";

	/**
	 * Raw extras of the channel now playing; listeTiklama overwrites them when another channel
	 * plays in this activity. uri keeps the list URL so onRefresh and the DevExoPlayer handoff can
	 * reuse it.
	 */
	String id, tv_Adi, tv_url, PatternText, StaticText, UserAgent, Headers, ad_type, uri;
	RelativeLayout tikla;

	LinearLayout channelcontainer;


	/**
	 * These parallel arrays come from comma-split extras. Slot n of each belongs to server n, so
	 * PatternText, StaticText and Headers need at least as many entries as ServerUrl wherever they
	 * are indexed. ServerUrl's split drops trailing empty entries ("a,b," gives two); the other
	 * three keep them.
	 */
	String[] server_list, bolme_text, statik_text, header_bol;
	/**
	 * deneme is the index of the server being tried, shared by every retry path; i counts overlay
	 * touches, where an even count shows the channel list and an odd count hides it.
	 */
	int deneme = 0, i = 0;
	/**
	 * Parsed from the ad_type extra; 4444 routes every show and load call to IronSource, and any
	 * other value routes them to AdMob.
	 */
	int ads;

	/**
	 * Counts list clicks; every third click shows an interstitial and resets the count to zero.
	 */
	int reklamSayaci = 0;
	/**
	 * Counts failed list requests; only the first failure triggers a refetch.
	 */
	int listeDeneme = 0;
	/**
	 * The latest scrape request, kept so that listeTiklama can cancel it.
	 */
	StringRequest istek;
	private ListView listView;
	private TurkAdapter mAdapter;
	private FavListAdapter adapter;
	private List<Turk> titleList = new ArrayList<Turk>();
	/**
	 * True when the list shows favourites, so clicked items are cast to Favorim instead of Turk.
	 */
	boolean takip = false;
	private List<Favorim> titleListe;
	DatabaseHandler db;
	Button kapat;


	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// If Vitamio reports it is not initialized, onCreate returns before any layout, ad or
		// playback setup.
		if (!Vitamio.isInitialized(getApplicationContext())) {
			return;
		}
		Vitamio.isInitialized(getApplicationContext());
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_play2);


		//IronSource
		ad_type = getIntent().getStringExtra("ad_type");
		// ads must be set before loadGecisReklam runs at the end of this block, because that
		// method branches on it; a missing or non-numeric ad_type makes parseInt throw here.
		ads = Integer.parseInt(ad_type);
		IntegrationHelper.validateIntegration(this);
		startIronSourceInitTask();
		//Admob
		adMobInterstitial = new InterstitialAd(this);
		adMobInterstitial.setAdUnitId(getString(R.string.admob_publisher_id));
		this.loadGecisReklam();



		// Either a JSON URL for the channel list or the literal "favori", which selects the
		// favourites database (see fetchTitles).
		String url = getIntent().getStringExtra("Main_url");
		uri = url;

		id = getIntent().getStringExtra("id");
		tv_Adi = getIntent().getStringExtra("KanalAdi");
		tv_url = getIntent().getStringExtra("ServerUrl");
		UserAgent = getIntent().getStringExtra("UserAgent");
		Headers = getIntent().getStringExtra("Headers");
		PatternText = getIntent().getStringExtra("PatternText");
		StaticText = getIntent().getStringExtra("StaticText");
		// Every one of these extras must be present, because split on a null string throws;
		// playback below starts at slot 0 of each array.
		server_list = tv_url.split(",");
		bolme_text = PatternText.split(",", -1);
		statik_text = StaticText.split(",", -1);
		header_bol = Headers.split(",", -1);

		channelcontainer = findViewById(R.id.channels_videolayout);

		tikla = findViewById(R.id.tiklama);
		listView = findViewById(R.id.lv_videolayout);

		titleList = new ArrayList<>();
		mAdapter = new TurkAdapter(VitamioPlay.this, titleList);
		listView.setAdapter(mAdapter);
		fetchTitles(url);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				listeTiklama(parent, view, position, id);
			}
		});

		kapat = findViewById(R.id.kapat);
		kapat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				channelcontainer.setVisibility(View.GONE);
			}
		});


		// Each delivered touch event flips the list's visibility by the parity of i; returning
		// false leaves the event unconsumed.
		tikla.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				if(i%2 == 0) {
					channelcontainer.setVisibility(View.VISIBLE);
					i++;
				}else {
					channelcontainer.setVisibility(View.GONE);
					i++;
				}
				return false;
			}
		});

		// An empty pattern slot means the server entry is itself the stream URL; a non-empty one
		// means the entry is a page to scrape with that pattern.
		if (bolme_text[deneme].trim().equals("")
				|| bolme_text[deneme].trim() == null) {
			init(server_list[deneme].trim());
		} else {
			kanalayikla();
		}


	}


	public void listeTiklama(AdapterView<?> parent, View view,
							 int position, long rowId) {
		reklamSayaci++;
		// A new channel always starts from its first server, and the last channel's pending page
		// request is cancelled so its answer cannot play over this one.
		deneme = 0;
		if (istek != null) {
			istek.cancel();
		}

		if (reklamSayaci == 3) {
			reklamSayaci = 0;
			reklam();
		}

		// Both branches follow the same steps and differ only in the item type read from the
		// adapter.
		if (takip) {
			Favorim select = (Favorim) parent.getItemAtPosition(position);
			// "embed" hands only the URL and ad_type to Webplayer. "vitamio" hands every field to
			// DevExoPlayer. Both finish this activity and show an interstitial; any other player
			// type replays the channel here.
			if(select.getPlayerType().equals("embed")) {
				Intent intent = new Intent(this, Webplayer.class);
				CharSequence text1 = "Vitamio does not support. Player is changing...";
				int duration = Toast.LENGTH_LONG;
				Toast toast1 = Toast.makeText(this, text1, duration);
				toast1.show();
				intent.putExtra("url", select.getServerUrl());
				intent.putExtra("ad_type", ad_type);
				startActivity(intent);
				finish();
				if(ads == 4444) {
					IronSource.showInterstitial();
				}else{
					adMobInterstitial.show();
				}
				return;
			}else if(select.getPlayerType().equals("vitamio")) {
				Intent intent1 = new Intent(getApplicationContext(), DevExoPlayer.class);
				intent1.putExtra("ad_type", ad_type);
				// The favourites branch sends getKanalNo as id, while the list branch below sends
				// getKategoriNo.
				intent1.putExtra("id", String.valueOf(select.getKanalNo()));
				intent1.putExtra("ServerUrl", select.getServerUrl());
				intent1.putExtra("KanalAdi", select.getKanalAdi());
				intent1.putExtra("UserAgent", select.getUserAgent());
				intent1.putExtra("Headers", select.getHeaders());
				intent1.putExtra("PatternText", select.getPatternText());
				intent1.putExtra("StaticText", select.getStaticText());
				intent1.putExtra("PlayerType", select.getPlayerType());
				intent1.putExtra("Main_url", uri);
				startActivity(intent1);
				finish();
				if(ads == 4444) {
					IronSource.showInterstitial();
				}else{
					adMobInterstitial.show();
				}
				return;
			}
			// Swaps the current channel in place and re-splits its arrays, so deneme (already 0)
			// indexes the new channel's first server.
			tv_Adi = select.getKanalAdi();
			tv_url = select.getServerUrl();
			UserAgent = select.getUserAgent();
			Headers = select.getHeaders();
			PatternText = select.getPatternText();
			StaticText = select.getStaticText();

			server_list = tv_url.split(",");
			bolme_text = PatternText.split(",", -1);
			statik_text = StaticText.split(",", -1);
			header_bol = Headers.split(",", -1);

			CharSequence text = "Please wait...";
			int duration = Toast.LENGTH_LONG;
			Toast toast = Toast.makeText(this, text, duration);

			toast.show();

			if (bolme_text[deneme].trim().equals("")
					|| bolme_text[deneme].trim() == null) {
				init(server_list[deneme].trim());
			} else {
				kanalayikla();
			}
		} else {
			Turk select = (Turk) parent.getItemAtPosition(position);
			if(select.getPlayerType().equals("embed")) {
				Intent intent = new Intent(this, Webplayer.class);
				CharSequence text1 = "Vitamio does not support. Player is changing...";
				int duration = Toast.LENGTH_LONG;
				Toast toast1 = Toast.makeText(this, text1, duration);
				toast1.show();
				intent.putExtra("url", select.getServerUrl());
				intent.putExtra("ad_type", ad_type);
				startActivity(intent);
				finish();
				if(ads == 4444) {
					IronSource.showInterstitial();
				}else{
					adMobInterstitial.show();
				}
				return;
			}else if(select.getPlayerType().equals("vitamio")) {
				Intent intent1 = new Intent(getApplicationContext(), DevExoPlayer.class);
				CharSequence text1 = "Vitamio does not support. Player is changing...";
				int duration = Toast.LENGTH_LONG;
				Toast toast1 = Toast.makeText(this, text1, duration);
				toast1.show();
				intent1.putExtra("ad_type", ad_type);
				// Unlike the favourites branch, the id extra here comes from the category number.
				intent1.putExtra("id", String.valueOf(select.getKategoriNo()));
				intent1.putExtra("ServerUrl", select.getServerUrl());
				intent1.putExtra("KanalAdi", select.getKanalAdi());
				intent1.putExtra("UserAgent", select.getUserAgent());
				intent1.putExtra("Headers", select.getHeaders());
				intent1.putExtra("PatternText", select.getPatternText());
				intent1.putExtra("StaticText", select.getStaticText());
				intent1.putExtra("PlayerType", select.getPlayerType());
				intent1.putExtra("Main_url", uri);
				startActivity(intent1);
				finish();
				if(ads == 4444) {
					IronSource.showInterstitial();
				}else{
					adMobInterstitial.show();
				}
				return;
			}
			tv_Adi = select.getKanalAdi();
			tv_url = select.getServerUrl();
			UserAgent = select.getUserAgent();
			Headers = select.getHeaders();
			PatternText = select.getPatternText();
			StaticText = select.getStaticText();

			server_list = tv_url.split(",");
			bolme_text = PatternText.split(",", -1);
			statik_text = StaticText.split(",", -1);
			header_bol = Headers.split(",", -1);

			CharSequence text = "Please wait...";
			int duration = Toast.LENGTH_LONG;
			Toast toast = Toast.makeText(this, text, duration);

			toast.show();

			if (bolme_text[deneme].trim().equals("")
					|| bolme_text[deneme].trim() == null) {
				init(server_list[deneme].trim());
			} else {
				kanalayikla();
			}
		}
	}

	/**
	 * FETCH FROM SQLITE
	 */
	private void fetchTitle() {
		// titleListe is the same list object handed to FavListAdapter in fetchTitles, so refilling
		// it from the database and notifying the adapter redraws the favourites.
		adapter.clearData();
		titleListe.clear();
		titleListe.addAll(db.getAllDatam());
		adapter.notifyDataSetChanged();
		listView.invalidateViews();
		listView.refreshDrawableState();
	}

	/**
	 * FETCH FROM JSON
	 */
	private void fetchTitles(String url) {
		// The favourites path reads SQLite synchronously and replaces the list adapter; no network
		// request is made.
		if (url.equals("favori")) {
			takip = true;
			db = new DatabaseHandler(this);
			titleListe = db.getAllDatam();
			adapter = new FavListAdapter(this, titleListe);
			listView.setAdapter(adapter);
			fetchTitle();
		} else {
			final Utf8JsonRequest req = new Utf8JsonRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							// If the response has no "Kanallar" array, feedArray stays empty and
							// nothing is added.
							JSONArray feedArray = new JSONArray();
							try {
								feedArray = response.getJSONArray("Kanallar");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							if (feedArray.length() > 0) {

								// now parse the json
								for (int i = 0; i < feedArray.length(); i++) {
									// An entry missing any key makes get* throw JSONException;
									// that entry is logged and skipped, and the rest are still
									// added.
									try {

										JSONObject feedObj = feedArray
												.getJSONObject(i);
										Turk item = new Turk(feedObj.getInt("KanalNo"),
												feedObj.getString("KanalAdi"),
												feedObj.getString("KanalNo"),
												feedObj.getString("KanalLogo"),
												feedObj.getString("Bayrak"),
												feedObj.getString("ServerUrl"),
												feedObj.getString("KanalLogo"),
												feedObj.getString("ServerUrl"),
												feedObj.getString("KanalAdi"),
												feedObj.getString("UserAgent"),
												feedObj.getString("Headers"),
												feedObj.getString("PatternText"),
												feedObj.getString("StaticText"),
												feedObj.getString("KategoriNo"),
												feedObj.getString("Bayrak"),
												feedObj.getInt("KanalNo"),
												feedObj.getString("PlayerType"),
												feedObj.getString("Aciklama"));

										titleList.add(item);
									} catch (JSONException e) {
										Log.e("Vitamio[Player]", "JSON Parsing error: "
												+ e.getMessage());
									}
								}


								// The adapter is notified once, after the whole array is parsed,
								// and only when the array was non-empty.
								mAdapter.notifyDataSetChanged();
							}
						}
					}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					// A failure sends one more request for the same list URL; after that the list
					// stays empty.
					listeDeneme++;
					if (listeDeneme == 1) {
						onRefresh();
					}
				}
			});

			AppController.getInstance().addToRequestQueue(req);
		}
	}

	/**
	 * Reuses uri, the Main_url stored in onCreate, so the retry targets the same list.
	 */
	private void onRefresh() {

		fetchTitles(uri);
	}






	public void kanalayikla() {

		// Fetches the page of the current server through the app's one queue; deneme picks the
		// same slot in server_list, bolme_text, statik_text and header_bol.
		StringRequest sr = new StringRequest(Request.Method.GET, server_list[deneme].trim(), new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				// Group 1 of the slot's pattern is taken as the stream URL, so each pattern needs
				// at least one capturing group. A non-empty static slot is prefixed to it: static
				// "abc/" and group "x\/y.m3u8" give "abc/x/y.m3u8" after the unescape below.
				String data = "";
				Pattern pattern = Pattern
						.compile(bolme_text[deneme].trim());
				Matcher matcher = pattern.matcher(response);
				if (matcher.find()) {
					if (!(statik_text[deneme].trim().equals(""))
							&& statik_text[deneme].trim() != null) {
						data = ((statik_text[deneme].trim()) + matcher
								.group(1));
						// Turns JSON-style escaped slashes "\/" back into "/" before the URL is
						// parsed.
						data = (data.replace("\\/", "/"));
						if (!(data.equals("")) && data != null) {
							init(data);
						} else {
							hatabildir();
						}
					} else {
						data = matcher.group(1);
						data = (data.replace("\\/", "/"));
						if (!(data.equals("")) && data != null) {
							init(data);
						} else {
							hatabildir();
						}
					}
				} else {
					// deneme is incremented before the length check, so equality means every
					// server was tried. With three servers, a miss on index 2 makes deneme 3 and
					// shows the error toast.
					deneme++;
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
				// A network or HTTP failure advances to the next server exactly as a pattern miss
				// does.
				deneme++;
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
		istek = sr;
		AppController.getInstance().addToRequestQueue(sr);
	}

	/**
	 * Only shows a toast; it does not stop the player or reset deneme.
	 */
	public void hatabildir() {
		CharSequence CSQ2 = "There is a problem with the channel. " +
				"It will be fixed as soon as possible.";
		int sure = Toast.LENGTH_LONG;
		Toast penceresi2 = Toast.makeText(VitamioPlay.this, CSQ2,	sure);
		penceresi2.show();
	}












	/**
	 * Looks up the views and re-attaches a new MediaController and all five listeners on each
	 * call, so it works whether it is the first play or a retry.
	 */
	public void init(String url) {
		load = findViewById(R.id.load);
		downloadRateView = findViewById(R.id.download_rate);
		loadRateView = findViewById(R.id.load_rate);
		mVideoView = findViewById(R.id.surface_view);
		mVideoView.setMediaController(new MediaController(this));
		mVideoView.setOnCompletionListener(this);
		mVideoView.setOnPreparedListener(this);
		mVideoView.setOnErrorListener(this);
		mVideoView.setOnBufferingUpdateListener(this);
		mVideoView.setOnInfoListener(this);
		Uri uri = Uri.parse(url);
		// A custom User-Agent goes to Vitamio as a lowercase "user-agent" header map; with no
		// agent the URI is set plainly and the loading spinner is not shown here.
		HashMap<String, String> uaMap = new HashMap<>();
		uaMap.put("user-agent", UserAgent);
		if (UserAgent == null || UserAgent.equals("")) {
			mVideoView.setVideoURI(uri);
		} else {
			mVideoView.requestFocus();
			loading();
			mVideoView.setVideoURI(uri, uaMap);
		}
	}

	private void loading() {
		load.setVisibility(View.VISIBLE);
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		// Vitamio reports buffering progress as a percentage, shown as text such as "45%".
		loadRateView.setText(percent+"%");
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		io.vov.vitamio.utils.Log.d("ONLINE TV", "Complete");
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// A playback error advances to the next server, the same way a failed scrape request does.
		deneme++;
		if (deneme == server_list.length) {
			hatabildir();
		} else {
			if (bolme_text[deneme].trim().equals("")
					|| bolme_text[deneme].trim() == null) {
				init(server_list[deneme].trim());
			} else {
				kanalayikla();
			}
		}
		return false;
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		// Runs on every info event: while the video is not playing it shows the spinner and clears
		// both rate texts, and once it plays it hides them.
		if (!mVideoView.isPlaying()) {
			load.setVisibility(View.VISIBLE);
			downloadRateView.setText("");
			loadRateView.setText("");
			downloadRateView.setVisibility(View.VISIBLE);
			loadRateView.setVisibility(View.VISIBLE);
		} else {
			load.setVisibility(View.GONE);
			downloadRateView.setVisibility(View.GONE);
			loadRateView.setVisibility(View.GONE);
			downloadRateView.setText(extra + "kb/s" + "  ");
		}
		// Returning true marks the info event as handled.
		return true;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		io.vov.vitamio.utils.Log.d("ONLINE TV", "Prepared");
		loadComplete(mp);
	}

	/**
	 * Called from onPrepared, so it runs once the stream is ready; it hides the spinner and starts
	 * playback.
	 */
	private void loadComplete(MediaPlayer mp) {
		load.setVisibility(View.GONE);
		mVideoView.start();
		mVideoView.resume();
	}








	private void startIronSourceInitTask() {
		// The advertiser id lookup runs in doInBackground, off the UI thread; IronSource init
		// happens afterwards in onPostExecute on the UI thread.
		AsyncTask<Void, Void, String> initIronSourceTask = new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... param) {
				// Retrieve the advertiser id
				return IronSource.getAdvertiserId(VitamioPlay.this);
			}

			@Override
			protected void onPostExecute(String advertiserId) {
				// Send the advertiser id to init so that IronSource could use it
				final String userId;
				if (TextUtils.isEmpty(advertiserId)) {
					userId = FALLBACK_USER_ID;
				} else {
					userId = advertiserId;
				}

				initIronSource(APP_KEY, userId);
			}
		};

		initIronSourceTask.execute();
	}

	private void initIronSource(String appKey, String userId) {
		// The listener and user id are set before init, so load events from the first session
		// reach this activity.
		IronSource.setInterstitialListener(this);
		IronSource.setUserId(userId);
		IronSource.init(this, appKey);
	}


	/**
	 * Shows an interstitial from the chosen network without checking that one is loaded, then
	 * queues the next load.
	 */
	public void reklam() {
		if(ads == 4444) {
			IronSource.showInterstitial();
		}else{
			adMobInterstitial.show();
		}
		loadGecisReklam();
	}

	/**
	 * Only the AdMob interstitial is checked for readiness here; the reload still goes through
	 * loadGecisReklam, which follows ads.
	 */
	public void showGecisReklam() {
		if (adMobInterstitial.isLoaded()) {
			adMobInterstitial.show();
		}
		loadGecisReklam();
	}

	public void loadGecisReklam() {
		if(ads == 4444) {
			IronSource.loadInterstitial();
		}else{
			// The AdMob request registers the emulator as a test device.
			AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
			adMobInterstitial.loadAd(adRequest);
		}
	}

	@Override
	public void onBackPressed() {
		// The activity finishes first, and the interstitial is shown on its way out.
		finish();
		if(ads == 4444) {
			IronSource.showInterstitial();
		}else {
			adMobInterstitial.show();
		}
		return;
	}


	/**
	 * These IronSource callbacks only log under the player tag; none of them changes playback or
	 * ad state.
	 */
	@Override
	public void onInterstitialAdClicked() {
		Log.d("Vitamio[Player]", "onInterstitialAdClicked");
	}

	// This method notifies that the Interstitial Ad is ready to be shown to the users
	@Override
	public void onInterstitialAdReady() {
		Log.d("Vitamio[Player]", "onInterstitialAdReady");

	}

	// This method notifies that the Interstitial Ad could not be loaded
	@Override
	public void onInterstitialAdLoadFailed(IronSourceError error) {
		Log.d("Vitamio[Player]", "onInterstitialAdLoadFailed " + error);

	}

	// This method notifies that the Interstitial Ad window is opened
	@Override
	public void onInterstitialAdOpened() {
		Log.d("Vitamio[Player]", "onInterstitialAdOpened");

	}

	// This method notifies that the Interstitial Ad window is closed
	@Override
	public void onInterstitialAdClosed() {
		Log.d("Vitamio[Player]", "onInterstitialAdClosed");

	}

	// This method notifies that the Interstitial Ad was shown successfully
	@Override
	public void onInterstitialAdShowSucceeded() {
		Log.d("Vitamio[Player]", "onInterstitialAdShowSucceeded");

	}

	// This method notifies that the Interstitial Ad failed to show
	@Override
	public void onInterstitialAdShowFailed(IronSourceError error) {
		Log.d("Vitamio[Player]", "onInterstitialAdShowFailed " + error);

	}
}
