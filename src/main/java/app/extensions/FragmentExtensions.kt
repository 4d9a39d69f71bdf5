package app.extensions

import android.app.Activity
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import app.ui.locationPermissions
import kotlin.properties.ReadOnlyProperty

/** The argument under key, read once on first use; default when absent. */
@Suppress("UNCHECKED_CAST")
fun <T> Fragment.lazyArgs(key: String, default: T): Lazy<T> =
    lazy { if (arguments?.containsKey(key) == true) requireArguments().get(key) as T else default }

/** The argument under key, read on every access; the fragment must have it. */
@Suppress("UNCHECKED_CAST")
fun <T> args(key: String): ReadOnlyProperty<Fragment, T> =
    ReadOnlyProperty { fragment, _ -> fragment.requireArguments().get(key) as T }

/** Asks for coarse and fine location; the result comes to the activity under requestCode. */
fun Activity.requestLocationPermission(requestCode: Int) =
    ActivityCompat.requestPermissions(this, locationPermissions, requestCode)

fun Fragment.getColorCompat(colorRes: Int) = androidx.core.content.ContextCompat.getColor(requireContext(), colorRes)

fun Fragment.showToast(resId: Int) = Toast.makeText(requireContext(), resId, Toast.LENGTH_SHORT).show()

fun Activity.isActivityAlive() = !isFinishing && !isDestroyed

/** The argument under key, read once on first use; the fragment must have it. */
@Suppress("UNCHECKED_CAST")
fun <T> Fragment.lazyArg(key: String): Lazy<T> = lazy { requireArguments().get(key) as T }
