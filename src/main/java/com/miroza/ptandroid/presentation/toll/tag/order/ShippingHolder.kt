package com.miroza.ptandroid.presentation.toll.tag.order

import androidx.lifecycle.MutableLiveData
import app.dashboard.livedata.SingleLiveEvent
import app.dashboard.modules.Result
import app.zalrelor.ZalreLorType
import app.zalrelor.order.OrderDraft
import com.miroza.ptandroid.presentation.toll.tag.order.ZalreLorOrderPlacementViewModel.NavigationCommand
import java.util.concurrent.atomic.AtomicReference

/**
 * What the order screen and its fragments' view models share: the picked tag type, the placement
 * result, the navigation asked for and the draft being placed.
 */
class ShippingHolder {
    val selectedTag = SingleLiveEvent<ZalreLorType>()
    val state = MutableLiveData<Result<PlacedOrder>>(Result.Idle)
    val navigation = SingleLiveEvent<NavigationCommand>()
    val pending = AtomicReference<OrderDraft?>()
}
