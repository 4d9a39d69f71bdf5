package app.di3

import app.account.UserAccountStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The store's only dependency comes from the scope and must be registered there.
 */
val scopedDataFactory: (Scope, id: ParametersHolder) -> UserAccountStore
get() = { s, _ -> UserAccountStore(s.get()) }
