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
}
