/*
 * Glide target that wraps each loaded bitmap in a RoundedBitmapDrawable with a corner radius of 30
 * and places it in the activity's vehicleImage view. It does not place it through the view given
 * to the constructor.
 */
package app.garage.vehicles

import android.graphics.Bitmap
import android.widget.ImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.miroza.ptandroid.ui.user.vehicle.VehicleDetailActivity

internal class RoundedImageTarget(
    private val activity: VehicleDetailActivity, view: ImageView
) : BitmapImageViewTarget(view) {
    protected override fun setResource(resource: Bitmap?) {
        val drawable = RoundedBitmapDrawableFactory.create(activity.resources, resource)
        // RoundedBitmapDrawable takes the corner radius in pixels, so the rounding looks different
        // on screens of different density.
        drawable.cornerRadius = 30f
        activity.vehicleImage.setImageDrawable(drawable)
    }

}
