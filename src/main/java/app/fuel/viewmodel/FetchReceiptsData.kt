/*
 * Reads the receipts from the repository and posts them as Success.
 */
package app.fuel.viewmodel

import app.dashboard.modules.Result

suspend fun FuelReceiptsViewModel.fetchReceiptsData() {
    val data = fuelDataRepository.getFuelReceipts()
    mutableReceipts.postValue(Result.Success(data))
}
