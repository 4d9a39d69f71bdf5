/*
 * Runs one of two navigation steps on a BackNavigationHost's activity; a host of any other type
 * fails the cast, and any other kind throws NullPointerException.
 */
package com.miroza.ptandroid

// kind 0 reloads the vehicle, kind 1 navigates back
internal class BackNavigationAction(
    private val kind: Int,
    private val host: Any,
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> (host as BackNavigationHost).activity.fetchVehicle()

            1 -> {
                val backHost = host as BackNavigationHost
                backHost.activity.onBackPressed()
            }

            else -> throw NullPointerException()
        }
    }
}
