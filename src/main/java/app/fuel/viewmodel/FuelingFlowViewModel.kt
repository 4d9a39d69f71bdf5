package app.fuel.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import app.dashboard.modules.Result
import app.fuel.repository.FuelDataRepository
import com.miroza.ptandroid.R
import com.miroza.ptandroid.gsdataprovider.data.GasStation
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData

class FuelingFlowViewModel(
    val context: Context,
    val fuelDataRepository: FuelDataRepository,
) : ViewModel() {
    /**
     * Public setter so fetchGasStation can copy the station's fee into it.
     */
    var fee: Float = 0f
    /**
     * Defaults to 50, and confirmPayment records it as the receipt cost. Only this class can
     * change it.
     */
    var amount: Float = 50f
        private set

    private val mutableProgress = MutableLiveData<Int?>(null)
    @JvmField val progress: LiveData<Int?> = mutableProgress

    /**
     * Has no initial value. fetchGasStation treats any non-null value as already loaded.
     */
    val mutableGasStation = MutableLiveData<GasStation?>()
    @JvmField val gasStation: LiveData<GasStation?> = mutableGasStation

    /** The station's price per gallon as text, for GasStationDetailBinding. */
    @JvmField val price: LiveData<String?> = androidx.lifecycle.Transformations.map(mutableGasStation) { it?.let { String.format("$%.2f", it.price) } }

    /** Pump count and opening hours that GasStationDetailBinding shows; the station data the app loads has neither. */
    @JvmField val count: LiveData<Int?> = MutableLiveData()
    @JvmField val hours: LiveData<String?> = MutableLiveData()

    private val mutableTitle = MutableLiveData("Fill Up")
    @JvmField val title: LiveData<String> = mutableTitle

    private val mutableSubtitle = MutableLiveData("Fill Up")
    @JvmField val subtitle: LiveData<String> = mutableSubtitle

    val mutableMessage = MutableLiveData<Result<String>>()
    val message: LiveData<Result<String>> = mutableMessage

    /**
     * The label starts formatted with 0.5 while fee starts at 0. Both are replaced once a station
     * is fetched.
     */
    val mutableFeeLabel = MutableLiveData(context.getString(R.string.fee_format, 0.5))
    @JvmField val feeLabel: LiveData<String> = mutableFeeLabel

    private val mutableLoading = MutableLiveData<Boolean>()
    val loading: MutableLiveData<Boolean> = mutableLoading

    /** Loads the station once; the returned LiveData reports Empty, then Success or Failure. */
    fun fetchGasStation(gasStationId: String): LiveData<Result<Unit>> = liveData { fetchGasStation(gasStationId, this) }

    /** The amount picked on SelectFuelAmountFragment; a fill-up (null) keeps the default amount. */
    fun selectAmount(selected: Float?, label: String) {
        selected?.let { amount = it }
        mutableTitle.value = label
    }

    /** The pump picked on EnterPumpNumberFragment, shown as the subtitle. */
    fun selectPump(pumpNumber: String) {
        mutableSubtitle.value = pumpNumber
    }

}
