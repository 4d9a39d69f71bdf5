/*
 * Singleton supplier that creates a new AccountBalanceFragment through newInstance(false) on each
 * invoke.
 */
package com.miroza.ptandroid.ui.dashboard

import app.account.balance.AccountBalanceFragment

object BooleanFlagFactory : Function0<Any> {
    override fun invoke(): Any = AccountBalanceFragment.newInstance(false)
}
