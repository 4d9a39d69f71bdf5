/*
 * Holds a preference store for shown regions as its only dependency.
 */
package j.a.a.v1.regions

import app.push.PreferenceStore

class RegionsVisitsRegistry(private val shownRegionsOverlayStore: PreferenceStore) {
}
