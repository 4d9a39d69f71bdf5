/*
 * Stateless singleton supplier that returns a new ActivityStateHolder on every invoke call.
 */
package com.miroza.ptandroid.ui.dashboard

import shared.mobile.core.ui.account.state.ActivityStateHolder

object ActivityStateHolderFactory : Function0<ActivityStateHolder> {
    override fun invoke(): ActivityStateHolder = ActivityStateHolder()
}
