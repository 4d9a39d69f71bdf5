/*
 * Returns the StringResolver registered in the Koin container reachable from the given Android
 * component, looked up on each invocation with no qualifier or parameters.
 */
package com.miroza.ptandroid

import android.content.ComponentCallbacks
import resources.StringResolver
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.Qualifier

internal class SessionServiceProvider(
    private val callbacks: ComponentCallbacks,
    qualifier: Qualifier?,
    parameters: (() -> Any?)?,
) : () -> StringResolver {

    override fun invoke(): StringResolver =
        callbacks.getKoin().get(StringResolver::class, null, null)
}
