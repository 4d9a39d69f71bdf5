/*
 * Generic Volley JSON request that serializes any body object to JSON and parses the reply into a
 * given class. The constructor serializes the body with JsonConfig.nullGson. Volley's parse step
 * reads the reply with JsonConfig.plainGson, and deliverResponse hands the typed result to the
 * stored listener. Headers are built like those of the other request classes, from Volley's
 * defaults, the string "2.1.1" and the session token.
 */
package app.geofence.log.net;

import com.google.gson.internal.Primitives;
import app.notification.UserSession;
import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.google.gson.JsonSyntaxException;
import app.util.AppExtensions;
import app.data.parser.JsonConfig;
import app.network.headers.RequestHeaders;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class TypedRequest<T> extends JsonRequest<T> {

    public final RequestHeaders headerProvider;
    public final Class<T> responseType;
    public final Response.Listener<T> responseListener;

    public TypedRequest(int method, String url, Class<T> responseType,
                        Response.Listener<T> responseListener, Response.ErrorListener errorListener, Object body) {
        // The body is serialized once here, so later changes to the body object are not sent.
        super(method, url, JsonConfig.nullGson.toJson(body), responseListener, errorListener);
        this.headerProvider = new RequestHeaders();
        this.responseType = responseType;
        this.responseListener = responseListener;
    }

    @Override
    public void deliverResponse(T response) {
        this.responseListener.onResponse(response);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> _superHeaders = super.getHeaders();
        String model = "2.1.1";
        UserSession session_instance = UserSession.Instance;
        return this.headerProvider.buildHeaders(_superHeaders, model, session_instance.getSessionToken());
    }

    @Override
    public Response<T> parseNetworkResponse(NetworkResponse response) {
        T parsed;
        Response<T> result;
        Class<T> clazz = responseType;

        try {
            // Charset comes from Content-Type, UTF-8 when none is given.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            parsed = JsonConfig.plainGson.fromJson(json, clazz);
            // Primitives.wrap turns int.class into Integer.class. Class.cast on a primitive class
            // would reject the boxed value that Gson returns.
            T result2 = (T) Primitives.wrap(clazz).cast(parsed);
            Cache.Entry headerEntry = HttpHeaderParser.parseCacheHeaders(response);
            result = Response.success(result2, headerEntry);
        } catch (UnsupportedEncodingException | JsonSyntaxException e) {
            ParseError ve = new ParseError(e);
            result = Response.error(ve);
        }

        return result;
    }
}
