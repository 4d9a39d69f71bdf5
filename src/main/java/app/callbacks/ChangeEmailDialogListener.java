/*
 * Dismisses the clicked dialog and, when the flag passed at construction is true, also finishes
 * the change-email screen. The screen reference is checked first, so a null screen throws before
 * anything is dismissed.
 */
package app.callbacks;

import android.app.Activity;
import android.content.DialogInterface;

import com.miroza.ptandroid.ChangeEmailScreen;

import java.util.Objects;

public final class ChangeEmailDialogListener implements DialogInterface.OnClickListener {
    public final ChangeEmailScreen activity;
    public final boolean finishOnDismiss;

    public ChangeEmailDialogListener(ChangeEmailScreen changeEmailScreen, boolean finishOnDismiss) {
        this.activity = changeEmailScreen;
        this.finishOnDismiss = finishOnDismiss;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Activity screen = this.activity;
        boolean finish = this.finishOnDismiss;
        Objects.requireNonNull(screen);
        dialogInterface.dismiss();
        if (finish) {
            screen.finish();
        }
    }
}
