/*
 * Opens the system content picker for a vehicle image and keeps the returned URI as result. The
 * URI is saved in a Bundle so that it survives activity recreation. The activity's result callback
 * must pass the returned intent to extractUri.
 */
package app.vehicle.imagecapture

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle

class ImageUriPicker(activity: Activity) : ActivityResultHolder<Uri>(activity) {

    companion object {

        val MIME_TYPES = arrayOf("image/jpeg", "image/png")

        private const val KEY_IMAGE_URI = "VEHICLE_IMAGE_URI"
    }

    /** Opens the system picker for a JPEG or PNG image (request 1020). */
    fun openGallery() {
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
            .addCategory(Intent.CATEGORY_OPENABLE)
            .putExtra(Intent.EXTRA_MIME_TYPES, MIME_TYPES)
        activity.startActivityForResult(intent, 1020)
    }

    fun saveState(outState: Bundle) = outState.putParcelable(KEY_IMAGE_URI, result)

    fun restoreState(savedState: Bundle) {
        result = savedState.getParcelable(KEY_IMAGE_URI)
    }

    /**
     * A null intent, or one without data, stores null and so clears any earlier URI.
     */
    fun extractUri(intent: Intent?): Uri? = intent?.data.also { result = it }

}
