package app.fuel.viewmodel

import androidx.lifecycle.LiveData
import app.dashboard.modules.Result
import app.fuel.model.FuelReceipt
import app.fuel.repository.FuelDataRepository
import q.u.f0
import q.u.q0

class FuelReceiptsViewModel(
    val fuelDataRepository: FuelDataRepository,
) : q0() {
    /**
     * Starts as Loading until fetchReceiptsData posts Success. It is public because extension
     * functions in other files post to it.
     */
    val mutableReceipts = f0<Result<List<FuelReceipt>>>(Result.Idle.Loading)
    val receipts: LiveData<Result<List<FuelReceipt>>> = mutableReceipts

    private val mutableSelectedReceipt = f0<FuelReceipt?>(null)
    val selectedReceipt: LiveData<FuelReceipt?> = mutableSelectedReceipt

}
