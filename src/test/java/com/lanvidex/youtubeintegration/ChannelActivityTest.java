/*
 * Opens the three video lists against the local search backend and checks the titles shown, their
 * order, the click into middlepage, and a thumbnail fetched through App's ImageLoader. The first
 * test uses the configuration's URLs. The second test empties URL1 to URL3 so that each list uses
 * its StaticURL, and each search there differs only in order and maxResults.
 */
package com.lanvidex.youtubeintegration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class ChannelActivityTest extends BackendTest {

	/**
	 * These are the titles exactly as the backend's video data holds them, and every assertion
	 * compares against them in the order the search returns them.
	 */
	private static final String CAGE = "Cage match - Wrestling Revolution 3D (video)";
	private static final String RUMBLE = "Wrestling Revolution 3D Royal Rumble full video";
	private static final String TITLE = "Wrestling Revolution 3D video: title match";
	private static final String CAREER = "Wrestling Revolution 3D career mode video";
	private static final String TWO_D = "Wrestling Revolution 2D video";

	@Before
	public void configure() throws Exception {
		configured();
	}

	private static ChannelActivity open(final Class<? extends ChannelActivity> screen) throws Exception {
		ChannelActivity activity = Robolectric.buildActivity(screen).setup().get();
		// The adapter is set only in onTaskCompleted, after the search answer has been parsed, so
		// a non-null adapter means the list is filled.
		idleUntil(() -> list(activity).getAdapter() != null);
		return activity;
	}

	private static ListView list(final ChannelActivity activity) {
		return activity.findViewById(R.id.list);
	}

	private static List<String> titles(final ChannelActivity activity) {
		ListView list = list(activity);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Asking the adapter for a row with a null convertView inflates a fresh row, so a
			// title is read even for rows the ListView has not laid out.
			TextView title = list.getAdapter().getView(i, null, list).findViewById(R.id.title);
			titles.add(title.getText().toString());
		}
		return titles;
	}

	@Test
	public void eachListShowsItsSearchAndOpensMiddlepage() throws Exception {
		assertEquals(Arrays.asList(CAGE, RUMBLE, TITLE, CAREER), titles(open(ChannelActivity.class)));
		assertEquals(Arrays.asList(CAGE, RUMBLE, TITLE, CAREER), titles(open(ChannelActivityOne.class)));
		ChannelActivity third = open(ChannelActivityTwo.class);
		// URL3 sorts by rating (see AppTest), which puts CAREER first.
		assertEquals(Arrays.asList(CAREER, RUMBLE, TITLE, CAGE), titles(third));

		// Position 1 in the third list is RUMBLE, so the intent must carry that row's id and
		// title.
		shadowOf(list(third)).performItemClick(1);
		Intent intent = shadowOf(third).getNextStartedActivity();
		assertEquals(middlepage.class.getName(), intent.getComponent().getClassName());
		assertEquals("wr3dRumble4", intent.getStringExtra("videoId"));
		assertEquals(RUMBLE, intent.getStringExtra("imgtitle"));
	}

	@Test
	public void emptyConfigurationURLsFallBackToTheStaticURLs() throws Exception {
		String[] saved = {App.StaticURL1, App.StaticURL2, App.StaticURL3};
		// With these empty, each getSearchURL returns its StaticURL instead.
		App.URL1 = App.URL2 = App.URL3 = "";
		// This query, "wrestling video", also matches TWO_D, which the configured query leaves out
		// because its title lacks "3d".
		String search = base + "/youtube/v3/search?part=snippet&q=wrestling+video&key=KEY&order=";
		App.StaticURL1 = search + "date";
		App.StaticURL2 = search + "rating";
		// Here order reads viewCount, and maxResults=1 cuts the sorted result to its first video,
		// TWO_D.
		App.StaticURL3 = search + "viewCount&maxResults=1";
		try {
			assertEquals(Arrays.asList(TWO_D, RUMBLE, CAREER, TITLE, CAGE), titles(open(ChannelActivity.class)));
			assertEquals(Arrays.asList(TWO_D, CAREER, RUMBLE, TITLE, CAGE), titles(open(ChannelActivityOne.class)));
			assertEquals(Arrays.asList(TWO_D), titles(open(ChannelActivityTwo.class)));
		} finally {
			App.StaticURL1 = saved[0];
			App.StaticURL2 = saved[1];
			App.StaticURL3 = saved[2];
		}
	}

	@Test
	public void thumbnailArrivesThroughTheImageLoader() throws Exception {
		ListView list = list(open(ChannelActivity.class));
		// Rows exist only once the looper has run layout; before that getChildAt(0) gives null.
		idleUntil(() -> list.getChildCount() > 0);
		NetworkImageView thumbnail = list.getChildAt(0).findViewById(R.id.thumbnail);
		idleUntil(() -> thumbnail.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) thumbnail.getDrawable()).getBitmap() != null);
		// The backend serves the same image for every video id, and that image is 120 pixels wide.
		assertEquals(120, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth());
	}
}
