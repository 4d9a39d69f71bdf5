package app.core.main.domain.map

import android.content.Intent
import app.dashboard.mapitems.MapMode
import app.dashboard.navigation.Navigator
import app.linkaccounts.ui.LinkAccountsFragment
import com.miroza.ptandroid.AboutActivity
import com.miroza.ptandroid.ui.dashboard.DashboardScreen
import com.miroza.ptandroid.ui.region.SupportedRegionsActivity

/** The drawer's destinations, reached from the dashboard. */
class MapNavigator(private val screen: DashboardScreen) : Navigator {
    override fun onInvite() = screen.openInvite()

    override fun onPromotions() = screen.openPromotions(null)

    override fun onAbout() = screen.startActivity(Intent(screen, AboutActivity::class.java))

    override fun onHelp() = screen.openHelp()

    override fun onSettings() = screen.openSettings()

    override fun onLinkedAccounts() = screen.showFragment("LINKED_ACCOUNTS_TAG") { LinkAccountsFragment() }

    override fun onSupportedRegions() = screen.startActivity(Intent(screen, SupportedRegionsActivity::class.java))

    override fun onHome() = screen.showMapMode(MapMode.TOLLS)

    override fun onFixPayment() = screen.openCreditCards(true)
}
