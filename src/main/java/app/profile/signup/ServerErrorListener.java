/*
 * Handles a failed network request during signup: the error is turned into a message, shown as a
 * long toast and reported through the analytics object, and then the loading indicator is hidden.
 */
package app.profile.signup;

import android.widget.Toast;
import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.activity.LoadingCallback;
import app.onboarding.model.SignUpAnalytics;
import app.util.AppExtensions;

public class ServerErrorListener implements Response.ErrorListener {

    public final Context context;
    public final LoadingCallback loadingCallback;
    public final SignUpAnalytics errorReporter;

    public ServerErrorListener(Context context, LoadingCallback loadingCallback, SignUpAnalytics errorReporter) {
        this.context = context;
        this.loadingCallback = loadingCallback;
        this.errorReporter = errorReporter;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        final String message = AppExtensions.getErrorMessage(error);
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        errorReporter.trackError(message);
        // The success path in SignupResponseListener also hides the indicator, so it is cleared
        // whichever way the request ends.
        loadingCallback.hideLoading();
    }
}
