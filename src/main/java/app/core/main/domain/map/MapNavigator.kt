/*
 * Maps each drawer item to a dashboard screen call. About, Linked accounts and Toll tags go to the
 * menu navigator instead.
 */
package app.core.main.domain.map

import android.content.Intent
import app.dashboard.mapitems.MapMode
import app.dashboard.navigation.Navigator
import com.miroza.ptandroid.ui.dashboard.DashboardScreen
import com.miroza.ptandroid.ui.region.SupportedRegionsActivity

/** The drawer's destinations, reached from the dashboard; those that the menu navigator opens go through it. */
class MapNavigator(private val screen: DashboardScreen, private val menu: app.dashboard.modules.navigation.Navigator) : Navigator {
    override fun onInvite() = screen.openInvite()

    /**
     * No promo code is passed from the drawer.
     */
    override fun onPromotions() = screen.openPromotions(null)

    override fun onAbout() = menu.openAbout()

    override fun onHelp() = screen.openHelp()

    override fun onSettings() = screen.openSettings()

    override fun onLinkedAccounts() = menu.openFragmentScreen()

    override fun onTollTags() = menu.openZalreLorList()

    /**
     * An explicit intent with the dashboard as its context.
     */
    override fun onSupportedRegions() = screen.startActivity(Intent(screen, SupportedRegionsActivity::class.java))

    /**
     * Home switches the map back to tolls mode.
     */
    override fun onHome() = screen.showMapMode(MapMode.TOLLS)

    /**
     * Passes true, as DeeplinkHandler does for fix payment.
     */
    override fun onFixPayment() = screen.openCreditCards(true)
}
