/*
 * Supplies a DashboardNavigator on demand by asking the Koin container reachable from the given
 * Android component, and forwards the optional parameters lambda to that lookup.
 */
package com.miroza.ptandroid

import android.content.ComponentCallbacks
import app.onboarding.DashboardNavigator
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.Qualifier

// Resolves the instance from the root scope on every call
internal class ActivityServiceProvider(
    private val callbacks: ComponentCallbacks,
    qualifier: Qualifier?,
    private val parameters: (() -> Nothing)?,
) : () -> DashboardNavigator {

    override fun invoke(): DashboardNavigator =
        callbacks.getKoin().get(DashboardNavigator::class, null, parameters)
}
