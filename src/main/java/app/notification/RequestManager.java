package app.notification;

import app.util.AppExtensions;
import com.android.volley.RequestQueue;
import com.miroza.ptandroid.MiroZaApp;


import org.json.JSONObject;

/**
 * Holds the one shared request queue. cancelByTag cancels every queued or in-flight request
 * carrying that tag.
 */
public enum RequestManager {
    Instance;

    public final RequestQueue requestQueue =
            newRequestQueue(MiroZaApp.appContext);
    public String lastTag = null;
    public String lastUrl = null;
    public String lastError = null;
    RequestManager() {}

    /** Volley.newRequestQueue without the class's legacy Apache HTTP branch (absent since API 28). */
    private static RequestQueue newRequestQueue(android.content.Context context) {
        RequestQueue queue = new RequestQueue(new com.android.volley.toolbox.DiskBasedCache(new java.io.File(context.getCacheDir(), "volley")),
                new UrlNetwork());
        queue.start();
        return queue;
    }

    /** Volley's BasicNetwork over HttpURLConnection; BasicNetwork's stacks link Apache HTTP classes that API 28+ no longer has. */
    static final class UrlNetwork implements com.android.volley.Network {
        private static final String[] METHODS = {"GET", "POST", "PUT", "DELETE", "HEAD", "OPTIONS", "TRACE", "PATCH"};

        @Override
        public com.android.volley.NetworkResponse performRequest(com.android.volley.Request<?> request) throws com.android.volley.VolleyError {
            try {
                java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(request.getUrl()).openConnection();
                c.setConnectTimeout(request.getTimeoutMs());
                c.setReadTimeout(request.getTimeoutMs());
                byte[] body = request.getBody();
                c.setRequestMethod(request.getMethod() < 0 ? (body == null ? "GET" : "POST") : METHODS[request.getMethod()]);
                for (java.util.Map.Entry<String, String> h : request.getHeaders().entrySet()) c.setRequestProperty(h.getKey(), h.getValue());
                if (body != null) {
                    c.setDoOutput(true);
                    c.setRequestProperty("Content-Type", request.getBodyContentType());
                    c.getOutputStream().write(body);
                }
                int status = c.getResponseCode();
                java.io.InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
                java.util.List<com.android.volley.Header> headers = new java.util.ArrayList<>();
                for (java.util.Map.Entry<String, java.util.List<String>> h : c.getHeaderFields().entrySet())
                    if (h.getKey() != null) for (String v : h.getValue()) headers.add(new com.android.volley.Header(h.getKey(), v));
                com.android.volley.NetworkResponse response = new com.android.volley.NetworkResponse(status, in == null ? new byte[0] : in.readAllBytes(), false, 0, headers);
                if (status == 401 || status == 403) throw new com.android.volley.AuthFailureError(response);
                if (status >= 500) throw new com.android.volley.ServerError(response);
                if (status >= 400) throw new com.android.volley.ClientError(response);
                return response;
            } catch (java.net.SocketTimeoutException e) {
                throw new com.android.volley.TimeoutError();
            } catch (java.io.IOException e) {
                throw new com.android.volley.NoConnectionError(e);
            }
        }
    }

    @Deprecated
    public boolean isSuccess(JSONObject response) {
        return AppExtensions.JSONBoolean(response, "success", false);
    }
    public void cancelByTag(String tag) {requestQueue.cancelAll(tag);}
    public void cancelRequests(String tag) {cancelByTag(tag);}
    public static RequestQueue getRequestQueue() {return Instance.requestQueue;}

}
