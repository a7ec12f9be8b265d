package com.lanvidex.youtubeintegration;

/**
 * The second video list: the configuration's URL2, or StaticURL2.
 */
public class ChannelActivityOne extends ChannelActivity {

	@Override
	protected String getSearchURL() {
		// Only an empty URL2 falls back; a null URL2 is returned as it is.
		return "".equals(App.URL2) ? App.StaticURL2 : App.URL2;
	}
}
