/*
 * Builds the app's Koin module from the registrations in AppModuleDefinition.
 */
package app.ui

import org.koin.dsl.module

object AppModules {
	val appModule = module(moduleDeclaration = AppModuleDefinition)
}
