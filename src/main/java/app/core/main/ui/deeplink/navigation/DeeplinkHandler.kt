package app.core.main.ui.deeplink.navigation

import app.dashboard.mapitems.MapMode
import app.menu.MenuActions
import app.menu.MenuRouter
import java.io.UnsupportedEncodingException
import java.net.MalformedURLException
import java.net.URL
import java.net.URLDecoder

/**
 * Reads a deep link the way LandingScreen does (the nav_tag parameter, else the path without its
 * slashes) and lets MenuRouter open the screen it names.
 */
class DeeplinkHandler {

    private val menuRouter = MenuRouter()

    /** True when the link named a known screen and it was opened. */
    fun handleDeeplink(deeplink: String, navigator: DeeplinkNavigator): Boolean = try {
        val url = URL(URLDecoder.decode(deeplink, "UTF-8"))
        val query = menuRouter.parseQuery(url)
        menuRouter.route(query, query["nav_tag"] ?: url.path.replace("/", ""), NavigatorMenuActions(navigator))
    } catch (e: MalformedURLException) {
        false
    } catch (e: UnsupportedEncodingException) {
        false
    } catch (e: IllegalArgumentException) {
        false
    }

    private class NavigatorMenuActions(private val navigator: DeeplinkNavigator) : MenuActions {
        override fun onTripPlanner() = navigator.showMapMode(MapMode.TOLLS)
        override fun onMyTolls() = navigator.showTolls()
        override fun onPendingTolls() = navigator.showTolls()
        override fun onPaidTolls() = navigator.showTolls()
        override fun onOtherTolls() = navigator.showTolls()
        override fun onAddVehicle() = navigator.showVehicles()
        override fun onAddBalance() = navigator.openWallet(true)
        override fun onActivateTransponder() = navigator.openActivateZalreLor()
        override fun onInvite() = navigator.openInvite()
        override fun onSettings() = navigator.openSettings()
        override fun onPromo(promoCode: String?) = navigator.openPromotions(promoCode)
        override fun onFixPayment() = navigator.openCreditCards(true)
    }
}
