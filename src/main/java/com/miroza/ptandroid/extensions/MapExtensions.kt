package com.miroza.ptandroid.extensions

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.notification.UserSession
import app.util.AppExtensions.dismissOnDestroy
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.util.Locale

/** Collapses the sheet with no peek, so nothing of it shows. */
fun <V : View> BottomSheetBehavior<V>.collapseToZeroPeekHeight() = showCollapsed(0)

/** Collapses the sheet, leaving peekHeight pixels of it in view. */
fun <V : View> BottomSheetBehavior<V>.showCollapsed(peekHeight: Int) {
    this.peekHeight = peekHeight
    state = BottomSheetBehavior.STATE_COLLAPSED
}

/** Hides the soft keyboard from the fragment's view, if it has one. */
fun Fragment.hideKeyboard() {
    val view = view ?: return
    (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(view.windowToken, 0)
}

/** The dialog is dismissed when lifecycle is destroyed. */
fun Dialog.lifecycle(lifecycle: Lifecycle) = dismissOnDestroy(lifecycle)

fun Fragment.showToast(message: String) = Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()

/**
 * The slug of the state's rules page (learn-more/example-in-{slug}): the state's name in lower
 * case with dashes for spaces, e.g. "New York" gives "new-york". Null for a state outside the
 * user's supported regions.
 */
fun UserSession.regionRulesSlug(state: String?): String? {
    val name = state?.trim().orEmpty()
    val regions = supportedRegions ?: return null
    val code = app.request.UsStateUtil.getStateCode(name) // the regions are keyed by code, the stored state is a name
    if (name.isEmpty() || regions.keys.none { it.equals(code, ignoreCase = true) }) return null
    return name.lowercase(Locale.US).replace(' ', '-')
}
