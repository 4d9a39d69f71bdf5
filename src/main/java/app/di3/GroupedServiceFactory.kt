/*
 * Constructs a BarcodeScanDefaults with no arguments; scope and parameters are ignored.
 */
package app.di3

import app.barcode.BarcodeScanDefaults
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val groupedServiceFactory: (Scope, id: DefinitionParameters) -> BarcodeScanDefaults
get() = { _, _ -> BarcodeScanDefaults() }
