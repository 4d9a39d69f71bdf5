/*
 * Success callback for the set-password request, the one sent without an old password. It stores a
 * true flag in preferences under the key ptunps, then hides loading, re-enables Next and shows the
 * success dialog. The response body is not read, and a null UserSession.Instance throws before the
 * preference is written.
 */
package app.callbacks;

import app.util.AppExtensions;
import app.notification.UserSession;
import com.android.volley.Response;

import java.util.Objects;

public final class PasswordSetSuccessListener implements Response.Listener {
    public final ChangePasswordFragment fragment;

    public PasswordSetSuccessListener(ChangePasswordFragment changePasswordFragment) {
        this.fragment = changePasswordFragment;
    }

    @Override
    public final void onResponse(Object obj) {
        ChangePasswordFragment changePasswordFragment = this.fragment;
        org.json.JSONObject response = (org.json.JSONObject) obj;
        Objects.requireNonNull(changePasswordFragment);
        UserSession instance = UserSession.Instance;
        Objects.requireNonNull(instance);
        AppExtensions.setPreference("ptunps", true);
        changePasswordFragment.hideLoading();
        AppExtensions.setViewEnabled(changePasswordFragment.nextButton, true);
        changePasswordFragment.showSuccessDialog();
    }
}
