package app.auth

import app.location.base.SdkMarker

/**
 * Declares no members; ServerUrls.serverProvider must hold one (SdkMarker is an annotation, so it cannot be implemented).
 */
open class SessionErrorHandler
