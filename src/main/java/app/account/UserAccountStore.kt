/*
 * Keeps the user's first name, last name and an amount as strings in a PreferenceStore, and
 * returns empty text for an unset name. setAmount stores the amount unformatted, and it is
 * formatted as US currency only when formattedAmount is read. nickname reads and writes the same
 * lastName key, so changing either one changes both.
 */
package app.account

import app.push.PreferenceStore
import app.v1.useraccount.UserProfileStore
import java.text.NumberFormat
import java.util.Locale

class UserAccountStore(
    private val store: PreferenceStore
) : UserProfileStore {

    fun setAmount(value: String) {
        store.put("ptauapttsp", value)
    }

    private fun putLastName(value: String) {
        store.put("lastName", value)
    }

    override var firstName: String
        get() = store.getString("firstName") ?: ""
        set(value) = putFirstName(value)

    private fun putFirstName(value: String) {
        store.put("firstName", value)
    }

    /**
     * Reads the key that setAmount writes and falls back to empty text when numberFormat gives
     * null.
     */
    override val formattedAmount: String
        get() = numberFormat(store.getString("ptauapttsp")).orEmpty()

    override var lastName: String
        get() = store.getString("lastName") ?: ""
        set(value) = putLastName(value)

    /** The family name, as the settings and name screens show it. */
    override var nickname: String
        get() = lastName
        set(value) = putLastName(value)

    /**
     * A non-numeric string throws NumberFormatException, which is an IllegalArgumentException, so
     * the result is null. A null amount reaches the Object overload of format and also ends in the
     * catch. For example, "1234.5" becomes "$1,234.50".
     */
    private fun numberFormat(amount: String?): String? {
        return try {
            val format = NumberFormat.getCurrencyInstance(Locale.US)
            val value = amount?.toDouble()
            format.format(value)
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
