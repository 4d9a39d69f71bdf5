/*
 * Koin definition that builds a GoogleSignOut from one dependency resolved by type.
 */
package app.di3

import app.logout.GoogleSignOut
import org.koin.core.definition.Definition

val PaymentDefinition : Definition<GoogleSignOut> = { GoogleSignOut(get()) }
