/*
 * Builds a CameraProviderViewModel, resolving its one constructor argument from the Koin scope by
 * type; parameters go unread.
 */
package app.di3

import app.device.tracking.CameraProviderViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val applicationServiceFactory: (Scope, id: DefinitionParameters) -> CameraProviderViewModel
    get() = { s, _ -> CameraProviderViewModel(s.get()) }
