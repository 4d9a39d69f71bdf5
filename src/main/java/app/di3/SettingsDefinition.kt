/*
 * Koin definition that constructs a CookieClearer, which takes no constructor arguments.
 */
package app.di3

import app.logout.CookieClearer
import org.koin.core.definition.Definition

val SettingsDefinition : Definition<CookieClearer> = { CookieClearer() }
