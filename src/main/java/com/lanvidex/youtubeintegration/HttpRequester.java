/*
 * Sends one HTTP request per instance in the background and reports the body through
 * AsyncTaskCompleteListener. The constructor checks connectivity first; if the device is offline,
 * it calls onError at once. Otherwise it runs an AsyncTask on its own executor, with the address
 * taken from the map under App.URL. doInBackground removes that key, joins the remaining entries
 * into a key=value string, and sends it either as a POST body or appended to the address for GET.
 * Only a 200 status yields a body. onPostExecute, on the main thread, passes that body to
 * onTaskCompleted with the caller's service code, and reports anything else to onError.
 */
package com.lanvidex.youtubeintegration;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpRequester {

    private static final char PARAMETER_DELIMITER = '&';
    private static final char PARAMETER_EQUALS_CHAR = '=';
    /**
     * The caller's own map; doInBackground removes App.URL from it, so the caller sees that
     * change.
     */
    private Map<String, String> map;
    private int serviceCode;
    /**
     * Set in doInBackground and disconnected in its finally block.
     */
    private HttpURLConnection conn;
    private boolean isPost;
    private AsyncTaskCompleteListener asyncTaskCompleteListener;
    Context context;
    HttpUrlConnectionAsyncTask httpUrlConnectionAsyncTask;


    public HttpRequester(Context context, Map<String, String> map, int serviceCode,
                         boolean isPost)
    {
        // The context itself must implement AsyncTaskCompleteListener, or the cast throws
        // ClassCastException.
        this(context, map, serviceCode, isPost, (AsyncTaskCompleteListener) context);
    }


    public HttpRequester(Context context, Map<String, String> map, int serviceCode,
                         boolean isPost, AsyncTaskCompleteListener asyncTaskCompleteListener)
    {
        this.context = context;
        this.map = map;
        this.serviceCode = serviceCode;
        this.isPost = isPost;
        this.asyncTaskCompleteListener = asyncTaskCompleteListener;

        if (App.isNetworkAvailable(context)) {
            // Each request gets its own new single-thread executor, so requests never queue behind
            // one another; it is shut down at once, so its thread ends once the request has run.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            // The address is read from the map here, before doInBackground removes its key, so the
            // task still receives it as params[0].
            httpUrlConnectionAsyncTask = (HttpUrlConnectionAsyncTask) new HttpUrlConnectionAsyncTask()
                    .executeOnExecutor(executor, map.get(App.URL));
            executor.shutdown();
        } else {
            // With a null listener, the outcome of the request is not reported to anyone.
            if (asyncTaskCompleteListener != null) {
                asyncTaskCompleteListener.onError();
            }
        }
    }


    private class HttpUrlConnectionAsyncTask extends AsyncTask<String, Void, String>
    {
        @Override
        protected String doInBackground(String... params) {

            try {

                // Drops the address entry so that only real parameters go into the query string or
                // body.
                map.remove(App.URL);

                if (isPost) {
                    URL url = new URL(params[0]);
                    // Parameters go in the body in the map's iteration order; for example, {a=1,
                    // b=2} becomes a=1&b=2. An empty map gives an empty body of length 0.
                    String postParameters = createQueryStringForParameters(map);
                    Log.e("HTTP", "Requested url ----->" + url + "?" + postParameters);
                    conn = (HttpURLConnection) url.openConnection();

                    conn.setDoInput(true);
                    conn.setDoOutput(true);
                    conn.setRequestMethod("POST");
                    // The length counts bytes in the default charset, which is also the charset
                    // PrintWriter uses to write the body.
                    conn.setFixedLengthStreamingMode(postParameters.getBytes().length);
                    conn.setRequestProperty("Connection", "close");
                    PrintWriter out = new PrintWriter(conn.getOutputStream());
                    out.print(postParameters);
                    out.close();
                } else {
                    String postParameters = createQueryStringForParameters(map);
                    // No '?' or '&' is inserted, so params[0] must already end where the
                    // parameters may follow.
                    URL url = new URL(params[0] + postParameters);
                    Log.e("HTTP", "Requested URL >> " + url.toString());

                    conn = (HttpURLConnection) url.openConnection();
                    conn.setDoInput(true);
                    conn.setDoOutput(false);
                    conn.setRequestMethod("GET");
                    conn.setRequestProperty("Connection", "close");
                    conn.connect();
                }

                int statusCode = conn.getResponseCode();
                String response = null;
                Log.e("HTTP", "statusCode::" + statusCode);
                // Any status other than 200 leaves response null, which onPostExecute reports
                // through onError.
                if (statusCode == HttpURLConnection.HTTP_OK) {

                    response = getContent(conn.getInputStream());

                }
                return response;

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return null;
        }

        /**
         * readLine drops line breaks, so a multi-line body comes back joined into one line; bytes
         * are decoded with the platform default charset.
         */
        private String getContent(InputStream is) throws IOException {
            BufferedReader br;
            String data;
            StringBuilder sb;
            br = new BufferedReader(new InputStreamReader(is));
            sb = new StringBuilder();
            while ((data = br.readLine()) != null) {
                sb.append(data);
            }
            data = sb.toString();
            is.close();
            br.close();
            return data;
        }

        @Override
        protected void onPostExecute(String response) {

            Log.e("HTTP", "response ---->" + response);

            if (response != null) {
                if (asyncTaskCompleteListener != null) {
                    asyncTaskCompleteListener.onTaskCompleted(response, serviceCode);
                }
            } else {
                if (asyncTaskCompleteListener != null) {
                    asyncTaskCompleteListener.onError();
                }
            }
        }

    }

    /**
     * Joins entries as name=value separated by '&', without URL encoding. A null map gives "", and
     * a null value appears as the text null; for example, {q=null} gives q=null.
     */
    public String createQueryStringForParameters(Map<String, String> parameters) {
        StringBuilder parametersAsQueryString = new StringBuilder();
        if (parameters != null) {
            boolean firstParameter = true;

            for (String parameterName : parameters.keySet()) {
                if (!firstParameter) {
                    parametersAsQueryString.append(PARAMETER_DELIMITER);
                }

                try {
                    parametersAsQueryString.append(parameterName)
                            .append(PARAMETER_EQUALS_CHAR)
                            .append(parameters.get(parameterName));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                firstParameter = false;
            }
        }
        return parametersAsQueryString.toString();
    }

}
