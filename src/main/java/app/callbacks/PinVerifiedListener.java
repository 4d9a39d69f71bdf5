/*
 * Handles a successful PIN check. It reads the accountId, logs a pin_success event and sets that
 * id as the analytics user. It turns tracking on through the location-permission handler, then
 * restores the Proceed button and the loading state. Finally it shows a dialog that ignores taps
 * outside it. Pressing OK hands the response's _showOverlay value to NavigateAfterPinListener.
 */
package app.callbacks;

import app.util.text.TextUtils2;
import app.util.AppExtensions;
import android.widget.TextView;


import app.analytics.event.permission.LocationPermissionViewModel;
import app.permission.location.LocationPermissionHandler;
import app.notification.UserSession;
import com.android.volley.Response;
import com.miroza.ptandroid.PinVerificationScreen;
import com.miroza.ptandroid.R;

import java.util.Objects;

public final class PinVerifiedListener implements Response.Listener {
    public final PinVerificationScreen screen;
    public final LocationPermissionHandler callback;

    public PinVerifiedListener(PinVerificationScreen pinVerificationScreen, LocationPermissionHandler locationPermissionHandler) {
        this.screen = pinVerificationScreen;
        this.callback = locationPermissionHandler;
    }

    @Override
    public final void onResponse(Object obj) {
        PinVerificationScreen pinVerificationScreen = this.screen;
        LocationPermissionHandler handler = this.callback;
        org.json.JSONObject response = (org.json.JSONObject) obj;
        Objects.requireNonNull(pinVerificationScreen);
        // The account id is looked up inside the user object extracted from the response, while
        // _showOverlay below is read from the top level of the response.
        String accountId = AppExtensions.JSONString(UserSession.extractUser(response), "accountId");
        LocationPermissionViewModel viewModel = pinVerificationScreen.presenter.getAnalytics();
        Objects.requireNonNull(viewModel);
        TextUtils2.dispatchEvent("pin_success", null, 2, viewModel.getAnalytics());
        viewModel.getAnalytics().notifyUserId(accountId);
        handler.setTrackingEnabled(true);
        AppExtensions.setViewEnabled(pinVerificationScreen.proceedButton, true);
        pinVerificationScreen.hideLoading();
        String showOverlay = AppExtensions.JSONString(response, "_showOverlay");
        // The title and message come from the temp_offline_title and fail_location_sharing_msg
        // resources, and navigation continues from the OK button.
        androidx.appcompat.app.AlertDialog.Builder builder = AppExtensions.createDialogBuilder(pinVerificationScreen);
        String string = pinVerificationScreen.getString(R.string.temp_offline_title);
        String string2 = pinVerificationScreen.getResources().getString(R.string.fail_location_sharing_msg);
        TextView titleView = AppExtensions.dialogTitleView(pinVerificationScreen, string);
        TextView messageView = AppExtensions.dialogMessageView(pinVerificationScreen, string2);
        builder.setCustomTitle(titleView);
        builder.setView(messageView);
        NavigateAfterPinListener listener = new NavigateAfterPinListener(pinVerificationScreen, showOverlay);
        builder.setPositiveButton("OK", listener);
        builder.show().setCanceledOnTouchOutside(false);
    }
}
