package app.location.sensor

/**
 * Marker for classes of the sensor layer.
 */
@RequiresOptIn(message = "sensor classes should only be used inside the sensor layer." +
        " See https://docs.example/reference/coding_annotations.md")
/**
 * Marked sensor-layer declarations need an explicit opt-in before they can be used.
 */
annotation class SensorMarker
