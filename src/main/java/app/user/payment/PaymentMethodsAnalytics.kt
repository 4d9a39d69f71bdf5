/*
 * Inherits all behavior from LocationPermissionViewModel, handing the TrackerDispatcher straight
 * to its constructor.
 */
package app.user.payment

import analytics.core.TrackerDispatcher
import app.analytics.event.permission.LocationPermissionViewModel

class PaymentMethodsAnalytics(analytics: TrackerDispatcher) :
    LocationPermissionViewModel(analytics)
