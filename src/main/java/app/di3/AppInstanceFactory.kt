package app.di3

import com.miroza.ptandroid.MiroZaApp
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Returns whatever getInstance yields; no object is constructed here.
 */
val appInstanceFactory: (Scope, id: ParametersHolder) -> MiroZaApp
get() = { _, _ -> MiroZaApp.getInstance() }
