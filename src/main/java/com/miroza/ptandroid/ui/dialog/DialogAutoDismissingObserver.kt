/*
 * Observer that dismisses the held dialog when the observed lifecycle reaches ON_DESTROY, but only
 * while it is still showing.
 */
package com.miroza.ptandroid.ui.dialog

import android.app.Dialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class DialogAutoDismissingObserver(private val dialog: Dialog) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun dismiss() {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }
}
