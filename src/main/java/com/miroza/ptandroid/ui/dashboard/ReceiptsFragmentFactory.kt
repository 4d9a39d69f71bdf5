/*
 * Singleton supplier that constructs a new ReceiptsFragment each time invoke is called.
 */
package com.miroza.ptandroid.ui.dashboard

import j.a.a.a.p.receipts.ReceiptsFragment

object ReceiptsFragmentFactory : Function0<ReceiptsFragment> {
    override fun invoke(): ReceiptsFragment {
        return ReceiptsFragment()
    }
}
