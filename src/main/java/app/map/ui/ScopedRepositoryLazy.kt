package app.map.ui

import android.content.ComponentCallbacks
import app.nav.fragment.FragmentNavigator
import j.i.c.x.n

class ScopedRepositoryLazy(private val callbacks: ComponentCallbacks, qualifier: x.b.c.n.a?, private val parameters: Function0<*>?) : Function0<FragmentNavigator> {
  override fun invoke(): FragmentNavigator {
    // The caller's parameters are passed on to the lookup, but the qualifier is not.
    return n.O0(callbacks).a.c().a(FragmentNavigator::class, null, parameters)
  }
}
