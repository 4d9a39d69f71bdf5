/*
 * Routes the user on after PIN verification when a dialog button is clicked. If the feature
 * resolver reports its data fetched, it opens AccountSetupStepsActivity with the deeplink and
 * sign-up overlay URL. Otherwise it logs an "onboard_complete" analytics event and opens
 * DashboardScreen as a new cleared task marked as a first visit. Either way the PIN screen is
 * finished.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.miroza.ptandroid.PinVerificationScreen;
import com.miroza.ptandroid.ui.dashboard.DashboardScreen;
import com.miroza.ptandroid.ui.onboarding.AccountSetupStepsActivity;

import app.domain.settings.RemoteConfigSource;
import app.util.text.TextUtils2;

public final class NavigateAfterPinListener implements DialogInterface.OnClickListener {
   public final PinVerificationScreen screen;
   public final String signUpOverlayUrl;

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      PinVerificationScreen screen = this.screen;
      String overlayUrl = this.signUpOverlayUrl;
      if (screen.presenter.getFeatureResolver().isFetched()) {
         String deeplink = screen.getDeeplink();
         Intent target = new Intent(screen, AccountSetupStepsActivity.class);
         target.putExtra("origin", "PinVerificationScreen");
         // The deeplink extra is written only when present, so a null deeplink leaves the key
         // absent.
         if (deeplink != null) {
            target.putExtra("deeplink", deeplink);
         }

         // Unlike the deeplink, the overlay URL is put even when it is null.
         target.putExtra("SIGN_UP_OVERLAY_URL", overlayUrl);
         screen.startActivity(target);
         screen.finish();
      } else {
         TextUtils2.dispatchRegion("onboard_complete", null, 2, screen.presenter.getAnalytics().getAnalytics());
         String deeplink = screen.deeplink;
         Intent target1 = new Intent(screen, DashboardScreen.class);
         target1.putExtra("origin", "PinVerificationScreen");
         if (deeplink != null) {
            target1.putExtra("deeplink", deeplink);
         }

         // Clearing the task leaves the dashboard as the only activity in it.
         target1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
         target1.putExtra("FIRST_VISIT_INTENT_KEY", true);
         screen.startActivity(target1);
         screen.finish();
      }

   }

   public NavigateAfterPinListener(PinVerificationScreen screen, String signUpOverlayUrl) {
      this.screen = screen;
      this.signUpOverlayUrl = signUpOverlayUrl;
   }

}
