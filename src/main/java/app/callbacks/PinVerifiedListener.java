package app.callbacks;

import android.widget.TextView;

import androidx.appcompat.app.AlertController;

import app.analytics.event.permission.LocationPermissionViewModel;
import app.permission.location.LocationPermissionHandler;
import app.notification.UserSession;
import com.android.volley.Response;
import com.miroza.ptandroid.PinVerificationScreen;
import com.miroza.ptandroid.R;

import java.util.Objects;

/**
 * Runs after a successful PIN check. It records the account id, turns on tracking and shows a
 * dialog whose "OK" navigates onward.
 */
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
        x.a.c response = (x.a.c) obj;
        Objects.requireNonNull(pinVerificationScreen);
        // accountId is read from the user extracted from the response and is set on analytics
        // after the pin_success event.
        String accountId = j.i.c.x.n.S0(UserSession.extractUser(response), "accountId");
        LocationPermissionViewModel viewModel = pinVerificationScreen.presenter.getViewModel();
        Objects.requireNonNull(viewModel);
        j.b.b.a.a.H("pin_success", null, 2, viewModel.analytics);
        viewModel.analytics.setAccountId(accountId);
        handler.setTrackingEnabled(true);
        j.i.c.x.n.e3(pinVerificationScreen.proceedButton, true);
        pinVerificationScreen.hideLoading();
        // The "_showOverlay" value is passed unchanged to NavigateAfterPinListener to decide the
        // next screen.
        String showOverlay = j.i.c.x.n.Z0(response, "_showOverlay");
        q.b.a.i.a builder = j.i.c.x.n.k0(pinVerificationScreen);
        String string = pinVerificationScreen.getString(R.string.temp_offline_title);
        String string2 = pinVerificationScreen.getResources().getString(R.string.fail_location_sharing_msg);
        TextView titleView = j.i.c.x.n.W(pinVerificationScreen, string);
        TextView messageView = j.i.c.x.n.V(pinVerificationScreen, string2);
        AlertController.b params = builder.a;
        params.e = titleView;
        params.r = messageView;
        NavigateAfterPinListener listener = new NavigateAfterPinListener(pinVerificationScreen, showOverlay);
        params.g = "OK";
        params.h = listener;
        // Touching outside does not close the dialog, so navigation waits for the user's choice.
        builder.i().setCanceledOnTouchOutside(false);
    }
}
