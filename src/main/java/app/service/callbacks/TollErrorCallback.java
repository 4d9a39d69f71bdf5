/*
 * Volley error listener for recording one toll crossing of a driving session. A 401 response tells
 * the service its session expired and logs nothing. Any other failure, including a null error, is
 * logged with the toll's name and the error's exception field.
 */
package app.service.callbacks;

import app.util.AppExtensions;
import app.util.text.TextUtils2;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.miroza.data.model.session.DrivingSessionInfo;
import com.miroza.ptandroid.services.MirozaService;


public final class TollErrorCallback implements Response.ErrorListener {

    public final MirozaService service;
    public final DrivingSessionInfo session;

    @Override
    public final void onErrorResponse(VolleyError error) {
        if (error != null) {
            NetworkResponse response = error.networkResponse;
            if (response != null && response.statusCode == 401) {
                this.service.notifySessionExpired();
                return;
            }
        }

        final StringBuilder message = TextUtils2.newBuilderWith("Couldn't record toll crossing for: ");
        message.append(this.session.getToll().getName());
        message.append(", cause: ");
        // shouldReport(error) supplies the last argument of logException, so whether the entry is
        // reported depends on the error itself.
        message.append(AppExtensions.getErrorField(error, "exception", "Can't retrieve error"));
        AppExtensions.logException(error, message.toString(), AppExtensions.shouldReport(error));
    }

    public TollErrorCallback(MirozaService mirozaService, DrivingSessionInfo drivingSessionInfo) {
        this.service = mirozaService;
        this.session = drivingSessionInfo;
    }
}
