package com.miroza.ptandroid.ui.dashboard

import android.content.ComponentCallbacks
import j.i.c.x.n
import org.koin.core.parameter.DefinitionParameters
import j.a.a.v1.regions.RegionVisitTracker

/**
 * The parameters function is passed through without being called here.
 */
class RegionVisitTrackerProvider(
    private val callbacks: ComponentCallbacks,
    private val parameters: Function0<DefinitionParameters>
) : Function0<RegionVisitTracker> {
    /**
     * Each invoke repeats the lookup through n.O0; this class keeps no result between calls.
     */
    override fun invoke(): RegionVisitTracker =
        n.O0(callbacks).a.c().a(RegionVisitTracker::class, null, parameters)
}
