package app.map.ui

import org.koin.core.module.Module

/**
 * Koin module body that registers two singletons: fuel-and-brand options and the parking options
 * source.
 */
object MapModuleDefinition : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.single(definition = SearchStateDefinition)
        module.single(definition = SecondarySearchDefinition)
    }
}
