/*
 * Koin definition that builds a SignInIntentProvider from two dependencies resolved by type.
 */
package app.di3

import app.signin.google.SignInIntentProvider
import org.koin.core.definition.Definition

val StationRepositoryDefinition : Definition<SignInIntentProvider> = { SignInIntentProvider(get(), get()) }
