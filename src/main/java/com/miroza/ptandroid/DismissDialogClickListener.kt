/*
 * Stateless shared listener that only dismisses the dialog whose button was clicked.
 */
package com.miroza.ptandroid

import android.content.DialogInterface

internal object DismissDialogClickListener : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        dialogInterface.dismiss()
    }
}
