/*
 * Wraps the recoverable error raised when SaveNewVehicleUseCase's request fails.
 */
package app.vehicle.user

import app.map.error.ErrorException
import app.map.error.ErrorCause

class SaveNewVehicleException(error: ErrorCause) : ErrorException(error)
