/*
 * Tag attached to trip start and end markers, holding the point's name and which end it is.
 */
package app.map.ui

data class StartEndPointDetails(
    val name: String,
    val isStartPoint: Boolean
)
