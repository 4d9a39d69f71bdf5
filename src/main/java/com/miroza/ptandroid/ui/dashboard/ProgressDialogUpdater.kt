/*
 * Runnable that pushes a stored max and progress into a ProgressDialog, and prints any
 * IllegalArgumentException instead of rethrowing it.
 */
package com.miroza.ptandroid.ui.dashboard

import android.app.ProgressDialog

class ProgressDialogUpdater(
    private val dialog: ProgressDialog,
    private val max: Int,
    private val progress: Int
) : Runnable {
    override fun run() {
        try {
            if (this.dialog.max != this.max) {
                this.dialog.max = this.max
            }
            // A negative progress, such as -1, leaves the dialog's progress as it was.
            if (this.progress >= 0) {
                this.dialog.progress = this.progress
            }
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }
}
