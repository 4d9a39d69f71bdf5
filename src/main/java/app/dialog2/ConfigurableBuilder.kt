package app.dialog2

/**
 * Callers set up a T through a receiver lambda and get a T back.
 */
interface ConfigurableBuilder<T : androidx.viewbinding.ViewBinding> {
    fun configure(configure: T.() -> Unit): T
    fun bindView(binding: T, fragment: androidx.fragment.app.Fragment, block: (T.() -> Unit)? = null): android.view.View =
        binding.also { block?.invoke(it) }.root
    fun withBinding(block: T.() -> Unit = {}): T = configure(block)
    fun requireBinding(block: (T.() -> Unit)? = null): T = configure { block?.invoke(this) }
}
