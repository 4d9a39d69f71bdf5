/*
 * Holds a RemoteConfigSource, exposed publicly as featureResolver.
 */
package app.onboarding.model

import app.domain.settings.RemoteConfigSource

class FeatureHolder(val featureResolver: RemoteConfigSource)
