/*
 * Koin definition that sets up and returns the shared FirebaseRemoteConfig instance. It sets a
 * minimum fetch interval of half a day and registers the default value of every RemoteConfigKey.
 * Both setters are asynchronous, and their tasks are not awaited before the instance is returned.
 */
package app.domain.settings

import app.feature.config.TimeConstants
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The defaults map is keyed by RemoteConfigKey.key, so if two enum entries shared a key, only the
 * last entry's default would remain.
 */
val RemoteConfigFetchInit: Scope.(DefinitionParameters) -> FirebaseRemoteConfig =
    { parameters: DefinitionParameters ->
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        val configBuilder = FirebaseRemoteConfigSettings.Builder()
        configBuilder.setMinimumFetchIntervalInSeconds(TimeConstants.HALF_DAY_IN_SECONDS)
        val configSettings: FirebaseRemoteConfigSettings = configBuilder.build()
        remoteConfig.setConfigSettingsAsync(configSettings)

        mapOf(
            *RemoteConfigKey.values().map {
                //key,default
                it.key to it.defaultValue
            }.toTypedArray()
        ).let { map ->
            remoteConfig.setDefaultsAsync(map)
        }
        remoteConfig
    }
