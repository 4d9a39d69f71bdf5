/*
 * An OnFailureListener that drops every failure without taking any action.
 */
package app.map.ui

import com.google.android.gms.tasks.OnFailureListener

object IgnoreFailureListener : OnFailureListener {
    override fun onFailure(exception: Exception) {
        // Failures are ignored.
    }
}
