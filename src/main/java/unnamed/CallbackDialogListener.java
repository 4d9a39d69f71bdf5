package unnamed;

import kotlin.jvm.functions.Function0;

import android.content.DialogInterface;

public final class CallbackDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object callback;

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Both kinds call invoke() on the callback and ignore the button index.
        switch (kind) {
            case 0:
                ((Function0) callback).invoke();
                return;
            case 1:
                ((Function0) callback).invoke();
                return;
            default:
                throw null;
        }
    }

    /**
     * o must be a Function0, or a click throws ClassCastException.
     */
    public CallbackDialogListener(int i, Object o) {
        this.kind = i;
        this.callback = o;
    }
}
