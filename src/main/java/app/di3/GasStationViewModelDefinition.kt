/*
 * Koin definition that builds a TollCrossStarter from two dependencies resolved by type.
 */
package app.di3

import j.a.a.v1.tolls.TollCrossStarter
import org.koin.core.definition.Definition

val GasStationViewModelDefinition: Definition<TollCrossStarter> = { TollCrossStarter(get(), get()) }
