package com.miroza.ptandroid.extensions

import android.app.Activity
import android.app.Dialog
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.snackbar.Snackbar

/** Dismisses the dialog when the lifecycle stops; the observer goes once the dialog closes. */
fun Dialog.dismissOnStop(lifecycle: Lifecycle) {
    val observer = object : DefaultLifecycleObserver {
        override fun onStop(owner: LifecycleOwner) = dismiss()
    }
    lifecycle.addObserver(observer)
    setOnDismissListener { lifecycle.removeObserver(observer) }
}

/** A short snackbar with the message over the activity's content. */
fun showSnackbar(activity: Activity, messageId: Int) =
    Snackbar.make(activity.findViewById(android.R.id.content), messageId, Snackbar.LENGTH_SHORT).show()
