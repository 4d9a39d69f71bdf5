package app.map.ui

import android.content.ComponentCallbacks
import app.dashboard.filter.FilterOptions
import j.i.c.x.n

class CallbacksServiceLazy(private val callbacks: ComponentCallbacks, qualifier: x.b.c.n.a?, parameters: Function0<*>?) : Function0<FilterOptions> {
  override fun invoke(): FilterOptions {
    // The qualifier and parameters are ignored, so the lookup always passes nulls.
    return n.O0(callbacks).a.c().a(FilterOptions::class, null, null)
  }
}
