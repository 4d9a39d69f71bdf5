/*
 * Glide target that sets a loaded drawable as a view's background instead of its image, and puts
 * the placeholder back when Glide clears the load.
 */
package app.analytics.image

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class ViewBackgroundTarget(target: View) : CustomTarget<Drawable>() {
    val view: View = target

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        view.background = resource
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        view.background = placeholder
    }
}
