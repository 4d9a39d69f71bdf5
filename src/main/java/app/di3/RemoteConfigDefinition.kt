/*
 * Koin definition that constructs an EventMarker, which takes no constructor arguments.
 */
package app.di3

import app.analytics.time.EventMarker
import org.koin.core.definition.Definition

val RemoteConfigDefinition : Definition<EventMarker> = { EventMarker() }
