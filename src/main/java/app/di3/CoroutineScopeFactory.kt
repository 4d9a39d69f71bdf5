/*
 * Builds a DefaultPaymentUploader from the scope entry qualified as app_coroutine_scope, so a
 * definition under that exact name must be registered for resolution to succeed.
 */
package app.di3

import app.account.payment.DefaultPaymentUploader
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

val coroutineScopeFactory: (Scope, id: DefinitionParameters) -> DefaultPaymentUploader
get() = { s, _ -> DefaultPaymentUploader(s.get(named("app_coroutine_scope"))) }
