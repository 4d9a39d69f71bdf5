/*
 * Builds an Android Geocoder from the Context resolved out of the Koin scope.
 */
package app.di3

import android.location.Geocoder
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val geocoderFactory: (Scope, id: DefinitionParameters) -> Geocoder
get() = { s, _ -> Geocoder(s.get()) }
