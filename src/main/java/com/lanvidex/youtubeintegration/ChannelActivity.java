package com.lanvidex.youtubeintegration;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the videos of a YouTube search, each with its title and thumbnail; a tapped video opens
 * middlepage. The first list; ChannelActivityOne and ChannelActivityTwo only search elsewhere.
 */
public class ChannelActivity extends AppCompatActivity implements AsyncTaskCompleteListener {

	// Each entry holds a video's id, title and thumbnail URL.
	final List<String[]> videos = new ArrayList<String[]>();

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.channel);

		Map<String, String> params = new HashMap<String, String>();
		params.put(App.URL, getSearchURL());
		// The answer comes back in onTaskCompleted below, with the 1 as its serviceCode.
		new HttpRequester(this, params, 1, false, this);
	}

	/**
	 * The configuration's search URL, or the built-in one when the configuration left it empty.
	 */
	protected String getSearchURL() {
		return "".equals(App.URL1) ? App.StaticURL1 : App.URL1;
	}

	@Override
	public void onTaskCompleted(final String response, final int serviceCode) {
		// A JSONException ends the loop, so the videos read before the bad item are still listed.
		// A missing default thumbnail counts as a bad item.
		try {
			JSONArray items = new JSONObject(response).getJSONArray("items");
			for (int i = 0; i < items.length(); i++) {
				JSONObject item = items.getJSONObject(i);
				// Channels and playlists in the result have no videoId and are left out.
				String videoId = item.getJSONObject("id").optString("videoId");
				if (!"".equals(videoId)) {
					JSONObject snippet = item.getJSONObject("snippet");
					// The order is id, title, URL. getView reads [1] and [2], and the click reads
					// [0] and [1].
					videos.add(new String[] {videoId, snippet.getString("title"), snippet
							.getJSONObject("thumbnails").getJSONObject("default").getString("url")});
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The adapter is set even after a parse error or an empty items array, which gives an
		// empty list. The tests wait for this adapter.
		ListView list = findViewById(R.id.list);
		list.setAdapter(new ArrayAdapter<String[]>(this, R.layout.channel_row, videos) {
			@Override
			public View getView(final int position, View row, final ViewGroup parent) {
				// A recycled row is reused. A row is inflated only when none is passed in.
				if (row == null) {
					row = getLayoutInflater().inflate(R.layout.channel_row, parent, false);
				}
				String[] video = getItem(position);
				((TextView) row.findViewById(R.id.title)).setText(video[1]);
				((NetworkImageView) row.findViewById(R.id.thumbnail))
						.setImageUrl(video[2], ((App) getApplication()).getImageLoader());
				return row;
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ChannelActivity.this, middlepage.class);
				// The position indexes videos directly, because the adapter shows videos in the
				// same order. middlepage reads these two extra names.
				intent.putExtra("videoId", videos.get(position)[0]);
				intent.putExtra("imgtitle", videos.get(position)[1]);
				startActivity(intent);
			}
		});
	}

	/**
	 * After a failed request no adapter is set, so the list stays empty.
	 */
	@Override
	public void onError() {
	}
}
