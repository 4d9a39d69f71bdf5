/*
 * Runs a ZalreLorOrderInformationFragment action chosen by mode. Mode 0 sets the
 * OrderDraftViewModel's screenAction to BACK_FROM_ORDER_INFO_SCREEN. Mode 1 launches
 * ZalreLorOptionsLoadCoroutine in the tag options view model's scope. Both return Unit, and any
 * other mode throws NullPointerException.
 */
package unnamed;

import androidx.lifecycle.ViewModelKt;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import com.miroza.ptandroid.ui.toll.tag.order.ZalreLorOrderInformationFragment;

import java.util.Objects;

import app.zalrelor.order.information.ZalreLorOptionsLoadCoroutine;
import app.zalrelor.order.information.ZalreLorOrderViewModel;
import com.miroza.ptandroid.presentation.toll.tag.order.OrderDraftViewModel;

public final class ZalreLorOrderAction extends Lambda implements Function0 {
    public final int mode;
    public final Object fragment;

    public ZalreLorOrderAction(int mode, Object fragment) {
        super(0);
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        switch (mode) {
            case 0: {
                ((OrderDraftViewModel) ((ZalreLorOrderInformationFragment) fragment).orderDraftViewModel.getValue()).screenAction.setValue(OrderDraftViewModel.ShippingScreenAction.BACK_FROM_ORDER_INFO_SCREEN);
                // Mode 0 only records the action in the view model and starts no work itself.
                return Unit.INSTANCE;
            }
            case 1: {
                // fragment must be a ZalreLorOrderInformationFragment in both modes, or the cast
                // throws ClassCastException.
                ZalreLorOrderInformationFragment orderFragment = (ZalreLorOrderInformationFragment) fragment;
                int i = ZalreLorOrderInformationFragment.DEFAULT_INDEX;
                ZalreLorOrderViewModel viewModel = orderFragment.getTagOptionsViewModel();
                // A null view model fails here, so no coroutine starts.
                Objects.requireNonNull(viewModel);
                // launch returns at once, so invoke() does not wait for the options to load, and
                // the job ends if the view model's scope is cancelled.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ZalreLorOptionsLoadCoroutine(viewModel, null));
                return Unit.INSTANCE;
            }
            default: {
                // Only a mode other than 0 or 1 reaches this, and throw null raises a
                // NullPointerException.
                throw null;
            }
        }
    }
}
