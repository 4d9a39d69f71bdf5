package com.miroza.ptandroid.ui.dashboard

import app.user.payment.LoadingViewModel
import j.i.c.x.n
import q.u.t0
import x.b.c.n.a

class LoadingViewModelProvider(
    private val scope: t0,
    qualifier: a?,
    parameters: (() -> Any)?
) : () -> LoadingViewModel {
    override fun invoke(): LoadingViewModel {
        // Each call looks the instance up in the scope again, and a result of the wrong type
        // throws ClassCastException.
        return n.e1(scope, LoadingViewModel::class, null, null) as LoadingViewModel
    }
}
