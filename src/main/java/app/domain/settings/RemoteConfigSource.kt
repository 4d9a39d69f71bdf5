package app.domain.settings

/**
 * Typed reads of remote values, each addressed by a RemoteConfigKey.
 */
interface RemoteConfigSource {
    fun getBoolean(key: RemoteConfigKey): Boolean
    fun getLong(key: RemoteConfigKey): Long
    fun isFetched(): Boolean
    fun getStringArray(key: RemoteConfigKey): Array<String>
    fun getString(key: RemoteConfigKey?): String

    fun isEnabled(key: RemoteConfigKey): Boolean = getBoolean(key)

    fun getLongValue(key: RemoteConfigKey): Long = getLong(key)

    /** The sign-up activation flow (account setup steps) is on when its value was fetched. */
    fun isNewOnboardingEnabled(): Boolean = isFetched()
}
