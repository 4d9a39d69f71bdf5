/*
 * Error callback for the change-password request that sends both old and new passwords. It reports
 * the network error, hides loading, then re-enables the Next button, undoing the state set just
 * before the request was queued.
 */
package app.callbacks;

import app.util.AppExtensions;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ChangePasswordErrorListener implements Response.ErrorListener {
    public final ChangePasswordFragment fragment;

    public ChangePasswordErrorListener(ChangePasswordFragment changePasswordFragment) {
        this.fragment = changePasswordFragment;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        ChangePasswordFragment changePasswordFragment = this.fragment;
        AppExtensions.showNetworkError(changePasswordFragment.getContext(), volleyError);
        changePasswordFragment.hideLoading();
        AppExtensions.setViewEnabled(changePasswordFragment.nextButton, true);
    }
}
