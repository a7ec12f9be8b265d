/*
 * Opens middlepage with the extras ChannelActivity sends and checks that it shows the title. Both
 * the thumbnail and the play button must start VideoActivity with the same video id. The shared
 * interstitial must be shown and both banner slots filled. VideoActivity must load the embed URL
 * with JavaScript enabled.
 */
package com.lanvidex.youtubeintegration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.squareup.picasso.Downloader;
import com.squareup.picasso.Picasso;

import java.io.FileInputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MiddlepageTest extends BackendTest {

	/**
	 * Picasso lets its singleton be set only once per process and throws on a second try, hence
	 * this flag across tests.
	 */
	private static boolean picassoLocal;

	/** Picasso's thumbnails come from this machine, not from the host middlepage names. */
	@Before
	public void configure() throws Exception {
		if (!picassoLocal) {
			Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication())
					.downloader(new Downloader() {
						@Override
						public Response load(final Uri uri, final int networkPolicy) throws IOException {
							// Every URI is answered with the same local PNG, so no image request
							// leaves this machine. false marks it as not cached, and -1 marks its
							// length as unknown.
							return new Response(new FileInputStream("stubs/server/backend/thumb.png"), false, -1);
						}

						@Override
						public void shutdown() {
						}
					}).build());
			picassoLocal = true;
		}
		// Waits for the configuration and a loaded interstitial, which middlepage needs for the ad
		// checks.
		configured();
	}

	private static middlepage open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), middlepage.class)
				.putExtra("videoId", "wr3dCage003").putExtra("imgtitle", "Cage match");
		return Robolectric.buildActivity(middlepage.class, intent).setup().get();
	}

	@Test
	public void showsTitleAndOpensTheVideoFromThumbnailAndPlayButton() {
		middlepage page = open();
		assertEquals("Cage match", ((TextView) page.findViewById(R.id.txtmsg)).getText().toString());
		for (int id : new int[] {R.id.video_image, R.id.PlayVideo}) {
			page.findViewById(id).performClick();
			Intent intent = shadowOf(page).getNextStartedActivity();
			assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals("wr3dCage003", intent.getStringExtra("videoId"));
		}
	}

	@Test
	public void showsBannersAndInterstitialByTheFlags() {
		boolean[] opened = {false};
		// The listener is set before middlepage opens, so a recorded onAdOpened means middlepage
		// showed the loaded interstitial.
		App.getInstance().interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdOpened() {
				opened[0] = true;
			}
		});
		middlepage page = open();
		// There is no idling: the ad must already have been opened during setup.
		assertTrue(opened[0]);
		assertEquals(1, ((LinearLayout) page.findViewById(R.id.main_adTopBanner)).getChildCount());
		assertEquals(1, ((LinearLayout) page.findViewById(R.id.main_adTopBanner1)).getChildCount());
	}

	@Test
	public void playButtonPlaysTheEmbedPage() {
		middlepage page = open();
		page.findViewById(R.id.PlayVideo).performClick();
		VideoActivity video = Robolectric.buildActivity(VideoActivity.class,
				shadowOf(page).getNextStartedActivity()).setup().get();
		// VideoActivity sets the WebView itself as its content, so it is the only child of the
		// content frame.
		WebView webView = (WebView) ((ViewGroup) video.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("https://www.youtube.com/embed/wr3dCage003", shadowOf(webView).getLastLoadedUrl());
		assertTrue(webView.getSettings().getJavaScriptEnabled());
	}
}
