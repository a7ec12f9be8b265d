package com.lanvidex.youtubeintegration;

/**
 * Callback for HttpRequester results, delivered on the main thread.
 */
public interface AsyncTaskCompleteListener
{
	/**
	 * Invoked when a response has been received.
	 *
	 * @param response
	 *            response string from server.
	 * @param serviceCode
	 *            service code of the request.
	 */
	public void onTaskCompleted(String response, int serviceCode);

	/**
	 * Called when the network is off, the request fails, or the status is not 200.
	 */
	public void onError();
}
