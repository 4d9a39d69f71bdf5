/*
 * Builds and binds ViewBinding objects, with implementers supplying only configure. withBinding
 * and requireBinding delegate to configure. initBinding, inflateBindingHolder, createView and
 * attach all just call bindView, which runs the optional block on the binding and returns its root
 * view.
 */
package app.dialog2

interface ConfigurableBuilder<T : androidx.viewbinding.ViewBinding> {
    fun configure(block: T.() -> Unit): T
    fun bindView(binding: T, fragment: androidx.fragment.app.Fragment, block: (T.() -> Unit)? = null): android.view.View =
        binding.also { block?.invoke(it) }.root
    fun initBinding(binding: T, fragment: androidx.fragment.app.Fragment, block: (T.() -> Unit)? = null): android.view.View =
        bindView(binding, fragment, block)
    fun inflateBindingHolder(binding: T, fragment: androidx.fragment.app.Fragment, block: (T.() -> Unit)? = null): android.view.View =
        bindView(binding, fragment, block)
    fun withBinding(block: T.() -> Unit = {}): T = configure(block)
    fun createView(binding: T, fragment: androidx.fragment.app.Fragment, block: (T.() -> Unit)? = null): android.view.View =
        bindView(binding, fragment, block)
    fun attach(binding: T, fragment: androidx.fragment.app.Fragment, block: (T.() -> Unit)? = null): android.view.View =
        bindView(binding, fragment, block)
    /**
     * Wraps the nullable block so that configure gets a non-null lambda, which does nothing when
     * block is null.
     */
    fun requireBinding(block: (T.() -> Unit)? = null): T = configure { block?.invoke(this) }
}
