/*
 * Holds one dashboard notification and makes it Parcelable by hand, with the read flag kept
 * mutable through isRead. writeToParcel and the Parcel constructor must keep the same field order,
 * because fields are read back by position.
 */
package app.dashboard.notification

import android.os.Parcel
import android.os.Parcelable

data class DashboardNotification(
    val id: String,
    val typeLabelRes: Int,
    val title: String,
    val subtitle: String,
    val message: String,
    val timeText: String,
    private var _isRead: Boolean,
    val iconRes: Int
): Parcelable {

    constructor(
        parcel: Parcel
    ) : this(
        id = parcel.readString()!!,
        typeLabelRes = parcel.readInt(),
        title = parcel.readString()!!,
        subtitle = parcel.readString()!!,
        message = parcel.readString()!!,
        timeText = parcel.readString()!!,
        _isRead = parcel.readInt() != 0,
        iconRes = parcel.readInt()
    )

    var isRead: Boolean
        get() = _isRead
        set(value) { _isRead = value }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(typeLabelRes)
        parcel.writeString(title)
        parcel.writeString(subtitle)
        parcel.writeString(message)
        parcel.writeString(timeText)
        // Stored as an Int, 1 for read and 0 for unread; the Parcel constructor turns any non-zero
        // value back into true.
        parcel.writeInt(if (_isRead) 1 else 0)
        parcel.writeInt(iconRes)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DashboardNotification> {

        override fun createFromParcel(parcel: Parcel): DashboardNotification =
            DashboardNotification(parcel)

        override fun newArray(size: Int): Array<DashboardNotification?> =
            arrayOfNulls(size)
    }
}
