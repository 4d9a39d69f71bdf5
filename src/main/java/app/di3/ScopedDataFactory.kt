/*
 * Builds a UserAccountStore from one scope dependency resolved by its inferred type.
 */
package app.di3

import app.account.UserAccountStore
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val scopedDataFactory: (Scope, id: DefinitionParameters) -> UserAccountStore
get() = { s, _ -> UserAccountStore(s.get()) }
