/*
 * Carries a toll location and lane number between screens as a Parcelable that is written and read
 * as two strings in that order. Equality and hashing use both fields, so instances with the same
 * values compare equal.
 */
package app.toll.scan.qr

import android.os.Parcel
import android.os.Parcelable

class ScannedTollParameters(
    val tollLocation: String,
    val laneNumber: String
) :
    Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(tollLocation)
        dest.writeString(laneNumber)
    }

    class ScannedTollParametersCreator : Parcelable.Creator<ScannedTollParameters> {
        override fun createFromParcel(source: Parcel): ScannedTollParameters {
            // The strings are read in the order writeToParcel wrote them, and a null string makes
            // the !! throw.
            return ScannedTollParameters(
                source.readString()!!,
                source.readString()!!
            )
        }

        override fun newArray(size: Int): kotlin.Array<ScannedTollParameters?> {
            return kotlin.arrayOfNulls(size)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ScannedTollParameters) {
            return false
        }
        return tollLocation == other.tollLocation && laneNumber == other.laneNumber
    }

    override fun hashCode(): Int {
        var result = tollLocation.hashCode()
        // The two hashes are combined with multiplier 31: field hashes 1 and 2 give 31*1+2 = 33.
        result = 31 * result + laneNumber.hashCode()
        return result
    }

    override fun toString(): String {
        return "ScannedTollParameters(tollLocation=$tollLocation, laneNumber=$laneNumber)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScannedTollParameters> =
            ScannedTollParametersCreator()
    }
}
