/*
 * Dismisses the dialog whose button was clicked. The two shared instances behave the same, so
 * either can be reused on any dialog button.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public final int kind;

    /**
     * The listener holds no state beyond kind, so these instances can be shared instead of
     * creating one per dialog.
     */
    public final static DismissDialogListener dismiss = new DismissDialogListener(0);
    public final static DismissDialogListener dismissAlt = new DismissDialogListener(1);

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (kind) {
            case 0:
                // A null dialog fails here with an exception rather than inside dismiss().
                Intrinsics.checkNotNullParameter(dialogInterface, "dialogInterface");
                dialogInterface.dismiss();
                return;

            case 1:
                Intrinsics.checkNotNullParameter(dialogInterface, "dialogInterface");
                dialogInterface.dismiss();
                return;

            default:
                // Only a kind other than 0 or 1, given through the constructor, gets here, and it
                // throws NullPointerException.
                throw null;
        }
    }

    public DismissDialogListener(int i) {
        this.kind = i;
    }
}
