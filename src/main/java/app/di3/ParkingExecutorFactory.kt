/*
 * Supplies a ParkingExecutor by building a MockedParkingRequestExecutor over the application
 * Context of the Koin-registered Application and exposing only its executor, a suspend call from
 * method, string and string map to string.
 */
package app.di3

import app.parking.data.http.HttpMethod
import com.miroza.ptandroid.infrastructure.parking.download.MockedParkingRequestExecutor
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/** The request function the parking data is read through. */
typealias ParkingExecutor = suspend (HttpMethod, String, Map<String, String>) -> String

val parkingExecutorFactory: (Scope, id: DefinitionParameters) -> ParkingExecutor
get() = { s, _ -> MockedParkingRequestExecutor(s.androidApplication().applicationContext).executor }
