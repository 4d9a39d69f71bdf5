/*
 * Holds one enrollment period of a vehicle as unix-second start, start-pending and end values read
 * from JSON, each defaulting to 0 when absent, and formats them for display through
 * TollEventUtils.
 */
package com.miroza.ptandroid.models

import app.util.AppExtensions
import org.json.JSONObject

class VehicleTimeRange(json: JSONObject?) {

    private val startDate: Long
    val startDatePendingUntil: Long
    val endDate: Long

    init {
        this.startDate = AppExtensions.JSONLong(json, KEY_START_DATE, 0)
        this.startDatePendingUntil = AppExtensions.JSONLong(json, KEY_START_DATE_PENDING_UNTIL, 0)
        this.endDate = AppExtensions.JSONLong(json, KEY_END_DATE, 0)
    }

    /**
     * Equality uses start and end only and ignores startDatePendingUntil. hashCode joins the same
     * two values, so start 100 and end 200 hash the text "100 200".
     */
    override fun equals(other: Any?): Boolean {
        return if (other !is VehicleTimeRange) {
            false
        } else this.startDate == other.startDate && this.endDate == other.endDate
    }

    override fun hashCode(): Int {
        return ("" + this.startDate + " " + this.endDate).hashCode()
    }

    val endDateFormatted: String
        get() = getDateFormatted(this.endDate)

    val startDatePendingFormatted: String
        get() = getDateFormatted(this.startDatePendingUntil)

    private fun getDateFormatted(date: Long): String {
        // The pattern gives month/day/year, then the hour on a 12-hour clock, minutes, an AM/PM
        // marker and the time zone.
        return TollEventUtils.longToDateTime(date, null, DATES_FORMAT)
    }

    fun isEmpty(str: String?): Boolean {
        // The literal text "null" also counts as empty.
        return str == null || str == "null" || str == ""
    }

    companion object {

        private const val KEY_START_DATE = "startDate"
        private const val KEY_START_DATE_PENDING_UNTIL = "startDatePendingUntil"
        private const val KEY_END_DATE = "endDate"

        private const val DATES_FORMAT = "MM/dd/yyyy h:mm a z"
    }
}
