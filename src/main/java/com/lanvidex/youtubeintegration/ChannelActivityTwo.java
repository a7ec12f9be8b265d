package com.lanvidex.youtubeintegration;

/**
 * The third video list: the configuration's URL3, or StaticURL3.
 */
public class ChannelActivityTwo extends ChannelActivity {

	@Override
	protected String getSearchURL() {
		// Only an empty URL3 falls back; a null URL3 is returned as it is.
		return "".equals(App.URL3) ? App.StaticURL3 : App.URL3;
	}
}
