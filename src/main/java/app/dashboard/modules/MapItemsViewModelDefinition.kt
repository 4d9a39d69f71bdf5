package app.dashboard.modules

import app.toll.tag.AddZalreLor
import app.vehicle.zalrelor.ActivateZalreLorViewModel
import org.koin.core.definition.Definition
import resources.StringResolver

/**
 * Koin definition that resolves AddZalreLor and StringResolver with no qualifier or parameters.
 */
val MapItemsViewModelDefinition: Definition<ActivateZalreLorViewModel> = {
        ActivateZalreLorViewModel(
            addZalreLor = get(AddZalreLor::class, null, null),
            resourcesProvider = get(StringResolver::class, null, null)
        )
}
