/*
 * Compares the current terms-and-conditions version with the accepted one, both read from a JSON
 * response by fromResponse.
 */
package com.miroza.data.model.user

import app.util.AppExtensions
import org.json.JSONObject as ApiResponse

data class TermsAndConditionsVersions(val currentVersion: String, private val acceptedVersion: String) {

    /**
     * This is plain string inequality, not ordering: accepted "2" against current "3" is outdated,
     * and so is the reverse.
     */
    fun areOutdated(): Boolean {
        return currentVersion != acceptedVersion
    }

    companion object {
        fun fromResponse(response: ApiResponse): TermsAndConditionsVersions {
            val currentVersion = AppExtensions.JSONString(response, "termsAndConditionsCurrent")
            val acceptedVersion = AppExtensions.JSONString(response, "termsAndConditionsAccepted")

            return TermsAndConditionsVersions(currentVersion, acceptedVersion)
        }
    }
}
