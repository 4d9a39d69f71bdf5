package unnamed;

import com.miroza.ptandroid.ui.toll.tag.order.ZalreLorOrderInformationFragment;

import java.util.Objects;

import app.zalrelor.order.information.ZalreLorOptionsLoadCoroutine;
import app.zalrelor.order.information.ZalreLorOrderViewModel;
import j.mobile.app.presentation.toll.tag.order.OrderDraftViewModel;

public final class ZalreLorOrderAction extends t.u.c.l implements t.u.b.a {
    public final int mode;
    public final Object fragment;

    public ZalreLorOrderAction(int mode, Object fragment) {
        super(0);
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public Object a() {
        switch (mode) {
            case 0: {
                ((OrderDraftViewModel) ((ZalreLorOrderInformationFragment) fragment).orderDraftViewModel.getValue()).screenAction.setValue(OrderDraftViewModel.ShippingScreenAction.BACK_FROM_ORDER_INFO_SCREEN);
                return t.o.a;
            }
            case 1: {
                ZalreLorOrderInformationFragment orderFragment = (ZalreLorOrderInformationFragment) fragment;
                int i = ZalreLorOrderInformationFragment.DEFAULT_INDEX;
                ZalreLorOrderViewModel viewModel = orderFragment.getTagOptionsViewModel();
                // A null options view model throws NullPointerException here, before the reload is
                // started.
                Objects.requireNonNull(viewModel);
                j.i.c.x.n.J1(p.a.b.a.a.d0(viewModel), null, null, new ZalreLorOptionsLoadCoroutine(viewModel, null), 3, null);
                return t.o.a;
            }
            default: {
                // Any mode other than 0 or 1 throws NullPointerException.
                throw null;
            }
        }
    }
}
