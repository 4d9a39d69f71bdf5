package app.push

/** A string key-value store. */
interface PreferenceStore {
    fun put(key: String, value: String?)
    fun getString(key: String): String?
}
