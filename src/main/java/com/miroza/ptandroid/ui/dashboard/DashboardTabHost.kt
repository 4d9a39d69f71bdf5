package com.miroza.ptandroid.ui.dashboard

/** Each tab's fragment reports that it is shown, so the bottom tab follows. */
interface DashboardTabHost {
    fun onHomeShown()
    fun onTollsListShown()
    fun onTollHistoryShown()
    fun onActivityTabShown()
    fun onWalletShown()
    fun onReceiptsShown()
}
