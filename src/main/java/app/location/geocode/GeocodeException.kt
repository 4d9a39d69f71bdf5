/*
 * Unchecked error raised when a place-name lookup fails with I/O.
 */
package app.location.geocode

class GeocodeException : RuntimeException()
