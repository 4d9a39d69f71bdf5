/*
 * Shows the camera preview layout and hands the view model's camera provider state to a
 * CameraStateObserver built with this activity. A button opens manual entry instead. A manually
 * entered toll ends in openTollEntry, which passes the toll parameters to the payment screen.
 */
package com.miroza.ptandroid.ui.toll.scan

import android.content.Intent
import android.os.Bundle
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import app.barcode.BarcodeScanner
import app.device.tracking.CameraProviderViewModel
import app.toll.scan.qr.CameraStateObserver
import app.toll.scan.qr.ScannedTollParameters
import app.toll.scan.qr.entry.ManualTollEntryContract
import app.ui.binding.CameraPreviewBinding
import com.common.android.extensions.setupToolbar
import com.common.android.extensions.showErrorToast
import com.miroza.ptandroid.R
import com.miroza.ptandroid.bases.BaseActivity
import com.miroza.ptandroid.ui.toll.scan.payment.ScannedLorroNexScreen
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Scans a toll booth's QR code (CameraStateObserver binds the camera, BarcodeScanner reads the
 * frames), or takes the toll typed in by hand, and opens the scanned toll's payment.
 */
class ScanQrCodeScreen : BaseActivity() {

    /**
     * Lazy, so layoutInflater is first read when onCreate needs the root view.
     */
    val binding: CameraPreviewBinding by lazy { CameraPreviewBinding.inflate(layoutInflater) }

    var cameraController: ProcessCameraProvider? = null
    var previewUseCase: Preview? = null
    var imageAnalysis: ImageAnalysis? = null
    var scanner: BarcodeScanner? = null
    val cameraSelector: CameraSelector = CameraSelector.DEFAULT_BACK_CAMERA

    private val cameraViewModel by viewModel<CameraProviderViewModel>()

    /**
     * Registered as a field so it exists before the activity starts, as the activity result API
     * requires. A null result, with no toll entered, opens nothing.
     */
    private val manualEntry = registerForActivityResult(ManualTollEntryContract()) { toll ->
        toll?.let { openTollEntry(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The toolbar's back arrow finishes this activity.
        setupToolbar(binding.toolbarContent.toolbar, titleRes = R.string.scan_qr_code)
        binding.button.setOnClickListener { manualEntry.launch(null) }
        // With the activity as lifecycle owner, camera state arrives only while the screen is
        // started.
        cameraViewModel.cameraProviderState.observe(this, CameraStateObserver<Unit>(this))
    }

    fun showError(e: Exception) = showErrorToast(e.message)

    fun openTollEntry(toll: ScannedTollParameters) {
        // The payment screen gets the toll under the TOLL_KEY extra, so putExtra needs
        // ScannedTollParameters to be Parcelable or Serializable.
        startActivity(Intent(this, ScannedLorroNexScreen::class.java).putExtra("TOLL_KEY", toll))
    }
}
