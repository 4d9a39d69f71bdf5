/*
 * Carries the name, email, provider and optional token from a social sign-in and makes them
 * Parcelable; EMPTY is a blank instance with provider NONE and no token.
 */
package app.onboarding.model

import android.os.Parcel
import android.os.Parcelable
import app.auth.provider.SocialProvider

data class AuthProfileInfo(val firstName: String,
                      val lastName: String,
                      val email :String,
                      val authProvider : SocialProvider,
                      val token: String?) : Parcelable {

    companion object {
        val EMPTY = AuthProfileInfo(
                firstName = "",
                lastName = "",
                email = "",
                authProvider = SocialProvider.NONE,
                token = null)

        @JvmField val CREATOR = object : Parcelable.Creator<AuthProfileInfo> {
            // Reads in exactly the order writeToParcel writes; the first four reads use !!, so a
            // null there throws, while token may be null, and valueOf throws on an unknown
            // provider name.
            override fun createFromParcel(source: Parcel): AuthProfileInfo = AuthProfileInfo(
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    SocialProvider.valueOf(source.readString()!!),
                    source.readString())

            override fun newArray(size: Int): Array<AuthProfileInfo?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(firstName)
        writeString(lastName)
        writeString(email)
        // Written by enum name so createFromParcel can rebuild it with valueOf.
        writeString(authProvider.name)
        writeString(token)

    }
}
