/*
 * Supplies the app object to Koin by returning MiroZaApp.getInstance(), ignoring both scope and
 * parameters.
 */
package app.di3

import com.miroza.ptandroid.MiroZaApp
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val appInstanceFactory: (Scope, id: DefinitionParameters) -> MiroZaApp
get() = { _, _ -> MiroZaApp.getInstance() }
