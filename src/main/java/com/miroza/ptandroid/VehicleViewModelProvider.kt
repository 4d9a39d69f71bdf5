package com.miroza.ptandroid

import app.ui.dialog.state.DialogViewModel
import j.i.c.x.n
import q.u.t0
import x.b.c.n.a

internal class VehicleViewModelProvider(
    private val owner: t0,
    qualifier: a?,
    parameters: (() -> Any?)?,
) : () -> DialogViewModel {

    /**
     * qualifier and parameters are dropped; only owner and the class are used.
     */
    override fun invoke(): DialogViewModel =
        n.e1(
            owner,
            DialogViewModel::class,
            null,
            null)
}
