/*
 * Registers six definitions on the given Koin module as factories, so each lookup runs its
 * definition again instead of caching one shared result.
 */
package app.ui

import org.koin.core.module.Module

internal object AppModuleDefinition : (Module) -> Unit {

    override fun invoke(module: Module) {
        module.run {
            factory(definition = ThemeBeanDefinition)
            factory(definition = ActivityViewModelFactory)
            factory(definition = ActivityPresenterFactory)
            factory(definition = ActivityServiceFactory)
            factory(definition = StateBeanFactory)
            factory(definition = SessionBeanFactory)
        }
    }
}
