package app.vehicle.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.Toast
import app.vehicle.imagecapture.ImageUriPicker
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.miroza.ptandroid.R

/**
 * A picked image that cannot be loaded is dropped from the picker, so it is not taken as the
 * vehicle's image, and the user is told.
 */
class LoadFailureListener(private val picker: ImageUriPicker, private val context: Context) : RequestListener<Drawable> {

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        picker.result = null
        Toast.makeText(context, R.string.image_could_not_be_loaded_label, Toast.LENGTH_SHORT).show()
        return false
    }

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean) = false
}
