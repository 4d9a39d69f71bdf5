/*
 * Returns the ContextWrapper registered in the Koin container reachable from the given Android
 * component, looked up afresh on each call.
 */
package com.miroza.ptandroid

import android.content.ComponentCallbacks
import app.di.ContextWrapper
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.Qualifier

internal class WalletServiceProvider(
    private val callbacks: ComponentCallbacks,
    qualifier: Qualifier?,
    parameters: (() -> Any?)?,
) : () -> ContextWrapper {

    override fun invoke(): ContextWrapper =
        callbacks.getKoin().get(ContextWrapper::class, null, null)
}
