/*
 * Exposes the receipt list and a selected receipt as read-only LiveData; fetchReceipts runs
 * fetchReceiptsData in viewModelScope, which posts into mutableReceipts.
 */
package app.fuel.viewmodel

import androidx.lifecycle.LiveData
import app.dashboard.modules.Result
import app.fuel.model.FuelReceipt
import app.fuel.repository.FuelDataRepository
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class FuelReceiptsViewModel(
    val fuelDataRepository: FuelDataRepository,
) : ViewModel() {
    /**
     * Stays Idle until the first fetch posts Success.
     */
    val mutableReceipts = MutableLiveData<Result<List<FuelReceipt>>>(Result.Idle)
    val receipts: LiveData<Result<List<FuelReceipt>>> = mutableReceipts

    /**
     * Null means no receipt is selected.
     */
    val mutableSelectedReceipt = MutableLiveData<FuelReceipt?>(null)
    val selectedReceipt: LiveData<FuelReceipt?> = mutableSelectedReceipt

    fun fetchReceipts() {
        viewModelScope.launch { fetchReceiptsData() }
    }

}
