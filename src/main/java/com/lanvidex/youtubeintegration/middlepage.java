/*
 * Shows a landing screen for one video before playback. It reads a video id and title from the
 * launching intent, shows the title, loads that video's YouTube thumbnail, and opens VideoActivity
 * with the same id when either the thumbnail or the play button is tapped. Static settings in App
 * decide whether up to two banners are created, and the AdView fields made there follow this
 * activity's resume, pause and destroy calls.
 */
package com.lanvidex.youtubeintegration;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

public class middlepage extends Activity {
	public LinearLayout adMobLayout,adMobLayout1;
	public AdView adView, adView1;
	ImageView button, imageview;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.middlepage);

		// Banner2 gates all ad work here, including the showAdForceFully call when either IFlag or
		// OtherFlag is "1".
		if (!"".equals(App.Banner2)) {
			LoadAds();
			if (App.IFlag.equals("1") || App.OtherFlag.equals("1")) {
				App.getInstance().showAdForceFully();
			}
		}

		final TextView txt = findViewById(R.id.txtmsg);
		// The launching intent must carry extras, or bundle is null and the next line throws.
		Bundle bundle = getIntent().getExtras();
		final String showVideo = bundle.getString("videoId");
		String imgtitle = bundle.getString("imgtitle");
		txt.setText(imgtitle);

		button = findViewById(R.id.PlayVideo);
		imageview = findViewById(R.id.video_image);
		String img_url = "http://img.youtube.com/vi/" + showVideo + "/0.jpg";

		// The launcher icon shows until the thumbnail arrives, and both listeners below pass
		// showVideo on so either control starts the same video.
		Picasso.with(this).load(img_url).placeholder(R.mipmap.ic_launcher)
				.into(imageview);
		imageview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(v.getContext(), VideoActivity.class);
				intent.putExtra("videoId", showVideo);
				v.getContext().startActivity(intent);
			}
		});
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(v.getContext(),
						VideoActivity.class);
				intent.putExtra("videoId", showVideo);
				v.getContext().startActivity(intent);
			}
		});

	}

	/**
	 * The first banner needs BFlag set to "1" and a non-null, non-empty Banner2, and it goes into
	 * main_adTopBanner.
	 */
	public void LoadAds() {
		String banner2 = App.Banner2;
		if (!"".equals(banner2)) {
			if (App.BFlag.equals("1")) {
				if (banner2 != null) {
					adMobLayout = findViewById(R.id.main_adTopBanner);
					adView = new AdView(this);
					adView.setAdSize(AdSize.SMART_BANNER);
					adView.setAdUnitId(banner2);

					// Each request caps ad content at the G rating through AdMob network extras
					// and also tags child-directed treatment.
					Bundle extras = new Bundle();
					extras.putString("max_ad_content_rating", "G");
					AdRequest adRequest = new AdRequest.Builder()
							.tagForChildDirectedTreatment(true)
							.addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
					adMobLayout.addView(adView);
					adView.loadAd(adRequest);

					// The second banner loads only after the first is set up, and it needs a
					// non-null, non-empty Banner3.
					String banner3 = App.Banner3;
					if (banner3 != null && !"".equals(banner3)) {
						adMobLayout1 = findViewById(R.id.main_adTopBanner1);
						adView1 = new AdView(this);
						adView1.setAdSize(AdSize.SMART_BANNER);
						adView1.setAdUnitId(banner3);

						Bundle extras1 = new Bundle();
						extras1.putString("max_ad_content_rating", "G");
						AdRequest adRequest1 = new AdRequest.Builder()
								.tagForChildDirectedTreatment(true)
								.addNetworkExtrasBundle(AdMobAdapter.class, extras1).build();
						adMobLayout1.addView(adView1);
						adView1.loadAd(adRequest1);
					}
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The views stay null unless LoadAds passed its checks, so each lifecycle call tests them
		// first.
		if (adView != null) {
			adView.resume();
		}
		if (adView1 != null) {
			adView1.resume();
		}
	}

	@Override
	protected void onPause() {
		// Ads are paused before super.onPause.
		if (adView != null) {
			adView.pause();
		}
		if (adView1 != null) {
			adView1.pause();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Ads are destroyed before super.onDestroy.
		if (adView != null) {
			adView.destroy();
		}
		if (adView1 != null) {
			adView1.destroy();
		}
		super.onDestroy();
	}
}
