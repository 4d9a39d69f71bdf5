/*
 * Carries a vehicle id and label as a Parcelable value whose parceling code Parcelize generates.
 */
package app.sync.vehicle

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserVehicle(val vehicleId: String, val label: String) : Parcelable
