/*
 * Singleton that creates a new Logger for each tag requested.
 */
package app.sdk.logging

object LoggerFactory {
    fun createLogger(tag: String): Logger {
        return Logger(tag)
    }
}
