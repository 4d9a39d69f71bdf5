/*
 * Carries a toll tag between screens through a Parcel: writeToParcel writes the five fields in
 * order, and CREATOR reads them back in that same order.
 */
package com.miroza.ptandroid.presentation.zalrelor.list

import android.os.Parcel
import android.os.Parcelable
import app.zalrelor.ZalreLorType

/** A toll tag as the screens show it; vehicleId is null while it is attached to no vehicle. */
data class ZalreLor(
    val id: String,
    val tagNumber: String,
    val type: ZalreLorType,
    val regions: List<String>,
    val vehicleId: String?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(tagNumber)
        // The type is stored by its enum name, so valueOf throws on read if that name is not a
        // ZalreLorType constant.
        parcel.writeString(type.name)
        parcel.writeStringList(regions)
        parcel.writeString(vehicleId)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ZalreLor> {
        /**
         * Only vehicleId may read back as null; the other strings and the list are asserted
         * non-null.
         */
        override fun createFromParcel(parcel: Parcel) = ZalreLor(
            parcel.readString()!!, parcel.readString()!!, ZalreLorType.valueOf(parcel.readString()!!),
            parcel.createStringArrayList()!!, parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<ZalreLor>(size)
    }
}
