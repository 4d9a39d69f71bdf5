/*
 * Success callback for the change-password request. The JSON body is cast but not inspected, so
 * any delivered response counts as success. It hides loading, re-enables Next and shows the
 * fragment's success dialog.
 */
package app.callbacks;

import app.util.AppExtensions;
import com.android.volley.Response;

public final class ChangePasswordSuccessListener implements Response.Listener {
    public final ChangePasswordFragment fragment;

    public ChangePasswordSuccessListener(ChangePasswordFragment changePasswordFragment) {
        this.fragment = changePasswordFragment;
    }

    @Override
    public final void onResponse(Object obj) {
        ChangePasswordFragment changePasswordFragment = this.fragment;
        org.json.JSONObject response = (org.json.JSONObject) obj;
        changePasswordFragment.hideLoading();
        AppExtensions.setViewEnabled(changePasswordFragment.nextButton, true);
        changePasswordFragment.showSuccessDialog();
    }
}
