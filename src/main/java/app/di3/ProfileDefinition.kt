/*
 * Koin definition that constructs a SessionStore, which takes no constructor arguments.
 */
package app.di3

import app.driving.session.SessionStore
import org.koin.core.definition.Definition

val ProfileDefinition : Definition<SessionStore> = { SessionStore() }
