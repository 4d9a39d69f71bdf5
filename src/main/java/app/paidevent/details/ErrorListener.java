/*
 * Volley error handler for the paid event details screen: it ends the fragment's loading state,
 * shows the submit button again so the user can resubmit, and shows the error's message in an
 * error dialog.
 */
package app.paidevent.details;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.util.AppExtensions;

public final class ErrorListener implements Response.ErrorListener {
    public final PaidEventDetailsFragment fragment;
    
    public ErrorListener(PaidEventDetailsFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override public final void onErrorResponse(VolleyError errorDetail) {
        PaidEventDetailsFragment fragment = this.fragment;
        fragment.hideLoading();
        View submitButton = fragment.submitButton;
        AppExtensions.setVisible(submitButton, true);
        String message = AppExtensions.getErrorMessage(errorDetail);
        AppExtensions.showErrorDialog(fragment.getContext(), message, null);
    }
}
