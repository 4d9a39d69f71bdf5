/*
 * Holds a state-selection listener, a visit registry and a region code finder as its constructor
 * dependencies.
 */
package j.a.a.v1.regions

import region.state.UsStateSelectListener

class RegionVisitTracker(private val navigator: UsStateSelectListener,
                         private val regionsVisitsRegistry: RegionsVisitsRegistry,
                         private val regionsCodeFinder: RegionsCodeFinder) {

}
