package app.extensions

import com.miroza.ptandroid.extensions.showSnackbar
import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.notification.UserSession
import app.util.AppExtensions
import app.util.AppExtensions.dismissOnDestroy
import com.miroza.ptandroid.R
import org.json.JSONArray

/**
 * Replaces the session's payment cards with the cards of a payment-methods response; when the current
 * card is none of them (a first card was just added), the first card becomes the current one, as the
 * server makes a first card the default.
 */
fun UserSession.applyAccountInfo(cards: JSONArray) {
    AppExtensions.parseUserCards(this, cards)
    if (getCurrentCard() == null) userCards?.firstOrNull()?.let { setToken(it.token) }
}

/** The dialog closes when lifecycle is destroyed. */
fun Dialog.lifecycle(lifecycle: Lifecycle) = dismissOnDestroy(lifecycle)

/** Adds a text action (id action_skip) at the end of the screen's title bar; taps go to listener. */
fun Activity.setToolbarAction(titleId: Int, listener: View.OnClickListener) {
    val bar = findViewById<View>(R.id.custom_title)?.parent as? ViewGroup ?: return
    val action = bar.findViewById(R.id.action_skip) ?: TextView(this).also {
        it.id = R.id.action_skip
        bar.addView(it, bar.childCount - 1)
    }
    action.setText(titleId)
    action.setOnClickListener(listener)
}

/** A short message at the bottom of the fragment's view. */
fun Fragment.showSnackbar(messageId: Int) = showSnackbar(requireActivity(), messageId)

/** The dashboard's current UI state. */
fun com.miroza.ptandroid.ui.dashboard.DashboardScreen.obtainState(): Any = dashboardUiStateHolder.currentState()
