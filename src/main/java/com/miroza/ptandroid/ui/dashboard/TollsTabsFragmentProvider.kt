/*
 * Function object that creates a fresh TollsTabsFragment on every invocation and caches nothing.
 */
package com.miroza.ptandroid.ui.dashboard

import app.paidevent.details.TollsTabsFragment

object TollsTabsFragmentProvider : () -> TollsTabsFragment {
    override fun invoke(): TollsTabsFragment {
        return TollsTabsFragment()
    }
}
