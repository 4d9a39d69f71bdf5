/*
 * Closes whichever dialog it is attached to when a button is clicked, ignoring which button.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.miroza.ptandroid.PinVerificationScreen;

public final class DismissClickListener implements DialogInterface.OnClickListener {
   /**
    * Holds no state, so one shared instance can serve any dialog.
    */
   public static final DismissClickListener INSTANCE = new DismissClickListener();

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      int ignored = PinVerificationScreen.UNUSED_INDEX;
      dialog.dismiss();
   }
}
