package app.geofence.log.net;

import app.notification.UserSession;
import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import app.network.headers.RequestHeaders;

import java.util.Map;

/**
 * StringRequest carrying the shared app headers; the reply is delivered as a raw string.
 */
public class HeaderStringRequest extends StringRequest {

    public final RequestHeaders headerProvider;

    public HeaderStringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.headerProvider = new RequestHeaders();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Computed on each call, so the session token current at send time is used.
        Map<String, String> _superHeaders = super.getHeaders();
        String model = "2.1.1";
        UserSession session_instance = UserSession.Instance;
        return this.headerProvider.buildHeaders(_superHeaders, model, session_instance.getSessionToken());
    }
}
