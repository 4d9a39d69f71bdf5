/*
 * Koin definition that builds a TollServiceController from one dependency resolved by type.
 */
package app.di3

import app.tolls.TollServiceController
import org.koin.core.definition.Definition

val StorageDefinition : Definition<TollServiceController> = { TollServiceController(get()) }
