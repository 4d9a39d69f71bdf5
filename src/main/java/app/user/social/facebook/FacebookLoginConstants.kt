package app.user.social.facebook

interface FacebookLoginConstants {
    companion object {
        /**
         * Read permissions requested at Facebook login: email and public profile.
         */
        val PERMISSIONS = listOf("email", "public_profile")
    }

    /** The permissions asked for at login. */
    object FacebookPermissions {
        val READ_PERMISSIONS = PERMISSIONS
    }
}
