package j.a.a.b2.b.network.account

import com.google.gson.annotations.SerializedName

/**
 * User's name.
 *
 * @param firstName
 *   User's first name.
 * @param lastName
 *   User's last name.
 */
data class UserName(
    @SerializedName("firstName") val firstName: String?,
    @SerializedName("lastName") val lastName: String?
)
