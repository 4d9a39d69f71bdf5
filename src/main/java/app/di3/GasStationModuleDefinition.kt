/*
 * Koin definition that builds a TollMonitoringDependencies whose six constructor arguments are all
 * resolved by type.
 */
package app.di3

import j.a.a.v1.tolls.TollMonitoringDependencies
import org.koin.core.definition.Definition

val GasStationModuleDefinition: Definition<TollMonitoringDependencies> = {
    TollMonitoringDependencies(
        get(),
        get(),
        get(),
        get(),
        get(),
        get()
    )
}
