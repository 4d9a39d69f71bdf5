package app.vehicle.imagecapture

import android.app.Activity
import android.content.Intent
import android.net.Uri

class ImageUriPicker(activity: Activity) : ActivityResultHolder<Uri>(activity) {

    companion object {

        val MIME_TYPES = arrayOf("image/jpeg", "image/png")
    }

    /**
     * Also stores the URI as the result, and stores null when the intent is null.
     */
    fun extractUri(intent: Intent?): Uri? = intent?.data.also { result = it }

}
