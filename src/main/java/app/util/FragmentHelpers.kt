package app.util

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel as koinViewModel

/** The fragment's own view model of type T, from Koin. */
inline fun <reified T : ViewModel> Fragment.getViewModel(): T = koinViewModel()

/** The colour resource as a colour value, in the fragment's context. */
fun Fragment.getColorOf(colorId: Int): Int = ContextCompat.getColor(requireContext(), colorId)

/** The stored setting under key, or default when none is stored. */
fun getStringOrDefault(key: String, default: String): String = AppExtensions.getPreference(key, default)

/** This text with the first occurrence of target coloured, and bold when asked; unchanged when absent. */
fun String.highlightSubstring(target: String, color: Int, bold: Boolean): CharSequence {
    val start = indexOf(target)
    if (target.isEmpty() || start < 0) return this
    val end = start + target.length
    return SpannableString(this).apply {
        setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (bold) setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
