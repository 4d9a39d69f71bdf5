/*
 * Context helpers that load drawables with the context's theme, check location permissions and
 * open a URL in a browser app, with a fallback when no app can handle it.
 */
package app.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

val locationPermissions = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)

/**
 * The drawable is resolved against this context's theme, and requireNotNull throws
 * IllegalArgumentException if ResourcesCompat returns null.
 */
fun Context.getDrawableCompat(drawableId: Int): Drawable =
    requireNotNull(
        ResourcesCompat.getDrawable(resources, drawableId, theme)
    )

/** The same, with the context passed as the first argument. */
@JvmName("drawableCompat")
fun getDrawableCompat(context: Context, drawableId: Int): Drawable = context.getDrawableCompat(drawableId)

fun Context.locationPermissionsGranted(): Boolean {
	val coarseGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
	val fineGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
	// Returns true only when both permissions are granted, so coarse access without fine access
	// yields false.
	return coarseGranted && fineGranted
}

/**
 * Alias with the same result as locationPermissionsGranted.
 */
fun Context.isLocationPermissionGranted(): Boolean = locationPermissionsGranted()

/**
 * The default fallback shows a long toast with the browser_not_found message.
 */
fun Context.openInBrowser(url: String, browserAppMissingCallback: () -> Unit = ShowToastAction(this)) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))

    when {
        // resolveActivity confirms that some activity handles ACTION_VIEW for this URI before
        // startActivity is called, and otherwise the fallback runs.
        intent.resolveActivity(packageManager) != null -> startActivity(intent)
        else -> browserAppMissingCallback()
    }
}
