package unnamed;

import android.content.DialogInterface;

public final class CallbackDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object callback;

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Both kinds call a() on the callback and ignore the button index.
        switch (kind) {
            case 0:
                ((t.u.b.a) callback).a();
                return;
            case 1:
                ((t.u.b.a) callback).a();
                return;
            default:
                throw null;
        }
    }

    /**
     * o must be a t.u.b.a, or a click throws ClassCastException.
     */
    public CallbackDialogListener(int i, Object o) {
        this.kind = i;
        this.callback = o;
    }
}
