package com.miroza.ptandroid.domain.user.listener

import app.location.permission.SettingsListener

/** The allow-location popup's settings button asks for the location. */
interface LocationRequestListener : SettingsListener {
    fun requestLocation()

    override fun onGoToSettings() = requestLocation()
}
