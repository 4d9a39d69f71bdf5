/*
 * Obtains the Play services FusedLocationProviderClient for the Context resolved from the Koin
 * scope; the explicit Context type argument picks that overload rather than the Activity one.
 */
package app.di3

import android.content.Context
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val locationClientFactory: (Scope, id: DefinitionParameters) -> FusedLocationProviderClient
get() = { s, _ -> LocationServices.getFusedLocationProviderClient(s.get<Context>()) }
