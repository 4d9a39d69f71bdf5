/*
 * Builds a LocationViewModel from the Context bound in the Koin scope. If that lookup fails, it
 * throws MissingAndroidContextException, which tells the developer how to register a Context.
 */
package app.dashboard.modules

import android.content.Context
import app.location.permission.LocationViewModel
import org.koin.android.error.MissingAndroidContextException
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AndroidContextDefinition : (Scope, DefinitionParameters) -> LocationViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LocationViewModel {
        val ctx = try {
            scope.get<Context>()
        } catch (e: Exception) {
            // Any Exception from the lookup ends up here, not only a missing binding, and it is
            // replaced by this exception.
            throw MissingAndroidContextException("Can't resolve Context instance. Please use androidContext() function in your KoinApplication configuration.")
        }
        return LocationViewModel(ctx)
    }
}
