package unnamed;

import java.util.Objects;

import app.lorronex.scan.ScannedTollFragment;
import app.bralanix.scan.ConfirmPaymentCoroutine;
import app.bralanix.scan.ScannedLorroNexViewModel;

public final class ScreenAction extends t.u.c.l implements t.u.b.a {
    public final int mode;
    public final Object screen;

    public ScreenAction(int mode, Object screen) {
        super(0);
        this.mode = mode;
        this.screen = screen;
    }

    @Override
    public Object a() {
        // Modes 0 and 1 act the same: both have the view model emit a close-screen event.
        switch (mode) {
            case 0: {
                ScannedTollFragment fragment = (ScannedTollFragment) screen;
                int i = ScannedTollFragment.INDEX_DEFAULT;
                fragment.getTollViewModel().emitCloseScreen();
                return t.o.a;
            }
            case 1: {
                ScannedTollFragment fragment = (ScannedTollFragment) screen;
                int i = ScannedTollFragment.INDEX_DEFAULT;
                fragment.getTollViewModel().emitCloseScreen();
                return t.o.a;
            }
            case 2: {
                ScannedTollFragment fragment = (ScannedTollFragment) screen;
                int i = ScannedTollFragment.INDEX_DEFAULT;
                ScannedLorroNexViewModel viewModel = fragment.getTollViewModel();
                // A null view model throws NullPointerException here, before the payment coroutine
                // is started.
                Objects.requireNonNull(viewModel);
                j.i.c.x.n.J1(p.a.b.a.a.d0(viewModel), null, null, new ConfirmPaymentCoroutine(viewModel, null), 3, null);
                return t.o.a;
            }
            case 3: {
                ScannedTollFragment fragment = (ScannedTollFragment) screen;
                int i = ScannedTollFragment.INDEX_DEFAULT;
                // Mode 3 reloads the toll info through the fragment rather than the view model.
                fragment.loadTollInfo();
                return t.o.a;
            }
            default: {
                // Any mode outside 0 to 3 throws NullPointerException.
                throw null;
            }
        }
    }
}
