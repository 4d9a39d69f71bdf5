package app.auth.provider

/**
 * Provides a string identifier.
 */
interface Identifiable {
    /**
     * Declared non-null, so every implementer must supply some string.
     */
    val identifier: String
}
