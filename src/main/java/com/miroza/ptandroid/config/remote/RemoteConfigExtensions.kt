package com.miroza.ptandroid.config.remote

import app.domain.settings.RemoteConfigKey
import app.domain.settings.RemoteConfigSource

/** A feature flag reads as disabled while its remote value is false. */
fun RemoteConfigSource.isFeatureDisabled(key: RemoteConfigKey) = !getBoolean(key)
