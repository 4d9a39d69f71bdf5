/*
 * Builds a ParkingSearch from the address text and both pickers, stores it as the editor's draft
 * and passes it to onSave.
 */
package app.parking.timepicker

import android.view.View
import j.a.a.v1.parking.ParkingSearch

class SaveClickListener(val editor: TripEditorView) : View.OnClickListener {
    override fun onClick(v: View?) {
        val location = editor.addressInput?.text.toString()
        // Both pickers must already be assigned; a null picker throws here.
        val arrivalDate = editor.arriveTimePicker!!.date
        val departureDate = editor.departureTimePicker!!.date
        editor.draft = ParkingSearch(location, arrivalDate, departureDate)
        // The draft is stored before onSave runs, so a later INFO mode can summarize it.
        editor.onSave?.invoke(editor.draft)
    }
}
