package app.notification2

import j.a.a.v1.regions.RegionsVisitsRegistry
import app.v1.useraccount.session.SessionChecker

/**
 * Groups three dependencies and exposes them as read-only properties.
 */
@Suppress("unused")
internal class AppComponents(
    val loginState: SessionChecker,
    val notificationPoster: NotificationPoster,
    val regionsOverlayRegistry: RegionsVisitsRegistry
)
