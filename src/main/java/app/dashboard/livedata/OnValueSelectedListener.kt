/*
 * Callback that receives a selected value as a string.
 */
package app.dashboard.livedata

interface OnValueSelectedListener {

    fun onSelected(selectedValue: String)
}
