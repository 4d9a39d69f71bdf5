/*
 * Koin module whose contents come from MapModuleDefinition.
 */
package app.map.ui

import org.koin.core.module.Module
import org.koin.dsl.module

object MapModule {
    val module: Module = module(moduleDeclaration = MapModuleDefinition)
}
