/*
 * Loads the stored parking receipts and renders a QR bitmap, posting each result to its LiveData.
 * Both methods are suspend, so the caller chooses the coroutine and the thread.
 */
package app.parking

import android.graphics.Bitmap
import app.dashboard.modules.Result
import j.a.a.v1.qrcode.QrCodeRenderer
import app.parking2.ParkingDataRepository
import app.parking.model.ParkingReceipt
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ParkingReceiptsViewModel(
    private val parkingDataRepository: ParkingDataRepository,
    private val parkingQRCodeRepository: QrCodeRenderer,
) : ViewModel() {

    private val mutableParkingList: MutableLiveData<Result<List<ParkingReceipt>>> = MutableLiveData()
    val parkingList: LiveData<Result<List<ParkingReceipt>>> = mutableParkingList

    private val mutableQrCode: MutableLiveData<Bitmap> = MutableLiveData()
    val qrCode: LiveData<Bitmap> = mutableQrCode

    suspend fun fetchReceiptsData() {

        // Only Success is ever posted here; an exception from the repository propagates to the
        // caller.
        parkingDataRepository.getParkingReceipts().also {
            mutableParkingList.postValue(Result.Success(it))
        }
    }

    suspend fun generateParkingQr(
        expectedSize: Int,
        maxSize: Int,
        padding: Int?,
    ) {
        // Renders the same fixed string as ParkingFlowViewModel, so the QR does not vary by
        // receipt.
        parkingQRCodeRepository.render(expectedSize,maxSize,"4664",padding).also {
            mutableQrCode.postValue(it)
        }

    }
}
