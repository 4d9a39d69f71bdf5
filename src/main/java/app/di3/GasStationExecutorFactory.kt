package app.di3

import com.miroza.ptandroid.infrastructure.fuel.download.MockedGasStationRequestExecutor
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Throws unless Koin was started with an Android application; only the wrapped executor is
 * returned.
 */
val gasStationExecutorFactory: (Scope, id: DefinitionParameters) -> GasStationExecutor
get() = { s, _ -> MockedGasStationRequestExecutor(s.androidApplication()).executor }
