/*
 * Holds the directory in which VehicleImageCapture creates its photo files.
 */
package app.vehicle.imagecapture

import java.io.File

class VehicleImageFileFactory(val vehicleImageCacheDir: File)
