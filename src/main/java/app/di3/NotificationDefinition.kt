/*
 * Koin definition that builds a FuelDataRepositoryImpl from one dependency resolved by type.
 */
package app.di3

import app.fuel.repository.impl.FuelDataRepositoryImpl
import org.koin.core.definition.Definition

val NotificationDefinition : Definition<FuelDataRepositoryImpl> = { FuelDataRepositoryImpl(get()) }
