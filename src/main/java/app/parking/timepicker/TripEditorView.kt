/*
 * Holds the views and callbacks of a trip editor with a header (rootView) and a form
 * (contentView); callers assign them. setMode shows the header summary (INFO), the form (EDIT) or
 * neither (HIDE). The draft ParkingSearch is the shared state: SaveClickListener writes it, INFO
 * summarizes it, EDIT loads it into the form and reset clears it. When registered, minDateListener
 * keeps departure from going earlier than arrival, and addressWatcher forwards address edits to
 * onAddressChanged.
 */
package app.parking.timepicker

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.TextView
import app.R
import j.a.a.v1.parking.ParkingSearch
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker
import com.google.android.material.button.MaterialButton
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone

class TripEditorView {

    var rootView: View? = null
    var contentView: View? = null
    var summaryText: TextView? = null
    var locationText: TextView? = null
    var iconView: ImageView? = null
    var titleText: TextView? = null
    var addressInput: AutoCompleteTextView? = null
    var arriveTimePicker: SingleDateAndTimePicker? = null
    var departureTimePicker: SingleDateAndTimePicker? = null
    var saveButton: MaterialButton? = null
    var onCancel: (() -> Unit)? = null
    var onSave: ((ParkingSearch?) -> Unit)? = null
    var onAddressChanged: ((Editable?) -> Unit)? = null

    /**
     * Null means no trip is chosen yet, which makes INFO show the plus icon instead of the
     * summary.
     */
    var draft: ParkingSearch? = null

    val dateTimeFormat = java.text.SimpleDateFormat("MMM d, h:mm aaa", java.util.Locale.getDefault())
    val timeOnlyFormat = java.text.SimpleDateFormat("h:mm aaa", java.util.Locale.getDefault())

    /**
     * When arrival changes, departure is limited to that time and defaults to one hour later.
     * Calendar rolls the day over, so arrival 23:30 gives departure 00:30 the next day.
     */
    val minDateListener = object : SingleDateAndTimePicker.OnDateChangedListener {

        override fun onDateChanged(s: String, date: Date) {
            departureTimePicker?.setMinDate(date)
            departureTimePicker?.setDefaultDate(
                Calendar.getInstance().apply {
                    time = date
                    add(Calendar.HOUR_OF_DAY, 1)
                }.time,
            )
        }
    }

    val addressWatcher = object : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            // Only the final text is forwarded; the other two callbacks are empty.
            onAddressChanged?.invoke(s)
        }

    }

    /**
     * Restores defaults: no draft, the hint text, an empty address, arrival now and departure one
     * hour later. arriveTimePicker must not be null.
     */
    fun reset() {
        draft = null
        locationText?.text =
            rootView?.resources?.getText(app.R.string.parking_receipt_receipt_id_dialog_hint)
        addressInput?.setText("")
        arriveTimePicker?.setDefaultDate(Date())
        // Arrival is set first because both the departure minimum and its default are read from
        // it.
        departureTimePicker?.setMinDate(arriveTimePicker!!.date)
        departureTimePicker?.setDefaultDate(
            Calendar.getInstance().apply {
                time = arriveTimePicker!!.date
                add(Calendar.HOUR_OF_DAY, 1)
            }.time,
        )
    }


    /**
     * Both flags default to false, so a call with no arguments hides the header and the form.
     */
    fun updateVisibility(isHeaderVisible: Boolean = false, isContentVisible: Boolean = false) {
        rootView?.visibility = if (isHeaderVisible) View.VISIBLE else View.GONE
        contentView?.visibility = if (isContentVisible) View.VISIBLE else View.GONE
    }

    fun setMode(mode: Mode) {
        when (mode) {
            Mode.INFO -> {
                updateVisibility(isHeaderVisible = true)
                // With a draft, the info text replaces the plus icon. An empty location keeps
                // whatever label is already shown.
                draft?.let { draft ->
                    rootView?.findViewById<ImageView>(R.id.plus_icon)?.visibility = View.GONE
                    rootView?.findViewById<TextView>(R.id.trip_info_text)?.visibility = View.VISIBLE
                    if (draft.location.isNotEmpty())
                        locationText?.text = draft.location
                    updateSummary(draft.arrivalDate, draft.departureDate)
                } ?: kotlin.run {
                    rootView?.findViewById<TextView>(R.id.trip_info_text)?.visibility = View.GONE
                    rootView?.findViewById<ImageView>(R.id.plus_icon)?.visibility = View.VISIBLE
                    reset()
                    val arrivalTime = arriveTimePicker!!.date
                    val departureTime = departureTimePicker!!.date
                    updateSummary(arrivalTime, departureTime)
                }
            }
            Mode.EDIT -> {
                updateVisibility(isContentVisible = true)
                // With no draft, the form keeps its current values.
                draft?.let { draft ->
                    if (draft.location.isNotEmpty())
                        addressInput?.setText(draft.location)
                    arriveTimePicker?.setDefaultDate(draft.arrivalDate)
                    departureTimePicker?.setDefaultDate(draft.departureDate)
                }
            }
            // Hiding also clears the draft, so the next INFO starts from defaults.
            Mode.HIDE -> {
                updateVisibility()
                reset()
            }
        }
    }

    /**
     * Builds the summary from the arrival date-time and the departure. For 2:00 PM to 4:00 PM on
     * the same day, departure prints as "4:00 PM"; if it ends the next day, it prints with its
     * date, such as "Mar 6, 9:00 AM".
     */
    fun updateSummary(arrivalDate: Date, departureDate: Date) {
        val arrivalText = dateTimeFormat.format(arrivalDate)
        val departureDateTime = dateTimeFormat.format(departureDate)
        val departureTime = timeOnlyFormat.format(departureDate)

        // Same calendar day in the default time zone
        val arrivalCalendar = GregorianCalendar(TimeZone.getDefault(), Locale.getDefault()).apply { time = arrivalDate }
        val departureCalendar = GregorianCalendar(TimeZone.getDefault(), Locale.getDefault()).apply { time = departureDate }
        // Days are compared by year, month and day of month, not by elapsed hours, so 11 PM to 1
        // AM counts as different days.
        val isSameDay = arrivalCalendar.get(Calendar.YEAR) == departureCalendar.get(Calendar.YEAR) &&
            arrivalCalendar.get(Calendar.MONTH) == departureCalendar.get(Calendar.MONTH) &&
            arrivalCalendar.get(Calendar.DAY_OF_MONTH) == departureCalendar.get(Calendar.DAY_OF_MONTH)

        // A null summaryText or context leaves the summary unchanged.
        summaryText?.text = summaryText?.context?.getString(
            R.string.trip_editor_summary_template,
            arrivalText,
            if (isSameDay) {
                departureTime
            } else {
                departureDateTime
            },
        ).orEmpty()
    }

    /**
     * INFO shows only the header, EDIT shows only the form, and HIDE shows neither and resets.
     */
    enum class Mode {
        INFO,
        EDIT,
        HIDE
    }
}
