/*
 * Volley JSON-object request that adds the app's own headers. On each header lookup it passes
 * Volley's default headers, the fixed string "2.1.1" and the current session token to
 * RequestHeaders.buildHeaders, and uses the result as-is.
 */
package app.geofence.log.net;

import app.notification.UserSession;
import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import app.network.headers.RequestHeaders;
import org.json.JSONObject;

import java.util.Map;

public class HeaderObjectRequest extends JsonObjectRequest {

    public final RequestHeaders headerProvider;

    public HeaderObjectRequest(int method, String url, JSONObject jsonRequest,
                               Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        // Each request gets its own header builder; nothing is shared between requests.
        this.headerProvider = new RequestHeaders();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> _superHeaders = super.getHeaders();
        String model = "2.1.1";
        UserSession session_instance = UserSession.Instance;
        return this.headerProvider.buildHeaders(_superHeaders, model, session_instance.getSessionToken());
    }
}
