/*
 * Acts on a ZalreLorShippingFragment reached through the fragment field of a ShippingFragmentRef.
 * Mode 0 opens the state picker, and mode 1 opens the card picker only when a card token exists.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.zalrelor.order.listeners.ZalreLorShippingFragment;

public final class ToggleAction extends Lambda implements Function0 {
    public final int mode;
    public final Object owner;

    public ToggleAction(int mode, Object owner) {
        super(0);
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        switch (mode) {
            case 0: {
                // owner must be a ShippingFragmentRef in both modes, or the cast throws
                // ClassCastException.
                ZalreLorShippingFragment fragment = ((ShippingFragmentRef) owner).fragment;
                int i = ZalreLorShippingFragment.DEFAULT_CODE;
                fragment.showStatePicker(true);
                return Unit.INSTANCE;
            }
            case 1: {
                ZalreLorShippingFragment fragment = ((ShippingFragmentRef) owner).fragment;
                int i = ZalreLorShippingFragment.DEFAULT_CODE;
                // With no card token, mode 1 does nothing and still returns Unit.
                if (fragment.hasCardToken()) {
                    ((ShippingFragmentRef) owner).fragment.showCardPicker();
                }
                return Unit.INSTANCE;
            }
            default: {
                // Any mode besides 0 and 1 throws NullPointerException.
                throw null;
            }
        }
    }
}
