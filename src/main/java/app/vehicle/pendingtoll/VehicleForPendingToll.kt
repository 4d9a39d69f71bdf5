/*
 * Parcelable vehicle row holding an id, make and model, and plate, so lists of it can be kept in a
 * SavedStateHandle.
 */
package app.vehicle.pendingtoll

import android.os.Parcel
import android.os.Parcelable

data class VehicleForPendingToll(
    val vehicleId: String,
    val makeAndModel: String,
    val plateWithState: String
) : Parcelable {

    companion object {
        /**
         * JvmField makes CREATOR a static field, which is where the Android parcel runtime looks
         * for it.
         */
        @JvmField
        val CREATOR = VehicleForPendingTollCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    // write your object's data to the passed-in Parcel
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Strings are written in field order, and createFromParcel reads them back in the same
        // order; reordering either side swaps fields.
        parcel.writeString(vehicleId)
        parcel.writeString(makeAndModel)
        parcel.writeString(plateWithState)

    }

    class VehicleForPendingTollCreator : Parcelable.Creator<VehicleForPendingToll> {
        override fun newArray(size: Int): Array<VehicleForPendingToll?> = arrayOfNulls(size)

        override fun createFromParcel(parcel: Parcel): VehicleForPendingToll =
            VehicleForPendingToll(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)

    }
}
