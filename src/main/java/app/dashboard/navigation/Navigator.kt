package app.dashboard.navigation

/** Where the dashboard's drawer menu items lead. */
interface Navigator {
    fun onInvite()
    fun onPromotions()
    fun onAbout()
    fun onHelp()
    fun onSettings()
    fun onLinkedAccounts()
    fun onTollTags()
    fun onSupportedRegions()
    fun onHome()
    fun onFixPayment()
}
