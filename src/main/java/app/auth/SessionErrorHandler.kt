package app.auth

import app.location.base.SdkMarker

/**
 * Declares no members and only implements the SdkMarker interface.
 */
class SessionErrorHandler : SdkMarker
