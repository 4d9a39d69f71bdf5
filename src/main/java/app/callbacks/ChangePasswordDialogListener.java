/*
 * OK handler for the success dialog built by ChangePasswordFragment.showSuccessDialog; pressing it
 * sends the fragment back through goBack().
 */
package app.callbacks;

import android.content.DialogInterface;

public final class ChangePasswordDialogListener implements DialogInterface.OnClickListener {
    public final ChangePasswordFragment fragment;

    public ChangePasswordDialogListener(ChangePasswordFragment changePasswordFragment) {
        this.fragment = changePasswordFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.fragment.goBack();
    }
}
