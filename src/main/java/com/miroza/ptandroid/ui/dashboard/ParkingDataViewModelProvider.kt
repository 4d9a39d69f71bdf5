package com.miroza.ptandroid.ui.dashboard

import androidx.lifecycle.ViewModelStoreOwner
import j.i.c.x.n
import app.parking.ParkingDataViewModel

/**
 * The owner is kept, and n.e1 is called only when invoke runs.
 */
class ParkingDataViewModelProvider(
    private val owner: ViewModelStoreOwner
) : Function0<ParkingDataViewModel> {
    override fun invoke(): ParkingDataViewModel = n.e1(owner, ParkingDataViewModel::class, null, null)
}
