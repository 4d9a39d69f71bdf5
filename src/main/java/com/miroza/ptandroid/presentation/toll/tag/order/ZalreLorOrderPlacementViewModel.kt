package com.miroza.ptandroid.presentation.toll.tag.order

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.dashboard.modules.Result
import app.zalrelor.ZalreLorType

/** Drives the order screen: which step shows, the placed order and leaving the flow. */
class ZalreLorOrderPlacementViewModel(val shippingHolder: ShippingHolder) : ViewModel() {

    enum class NavigationCommand { NAVIGATE_BACK, CANCEL }

    val selectedTag: LiveData<ZalreLorType> get() = shippingHolder.selectedTag
    val state: LiveData<Result<PlacedOrder>> get() = shippingHolder.state
    val navigation: LiveData<NavigationCommand> get() = shippingHolder.navigation

    fun resetState() {
        shippingHolder.state.value = Result.Idle
    }
}
