package com.miroza.ptandroid

import app.sync.vehicle.VehicleTypeAnalytics
import j.i.c.x.n
import q.u.t0
import x.b.c.n.a

internal class PlateViewModelProvider(
    private val owner: t0,
    qualifier: a?,
    parameters: (() -> Any?)?,
) : () -> VehicleTypeAnalytics {

    /**
     * The lookup uses owner and the class alone; qualifier and parameters are dropped.
     */
    override fun invoke(): VehicleTypeAnalytics =
        n.e1(
            owner,
            VehicleTypeAnalytics::class,
            null,
            null)
}
