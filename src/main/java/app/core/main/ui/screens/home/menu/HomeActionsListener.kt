package app.core.main.ui.screens.home.menu

/** What the home screen's menus and banners ask of the dashboard. */
interface HomeActionsListener {
    fun openHelp()
    fun showReceipts()
    fun onHeaderInfoClicked(infoUrl: String, title: String)
}
