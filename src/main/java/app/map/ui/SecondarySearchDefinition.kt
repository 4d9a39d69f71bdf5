/*
 * Koin definition that builds a new ParkingOptionsSource; registered with single, so one instance
 * is shared.
 */
package app.map.ui

import j.a.a.a.p.b0.d.parkingfilter.ParkingOptionsSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SecondarySearchDefinition : (Scope, DefinitionParameters) -> ParkingOptionsSource {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ) = ParkingOptionsSource()
}
