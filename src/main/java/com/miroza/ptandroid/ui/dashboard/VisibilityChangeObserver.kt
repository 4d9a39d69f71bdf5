/*
 * Observer that routes each Boolean change by kind: kind 0 forwards it to setNavigationMode, kind
 * 1 refreshes the dashboard, and any other kind throws NullPointerException.
 */
package com.miroza.ptandroid.ui.dashboard

import androidx.lifecycle.Observer

class VisibilityChangeObserver(
    private val kind: Int,
    private val screen: DashboardScreen
) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        when (kind) {
            0 -> screen.setNavigationMode(value)
            // For kind 1 a false value does nothing, and the loading flag is only ever set to
            // false here.
            1 -> {
                // Refresh the dashboard once the flag turns on, then clear the loading state
                if (value) {
                    screen.updatePaymentMenuItem()
                    screen.updateDashboardUi(screen.dashboardUiStateHolder.currentState())
                    screen.loadingViewModel.value.isLoading.value = false
                }
            }
            else -> throw NullPointerException()
        }
    }
}
