/*
 * Success handler for a refute submission from PaidEventDetailsFragment. It sets the refreshing
 * flag on the fragment's ApiClient, ends loading and shows the submit button again. It then opens
 * a TollsConfirmDialog with the refute title and message under a fixed tag, using the fragment's
 * manager and lifecycle. The response body is cast but never read.
 */
package app.paidevent.details;

import com.miroza.ptandroid.R;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.android.volley.Response;

import org.json.JSONObject;

import app.dialog.BaseDialogFragment;
import app.bralanix.network.ApiClient;
import app.util.AppExtensions;

public final class RefuteResponseListener implements Response.Listener {
    public final PaidEventDetailsFragment fragment;

    public RefuteResponseListener(PaidEventDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onResponse(Object object) {
        PaidEventDetailsFragment fragment = this.fragment;
        JSONObject response = (JSONObject) object;
        ((ApiClient) fragment.helper.service.getValue()).refreshing.set(true);
        fragment.hideLoading();

        View submitButton = fragment.submitButton;
        AppExtensions.setVisible(submitButton, true);

        String title = fragment.getString(R.string.refute_response_title);
        String message = fragment.getString(R.string.refute_response_message);

        // requireFragmentManager throws IllegalStateException if the fragment is detached by the
        // time the response arrives.
        FragmentManager fm = fragment.requireFragmentManager();
        Lifecycle lifecycle = fragment.getLifecycle();
        BaseDialogFragment.showDialog(title, message, false, "TOLL_REFUTE_DIALOG_TAG",
                new TollsConfirmDialog(), fm, lifecycle);
    }
}
