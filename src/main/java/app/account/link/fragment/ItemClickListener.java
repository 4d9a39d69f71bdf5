/*
 * Per-row click handler created by PaymentMethodAdapter: it reads the adapter's listener at click
 * time and, when one is set, passes the row item's SocialProvider to onSelect; a null listener
 * makes the click do nothing.
 */
package app.account.link.fragment;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    public final PaymentMethodAdapter adapter;
    public final PaymentMethodAdapter.MethodItem item;

    public ItemClickListener(PaymentMethodAdapter adapter, PaymentMethodAdapter.MethodItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        PaymentMethodAdapter adapter = this.adapter;
        PaymentMethodAdapter.MethodItem item = this.item;
        PaymentMethodAdapter.ItemSelectListener listener = adapter.listener;
        if (listener != null) {
            listener.onSelect(item.method);
        }
    }
}
