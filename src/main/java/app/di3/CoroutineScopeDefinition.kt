/*
 * Koin definition that builds a ReverseGeocoderImpl from the Android application, the scope
 * registered under the name "app_coroutine_scope", and one more dependency resolved by type.
 */
package app.di3

import app.infrastructure.geocoding.ReverseGeocoderImpl
import org.koin.android.ext.koin.androidApplication
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

val CoroutineScopeDefinition : Definition<ReverseGeocoderImpl> = { ReverseGeocoderImpl(androidApplication(), get(named("app_coroutine_scope")), get()) }
