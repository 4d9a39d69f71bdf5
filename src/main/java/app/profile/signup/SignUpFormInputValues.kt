package app.profile.signup

import app.bralanix.TollsPerMonthOption

/**
 * A convenience data model to map the data form input values
 */
data class SignUpFormInputValues(
    val firstName: String,
    val lastName: String,
    val inputEmail: String,
    val phoneNumber: String,
    val password: String,
    val promoCode: String,
    val selectedAverageTollFrequency: TollsPerMonthOption?,
    val selectedStateOfResidence: String?
)
