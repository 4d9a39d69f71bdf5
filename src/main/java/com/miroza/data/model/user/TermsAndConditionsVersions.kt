package com.miroza.data.model.user

import app.core.util.common.jsonString
import network.json.ApiResponse

data class TermsAndConditionsVersions(val currentVersion: String, private val acceptedVersion: String) {

    /**
     * Versions are compared as exact strings, so any mismatch counts as outdated, not only a newer
     * current version.
     */
    fun areOutdated(): Boolean {
        return currentVersion != acceptedVersion
    }

    companion object {
        fun fromResponse(response: ApiResponse): TermsAndConditionsVersions {
            val currentVersion = jsonString(response, "termsAndConditionsCurrent")
            val acceptedVersion = jsonString(response, "termsAndConditionsAccepted")

            return TermsAndConditionsVersions(currentVersion, acceptedVersion)
        }
    }
}
