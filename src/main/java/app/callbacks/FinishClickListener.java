/*
 * Finishes the held PinVerificationScreen when any button of the dialog it is attached to is
 * clicked; neither the dialog nor the button index is inspected.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.miroza.ptandroid.PinVerificationScreen;

public final class FinishClickListener implements DialogInterface.OnClickListener {
   public final PinVerificationScreen screen;

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      this.screen.finish();
   }

   public FinishClickListener(PinVerificationScreen screen) {
      this.screen = screen;
   }

}
