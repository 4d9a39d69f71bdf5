/*
 * Holds a parking search: a location plus arrival and departure dates.
 */
package j.a.a.v1.parking

import java.util.Date

data class ParkingSearch(
    val location: String,

    val arrivalDate: Date,

    val departureDate: Date
)
