package com.miroza.ptandroid.ui.dashboard

import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.parking.ParkingDataViewModel

/**
 * The owner is kept, and getViewModel is called only when invoke runs.
 */
class ParkingDataViewModelProvider(
    private val owner: ViewModelStoreOwner
) : Function0<ParkingDataViewModel> {
    override fun invoke(): ParkingDataViewModel = owner.getViewModel(ParkingDataViewModel::class, null, null)
}
