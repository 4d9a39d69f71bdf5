package app.v1.useraccount.deactivation

import app.map.error.ErrorCause
import app.map.error.ErrorException

/**
 * SendDeactivationSurveyException is thrown whenever a call to the API service fails
 */
class SendDeactivationSurveyException(error: ErrorCause) : ErrorException(error)
