/*
 * Koin definition that constructs a ServiceStub, which takes no constructor arguments.
 */
package app.di3

import app.request.ServiceStub
import org.koin.core.definition.Definition

val LocationDefinition : Definition<ServiceStub> = { ServiceStub() }
