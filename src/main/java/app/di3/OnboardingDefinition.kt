package app.di3

import app.push.PushTokenManager
import org.koin.core.definition.Definition

/**
 * PushTokenManager is created without resolving any other binding.
 */
val OnboardingDefinition : Definition<PushTokenManager> = { PushTokenManager() }
