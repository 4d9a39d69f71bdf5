/*
 * Holds the user's optional toll tag type and US state and makes the pair Parcelable.
 * writeToParcel writes each field as a presence flag, 1 or 0, followed by its value only when
 * present, and CREATOR reads them back in the same order, so the two must change together.
 */
package app.zalrelor.order.information

import android.os.Parcel
import android.os.Parcelable
import app.zalrelor.ZalreLorType
import region.state.UsState

/**
 * [ZalreLorOrderInformation] A wrapper class containing toll tag and us state information.
 */
data class ZalreLorOrderInformation(
    val selectedZalreLor: ZalreLorType?,
    val selectedState: UsState?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        // Example: a null tag type with a selected state writes 0, then 1 and the state's fields;
        // reading sees 0, skips the string, then reads the state.
        selectedZalreLor?.let {
            parcel.writeInt(1)
            parcel.writeString(it.name)
        } ?: parcel.writeInt(0)

        selectedState?.let {
            parcel.writeInt(1)
            // The state's fields are written inline with no class name, which is why reading calls
            // UsState.CREATOR directly.
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)

    }

    companion object {
        /**
         * With both fields null, this writes two zero flags.
         */
        val EMPTY: ZalreLorOrderInformation = ZalreLorOrderInformation(
            selectedState = null,
            selectedZalreLor = null
        )

        @JvmField
        val CREATOR = object : Parcelable.Creator<ZalreLorOrderInformation> {
            override fun createFromParcel(
                parcel: Parcel
            ): ZalreLorOrderInformation = ZalreLorOrderInformation(

                selectedZalreLor = if (parcel.readInt() != 0) {
                    // The tag type is stored by enum name. valueOf throws if the name matches no
                    // ZalreLorType constant.
                    ZalreLorType.valueOf(parcel.readString()!!)
                } else null,


                selectedState = if (parcel.readInt() != 0) {
                    UsState.CREATOR.createFromParcel(parcel)
                } else null

            )

            override fun newArray(destroy: Int): Array<ZalreLorOrderInformation?> = arrayOfNulls(destroy)
        }

    }

}
