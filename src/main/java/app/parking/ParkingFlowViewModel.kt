/*
 * Drives the parking payment flow. It loads a Parking by id, turns the chosen start and end times
 * into date, duration and price texts, stores a receipt on confirmation and renders a QR bitmap.
 * getParkingData must have set the parking before updateTimes runs, since prices are computed only
 * while a parking is present. updateTimes should run before confirmPayment so that the receipt
 * gets real values. All state lives here and reaches the UI through LiveData.
 */
package app.parking

import android.content.Context
import android.graphics.Bitmap
import app.parking.model.ParkingReceipt
import app.parking2.ParkingDataRepository
import app.di3.AppDispatchers
import j.a.a.v1.qrcode.QrCodeRenderer
import com.miroza.ptandroid.R
import com.miroza.ptandroid.parkingdataprovider.data.Parking
import app.dashboard.modules.Result
import app.map.error.ErrorCause
import kotlinx.coroutines.delay
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class ParkingFlowViewModel(
    private val context: Context,
    private val parkingDataRepository: ParkingDataRepository,
    private val parkingQRCodeRepository: QrCodeRenderer,
    private val dispatchers: AppDispatchers,
) : ViewModel() {

    /**
     * Epoch milliseconds, as passed to Date in updateTimes.
     */
    var startTime: Long = 0
    var endTime: Long = 0
    /**
     * The stay's price without the fee, kept for the receipt. It stays 0 until updateTimes runs
     * while a parking is loaded.
     */
    private var stayPrice: Float = 0f
    private lateinit var simpleDateFormat: SimpleDateFormat


    private val mutableParking: MutableLiveData<Parking> = MutableLiveData()
    @JvmField val parking: LiveData<Parking> = mutableParking

    private val mutableStartDate: MutableLiveData<String> = MutableLiveData()
    @JvmField val startDate: LiveData<String> = mutableStartDate

    private val mutableEndDate: MutableLiveData<String> = MutableLiveData()
    @JvmField val endDate: LiveData<String> = mutableEndDate

    private val mutableDuration: MutableLiveData<String> = MutableLiveData()
    @JvmField val duration: LiveData<String> = mutableDuration

    private val mutablePrice: MutableLiveData<String> = MutableLiveData()
    @JvmField val price: LiveData<String> = mutablePrice

    private val mutableTotalPrice: MutableLiveData<String> = MutableLiveData()
    @JvmField val totalPrice: LiveData<String> = mutableTotalPrice

    /**
     * Formatted once at construction with 0.5; this class never changes it.
     */
    private val mutableFee: MutableLiveData<String> = MutableLiveData(context.getString(
        R.string.dec_transfer_amt, 0.5))
    @JvmField val fee: LiveData<String> = mutableFee

    private val mutablePaymentStatus: MutableLiveData<Result<String>> = MutableLiveData()
    val paymentStatus: LiveData<Result<String>> = mutablePaymentStatus

    private val mutableQrCode: MutableLiveData<Bitmap> = MutableLiveData()
    val qrCode: LiveData<Bitmap> = mutableQrCode

    /**
     * confirmed exposes this same LiveData read-only, so writes to creditCardSaved show up there.
     */
    val creditCardSaved: MutableLiveData<Boolean> = MutableLiveData()
    val confirmed: LiveData<Boolean> = creditCardSaved

    fun updateTimes(
        startTime: Long,
        endTime: Long,
    ) {
        this.startTime = startTime
        this.endTime = endTime



            simpleDateFormat = SimpleDateFormat("MMM d, h:mm aaa", Locale.getDefault())

            mutableStartDate.value = simpleDateFormat.format(Date(startTime))
            mutableEndDate.value = simpleDateFormat.format(Date(endTime))

            // For example, 5,400,000 ms gives hours 1 and min 30, which selects the
            // hours-and-minutes text. 2,700,000 ms gives hours 0 and the minutes text. Exactly
            // 7,200,000 ms gives min 0 and the hours-only text. Seconds are dropped.
            val mills = endTime - startTime
            val hours = TimeUnit.MILLISECONDS.toHours(mills)
            val min = TimeUnit.MILLISECONDS.toMinutes(mills) % 60
            mutableDuration.value = when {
                hours > 0 -> {
                    when {
                        min > 0 -> context.getString(R.string.parking_duration_hours_minutes, hours.toString(), min.toString())
                        else -> context.getString(R.string.parking_duration_hours, hours.toString())
                    }
                }
                else -> context.getString(R.string.parking_duration_minutes, min.toString())
            }

            // Skipped when no parking is loaded, which leaves the price texts and stayPrice
            // unchanged.
            mutableParking.value?.run {
                // Any partial hour is billed as a full hour. For example, 1h30 is billed as 2
                // hours, so 2 × price.
                val totalHours = hours + if (min > 0) 1 else 0
                // Inside run, price and fee resolve to the Parking's own members, not to this
                // class's LiveData of the same names.
                val totalPrice = totalHours.toFloat() * price
                stayPrice = totalPrice
                mutablePrice.value = context.getString(R.string.dec_transfer_amt, totalPrice)
                mutableTotalPrice.value = context.getString(R.string.dec_transfer_amt, (totalPrice + fee))
            }

    }

    /**
     * Posts Empty first, then posts Success with a fixed string after the insert and a 100 ms
     * pause. Success is posted even when no parking is loaded and no receipt was saved.
     */
    fun confirmPayment() = viewModelScope.launch {
        mutablePaymentStatus.postValue(Result.Empty)

            mutableParking.value?.run {
                // The receipt uses the times and the stay's price from the last updateTimes call.
                // They are 0 if updateTimes was never called.
                ParkingReceipt(
                    id,
                    name,
                    address,

                    startTime,
                    endTime,
                    stayPrice,
                    fee,
                    System.currentTimeMillis()
                ).also {
                    parkingDataRepository.insertParkingReceipt(it)
                }
            }
            delay(100)
            mutablePaymentStatus.postValue(Result.Success("4664"))


    }

    /**
     * Rendering runs on the default dispatcher, so the bitmap is delivered with postValue. The
     * same fixed string used in confirmPayment's result is rendered.
     */
    fun generateParkingQr(
        expectedSize: Int,
        maxSize: Int,
        padding: Int?,
    ) = viewModelScope.launch(dispatchers.defaultDispatcher) {
        parkingQRCodeRepository.render(expectedSize,maxSize,"4664",padding).also {
            mutableQrCode.postValue(it)
        }

    }

    fun getParkingData(parkingId: String): LiveData<Result<Unit>> = liveData {
        // Once a parking is loaded, every later call reports Success at once without a lookup,
        // whatever parkingId is passed.
        if(mutableParking.value !== null){
            emit(Result.Success(Unit))
            return@liveData
        }
        // Empty is emitted while the repository is queried.
        emit(Result.Empty)
        parkingDataRepository.getParkingById(parkingId)?.run {
            mutableParking.postValue(this)
            emit(Result.Success(Unit))
        } ?: run {
            // An unknown id ends in Failure, and the parking stays unset.
            emit(Result.Failure(ErrorCause("No Gas Station with id $parkingId")))
        }
    }
}
