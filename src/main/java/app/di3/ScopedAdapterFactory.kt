/*
 * Constructs a UserBalanceProvider with no arguments; scope and parameters go unread.
 */
package app.di3

import app.account.balance2.UserBalanceProvider
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val scopedAdapterFactory: (Scope, id: DefinitionParameters) -> UserBalanceProvider
get() = { _, _ -> UserBalanceProvider() }
