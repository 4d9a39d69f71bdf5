/*
 * Resolves StringResolver from Koin through the held callbacks when invoked, with no qualifier and
 * no injection parameters.
 */
package com.miroza.ptandroid.ui.dashboard

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import resources.StringResolver

class StringResolverProvider(
    private val callbacks: ComponentCallbacks
) : Function0<StringResolver> {
    override fun invoke(): StringResolver =
        callbacks.getKoin().get(StringResolver::class, null, null)
}
