/*
 * Builds Koin injection parameters from the dashboard screen each time invoke runs, and kind
 * chooses what gets wrapped.
 */
package com.miroza.ptandroid.ui.dashboard

import org.koin.core.parameter.parametersOf

// Wraps the value selected by kind as injection parameters
class LifecycleOrValueProvider(
    private val kind: Int,
    private val screen: DashboardScreen
) : Function0<Any> {
    override fun invoke(): Any {
        return when (kind) {
            0 -> parametersOf(screen)
            // Wraps the flag's value as read at this call, not the flag holder itself.
            1 -> parametersOf(screen.needShowSpinnerTooltip.value)
            2 -> parametersOf(screen.lifecycle)
            3 -> parametersOf(screen.lifecycle)
            4 -> parametersOf(screen)
            else -> throw NullPointerException()
        }
    }
}
