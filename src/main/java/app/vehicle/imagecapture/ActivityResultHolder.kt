/*
 * Base for helpers that start an activity and keep its result.
 */
package app.vehicle.imagecapture

import android.app.Activity

abstract class ActivityResultHolder<S>(val activity: Activity) {

    var result: S? = null
}
