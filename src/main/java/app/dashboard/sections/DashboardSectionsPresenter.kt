/*
 * Maps a selected dashboard section or bottom navigation item to view calls. A click is recorded
 * in analytics only when the item becomes selected. onSectionSelected translates bottom navigation
 * ids to section ids and then delegates to handleSectionClick. Unknown ids pass through unchanged,
 * and an id with no branch does nothing.
 */
package app.dashboard.sections

import com.miroza.ptandroid.R
import app.dashboard2.DashboardAnalytics

class DashboardSectionsPresenter(
    private val view: DashboardSectionsView
) {

    fun handleSectionClick(sectionsAnalytics: DashboardSectionsAnalytics, sectionId: Int, isSelected: Boolean) {
        when (sectionId) {
            // Map and payment are toggles, so the view gets the new visibility on both select and
            // deselect. My Tolls and Vehicles are shown whatever isSelected is.
            R.id.dashboardSectionTypeAlwaysOnMap -> {
                if (isSelected) {
                    (sectionsAnalytics as DashboardAnalytics).onMapClicked()
                }
                view.setMapVisible(isSelected)
            }
            R.id.dashboardSectionTypeMyTolls -> {
                if (isSelected) {
                    (sectionsAnalytics as DashboardAnalytics).onMyTollsClicked()
                }
                view.showMyTolls()
            }
            R.id.dashboardSectionTypeVehicles -> {
                if (isSelected) {
                    (sectionsAnalytics as DashboardAnalytics).onVehiclesClicked()
                }
                view.showVehicles()
            }
            R.id.dashboardSectionTypePayment -> {
                if (isSelected) {
                    (sectionsAnalytics as DashboardAnalytics).onPaymentClicked()
                }
                view.setPaymentVisible(isSelected)
            }
            // Home and receipts record no analytics.
            R.id.dashboardSectionTypeHome -> view.resetSections()
            R.id.bottom_nav_item_receipts -> view.showReceipts()
        }
    }

    /** A bottom navigation item selects its section; other ids are taken as section ids. */
    fun onSectionSelected(sectionsAnalytics: DashboardSectionsAnalytics, itemId: Int, isSelected: Boolean) =
        handleSectionClick(sectionsAnalytics, when (itemId) {
            // Example: bottom_nav_item_wallet becomes dashboardSectionTypePayment, so it toggles
            // payment visibility and logs onPaymentClicked when selected. bottom_nav_item_receipts
            // has no mapping and reaches its own branch unchanged.
            R.id.home -> R.id.dashboardSectionTypeHome
            R.id.bottom_nav_item_tolls -> R.id.dashboardSectionTypeMyTolls
            R.id.bottom_nav_item_vehicles -> R.id.dashboardSectionTypeVehicles
            R.id.bottom_nav_item_wallet -> R.id.dashboardSectionTypePayment
            else -> itemId
        }, isSelected)
}
