/*
 * Volley error handler for the provider link and unlink requests. It reads the error's "exception"
 * field. When that text mentions "password", it shows an Attention dialog whose OK button calls
 * onSave through DialogActionListener; otherwise it shows the generic network error. The loading
 * state is cleared in both branches.
 */
package app.account.link.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.util.AppExtensions;
import app.sync.listener.SyncListener;

public final class LoginErrorListener implements Response.ErrorListener {
    public final Context context;
    public final SyncListener callback;
    
    public LoginErrorListener(Context context, SyncListener callback) {
        this.context = context;
        this.callback = callback;
    }
    
    @Override public final void onErrorResponse(VolleyError error) {
        Context context = this.context;
        SyncListener callback = this.callback;
        String message = AppExtensions.getErrorField(error, "exception", "");
        // The match is a case-sensitive substring test; a missing field yields "", which never
        // matches and falls through to the network error.
        if (message.contains("password")) {
            AlertDialog.Builder alert = AppExtensions.createDialogBuilder(context);
            TextView label = AppExtensions.dialogTitleView(context, "Attention");
            alert.setCustomTitle(label);
            label = AppExtensions.dialogMessageView(context, message);
            alert.setView(label);
            DialogInterface.OnClickListener action = new DialogActionListener(callback);
            alert.setPositiveButton("OK", action);
            alert.setNegativeButton("Cancel", null).show();
        } else {
            AppExtensions.showNetworkError(context, error);
        }
        // Runs right after show() returns, so loading is cleared while the dialog is still open,
        // before the user picks OK or Cancel.
        callback.hideLoading();
    }
}
