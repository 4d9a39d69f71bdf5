/*
 * A full-screen dialog whose show-map control acts only while the location detector reports
 * location as disabled. If location permission is granted, the control calls openWallet on the
 * injected ContextWrapper. Otherwise it requests the permission, using the request code taken from
 * the arguments. onResume dismisses the dialog once location is enabled and the dialog is visible,
 * so coming back to this fragment with location on closes it. Another control opens a web dialog,
 * and the dismiss view closes the dialog.
 */
package app.coverage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.adapter.WebDialogBuilder
import app.di.ContextWrapper
import app.dialog.FullScreenDialogFragment
import app.extensions.args
import app.ui.locationPermissionsGranted as hasLocationPermission
import app.extensions.requestLocationPermission
import app.geofence.update.LocationPermissionDetector
import com.miroza.ptandroid.R
import org.koin.android.ext.android.inject

class WhereAvailableDialog : FullScreenDialogFragment() {

    private val walletService by inject<ContextWrapper>()

    private val sessionState by inject<LocationPermissionDetector>()

    /**
     * Read from the arguments under "ARG_REQUEST_CODE" and passed unchanged to the permission
     * request.
     */
    private val requestCode by args<Int>("ARG_REQUEST_CODE")

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.where_active_dialog, container, false)
        root.findViewById<TextView>(R.id.how_at_service).setOnClickListener {
            WebDialogBuilder(requireContext()).showDialogFromResource(
                R.string.where_miroza,
                "https://www.roadco.example/where_roadco_is_available", lifecycle, true
            )
        }

        root.findViewById<View>(R.id.dismiss).setOnClickListener {
            dismiss()
        }

        val showMapButton = root.findViewById<View>(R.id.show_map_button)
        showMapButton.setOnClickListener { _ ->
            if (sessionState.isLocationEnabled().not()) {
                if (requireActivity().hasLocationPermission()) {
                    walletService.openWallet()
                } else {
                    requireActivity().requestLocationPermission(requestCode)
                }
            }
        }
        return root
    }

    override fun onResume() {
        super.onResume()
        if (sessionState.isLocationEnabled() && isVisible) {
            dismiss()
        }
    }

    companion object {
        const val DEFAULT_REQUEST = 0
    }
}
