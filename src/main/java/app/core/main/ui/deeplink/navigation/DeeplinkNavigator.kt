package app.core.main.ui.deeplink.navigation

import app.dashboard.mapitems.MapMode

/**
 * The screens a deep link can open from the dashboard.
 */
interface DeeplinkNavigator {
    fun showMapMode(mapMode: MapMode)
    fun showTolls()
    fun showVehicles()
    fun openActivateZalreLor()
    fun openWallet(force: Boolean)
    fun openInvite()
    fun openSettings()
    fun openPromotions(code: String?)
    fun openCreditCards(fixBrokenCardModeOnly: Boolean)
}
