package com.miroza.ptandroid.ui.dashboard

import j.i.c.x.n
import q.b0.c
import app.trip.geocoding.PlayerViewModel

/**
 * The owner is typed as c rather than ViewModelStoreOwner, and the lookup goes through n.V0
 * instead of n.e1.
 */
class PlayerViewModelProvider(
    private val owner: c
) : Function0<PlayerViewModel> {
    /**
     * Passes three trailing nulls to n.V0 on every invoke.
     */
    override fun invoke(): PlayerViewModel = n.V0(owner, PlayerViewModel::class, null, null, null)
}
