/*
 * Singleton LiveData observer that ignores every value it receives.
 */
package com.miroza.ptandroid.ui.fuel

import androidx.lifecycle.Observer

object NoOpObserver : Observer<Any?> {
    override fun onChanged(value: Any?) { /* no-op */
    }
}
