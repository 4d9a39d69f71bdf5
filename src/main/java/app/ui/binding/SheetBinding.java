/*
 * Gathers a sheet's views into one object: a root FrameLayout, a nested LinearTextBinding, a
 * nested ToolbarBinding, a button and five text views, all public final fields filled once by the
 * constructor. Nested bindings stay bindings, so their views are reached through their own fields,
 * for example durationContainer.timer.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Combines nested LinearTextBinding and ToolbarBinding with the sheet's own views; getRoot() returns the
 * outer frame.
 */
public final class SheetBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final LinearTextBinding durationContainer;
    public final Button express;
    public final TextView notificationsInfoMessage;
    public final TextView performerInfoTitle;
    public final ToolbarBinding toolbarContent;
    public final TextView tv1;
    public final TextView tv2;
    public final TextView tvPrice2;

    /**
     * Takes thirteen positional arguments, several of them TextView; each one assigned goes to the
     * field of the same name, so the order must follow this signature exactly.
     */
    public SheetBinding(FrameLayout rootView, LinearTextBinding durationContainer, Button express,
            TextView notificationsInfoMessage, TextView notificationsInfoText,
            TextView performerInfoTitle, TextView notificationsTitleText, TextView tv1, TextView tv2,
            View viewPopupAnchor, ToolbarBinding toolbarContent, TextView priceLabel,
            TextView tvPrice2) {
        this.rootView = rootView;
        this.durationContainer = durationContainer;
        this.express = express;
        this.notificationsInfoMessage = notificationsInfoMessage;
        this.performerInfoTitle = performerInfoTitle;
        this.toolbarContent = toolbarContent;
        this.tv1 = tv1;
        this.tv2 = tv2;
        this.tvPrice2 = tvPrice2;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
