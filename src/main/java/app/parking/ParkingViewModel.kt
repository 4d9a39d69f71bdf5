/*
 * Exposes parking receipts and a rendered QR bitmap to the UI as LiveData. fetchReceipts loads
 * receipts on the IO dispatcher and replaces the initial Idle with Success, and generateQrCode
 * renders on the default dispatcher. Both run off the main thread, so they publish with postValue.
 */
package app.parking

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dashboard.modules.Result
import app.di3.AppDispatchers
import app.parking.model.ParkingReceipt
import app.parking2.ParkingDataRepository
import j.a.a.v1.qrcode.QrCodeRenderer
import kotlinx.coroutines.launch

class ParkingViewModel(
    private val parkingDataRepository: ParkingDataRepository,
    private val parkingQRCodeRepository: QrCodeRenderer,
    private val dispatchers: AppDispatchers
) : ViewModel() {

    private val mutableParkingList = MutableLiveData<Result<List<ParkingReceipt>>>(Result.Idle)
    val parkingList: LiveData<Result<List<ParkingReceipt>>> get() = mutableParkingList

    /**
     * Public and mutable, so callers set the selected receipt directly. It starts null and nothing
     * in this class writes it; parking is its read-only view.
     */
    val mutableParking = MutableLiveData<ParkingReceipt?>(null)
    val parking: LiveData<ParkingReceipt?> get() = mutableParking

    /**
     * Has no initial value, so observers receive nothing until the first render is posted.
     */
    private val mutableQrCode = MutableLiveData<Bitmap>()
    val qrCode: LiveData<Bitmap> get() = mutableQrCode

    fun fetchReceipts() {
        viewModelScope.launch(dispatchers.ioDispatcher) {
            // No failure branch, so the list only moves from Idle to Success.
            mutableParkingList.postValue(Result.Success(parkingDataRepository.getParkingReceipts()))
        }
    }

    /** Renders the pass of the selected receipt (the fixed activation code) at the view's size. */
    fun generateQrCode(width: Int, height: Int, color: Int) {
        viewModelScope.launch(dispatchers.defaultDispatcher) {
            mutableQrCode.postValue(parkingQRCodeRepository.render(width, height, "4664", color))
        }
    }
}
