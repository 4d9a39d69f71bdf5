/*
 * Keeps a toll tag order draft in SavedStateHandle and places it. Each read builds the draft from
 * saved state, and each edit writes a changed copy back. The picked tag, the placement result and
 * navigation go through the ShippingHolder, which ZalreLorOrderPlacementViewModel also reads.
 * placeOrder checks the required fields, records the draft as pending, then posts Empty followed
 * by Success or Failure to the shared state.
 */
package com.miroza.ptandroid.presentation.toll.tag.order

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dashboard.livedata.SingleLiveEvent
import app.dashboard.modules.Result
import app.toll.tag.PlaceZalreLorOrder
import app.toll.tag.PlaceZalreLorOrderException
import app.zalrelor.ZalreLorType
import app.zalrelor.order.OrderDraft
import app.zalrelor.order.draft.ZalreLorOrderDraftMapper
import app.zalrelor.order.information.ShippingStateList
import com.miroza.ptandroid.R
import com.miroza.ptandroid.presentation.toll.tag.order.ZalreLorOrderPlacementViewModel.NavigationCommand
import kotlinx.coroutines.launch

/**
 * The order draft, kept in saved state under "ZalreLorOrderDraftKey", and its placement. The
 * fragments write a changed copy of the draft on every edit.
 */
class OrderDraftViewModel(
    val savedState: SavedStateHandle,
    private val placeZalreLorOrder: PlaceZalreLorOrder,
    private val shippingHolder: ShippingHolder
) : ViewModel() {

    enum class ShippingScreenAction { BACK_FROM_SHIPPING_SCREEN }

    val stateHandle get() = savedState

    /**
     * Nothing is stored until a setter writes: with no draft under DRAFT_KEY, each read returns a
     * fresh OrderDraft().
     */
    val orderDraft: OrderDraft get() = savedState.get<OrderDraft>(DRAFT_KEY) ?: OrderDraft()

    val stateOptions = ShippingStateList()

    val placementResult: LiveData<Result<PlacedOrder>> get() = shippingHolder.state

    /** A message (string resource) for a draft that cannot be placed yet. */
    val validationErrors = SingleLiveEvent<Int>()

    val shippingAction = MutableLiveData<ShippingScreenAction>()

    private val shippingActionObserver = Observer<ShippingScreenAction> {
        if (it == ShippingScreenAction.BACK_FROM_SHIPPING_SCREEN) shippingHolder.navigation.value = NavigationCommand.NAVIGATE_BACK
    }

    init {
        // observeForever needs no lifecycle owner, so the observer stays registered until
        // onCleared removes it.
        shippingAction.observeForever(shippingActionObserver)
    }

    fun setSelectedZalreLor(type: ZalreLorType) {
        // Writes a copy with the new type back under DRAFT_KEY; without this write the getter
        // would keep returning the old draft.
        savedState[DRAFT_KEY] = orderDraft.copy(zalreLorType = type)
        shippingHolder.selectedTag.value = type
    }

    fun reset() {
        shippingHolder.state.value = Result.Idle
    }

    /** Places the draft; a draft without card, street, city, state or zip only reports a validation error. */
    fun placeOrder() {
        val draft = orderDraft
        val address = draft.shippingAddress
        // Stops before any shared state changes: for example, a blank city only posts
        // empty_field_error, and the placement result keeps its previous value.
        if (draft.zalreLorType == null || draft.cardId.isEmpty() || address.address1.isBlank() || address.city.isBlank() ||
            address.state.isBlank() || address.zipCode.isBlank()) {
            validationErrors.value = R.string.empty_field_error
            return
        }
        shippingHolder.pending.set(draft)
        viewModelScope.launch {
            // Empty is posted before the request starts; only PlaceZalreLorOrderException becomes
            // Failure, and any other exception is not caught here.
            shippingHolder.state.value = Result.Empty
            try {
                val placed = placeZalreLorOrder.placeZalreLorOrder(ZalreLorOrderDraftMapper().toDomainOrder(draft))
                shippingHolder.state.value = Result.Success(PlacedOrder(PlacedOrder.Order(draft.zalreLorType.labelRes), placed.shippingAddress))
            } catch (e: PlaceZalreLorOrderException) {
                shippingHolder.state.value = Result.Failure(e.errorCause)
            }
        }
    }

    override fun onCleared() {
        shippingAction.removeObserver(shippingActionObserver)
    }

    companion object {
        const val DRAFT_KEY = "ZalreLorOrderDraftKey"
    }
}
