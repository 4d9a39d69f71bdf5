/*
 * Binds a fixed list of pending toll events into RecyclerView rows inflated from
 * detail_pending_toll_item, one row per event. Each bind fills the holder's text fields from the
 * event and blanks placeholder vehicle strings. It also formats the incident date and time in the
 * event's time zone. Last, it attaches a VehicleSelectClickListener that is given this adapter and
 * the holder. The vehicle list and change callback are exposed as public properties.
 */
package app.toll.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.notification.UserSession
import app.request.FontType
import app.toll.holder.EventDetailHolder
import app.vehicle.pendingtoll.VehicleForPendingToll
import com.miroza.ptandroid.R
import com.miroza.ptandroid.models.PendingEvent
import com.miroza.ptandroid.models.TollEventUtils
import app.util.AppExtensions.formatPrice
import app.util.AppExtensions.getTypeface

/**
 * Adapter class for pending events
 *
 * @property context The context in which the adapter is being used.
 * @property tollEventList The list of pending events to be displayed.
 * @property onEventVehicleChangedListener The listener to handle events when the selected vehicle for an event changes.
 * @property vehicleList The list of vehicles that can be selected for the pending events.
 */
class PendingEventAdapter(
    val context: Context,
    val tollEventList: List<PendingEvent>,
    val onEventVehicleChangedListener: () -> Unit,
    val vehicleList: List<VehicleForPendingToll>
) : RecyclerView.Adapter<EventDetailHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    val tollEvents get() = tollEventList
    val vehicles get() = vehicleList


    /**
     * Scans the session's vehicles in order and returns the first one whose id equals vehicleId,
     * formatted as "[plate - state]". No match gives an empty string.
     */
    fun vehicleLabel(vehicleId: String?): String {
        UserSession.Instance.vehicles.forEach { v ->
            if (v.vehicleId == vehicleId) {
                return "[${v.plate} - ${v.state}]"
            }
        }
        return ""
    }

    override fun getItemCount(): Int {
        return tollEventList.size
    }

    override fun onBindViewHolder(holder: EventDetailHolder, position: Int) {
        val currentEvent = tollEventList[position]

        val priceStr: String? = formatPrice(currentEvent.basePrice)

        var displayVehicleName = currentEvent.displayVehicleName
        // Literal "null" and "[]" strings mean no value, so they are shown blank rather than
        // printed.
        if (displayVehicleName == "null") {
            displayVehicleName = ""
        }
        var displayVehiclePlate = currentEvent.displayVehiclePlate
        if (displayVehiclePlate == "[]") {
            displayVehiclePlate = ""
        }

        holder.TollTitle.text = currentEvent.toll
        holder.TollAuthority.text = currentEvent.tollAuthority
        holder.TollLocality.text = currentEvent.cityWithState
        holder.MakeAndModel.text = displayVehicleName
        holder.LicenseAndState.text = displayVehiclePlate

        val tollsEventTime = currentEvent.tollIncidentDate
        val tollTimezone = currentEvent.tollTimeZone
        // The date part uses tollTimeZone while the time part uses tollTimeZoneText, and the two
        // are joined by one space.
        val tollsDate = TollEventUtils.longToDate(tollsEventTime, tollTimezone) + " " + TollEventUtils.longToTime(
            tollsEventTime,
            currentEvent.tollTimeZoneText
        )

        holder.Time.text = tollsDate

        holder.Amount.text = priceStr

        holder.Edit.typeface = getTypeface(context, FontType.TITLE_FONT)

        // A new listener is set on every bind, which replaces the one left from the row's earlier
        // position when views are recycled.
        holder.Edit.setOnClickListener(VehicleSelectClickListener(this, holder))

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventDetailHolder {
        val view = inflater.inflate(R.layout.detail_pending_toll_item, parent, false)
        return EventDetailHolder(view)
    }

}
