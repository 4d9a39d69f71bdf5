package app.push

import app.util.AppExtensions

/** The app's stored settings (the same keys UserSession reads and writes). */
class SharedPreferenceStore : PreferenceStore {
    override fun put(key: String, value: String?) = AppExtensions.setPreference(key, value)
    override fun getString(key: String): String? = AppExtensions.getPreference(key, null)
}
