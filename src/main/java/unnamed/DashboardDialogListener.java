/*
 * Turns a dialog button click into a DashboardScreen action chosen by kind. Kind 0 dismisses the
 * dialog and reloads the dashboard, and kind 1 logs out and restarts.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.DialogInterface;

import com.miroza.ptandroid.ui.dashboard.DashboardScreen;

public final class DashboardDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final  Object screen;

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (kind) {
            case 0:
                // Only kind 0 touches the dialog, so only it checks the argument; a null dialog
                // throws before any reload.
                Intrinsics.checkNotNullParameter(dialogInterface, "dialogInterface");
                dialogInterface.dismiss();
                ((DashboardScreen) screen).loadDashboard();
                return;
            case 1:
                ((DashboardScreen) screen).logOutAndRestart();
                return;
            default:
                // Any other kind throws NullPointerException, since throw null raises one.
                throw null;
        }
    }

    public DashboardDialogListener(int i, Object o) {
        this.kind = i;
        this.screen = o;
    }
}
