/*
 * Koin definition that constructs a SystemClock2, which takes no constructor arguments.
 */
package app.di3

import app.clock.SystemClock2
import org.koin.core.definition.Definition

val AuthDefinition : Definition<SystemClock2> = { SystemClock2() }
