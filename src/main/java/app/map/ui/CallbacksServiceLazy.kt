/*
 * Each invoke fetches FilterOptions from the Koin container reached through the
 * ComponentCallbacks, passing no qualifier or parameters and keeping no cached copy.
 */
package app.map.ui

import android.content.ComponentCallbacks
import app.dashboard.filter.FilterOptions
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.Qualifier

internal class CallbacksServiceLazy(private val callbacks: ComponentCallbacks, qualifier: Qualifier?, parameters: Function0<*>?) : Function0<FilterOptions> {
  override fun invoke(): FilterOptions {
    return callbacks.getKoin().get(FilterOptions::class, null, null)
  }
}
