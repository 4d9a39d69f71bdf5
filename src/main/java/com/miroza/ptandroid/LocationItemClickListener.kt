/*
 * Handles taps in the country and state lists of the vehicle form's location picker, writes the
 * choice into AddEditVehicleActivity and moves the form to its next step. The three untyped
 * constructor values change meaning with kind. For kind 0 they are the backing list of state
 * codes, that list's adapter and the ListView to reveal. For kind 1 they are the state ListView,
 * the plate type ListView and the dialog to close. Passing other types causes a ClassCastException
 * at the cast.
 */
package com.miroza.ptandroid

import android.app.Dialog
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import app.toll.adapter.StringListAdapter

// kind 0 handles a country pick, kind 1 a state pick
internal class LocationItemClickListener(
    private val kind: Int,
    private val activity: AddEditVehicleActivity,
    private val adapter: StringListAdapter,
    private val third: Any,
    private val fourth: Any,
    private val fifth: Any,
) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (kind) {
            0 -> {
                // Picking a new country resets the chosen state and plate type and clears the
                // state field, so no state from the previous country remains.
                activity.country = adapter.getItem(position)
                activity.state = ""
                activity.plateType = "STANDARD"
                activity.statesField.setText("")
                (third as ArrayList<String>).clear()
                val list = third as ArrayList<String>
                val s1 = activity.country
                val list1 = ArrayList<String>()
                // The USA branch yields 51 codes, with DC carrying a label, and the CAN branch
                // yields 13; a country that matches neither branch leaves list1 empty, so the
                // state list ends up empty.
                when {
                    s1 === "USA" -> {
                        list1.add("AK")
                        list1.add("AL")
                        list1.add("AR")
                        list1.add("AZ")
                        list1.add("CA")
                        list1.add("CO")
                        list1.add("CT")
                        list1.add("DC - Dist. of Columbia")
                        list1.add("DE")
                        list1.add("FL")
                        list1.add("GA")
                        list1.add("HI")
                        list1.add("IA")
                        list1.add("ID")
                        list1.add("IL")
                        list1.add("IN")
                        list1.add("KS")
                        list1.add("KY")
                        list1.add("LA")
                        list1.add("MA")
                        list1.add("MD")
                        list1.add("ME")
                        list1.add("MI")
                        list1.add("MN")
                        list1.add("MO")
                        list1.add("MS")
                        list1.add("MT")
                        list1.add("NC")
                        list1.add("ND")
                        list1.add("NE")
                        list1.add("NH")
                        list1.add("NJ")
                        list1.add("NM")
                        list1.add("NV")
                        list1.add("NY")
                        list1.add("OH")
                        list1.add("OK")
                        list1.add("OR")
                        list1.add("PA")
                        list1.add("RI")
                        list1.add("SC")
                        list1.add("SD")
                        list1.add("TN")
                        list1.add("TX")
                        list1.add("UT")
                        list1.add("VA")
                        list1.add("VT")
                        list1.add("WA")
                        list1.add("WI")
                        list1.add("WV")
                        list1.add("WY")
                    }

                    s1 === "CAN" -> {
                        list1.add("AB")
                        list1.add("BC")
                        list1.add("MB")
                        list1.add("NB")
                        list1.add("NL")
                        list1.add("NS")
                        list1.add("NT")
                        list1.add("NU")
                        list1.add("ON")
                        list1.add("PE")
                        list1.add("QC")
                        list1.add("SK")
                        list1.add("YT")
                    }
                }
                // The codes go into the backing list first, then the whole list is handed to the
                // adapter, and the state ListView is made visible.
                list.addAll(list1)
                (fourth as StringListAdapter).addAll(third as ArrayList<String>)
                val view = fifth as ListView
                view.setVisibility(View.VISIBLE)
            }

            1 -> {
                // Choosing a state resets the plate type to "STANDARD" and shows both codes in the
                // field, for example "USA FL".
                activity.state = adapter.getItem(position)
                activity.plateType = "STANDARD"
                activity.statesField.setText(activity.country + " " + activity.state)
                (third as ListView).setItemChecked(position, true)
                // For Florida the dialog stays open and the plate type list is revealed for a
                // further choice. Any other state hides that list, opens the make/model picker in
                // standard mode or the axle picker otherwise, and then dismisses the dialog passed
                // as the fifth value.
                if ("FL" == activity.state) {
                    val plateTypesListView = fourth as ListView
                    plateTypesListView.setVisibility(View.VISIBLE)
                } else {
                    val plateTypesListView = fourth as ListView
                    plateTypesListView.setVisibility(View.GONE)
                    if (activity.isStandardMode) activity.showMakeModelDialog()
                    else activity.showAxleDialog()
                    (fifth as Dialog).dismiss()
                }
            }

            else -> throw NullPointerException()
        }
    }
}
