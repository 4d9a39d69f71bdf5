/*
 * Constructs a QrCodeConfig with no arguments, ignoring both scope and parameters.
 */
package app.di3

import app.analytics.qr.QrCodeConfig
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val plainDataFactory: (Scope, id: DefinitionParameters) -> QrCodeConfig
get() = { _, _ -> QrCodeConfig() }
