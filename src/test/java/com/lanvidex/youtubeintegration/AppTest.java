/*
 * Checks App's startup and HttpRequester against the local backend. App must come up with the
 * configuration for id 33 and a loaded interstitial. A request's answer must reach the listener
 * along with the service code it was made with. A 404 answer must reach onError once, and so must
 * a request made with the network off.
 */
package com.lanvidex.youtubeintegration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AppTest extends BackendTest {

	/** Records what HttpRequester reports. */
	static class Listener implements AsyncTaskCompleteListener {
		/**
		 * response stays null until onTaskCompleted runs, and the waits poll that. errors counts
		 * the onError calls, so a test can tell one failure from several.
		 */
		String response;
		int serviceCode;
		int errors;

		@Override
		public void onTaskCompleted(final String response, final int serviceCode) {
			this.response = response;
			this.serviceCode = serviceCode;
		}

		@Override
		public void onError() {
			errors++;
		}
	}

	@Test
	public void startFetchesConfigurationAndLoadsInterstitial() throws Exception {
		App app = configured();
		assertSame(app, App.getInstance());
		assertEquals("1", App.AppID);
		assertEquals("banner-5", App.Banner5);
		assertEquals("interstitial-1", App.Intersial1);
		// URL3 comes from the configuration served for id 33, where the backend replaces {base}
		// with its own address; hence the base prefix.
		assertEquals(base + "/youtube/v3/search?part=snippet&maxResults=10&order=rating"
				+ "&q=+Wrestling%20Revolution%203D%20Video+&key=KEY", App.URL3);
	}

	private Listener request(final String id, final int serviceCode) {
		Map<String, String> params = new HashMap<String, String>();
		// This URL carries no id, so the backend can only find the id in the form body that the
		// requester sends.
		params.put(App.URL, base + "/api/get_application.php");
		params.put("id", id);
		Listener listener = new Listener();
		new HttpRequester(RuntimeEnvironment.getApplication(), params, serviceCode, true, listener);
		return listener;
	}

	@Test
	public void postSendsItsBodyAndHandsTheAnswerOn() throws Exception {
		Listener listener = request("33", 7);
		idleUntil(() -> listener.response != null);
		assertEquals(7, listener.serviceCode);
		assertEquals("banner-4", new JSONObject(listener.response).getString("Banner4"));
		assertEquals(0, listener.errors);
	}

	@Test
	public void otherStatusAndOfflineGiveOnError() throws Exception {
		// Id 99 is not in the backend's configuration, so it answers 404.
		Listener notFound = request("99", 1);
		idleUntil(() -> notFound.errors == 1);
		assertNull(notFound.response);

		Context context = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setDefaultNetworkActive(false);
		// There is no idling here: with the network off, the error must already be counted when
		// the HttpRequester constructor returns.
		assertEquals(1, request("33", 1).errors);
	}
}
