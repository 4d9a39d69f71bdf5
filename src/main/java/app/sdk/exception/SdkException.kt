/*
 * Exception type that carries only a message string.
 */
package app.sdk.exception

class SdkException(message: String) : Exception(message)
