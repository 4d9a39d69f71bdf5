/*
 * Koin definition that builds a ParkingDataRepositoryImpl from one dependency resolved by type.
 */
package app.di3

import app.parking.repository.ParkingDataRepositoryImpl
import org.koin.core.definition.Definition

val MapDefinition : Definition<ParkingDataRepositoryImpl> = { ParkingDataRepositoryImpl(get()) }
