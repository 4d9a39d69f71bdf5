package com.miroza.ptandroid.ui.dashboard

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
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
     * Each invoke repeats the lookup through getKoin; this class keeps no result between calls.
     */
    override fun invoke(): RegionVisitTracker =
        callbacks.getKoin().get(RegionVisitTracker::class, null, parameters)
}
