package app.core.main.domain.dashboard.helper

/** Kept by the dashboard; it has no members of its own. */
class DashboardHelper
