/*
 * Observer that shows a DialogFragment under the given tag on the next ON_START, then detaches
 * itself from lifecycle so it fires once.
 */
package com.miroza.ptandroid.ui.dialog

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class ShowDialogFragmentOnLifecycleStartObserver(
    private val dialogFragment: DialogFragment,
    private val manager: FragmentManager,
    private val tag: String,
    private val lifecycle: Lifecycle
) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun show() {
        dialogFragment.show(manager, tag)
        // Removal only takes effect if lifecycle is the one this observer was added to.
        lifecycle.removeObserver(this)
    }
}
