/*
 * Holds a deactivation survey as Gson reads it: its id, an optional offer with a claimed flag, an
 * optional message, and the same reason flags and JSON keys as DeactivationReasons.
 */
package app.deactivation.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Implements java.io.Serializable so an instance can be written with Java serialization; its
 * fields are only Strings and Booleans. offer and otherMessage may be null, and surveyId maps to
 * the JSON key "id".
 */
data class DeactivationSurvey(
    @SerializedName("id") val surveyId: String,
    @SerializedName("offer") val offer: String?,
    @SerializedName("offerClaimed") val offerClaimed: Boolean,
    @SerializedName("otherMessage") val otherMessage: String?,
    @SerializedName("reasonChargingIssues") val reasonChargingIssues: Boolean,
    @SerializedName("reasonDoesntFitNeeds") val reasonDoesntFitNeeds: Boolean,
    @SerializedName("reasonOther") val reasonOther: Boolean,
    @SerializedName("reasonPricing") val reasonPricing: Boolean,
    @SerializedName("reasonRegionNotSupported") val reasonRegionNotSupported: Boolean,
    @SerializedName("reasonRentalsNotSupported") val reasonRentalsNotSupported: Boolean,
    @SerializedName("reasonTechnicalIssues") val reasonTechnicalIssues: Boolean,
    @SerializedName("reasonOldTollViolation") val reasonOldTollViolation: Boolean
) : Serializable
