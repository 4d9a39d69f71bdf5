/*
 * Asks the held PinVerificationScreen to resend the PIN when the dialog button is clicked; it
 * serves as the OK action of the PIN error dialog.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.miroza.ptandroid.PinVerificationScreen;

public final class RetryClickListener implements DialogInterface.OnClickListener {
   public final PinVerificationScreen screen;

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      this.screen.resendPin();
   }

   public RetryClickListener(PinVerificationScreen screen) {
      this.screen = screen;
   }

}
