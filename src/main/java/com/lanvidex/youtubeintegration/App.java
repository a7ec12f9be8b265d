/*
 * Fetches the app's remote settings at startup and keeps them in static fields for the rest of the
 * app. onCreate sends a request for APIURL through HttpRequester with service code 1, with itself
 * as listener. onTaskCompleted parses the JSON reply into the static fields, builds an
 * interstitial ad from the Intersial1 value and starts loading it. SplashActivity fills the same
 * static fields from its own request, and main_menu reads AppID, BFlag, Banner4 and Banner5. The
 * class also offers a network check, plus a Volley request queue and image loader that are built
 * lazily.
 */
package com.lanvidex.youtubeintegration;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class App extends Application implements AsyncTaskCompleteListener {

	public static App instance;
	/**
	 * Map key under which callers pass the target address to HttpRequester; the requester reads
	 * the address from it and then removes it, so it is not sent as a parameter.
	 */
	public static String URL = "url";
	public void setInstance(final App instance) {
		App.instance = instance;
	}

	public void onCreate() {

		super.onCreate();
		setInstance(this);
		
		Map<String, String> params = new HashMap<String, String>();
		params.put(URL, APIURL);
		// The reply comes back on the main thread to onTaskCompleted with code 1; when the device
		// is offline or the request fails, onError is called instead, and it does nothing here.
		new HttpRequester(this, params, 1, true,this);
	}

	/**
	 * Set only after a reply parses fully, so getInstance returns null until then.
	 */
	private static App mInstance;
	static  String APIURL = "https://apps-backend.example/api/get_application.php?salt=123&sign=YOUR_SIGN&id=33";
	/**
	 * Remote settings, left at "" until a reply is parsed.
	 */
	static String AppID = "";
	static String Banner1 = "";
	static String Banner2 = "";
	static String Banner3 = "";
	static String Banner4 = "";
	static String Banner5 = "";
	static String Intersial1 = "";
	static String Intersial2 = "";
	static String IFlag = "";
	static String BFlag = "";
	static String OtherFlag = "";
	static String URL1 = "";
	static String URL2 = "";
	static String URL3 = "";
	static String URL4 = "";


	public static synchronized App getInstance() {
		return mInstance;
	}

	public static final String TAG = App.class.getSimpleName();

	private RequestQueue mRequestQueue;

	private ImageLoader mImageLoader;

	static String StaticURL1 = "https://www.googleapis.com/youtube/v3/search?part=snippet&maxResults=50&order=rating&order=viewCount&q=+Wrestling%20Revolution%203D%20Video+&key=YOUR_API_KEY";
	static String StaticURL2 = "https://www.googleapis.com/youtube/v3/search?part=snippet&maxResults=10&order=date&order=viewCount&q=+Wrestling%20Revolution%203D%20Video+&key=YOUR_API_KEY";
	static String StaticURL3 = "https://www.googleapis.com/youtube/v3/search?part=snippet&maxResults=10&order=rating&q=+Wrestling%20Revolution%203D%20Video+&key=YOUR_API_KEY";

	/**
	 * Built on the first call with the application context and reused on every later call.
	 */
	public RequestQueue getRequestQueue() {
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(getApplicationContext());
		}


		return mRequestQueue;
	}

	public ImageLoader getImageLoader() {
		// Called so that mRequestQueue exists, since the loader below reads the field directly.
		getRequestQueue();
		if (mImageLoader == null) {
			mImageLoader = new ImageLoader(this.mRequestQueue,
					new LruBitmapCache());
		}


		return this.mImageLoader;
	}



	@Override
	public void onTaskCompleted(final String response, final int serviceCode) {
		switch (serviceCode) {
			case 1:
				try {

					// Every key is read into a local before any field is written, so a missing key
					// throws JSONException and leaves all fields unchanged.
					JSONObject catObj = new JSONObject(response);
					String strAppID = catObj.getString("AppID");
					String strBanner1 = catObj.getString("Banner1");
					String strBanner2 = catObj.getString("Banner2");
					String strBanner3 = catObj.getString("Banner3");
					String strBanner4 = catObj.getString("Banner4");
					String strBanner5 = catObj.getString("Banner5");

					String strIntersial1 = catObj.getString("Intersial1");
					String strIntersial2 = catObj.getString("Intersial2");

					String strIFlag = catObj.getString("IFlag");
					String strBFlag = catObj.getString("BFlag");
					String strOtherFlag = catObj.getString("OtherFlag");

					String strURL1 = catObj.getString("URL1");
					String strURL2 = catObj.getString("URL2");
					String strURL3 = catObj.getString("URL3");
					String strURL4 = catObj.getString("URL4");

					AppID = strAppID;
					Banner1 = strBanner1;
					Banner2 = strBanner2;
					Banner3 = strBanner3;
					Banner4 = strBanner4;
					Banner5 = strBanner5;
					Intersial1 = strIntersial1;
					Intersial2 = strIntersial2;
					IFlag = strIFlag;
					BFlag = strBFlag;
					OtherFlag = strOtherFlag;
					URL1 = strURL1;
					URL2 = strURL2;
					URL3 = strURL3;
					URL4 = strURL4;

					interstitialAd = new InterstitialAd(this);


					interstitialAd.setAdUnitId(catObj.getString("Intersial1"));
					requestAd();

					mInstance = this;

				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
		}
	}

	@Override
	public void onError() {
	}

	/**
	 * Returns true as soon as any network reports CONNECTED. Returns false when the connectivity
	 * service or its network list is missing, or when no network is connected.
	 */
	public static boolean isNetworkAvailable(Context activity) {
		boolean result = false;
		ConnectivityManager connectivity = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
				return result;
			}
		}
		return result;
	}


	//Interstitial ad handling
	public InterstitialAd interstitialAd;

	/**
	 * Asks for a G-rated, child-directed ad. Each call replaces the listener. The listener calls
	 * requestAd again after the ad is closed or fails to load, so a fresh load starts after every
	 * show or failure. interstitialAd must already have been created by onTaskCompleted.
	 */
	public void requestAd() {
		Bundle extras = new Bundle();
		extras.putString("max_ad_content_rating", "G");
		AdRequest adRequest = new AdRequest.Builder()
				.tagForChildDirectedTreatment(true)
				.addNetworkExtrasBundle(AdMobAdapter.class, extras)
				.build();
		interstitialAd.loadAd(adRequest);
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				Log.e("", "onAdLoaded");
			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();
				Log.e("", "onAdOpened");
			}

			@Override
			public void onAdClosed() {
				super.onAdClosed();
				requestAd();
				Log.e("", "onAdClosed");
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				requestAd();
				Log.e("", "onAdFailedToLoad" + errorCode);
			}

			@Override
			public void onAdLeftApplication() {
				super.onAdLeftApplication();
				Log.e("", "onAdLeftApplication");
			}
		});
	}

	/**
	 * Shows the interstitial only if one has finished loading, and otherwise does nothing; like
	 * requestAd, it needs onTaskCompleted to have created interstitialAd.
	 */
	public void showAdForceFully() {
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
	}

}
