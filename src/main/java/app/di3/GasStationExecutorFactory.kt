/*
 * Supplies a GasStationExecutor by building a MockedGasStationRequestExecutor over the
 * Koin-registered Application and handing out only its executor function, a suspend call from
 * method, string and string map to string.
 */
package app.di3

import j.a.a.gasstation.http.HttpMethod as GasStationHttpMethod
import com.miroza.ptandroid.infrastructure.fuel.download.MockedGasStationRequestExecutor
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/** The request function the gas-station data is read through. */
typealias GasStationExecutor = suspend (GasStationHttpMethod, String, Map<String, String>) -> String

val gasStationExecutorFactory: (Scope, id: DefinitionParameters) -> GasStationExecutor
get() = { s, _ -> MockedGasStationRequestExecutor(s.androidApplication()).executor }
