/*
 * Each invoke gets FragmentNavigator from Koin and passes along the stored parameters function, so
 * the definition receives those values; null means no parameters, and no qualifier is used.
 */
package app.map.ui

import android.content.ComponentCallbacks
import app.nav.fragment.FragmentNavigator
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

class ScopedRepositoryLazy(private val callbacks: ComponentCallbacks, qualifier: Qualifier?, private val parameters: Function0<DefinitionParameters>?) : Function0<FragmentNavigator> {
  override fun invoke(): FragmentNavigator {
    return callbacks.getKoin().get(FragmentNavigator::class, null, parameters)
  }
}
