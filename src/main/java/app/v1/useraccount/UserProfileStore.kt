package app.v1.useraccount

/**
 * Each name field is read and written on its own. Nothing here updates them together.
 */
interface UserProfileStore {
    var firstName: String

    var lastName: String

    var nickname: String

    /** The toll tag shipping price from the account answer, formatted as US currency. */
    val formattedAmount: String
}
