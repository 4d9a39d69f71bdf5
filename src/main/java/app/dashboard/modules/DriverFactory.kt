/*
 * Builds a TimeSinceConfig for Koin, looking up its sole constructor argument in the calling scope
 * by type.
 */
package app.dashboard.modules

import app.timesince.TimeSinceConfig
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object DriverFactory : Function2<Scope, DefinitionParameters, TimeSinceConfig> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): TimeSinceConfig =
        TimeSinceConfig(p1.get())
}
