/*
 * Volley error callback for the PIN verify request. It extracts a message from the error and
 * reports it as a "pin_error" request-result event with an error_message parameter. It then shows
 * the message in an error dialog, re-enables the proceed button and hides the loading indicator.
 */
package app.callbacks;

import kotlin.collections.MapsKt;
import analytics.core.AnalyticsEvent;
import app.pin.verification.PinVerificationAnalytics;
import app.util.AppExtensions;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.miroza.ptandroid.PinVerificationScreen;

import kotlin.Pair;

public final class PinErrorLogListener implements Response.ErrorListener {
   public final PinVerificationScreen screen;

   @Override
   public final void onErrorResponse(VolleyError error) {
      PinVerificationScreen screen = this.screen;
      String errorMessage = AppExtensions.getErrorMessage(error);
      PinVerificationAnalytics pinAnalytics = screen.presenter.getAnalytics();
      pinAnalytics.getAnalytics().notifyEventWithParams(new AnalyticsEvent.RequestResult("pin_error", "v1"), MapsKt.mapOf(new Pair<>("error_message", errorMessage)));
      AppExtensions.showErrorDialog(screen, errorMessage, null);
      // Re-enabled so the user can submit the code again after the failure.
      AppExtensions.setViewEnabled(screen.proceedButton, true);
      screen.hideLoading();
   }

   public PinErrorLogListener(PinVerificationScreen screen) {
      this.screen = screen;
   }

}
