package com.miroza.ptandroid.ui.dashboard

import androidx.lifecycle.ViewModelStoreOwner
import j.i.c.x.n
import app.ui.dialog.state.DialogViewModel

class DialogViewModelProvider(
    private val owner: ViewModelStoreOwner
) : Function0<DialogViewModel> {
    override fun invoke(): DialogViewModel = n.e1(owner, DialogViewModel::class, null, null)
}
