/*
 * Stateless button handler that only dismisses the dialog it is attached to. It holds no fields,
 * so the single INSTANCE can be shared by any number of dialogs.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.miroza.ptandroid.ChangeEmailScreen;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public static final DialogDismissListener INSTANCE = new DialogDismissListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int none = ChangeEmailScreen.ZERO;
        dialogInterface.dismiss();
    }
}
