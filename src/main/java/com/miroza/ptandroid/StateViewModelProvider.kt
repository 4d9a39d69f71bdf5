package com.miroza.ptandroid

import app.sync.vehicle.SaveNewVehicleViewModel
import j.i.c.x.n
import q.u.t0
import x.b.c.n.a

internal class StateViewModelProvider(
    private val owner: t0,
    qualifier: a?,
    parameters: (() -> Any?)?,
) : () -> SaveNewVehicleViewModel {

    /**
     * The lookup uses owner and the class alone; qualifier and parameters are ignored.
     */
    override fun invoke(): SaveNewVehicleViewModel =
        n.e1(
            owner,
            SaveNewVehicleViewModel::class,
            null,
            null)
}
