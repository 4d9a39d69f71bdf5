package app.dashboard

import com.miroza.ptandroid.ui.dashboard.DashboardScreen

/** Holds the dashboard screen that OuterStateLambda reads its state from. */
interface ParentScreenHolder {
    val screen: DashboardScreen
}
