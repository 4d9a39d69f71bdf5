/*
 * Shared Volley success listener that casts the response to JSONObject and reads
 * MirozaService.DEFAULT_ID, doing nothing further with the body.
 */
package app.service.callbacks;

import com.android.volley.Response;
import com.miroza.ptandroid.services.MirozaService;

import org.json.JSONObject;

public final class SuccessCallback implements Response.Listener {
    public static final SuccessCallback instance = new SuccessCallback();

    @Override
    public final void onResponse(Object obj) {
        final JSONObject it = (JSONObject) obj;
        int id = MirozaService.DEFAULT_ID;
    }
}
