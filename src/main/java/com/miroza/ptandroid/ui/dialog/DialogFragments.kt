package com.miroza.ptandroid.ui.dialog

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import app.dialog.BaseDialogFragment

/** Shows the dialog fragment with title and message; its button results come back under dialogTag. */
fun showDialog(
    title: String, message: String, cancelable: Boolean, dialogTag: String,
    dialog: DialogFragment, fragmentManager: FragmentManager, lifecycle: Lifecycle
) = BaseDialogFragment.showDialog(title, message, cancelable, dialogTag, dialog, fragmentManager, lifecycle)
