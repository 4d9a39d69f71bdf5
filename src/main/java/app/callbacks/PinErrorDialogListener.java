/*
 * Volley error callback that re-enables the resend controls and hides the loading indicator. It
 * then shows a fixed error message in a dialog whose OK button retries by calling resendPin again.
 * The VolleyError itself is not read.
 */
package app.callbacks;

import com.miroza.ptandroid.R;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.util.AppExtensions;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.miroza.ptandroid.PinVerificationScreen;

public final class PinErrorDialogListener implements Response.ErrorListener {
   public final PinVerificationScreen screen;

   @Override
   public final void onErrorResponse(VolleyError error) {
      PinVerificationScreen screen = this.screen;
      // The resend layout is re-enabled here so it is usable again once the request has failed.
      AppExtensions.setViewEnabled(screen.resendLayout, true);
      screen.hideLoading();
      AlertDialog.Builder alertBuilder = AppExtensions.createDialogBuilder(screen);
      TextView titleView = AppExtensions.dialogTitleView(screen, screen.getString(R.string.pin_dialog_title));
      alertBuilder.setCustomTitle(titleView);
      TextView messageView = AppExtensions.dialogMessageView(screen, "We encountered an error, please try again or contact Acme Support.");
      alertBuilder.setView(messageView);
      RetryClickListener retryListener = new RetryClickListener(screen);
      alertBuilder.setPositiveButton("OK", retryListener);
      alertBuilder.show();
   }

   public PinErrorDialogListener(PinVerificationScreen screen) {
      this.screen = screen;
   }

}
