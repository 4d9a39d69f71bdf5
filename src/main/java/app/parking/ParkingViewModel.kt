package app.parking

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.dashboard.modules.Result
import app.di3.AppDispatchers
import app.parking.model.ParkingReceipt
import app.parking2.ParkingDataRepository
import j.a.a.v1.qrcode.QrCodeRenderer

class ParkingViewModel(
    private val parkingDataRepository: ParkingDataRepository,
    private val parkingQRCodeRepository: QrCodeRenderer,
    private val dispatchers: AppDispatchers
) : ViewModel() {

    /**
     * The list starts as Result.Loading, so observers see a loading state before any data arrives.
     */
    private val mutableParkingList = MutableLiveData<Result<List<ParkingReceipt>>>(Result.Loading)
    val parkingList: LiveData<Result<List<ParkingReceipt>>> get() = mutableParkingList

    /**
     * Null means no receipt is selected yet.
     */
    private val mutableParking = MutableLiveData<ParkingReceipt?>(null)
    val parking: LiveData<ParkingReceipt?> get() = mutableParking

    /**
     * There is no initial value, so observers get nothing until a bitmap is set.
     */
    private val mutableQrCode = MutableLiveData<Bitmap>()
    val qrCode: LiveData<Bitmap> get() = mutableQrCode
}
