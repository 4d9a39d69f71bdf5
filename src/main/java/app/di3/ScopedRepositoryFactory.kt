/*
 * Builds an AddPaymentResultParser from one dependency resolved from the Koin scope by type.
 */
package app.di3

import app.account.payment.AddPaymentResultParser
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val scopedRepositoryFactory: (Scope, id: DefinitionParameters) -> AddPaymentResultParser
get() = { s, _ -> AddPaymentResultParser(s.get()) }
