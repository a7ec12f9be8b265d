package com.lanvidex.youtubeintegration;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Plays the video whose id comes in the extra "videoId" in YouTube's embed player page.
 */
public class VideoActivity extends Activity {

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		// The embed player page needs JavaScript to play.
		webView.getSettings().setJavaScriptEnabled(true);
		setContentView(webView);
		// A missing extra puts the text "null" into the URL.
		webView.loadUrl("https://www.youtube.com/embed/" + getIntent().getStringExtra("videoId"));
	}
}
