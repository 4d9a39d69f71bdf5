package app.callbacks;

import android.view.View;

/**
 * Lets a tap replay the animation at once, with the same a()-then-start() order.
 */
public final class OnboardClickListener implements View.OnClickListener {
    public final y.a.a.b animator;

    public OnboardClickListener(y.a.a.b drawable) {
        this.animator = drawable;
    }

    @Override
    public final void onClick(View view) {
        y.a.a.b drawable = this.animator;
        drawable.a();
        drawable.start();
    }
}
