/*
 * Handles a failed change-email network request. It stops the screen's loading indicator and turns
 * the Volley error into a message. It records an analytics event that carries that message, then
 * shows the screen's change-email dialog with the failure title. The same message string is used
 * both for analytics and as the dialog body.
 */
package app.callbacks;

import app.util.AppExtensions;
import analytics.core.AnalyticsEvent;
import app.analytics.event.permission.LocationPermissionViewModel;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.miroza.ptandroid.ChangeEmailScreen;
import com.miroza.ptandroid.R;

import java.util.Objects;

public final class ChangeEmailErrorListener implements Response.ErrorListener {
    public final ChangeEmailScreen screen;

    public ChangeEmailErrorListener(ChangeEmailScreen changeEmailScreen) {
        this.screen = changeEmailScreen;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        ChangeEmailScreen changeEmailScreen = this.screen;
        changeEmailScreen.hideLoading();
        String errorMessage = AppExtensions.getErrorMessage(volleyError);
        LocationPermissionViewModel viewModel = changeEmailScreen.verifyPresenter.getViewModel();
        // The view model from the verify presenter must exist; a null one throws here, after
        // loading was hidden but before any event is sent or dialog shown.
        Objects.requireNonNull(viewModel);
        viewModel.getAnalytics().notifyEventWithParams(new AnalyticsEvent.RequestResult("change_email_error", "v1"),
                java.util.Collections.singletonMap("error_message", errorMessage));
        changeEmailScreen.showChangeEmailDialog(false, changeEmailScreen.getResources().getString(R.string.fail_change_email_title), errorMessage);
    }
}
