/*
 * Error callback for the reset-password request. It hides loading and shows an error dialog with
 * the Volley error's own message, using a fixed fallback text only when the error object itself is
 * null.
 */
package app.callbacks;

import app.util.AppExtensions;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ResetPasswordErrorListener implements Response.ErrorListener {
    public final ChangePasswordFragment fragment;

    public ResetPasswordErrorListener(ChangePasswordFragment changePasswordFragment) {
        this.fragment = changePasswordFragment;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        ChangePasswordFragment changePasswordFragment = this.fragment;
        changePasswordFragment.hideLoading();
        AppExtensions.showErrorDialog(changePasswordFragment.getContext(), volleyError != null ? volleyError.getMessage() : "We have encountered an error.", null);
    }
}
