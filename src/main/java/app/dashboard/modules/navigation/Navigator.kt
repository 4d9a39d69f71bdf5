package app.dashboard.modules.navigation

/**
 * The menu's destinations, opened from one activity (MenuNavigator).
 */
interface Navigator {
    fun showQrScanUnavailable()
    fun openAbout()
    fun openPromotion()
    fun openSettings()
    fun openZalreLorList()
    fun openWhereAvailable()
    fun openInvite()
    fun openHelp()
    fun openFragmentScreen()
}
