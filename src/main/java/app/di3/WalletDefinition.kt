/*
 * Koin definition that constructs a UserSessionProvider, which takes no constructor arguments.
 */
package app.di3

import org.koin.core.definition.Definition
import session.provider.UserSessionProvider

val WalletDefinition : Definition<UserSessionProvider> = { UserSessionProvider() }
