/*
 * Wraps the recoverable error raised when SaveVehicleImageUseCase's upload fails.
 */
package app.vehicle.user

import app.map.error.ErrorException
import app.map.error.ErrorCause

class SaveVehicleImageException(error: ErrorCause) : ErrorException(error)
