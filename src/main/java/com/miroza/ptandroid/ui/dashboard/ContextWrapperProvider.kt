/*
 * Looks up ContextWrapper in Koin through the held callbacks each time invoke runs, without a
 * qualifier or parameters.
 */
package com.miroza.ptandroid.ui.dashboard

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import app.di.ContextWrapper

class ContextWrapperProvider(
    private val callbacks: ComponentCallbacks
) : Function0<ContextWrapper> {
    override fun invoke(): ContextWrapper =
        callbacks.getKoin().get(ContextWrapper::class, null, null)
}
