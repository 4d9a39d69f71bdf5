/*
 * Callbacks the presenter uses to change which dashboard sections the screen shows.
 */
package app.dashboard.sections

interface DashboardSectionsView {
    fun setMapVisible(isSelected: Boolean)
    fun setPaymentVisible(isSelected: Boolean)
    fun showMyTolls()
    fun showVehicles()
    fun resetSections()
    fun showReceipts()
}
