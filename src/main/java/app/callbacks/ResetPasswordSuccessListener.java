package app.callbacks;

import android.widget.TextView;

import androidx.appcompat.app.AlertController;

import app.notification.RequestManager;
import com.android.volley.Response;

/**
 * A delivered response is not enough here. The body must also pass isSuccess before the success
 * dialog appears.
 */
public final class ResetPasswordSuccessListener implements Response.Listener {
    public final ChangePasswordFragment fragment;

    public ResetPasswordSuccessListener(ChangePasswordFragment changePasswordFragment) {
        this.fragment = changePasswordFragment;
    }

    @Override
    public final void onResponse(Object obj) {
        ChangePasswordFragment changePasswordFragment = this.fragment;
        x.a.c response = (x.a.c) obj;
        changePasswordFragment.hideLoading();
        if (RequestManager.Instance.isSuccess(response)) {
            q.b.a.i.a builder = j.i.c.x.n.l0(changePasswordFragment);
            TextView titleView = j.i.c.x.n.W(changePasswordFragment.getActivity(), "Success");
            builder.a.e = titleView;
            TextView messageView = j.i.c.x.n.V(changePasswordFragment.getActivity(),
                    "Your password has been reset. Please check your email for your temporary password");
            AlertController.b params = builder.a;
            params.r = messageView;
            params.g = "OK";
            // With no listener, "OK" does nothing beyond the dialog's own handling.
            params.h = null;
            params.m = false;
            builder.i();
            return;
        }
        // Failure text is built by i from the response's "error" key, with a default message.
        j.i.c.x.n.t3(changePasswordFragment.getContext(), j.i.c.x.n.i(response, "error", "We've encountered an error processing your request."), null);
    }
}
