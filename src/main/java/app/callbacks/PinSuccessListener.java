/*
 * Volley success callback that hides the loading indicator and re-enables the resend controls. It
 * then shows a dialog combining the success message with the session's email on the next line; its
 * OK button only dismisses the dialog. The response object is not read.
 */
package app.callbacks;

import com.miroza.ptandroid.R;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.notification.UserSession;
import app.util.AppExtensions;

import com.android.volley.Response;
import com.miroza.ptandroid.PinVerificationScreen;

public final class PinSuccessListener implements Response.Listener {
   public final PinVerificationScreen screen;

   @Override
   public final void onResponse(Object response) {
      PinVerificationScreen screen = this.screen;
      screen.hideLoading();
      AppExtensions.setViewEnabled(screen.resendLayout, true);
      AlertDialog.Builder alertBuilder = AppExtensions.createDialogBuilder(screen);
      TextView titleView = AppExtensions.dialogTitleView(screen, screen.getString(R.string.pin_dialog_title));
      alertBuilder.setCustomTitle(titleView);
      // If getEmail returns null, string concatenation appends the text "null".
      TextView messageView = AppExtensions.dialogMessageView(screen, screen.getString(R.string.pin_success_message) + "\n" + UserSession.Instance.getEmail());
      alertBuilder.setView(messageView);
      DismissClickListener dismissListener = DismissClickListener.INSTANCE;
      alertBuilder.setPositiveButton("OK", dismissListener);
      alertBuilder.show();
   }

   public PinSuccessListener(PinVerificationScreen screen) {
      this.screen = screen;
   }

}
