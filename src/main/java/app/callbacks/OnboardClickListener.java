package app.callbacks;

import android.view.View;

/**
 * Lets a tap replay the animation at once, with the same reset()-then-start() order.
 */
public final class OnboardClickListener implements View.OnClickListener {
    public final pl.droidsonroids.gif.GifDrawable animator;

    public OnboardClickListener(pl.droidsonroids.gif.GifDrawable drawable) {
        this.animator = drawable;
    }

    @Override
    public final void onClick(View view) {
        pl.droidsonroids.gif.GifDrawable drawable = this.animator;
        drawable.reset();
        drawable.start();
    }
}
