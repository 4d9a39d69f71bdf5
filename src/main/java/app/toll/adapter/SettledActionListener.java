/*
 * Passes a tap on a settled event to the SettledTollAdapter's loadMoreListener. The action type,
 * fixed at bind time, chooses the handler and which sub-event of the SettledEvent it receives.
 * Nothing happens while the listener is null, and the listener is read at tap time.
 */
package app.toll.adapter;

import android.view.View;

import com.miroza.network.response.toll.event.settled.SettledEvent;

public final class SettledActionListener implements View.OnClickListener {
    public final SettledTollAdapter controller;
    public final String actionType;
    public final SettledEvent event;

    @Override
    public final void onClick(View view) {
        SettledTollAdapter settledTollAdapter = this.controller;
        String actionType = this.actionType;
        SettledEvent settledEvent = this.event;
        if (settledTollAdapter.loadMoreListener != null) {
            // actionType must be non-null, because a switch on a null String throws
            // NullPointerException.
            switch (actionType) {
                case "TransponderOrder":
                    // This action type is matched so that it does not fall into the default
                    // branch; it calls nothing.
                    break;
                case "Refund":
                    settledTollAdapter.loadMoreListener.onRefundSettled(settledEvent.getRefundEvent());
                    break;
                case "Recharge":
                    settledTollAdapter.loadMoreListener.onRechargeSettled(settledEvent.getRechargeEvent());
                    break;
                case "TOLL":
                    settledTollAdapter.loadMoreListener.onPaidSettled(settledEvent.getPaidEvent());
                    break;
                case "PTCredit":
                    settledTollAdapter.loadMoreListener.onPtCreditSettled(settledEvent.getPtCreditEvent());
                    break;
                default:
                    // Any other non-empty type goes to onDefaultSettled along with the event's own
                    // type. An empty string does nothing.
                    if (!actionType.isEmpty()) {
                        settledTollAdapter.loadMoreListener.onDefaultSettled(settledEvent.getDefaultSettledEvent(), settledEvent.getEventType());
                    }
                    break;
            }
        }
    }

    public SettledActionListener(SettledTollAdapter settledTollAdapter, String actionType, SettledEvent settledEvent) {
        this.controller = settledTollAdapter;
        this.actionType = actionType;
        this.event = settledEvent;
    }
}
