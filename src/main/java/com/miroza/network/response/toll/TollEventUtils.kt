/*
 * Formats toll events for display. Two methods turn Unix seconds into time text, and one puts the
 * state in front of a toll name.
 */
package com.miroza.network.response.toll

import com.miroza.ptandroid.models.TollEventUtils.longToDateTime
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TollEventUtils {

    private const val TIME_FORMAT = "h:mm a z"
    private const val TOLL_INCIDENT_DATE_TIME_FORMAT = "M/d $TIME_FORMAT"

    @JvmStatic
    fun formatTollEventDate(seconds: Long): String {
        // Date takes milliseconds, so 90 seconds becomes 90000. Output uses the default locale and
        // time zone, such as "3:05 PM EST".
        val timestamp = Date(seconds * 1000)
        return SimpleDateFormat(TIME_FORMAT, Locale.getDefault())
            .format(timestamp)
    }

    @JvmStatic
    fun formatTollDateWithTimezone(entryUnix: Long, tollIncidentDateTz: String): String {
        val timeString = longToDateTime(entryUnix, tollIncidentDateTz, TOLL_INCIDENT_DATE_TIME_FORMAT)

        return "[on $timeString]"
    }

    @JvmStatic
    fun formatTollStateWithName(tollName: String, tollState: String): String {
        // An empty state gives the bare name; state "TX" with name "Bridge" gives "[TX] Bridge".
        return if (tollState.isNotEmpty()) "[$tollState] $tollName" else tollName
    }
}
