package com.miroza.ptandroid.ui.dashboard

import org.koin.androidx.viewmodel.ext.android.getStateViewModel
import androidx.savedstate.SavedStateRegistryOwner
import app.trip.geocoding.PlayerViewModel

/**
 * The owner is typed as SavedStateRegistryOwner rather than ViewModelStoreOwner, and the lookup
 * goes through getStateViewModel instead of getViewModel.
 */
class PlayerViewModelProvider(
    private val owner: SavedStateRegistryOwner
) : Function0<PlayerViewModel> {
    /**
     * Passes three trailing nulls to getStateViewModel on every invoke.
     */
    override fun invoke(): PlayerViewModel = owner.getStateViewModel(PlayerViewModel::class, null, null, null)
}
