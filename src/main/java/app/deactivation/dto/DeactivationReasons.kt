/*
 * Holds the reasons a user gives for deactivating, as boolean flags plus a free-text message. Gson
 * reads and writes each property under the JSON key in its annotation.
 */
package app.deactivation.dto

import com.google.gson.annotations.SerializedName

/**
 * otherMessage defaults to an empty string and reasonDoesntFitNeeds to false, so Kotlin callers
 * may leave those two out; every other flag must be passed.
 */
data class DeactivationReasons(
    @SerializedName("otherMessage") val otherMessage: String = "",
    @SerializedName("reasonChargingIssues") val reasonChargingIssues: Boolean,
    @SerializedName("reasonDoesntFitNeeds") val reasonDoesntFitNeeds: Boolean = false,
    @SerializedName("reasonOldTollViolation") val reasonOldTollViolation: Boolean,
    @SerializedName("reasonOther") val reasonOther: Boolean,
    @SerializedName("reasonPricing") val reasonPricing: Boolean,
    @SerializedName("reasonRegionNotSupported") val reasonRegionNotSupported: Boolean,
    @SerializedName("reasonRentalsNotSupported") val reasonRentalsNotSupported: Boolean,
    @SerializedName("reasonTechnicalIssues") val reasonTechnicalIssues: Boolean
)
