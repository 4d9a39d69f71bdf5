/*
 * Runs a ScannedTollFragment action chosen by mode. Modes 0 and 1 both ask the toll view model to
 * emit a close-screen event. Mode 2 launches a ConfirmPaymentCoroutine in that view model's scope,
 * and mode 3 reloads toll info through the fragment. Each returns Unit, and any other mode throws
 * NullPointerException.
 */
package unnamed;

import androidx.lifecycle.ViewModelKt;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.util.Objects;

import app.lorronex.scan.ScannedTollFragment;
import app.bralanix.scan.ConfirmPaymentCoroutine;
import app.bralanix.scan.ScannedLorroNexViewModel;

public final class ScreenAction extends Lambda implements Function0 {
    public final int mode;
    public final Object screen;

    public ScreenAction(int mode, Object screen) {
        super(0);
        this.mode = mode;
        this.screen = screen;
    }

    @Override
    public Object invoke() {
        switch (mode) {
            case 0: {
                // screen must be a ScannedTollFragment in every mode, or the cast throws
                // ClassCastException.
                ScannedTollFragment fragment = (ScannedTollFragment) screen;
                int i = ScannedTollFragment.INDEX_DEFAULT;
                fragment.getTollViewModel().emitCloseScreen();
                return Unit.INSTANCE;
            }
            case 1: {
                ScannedTollFragment fragment = (ScannedTollFragment) screen;
                int i = ScannedTollFragment.INDEX_DEFAULT;
                fragment.getTollViewModel().emitCloseScreen();
                return Unit.INSTANCE;
            }
            case 2: {
                ScannedTollFragment fragment = (ScannedTollFragment) screen;
                int i = ScannedTollFragment.INDEX_DEFAULT;
                ScannedLorroNexViewModel viewModel = fragment.getTollViewModel();
                // A null view model fails here, before anything is launched.
                Objects.requireNonNull(viewModel);
                // launch returns without waiting, so invoke() returns Unit while payment
                // confirmation may still run; the job is cancelled along with the view model's
                // scope.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ConfirmPaymentCoroutine(viewModel, null));
                return Unit.INSTANCE;
            }
            case 3: {
                ScannedTollFragment fragment = (ScannedTollFragment) screen;
                int i = ScannedTollFragment.INDEX_DEFAULT;
                // Unlike modes 0 to 2, this calls the fragment itself rather than its view model.
                fragment.loadTollInfo();
                return Unit.INSTANCE;
            }
            default: {
                throw null;
            }
        }
    }
}
