package app.ui.common

/**
 * Told why the camera could not be opened: no app takes the capture, or the device has no camera.
 */
interface Callbacks {

    fun onCameraAppNotFound()
    fun onCameraNotAvailable()
}
