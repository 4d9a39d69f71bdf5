/*
 * Supplies DialogViewModel by calling getViewModel on the stored owner at invoke time, which
 * scopes it to that owner's ViewModelStore.
 */
package com.miroza.ptandroid.ui.dashboard

import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.ui.dialog.state.DialogViewModel

class DialogViewModelProvider(
    private val owner: ViewModelStoreOwner
) : Function0<DialogViewModel> {
    override fun invoke(): DialogViewModel = owner.getViewModel(DialogViewModel::class, null, null)
}
