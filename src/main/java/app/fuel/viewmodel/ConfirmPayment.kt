/*
 * Stores a receipt for the loaded station, then posts Empty and, after a short delay, Success to
 * mutableMessage, even when no station is loaded.
 */
package app.fuel.viewmodel

import app.dashboard.modules.Result
import app.fuel.model.FuelReceipt
import kotlinx.coroutines.delay

suspend fun FuelingFlowViewModel.confirmPayment() {
    mutableMessage.postValue(Result.Empty)

    gasStation.value?.let {
        // A zero price gives 0 instead of dividing; amount 50 at price 2.5 gives 20.
        val totalLit = if (it.price != 0f) {
            amount / it.price
        } else 0f
        val newReceipt = FuelReceipt(
            id = it.id,
            location = it.name,
            address = it.address,
            fuelAmount = totalLit,
            price = amount,
            fee = fee,
            timestamp = System.currentTimeMillis()
        )
        fuelDataRepository.addReceipt(newReceipt)
    }

    delay(100)
    mutableMessage.postValue(Result.Success("4664"))
}
