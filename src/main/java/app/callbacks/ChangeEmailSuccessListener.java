/*
 * Handles a successful change-email response; the JSON body is cast but not read. For a tentative
 * change it stores the new address in preferences under "email". It then hides loading, shows the
 * success dialog with a title and message chosen by the same tentative flag, and sends a success
 * analytics event.
 */
package app.callbacks;

import app.util.text.TextUtils2;
import app.util.AppExtensions;
import app.notification.UserSession;
import com.android.volley.Response;
import com.miroza.ptandroid.ChangeEmailScreen;
import com.miroza.ptandroid.R;

import java.util.Objects;

public final class ChangeEmailSuccessListener implements Response.Listener {
    public final ChangeEmailScreen screen;
    public final String email;

    public ChangeEmailSuccessListener(ChangeEmailScreen changeEmailScreen, String str) {
        this.screen = changeEmailScreen;
        this.email = str;
    }

    @Override
    public final void onResponse(Object obj) {
        ChangeEmailScreen changeEmailScreen = this.screen;
        String str = this.email;
        org.json.JSONObject response = (org.json.JSONObject) obj;
        // Only tentative changes update the locally stored email; for any other change the stored
        // value is left as it was.
        if (changeEmailScreen.isTentative) {
            Objects.requireNonNull(UserSession.Instance);
            AppExtensions.setPreference("email", str);
        }
        changeEmailScreen.hideLoading();
        changeEmailScreen.showChangeEmailDialog(true, changeEmailScreen.getResources().getString(changeEmailScreen.isTentative ? R.string.change_temp_email_success_title : R.string.change_email_success_title), changeEmailScreen.getResources().getString(changeEmailScreen.isTentative ? R.string.change_temp_email_success_msg : R.string.change_email_success_msg));
        TextUtils2.dispatchEvent("change_email_success", null, 2, changeEmailScreen.verifyPresenter.getViewModel().getAnalytics());
    }
}
