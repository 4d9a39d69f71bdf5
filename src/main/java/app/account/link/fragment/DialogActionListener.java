/*
 * Dialog button handler that forwards a click to the SyncListener's onSave, whatever the button
 * index; LoginErrorListener attaches it to the OK button of its password dialog.
 */
package app.account.link.fragment;

import android.content.DialogInterface;

import app.sync.listener.SyncListener;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final SyncListener callback;
    
    public DialogActionListener(SyncListener callback) {
        this.callback = callback;
    }
    
    @Override public final void onClick(DialogInterface dialog, int which) {
        this.callback.onSave();
    }
}
