package app.di3

import app.device.tracking.CameraProviderViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Constructed directly with one scope-resolved dependency; parameters are ignored.
 */
val applicationServiceFactory: (Scope, id: ParametersHolder) -> CameraProviderViewModel
    get() = { s, _ -> CameraProviderViewModel(s.get()) }
