/*
 * Koin definition that builds a FusedLocationSource from the Android application that Koin was
 * started with.
 */
package app.di3

import app.location.tracking.FusedLocationSource
import org.koin.android.ext.koin.androidApplication
import org.koin.core.definition.Definition

val PreferencesDefinition : Definition<FusedLocationSource> = { FusedLocationSource(androidApplication()) }
