package app.vehicle.user

import app.map.error.ErrorException
import app.map.error.ErrorCause

/**
 * Thrown by `BaseVehicleListMapper.getVehicles` when the user's vehicles can't be fetched.
 */
class GetVehiclesException(error: ErrorCause) : ErrorException(error)
