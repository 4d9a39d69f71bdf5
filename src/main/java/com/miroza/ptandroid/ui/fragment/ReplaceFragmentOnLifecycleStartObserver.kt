/*
 * Observer that, on the next ON_START, puts the tagged fragment into the container, creating it
 * through fragmentCreator if the manager has none, then unregisters itself so it runs only once.
 */
package com.miroza.ptandroid.ui.fragment

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class ReplaceFragmentOnLifecycleStartObserver(
    private val fragmentTag: String,
    private val fragmentCreator: () -> Fragment,
    @IdRes private val containerId: Int,
    private val lifecycle: Lifecycle,
    private val supportFragmentManager: FragmentManager,
    private val addToBackStack: Boolean
) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun show() {
        // Set only when the tag lookup fails and the creator runs.
        var isNewFragment = false
        val fragment = supportFragmentManager
            .findFragmentByTag(fragmentTag)
            ?: fragmentCreator.invoke()
                .also { isNewFragment = true }

        // A fragment that is already visible is left alone; a hidden existing one is brought back
        // by popping with flag 0, which keeps the entry named fragmentTag and drops those above
        // it.
        if (!fragment.isVisible) {
            if (isNewFragment) {
                val transaction = supportFragmentManager.beginTransaction()
                transaction.replace(containerId, fragment, fragmentTag)
                if (addToBackStack) {
                    transaction.addToBackStack(fragmentTag)
                }
                transaction.commit()
                // Runs the committed replace at once, so the fragment is in the manager before the
                // observer is removed.
                supportFragmentManager.executePendingTransactions()
            } else {
                // An existing fragment is brought back from the back stack
                supportFragmentManager.popBackStack(fragmentTag, 0)
            }
        }

        lifecycle.removeObserver(this)
    }
}
