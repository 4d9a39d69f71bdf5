package com.miroza.ptandroid.ui.dashboard

import app.dashboard2.ZalreLorDashboardViewModel
import j.i.c.x.n
import q.u.t0
import x.b.c.n.a

class ZalreLorDashboardViewModelProvider(
    private val scope: t0,
    qualifier: a?,
    parameters: (() -> Any)?
) : () -> ZalreLorDashboardViewModel {
    override fun invoke(): ZalreLorDashboardViewModel {
        // Each call looks the instance up in the scope again, and the cast throws
        // ClassCastException if it has another type.
        return n.e1(scope, ZalreLorDashboardViewModel::class, null, null) as ZalreLorDashboardViewModel
    }
}
