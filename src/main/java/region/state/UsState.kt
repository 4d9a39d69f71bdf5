/*
 * Pairs a state code with its full name and implements Parcelable by hand.
 */
package region.state

import android.os.Parcel
import android.os.Parcelable

data class UsState(
    val stateCode: String,
    val fullName: String,
) : Parcelable {

    /**
     * Reads the fields in the same order writeToParcel writes them; the `!!` throws if either
     * string was written as null.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readString()!!
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(stateCode)
        writeString(fullName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UsState> = object : Parcelable.Creator<UsState> {
            override fun createFromParcel(source: Parcel): UsState = UsState(source)
            override fun newArray(size: Int): Array<UsState?> = arrayOfNulls(size)
        }
    }
}
