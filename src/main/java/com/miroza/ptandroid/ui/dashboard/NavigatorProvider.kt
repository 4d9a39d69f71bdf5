package com.miroza.ptandroid.ui.dashboard

import android.content.ComponentCallbacks
import j.i.c.x.n
import org.koin.core.parameter.DefinitionParameters
import shared.mobile.core.presentation.navigation.Navigator

/**
 * Same pattern as RegionVisitTrackerProvider: the parameters supplier is forwarded, not evaluated.
 */
class NavigatorProvider(
    private val callbacks: ComponentCallbacks,
    private val parameters: Function0<DefinitionParameters>
) : Function0<Navigator> {
    override fun invoke(): Navigator =
        n.O0(callbacks).a.c().a(Navigator::class, null, parameters)
}
