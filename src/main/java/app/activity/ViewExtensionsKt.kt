/*
 * Extension helpers for closing the drawer, handling the keyboard, checking text fields, resolving
 * colours and inflating layouts. Three plain top-level functions just delegate to the extension
 * forms.
 */
package app.activity

import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.miroza.ptandroid.R

/**
 * Returns true only when an open start drawer was actually closed, and false otherwise, so callers
 * can tell whether anything happened.
 */
internal fun DrawerLayout.closeFromStartGravity(): Boolean =
    if (isDrawerOpen(GravityCompat.START)) {
        closeDrawer(GravityCompat.START)
        true
    } else false

/**
 * True only for the key-down half of an Enter or Tab press, so the matching key-up does not
 * trigger the move a second time. It tests the keyId passed in, not this event's own keyCode.
 */
internal fun KeyEvent.movedToNextField(keyId: Int): Boolean =
    when {
        action == KeyEvent.ACTION_DOWN &&
                (keyId == KeyEvent.KEYCODE_ENTER || keyId == KeyEvent.KEYCODE_TAB) -> true
        else -> false
    }

/**
 * Hides the soft keyboard for the window this view is attached to; the flag 0 asks for no special
 * hide behaviour.
 */
internal fun View.hideKeyboard() {
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
}

/** Hides the keyboard shown for view. */
internal fun Context.hideKeyboard(view: View) = view.hideKeyboard()

/**
 * The keyboard is shown only if the field actually gained focus. SHOW_FORCED keeps the keyboard up
 * until it is hidden explicitly.
 */
internal fun EditText.requestFocusWithKeyboard() {
    when {
        requestFocus() -> {
            val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1)
        }
    }
}

/**
 * Returns the trimmed text, or sets the field's error message and returns null when the text is
 * empty or only whitespace. Example: "  ab " returns "ab"; "   " sets the error, moves focus here
 * unless requestFocusIfError is false, and returns null.
 */
internal fun EditText.getTextIfNotEmptyOrSetError(
    @StringRes errorText: Int = R.string.empty_field_error,
    requestFocusIfError: Boolean = true): String? {

    val enteredText = text.toString().trim()

    return when {
        enteredText.isNotEmpty() -> enteredText
        else -> {
            error = context.getString(errorText)
            when {
                requestFocusIfError -> requestFocus()
            }
            null
        }
    }
}

/**
 * Calls onMoveToNextField and then hides the keyboard, either on an Enter or Tab key-down or on
 * the IME Next action. Each listener consumes the event it handles. It replaces any key listener
 * or editor-action listener already set on this field.
 */
internal fun EditText.doOnNextFieldClick(onMoveToNextField: () -> Unit) {

    setOnKeyListener { view, keyId, keyEvent ->
        when {
            keyEvent.movedToNextField(keyId) -> {
                onMoveToNextField.invoke()
                view.hideKeyboard()
                true
            }
            else -> false
        }
    }

    setOnEditorActionListener { textView, actionId, _ ->
        when (actionId) {
            EditorInfo.IME_ACTION_NEXT -> {
                onMoveToNextField.invoke()
                textView.hideKeyboard()
                true
            }
            else -> false
        }
    }
}

/**
 * Resolves the colour resource against this view's context theme, so theme-dependent colours come
 * out right.
 */
internal fun View.getColor(@ColorRes colorRes: Int): Int =
    ResourcesCompat.getColor(resources, colorRes, context.theme)

/**
 * Inflates with this group as parent, so the layout's params are generated, but does not attach
 * the result. The unchecked cast to V fails only where the caller uses the result, if the root
 * view is of another type.
 */
internal fun <V : View> ViewGroup.inflateFrom(layoutRes: Int): V {
    val layoutInflater = LayoutInflater.from(context)
    return layoutInflater.inflate(layoutRes, this, false) as V
}

/** The same, with the group passed as the first argument. */
@JvmName("inflateFromParent")
internal fun inflateFrom(parent: ViewGroup, layoutRes: Int): View = parent.inflateFrom(layoutRes)

/** The same, with the field passed as the argument. */
@JvmName("requestFocusWithKeyboardOf")
internal fun requestFocusWithKeyboard(editText: EditText) = editText.requestFocusWithKeyboard()
