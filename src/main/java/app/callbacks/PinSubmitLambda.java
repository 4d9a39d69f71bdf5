/*
 * Receives the email as its input and hands the location handler a PinRequestLambda carrying the
 * screen, phone, email and handler. The PIN verify request is therefore built and sent only when
 * the handler invokes that lambda with the code.
 */
package app.callbacks;

import com.miroza.ptandroid.PinVerificationScreen;

import app.permission.location.LocationPermissionHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PinSubmitLambda implements Function1 {
   public final PinVerificationScreen screen;
   public final LocationPermissionHandler callback;
   public final String phone;

   @Override
   public final Object invoke(Object input) {
      PinVerificationScreen screen = this.screen;
      LocationPermissionHandler callback = this.callback;
      String phone = this.phone;
      // The input must be a String.
      String email = (String) input;
      callback.requestLocationUpdates(screen, new PinRequestLambda(screen, phone, email, callback));
      return Unit.INSTANCE;
   }

   public PinSubmitLambda(PinVerificationScreen screen, LocationPermissionHandler callback, String phone) {
      this.screen = screen;
      this.callback = callback;
      this.phone = phone;
   }

}
