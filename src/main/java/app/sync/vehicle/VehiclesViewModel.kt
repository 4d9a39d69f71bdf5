package app.sync.vehicle

import analytics.core.TrackerDispatcher
import androidx.lifecycle.ViewModel

/**
 * Holds the analytics dispatcher of the garage screen.
 */
class VehiclesViewModel(val eventLogger: TrackerDispatcher) : ViewModel()
