/*
 * Volley error listener shared through one static instance; its handler reads
 * MirozaService.DEFAULT_ID and does nothing else with the error.
 */
package app.service.callbacks;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.miroza.ptandroid.services.MirozaService;

public final class ErrorCallback implements Response.ErrorListener {
    public static final ErrorCallback instance = new ErrorCallback();

    @Override
    public final void onErrorResponse(VolleyError error) {
        int id = MirozaService.DEFAULT_ID;
    }
}
