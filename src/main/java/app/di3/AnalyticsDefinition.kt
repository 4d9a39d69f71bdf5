/*
 * Koin definition that builds a GoogleSignInClientBuilder from two dependencies resolved by type.
 */
package app.di3

import app.signin.google.GoogleSignInClientBuilder
import org.koin.core.definition.Definition

val AnalyticsDefinition : Definition<GoogleSignInClientBuilder> = { GoogleSignInClientBuilder(get(), get()) }
