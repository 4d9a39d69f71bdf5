/*
 * Keeps a fragment's view binding only while the view lifecycle lasts. bindView stores the binding
 * and observes the fragment's viewLifecycleOwner, and ON_DESTROY unregisters and clears it.
 * useBinding and configure reach the binding only between those two events.
 */
package com.miroza.ptandroid.fragments

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.viewbinding.ViewBinding
import app.dialog2.ConfigurableBuilder

class FragmentViewBindingHolderImpl<T : ViewBinding>
    : ConfigurableBuilder<T>, LifecycleObserver {
    var binding: T? = null
        private set
    private var lifecycle: Lifecycle? = null

    override fun bindView(binding: T, fragment: Fragment, block: (T.() -> Unit)?): View {
        this.binding = binding
        lifecycle = fragment.viewLifecycleOwner.lifecycle
        lifecycle?.addObserver(this@FragmentViewBindingHolderImpl)

        if (null !== block) {
            block.invoke(binding)
        }

        return binding.root
    }

    /**
     * Before bindView or after ON_DESTROY, the block is skipped and null is returned.
     */
    fun useBinding(block: (T.() -> Unit)?): T? {
        binding?.let { block?.invoke(it) }

        return binding
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroyView() {
        lifecycle?.removeObserver(this@FragmentViewBindingHolderImpl)
        lifecycle = null

        binding = null
    }

    /**
     * Unlike useBinding, a missing binding makes this throw instead of returning null.
     */
    override fun configure(block: T.() -> Unit): T {
        binding?.apply {
            block?.invoke(this@apply)
        }?.let { return it } ?: kotlin.run {
            throw IllegalStateException("Accessing binding outside of Fragment lifecycle")
        }
    }

}
