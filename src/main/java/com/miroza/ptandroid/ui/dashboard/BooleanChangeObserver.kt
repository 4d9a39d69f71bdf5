/*
 * Observer that hands each Boolean change to the screen's setNavigationMode for kinds 0 and 1; any
 * other kind throws NullPointerException.
 */
package com.miroza.ptandroid.ui.dashboard

import androidx.lifecycle.Observer

class BooleanChangeObserver(
    private val kind: Int,
    private val screen: DashboardScreen
) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        when (kind) {
            0 -> screen.setNavigationMode(value)
            1 -> screen.setNavigationMode(value)
            else -> throw NullPointerException()
        }
    }
}
