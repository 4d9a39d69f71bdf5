/*
 * Loads a station by id into the flow view model once, copying its fee into fee and the fee label,
 * and reports Empty, then Success or Failure, to the collector.
 */
package app.fuel.viewmodel

import app.dashboard.modules.Result
import app.map.error.ErrorCause
import com.miroza.ptandroid.R
import androidx.lifecycle.LiveDataScope

suspend fun FuelingFlowViewModel.fetchGasStation(gasStationId: String, collector: LiveDataScope<Result<Unit>>) {
    // A station is already loaded, so success is reported without querying the repository again.
    if (mutableGasStation.value != null) {
        collector.emit(Result.Success(Unit))
        return
    }

    collector.emit(Result.Empty)
    val s = fuelDataRepository.getFuelStationById(gasStationId)
    if (s != null) {
        fee = s.fee
        mutableGasStation.postValue(s)
        mutableFeeLabel.postValue(context.getString(R.string.fee_format, s.fee))

        collector.emit(Result.Success(Unit))
    } else {
        collector.emit(Result.Failure(
            errorCause = ErrorCause(
                message = "No Gas Station with id $gasStationId"
            )
        ))
    }
}
