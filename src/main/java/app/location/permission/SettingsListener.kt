/*
 * Callback the location popup calls when the host should open settings.
 */
package app.location.permission

interface SettingsListener {
    fun onGoToSettings()
}
