/*
 * Error callback for the set-password request, the one sent when no old password is required. It
 * shows the network error in the fragment's context, re-enables the Next button that was disabled
 * when the request went out, and hides loading.
 */
package app.callbacks;

import app.util.AppExtensions;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ChangePasswordErrorHandler implements Response.ErrorListener {
    public final ChangePasswordFragment fragment;

    public ChangePasswordErrorHandler(ChangePasswordFragment changePasswordFragment) {
        this.fragment = changePasswordFragment;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        ChangePasswordFragment changePasswordFragment = this.fragment;
        AppExtensions.showNetworkError(changePasswordFragment.getContext(), volleyError);
        AppExtensions.setViewEnabled(changePasswordFragment.nextButton, true);
        changePasswordFragment.hideLoading();
    }
}
