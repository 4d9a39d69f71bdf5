/*
 * Handles a delivered reset-password response. Unlike the other success listeners here, it checks
 * the body with RequestManager.isSuccess. On success it shows a non-cancelable dialog telling the
 * user to check their email. Otherwise it shows an error dialog with the body's "error" field, or
 * a fixed fallback text when that field is absent.
 */
package app.callbacks;

import app.util.AppExtensions;
import android.widget.TextView;


import app.notification.RequestManager;
import com.android.volley.Response;

public final class ResetPasswordSuccessListener implements Response.Listener {
    public final ChangePasswordFragment fragment;

    public ResetPasswordSuccessListener(ChangePasswordFragment changePasswordFragment) {
        this.fragment = changePasswordFragment;
    }

    @Override
    public final void onResponse(Object obj) {
        ChangePasswordFragment changePasswordFragment = this.fragment;
        org.json.JSONObject response = (org.json.JSONObject) obj;
        changePasswordFragment.hideLoading();
        if (RequestManager.Instance.isSuccess(response)) {
            androidx.appcompat.app.AlertDialog.Builder builder = AppExtensions.createDialogBuilder(changePasswordFragment);
            TextView titleView = AppExtensions.dialogTitleView(changePasswordFragment.getActivity(), "Success");
            builder.setCustomTitle(titleView);
            TextView messageView = AppExtensions.dialogMessageView(changePasswordFragment.getActivity(),
                    "Your password has been reset. Please check your email for your temporary password");
            builder.setView(messageView);
            // A null click listener is enough here, because AlertDialog dismisses itself after a
            // button press.
            builder.setPositiveButton("OK", null);
            builder.setCancelable(false);
            builder.show();
            return;
        }
        AppExtensions.showErrorDialog(changePasswordFragment.getContext(), AppExtensions.JSONStringWithDefault(response, "error", "We've encountered an error processing your request."), null);
    }
}
