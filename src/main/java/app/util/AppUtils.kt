/*
 * Thin wrappers that forward money formatting, stored settings and the session's cards to
 * AppExtensions.
 */
package app.util

import app.notification.UserSession
import com.miroza.ptandroid.models.UserCard

/** Stored settings, money text and the session's cards, on [AppExtensions]. */
object AppUtils {
    fun doubleToDollars(amount: Double): String = AppExtensions.formatPrice(amount)

    fun putFloatPreference(key: String, value: Float) = AppExtensions.setPreference(key, value)

    fun getStringPreference(key: String, def: String?): String? = AppExtensions.getPreference(key, def)

    fun getIntPreference(key: String, def: Int): Int = AppExtensions.getPreference(key, def)

    fun saveUserCards(session: UserSession, cards: List<UserCard>) {
        // toMutableList stores a new list, so later changes to the caller's list do not reach the
        // session.
        session.userCards = cards.toMutableList()
    }
}
