/*
 * Koin definition that builds a GasStationProvider, leaving its dispatcher argument at the
 * default.
 */
package app.di3

import j.a.a.gasstation.GasStationProvider
import org.koin.core.definition.Definition

val GasStationProviderDefinition: Definition<GasStationProvider> = { GasStationProvider() }
