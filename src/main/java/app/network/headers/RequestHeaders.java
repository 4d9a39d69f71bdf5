/*
 * Fills request headers for the bearer token, app version and user agent.
 */
package app.network.headers;

import java.util.HashMap;
import java.util.Map;

public class RequestHeaders {

    public Map<String, String> buildHeaders(Map<String, String> headers, String appVersion, String token) {
        // A null or empty map is replaced by a new one; a non-empty map is changed in place.
        if (headers == null || headers.isEmpty())
            headers = new HashMap<>();

        String userAgent = System.getProperty("http.agent");
        if (userAgent != null) {
            userAgent = userAgent + " " + "ExampleClient" + "/" + appVersion;
            headers.put("User-Agent", userAgent);
        }
        headers.put("Authorization", "Bearer " + token);
        headers.put("X-PT-App-Version", appVersion);

        return headers;
    }
}
