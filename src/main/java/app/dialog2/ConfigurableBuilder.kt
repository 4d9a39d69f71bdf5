package app.dialog2

/**
 * Callers set up a T through a receiver lambda and get a T back.
 */
interface ConfigurableBuilder<T : q.j0.a> {
    fun configure(configure: T.() -> Unit): T
}
