package app.dialog2

/**
 * Callers set up a T through a receiver lambda and get a T back.
 */
interface ConfigurableBuilder<T : androidx.viewbinding.ViewBinding> {
    fun configure(configure: T.() -> Unit): T
}
