/*
 * Reads feature values from the FirebaseRemoteConfig singleton on every call, looked up by the
 * key's key property. String arrays are stored as JSON text and parsed with Gson, and an empty
 * value becomes an empty array. isFetched is true only when the long value of
 * SIGN_UP_ACTIVATION_FLOW appears in RemoteConfigKey.sampleIds.
 */
package app.feature.config

import app.data.parser.GsonHolder
import app.domain.settings.RemoteConfigKey
import app.domain.settings.RemoteConfigSource
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class RemoteConfigFeatureProvider : RemoteConfigSource {

    override fun getString(feature: RemoteConfigKey?): String {
        // A null feature throws here, because of the non-null assertion.
        return FirebaseRemoteConfig.getInstance().getString(feature!!.key)
    }

    override fun getBoolean(feature: RemoteConfigKey): Boolean {
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        return firebaseRemoteConfig.getBoolean(feature.key)
    }

    override fun getStringArray(feature: RemoteConfigKey): Array<String> {
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        val key = feature.key
        val content = firebaseRemoteConfig.getString(key)
        return if (content.isEmpty()) {
            arrayOf()
        } else {
            GsonHolder.GSON.fromJson(content, GsonHolder.STRING_ARRAY_TOKEN_TYPE)
        }
    }

    override fun getLong(feature: RemoteConfigKey): Long {
        val fbConfig = FirebaseRemoteConfig.getInstance()
        return fbConfig.getLong(feature.key)
    }

    override fun isFetched(): Boolean {
        return RemoteConfigKey.sampleIds.contains(getLong(RemoteConfigKey.SIGN_UP_ACTIVATION_FLOW))
    }
}
