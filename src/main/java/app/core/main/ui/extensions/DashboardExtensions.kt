/*
 * Extension helpers for the dashboard activity: drawer icon animation and back handling, location
 * request settings and permissions, the fragment back stack, and dialogs. The two drawer icon
 * helpers share one animator routine. The permission helpers share the FINE and COARSE names, but
 * the blocked check looks only at fine location while the request asks for both.
 */
package app.core.main.ui.extensions

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.net.Uri
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import app.util.AppExtensions
import app.util.AppExtensions.createDialogBuilder
import app.util.AppExtensions.dialogMessageView
import app.util.AppExtensions.dialogTitleView
import app.util.AppExtensions.dismissOnDestroy
import com.google.android.gms.location.LocationRequest
import com.miroza.ptandroid.R

private const val FINE = "android.permission.ACCESS_FINE_LOCATION"
private const val COARSE = "android.permission.ACCESS_COARSE_LOCATION"

/**
 * Animates from the icon's current progress rather than from a fixed start, so a reversal partway
 * continues from where the icon is. 0 is the menu icon, 1 the back arrow, and the animator runs
 * for its default duration.
 */
private fun ActionBarDrawerToggle.animateArrow(to: Float) {
    ValueAnimator.ofFloat(drawerArrowDrawable.progress, to).apply {
        addUpdateListener { drawerArrowDrawable.progress = it.animatedValue as Float }
        start()
    }
}

fun ActionBarDrawerToggle.animateToBackIcon() = animateArrow(1f)

fun ActionBarDrawerToggle.animateToMenuIcon() = animateArrow(0f)

/** High accuracy every 30 s, or balanced power every 2 min. */
fun LocationRequest.applyAccuracy(highAccuracy: Boolean) {
    if (highAccuracy) {
        // The fastest interval caps how often fixes that arrive sooner than asked are delivered:
        // at most every 5 s here, every 30 s in balanced mode.
        setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY).setInterval(30000L).setFastestInterval(5000L)
    } else {
        setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY).setInterval(120000L).setFastestInterval(30000L)
    }
}

/** Back closes an open drawer first; otherwise it goes on to the activity's own back handling. */
fun AppCompatActivity.enableDrawerCloseOnBack(drawerLayout: DrawerLayout) {
    // Registered with the activity as lifecycle owner, so the callback is removed when the
    // activity is destroyed.
    onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START)
            } else {
                // Disabling this callback before re-dispatching lets the next enabled callback, or
                // the default finish, handle back; left enabled, the dispatcher would call this
                // method again and loop. It is re-enabled so the next press checks the drawer
                // again.
                isEnabled = false
                onBackPressedDispatcher.onBackPressed()
                isEnabled = true
            }
        }
    })
}

fun FragmentActivity.getTopBackStackEntryName(): String? {
    val manager = supportFragmentManager
    // Entries are indexed from zero, so the top one is at count - 1; an empty back stack gives
    // null.
    return if (manager.backStackEntryCount > 0) manager.getBackStackEntryAt(manager.backStackEntryCount - 1).name else null
}

/**
 * Only the first element counts: [null, fix] gives false, [fix, null] gives true, and a null or
 * empty list gives false.
 */
fun isAnyLocationValid(locations: List<Location?>?): Boolean = !locations.isNullOrEmpty() && locations[0] != null

/** Denied, and the system will not ask again. */
fun Activity.isLocationPermissionBlocked(): Boolean =
    ContextCompat.checkSelfPermission(this, FINE) != android.content.pm.PackageManager.PERMISSION_GRANTED &&
        !ActivityCompat.shouldShowRequestPermissionRationale(this, FINE)

fun Activity.requestLocationPermissions(requestCode: Int) =
    ActivityCompat.requestPermissions(this, arrayOf(FINE, COARSE), requestCode)

/** A message dialog whose second button opens url in the browser. */
fun showLinkDialog(context: Context, title: String, message: String, url: String, lifecycle: Lifecycle) {
    val dialog = context.createDialogBuilder()
        .setCustomTitle(context.dialogTitleView(title))
        .setView(context.dialogMessageView(message))
        .setPositiveButton(android.R.string.ok, null)
        .setNegativeButton(R.string.learn_more) { _, _ ->
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
        .create()
    dialog.dismissOnDestroy(lifecycle)
    dialog.show()
}

fun DialogFragment.showOnLifecycle(lifecycle: Lifecycle, fragmentManager: FragmentManager, tag: String) =
    AppExtensions.showDialog(this, lifecycle, fragmentManager, tag)
