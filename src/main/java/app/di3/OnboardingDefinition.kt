/*
 * Koin definition that constructs an InstanceIdTokenStore, imported here under the alias
 * PushTokenManager.
 */
package app.di3

import data.source.instanceid.InstanceIdTokenStore as PushTokenManager
import org.koin.core.definition.Definition

val OnboardingDefinition : Definition<PushTokenManager> = { PushTokenManager() }
