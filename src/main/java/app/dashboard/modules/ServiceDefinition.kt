/*
 * Koin definition that creates PriceMatchOfferAnalytics with the TrackerDispatcher resolved from
 * the container, using no qualifier or parameters.
 */
package app.dashboard.modules

import analytics.core.TrackerDispatcher
import app.presentation.account.deactivation.offer.accept.PriceMatchOfferAnalytics
import org.koin.core.definition.Definition

val ServiceDefinition: Definition<PriceMatchOfferAnalytics> = {
    PriceMatchOfferAnalytics(
        analytics = get(TrackerDispatcher::class, null, null)
    )
}
