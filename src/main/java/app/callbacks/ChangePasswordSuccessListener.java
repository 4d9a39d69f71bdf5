package app.callbacks;

import com.android.volley.Response;

/**
 * Change-mode success. It ignores the response body and shows the mode-specific success dialog.
 */
public final class ChangePasswordSuccessListener implements Response.Listener {
    public final ChangePasswordFragment fragment;

    public ChangePasswordSuccessListener(ChangePasswordFragment changePasswordFragment) {
        this.fragment = changePasswordFragment;
    }

    @Override
    public final void onResponse(Object obj) {
        ChangePasswordFragment changePasswordFragment = this.fragment;
        x.a.c response = (x.a.c) obj;
        changePasswordFragment.hideLoading();
        j.i.c.x.n.e3(changePasswordFragment.nextButton, true);
        changePasswordFragment.showSuccessDialog();
    }
}
