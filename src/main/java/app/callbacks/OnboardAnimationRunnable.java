package app.callbacks;

/**
 * Posted by OnboardAnimationListener to replay the animation. It calls reset() before start(), in the
 * same order as OnboardClickListener.
 */
public final class OnboardAnimationRunnable implements Runnable {
    public final pl.droidsonroids.gif.GifDrawable animator;

    public OnboardAnimationRunnable(pl.droidsonroids.gif.GifDrawable drawable) {
        this.animator = drawable;
    }

    @Override
    public final void run() {
        pl.droidsonroids.gif.GifDrawable drawable = this.animator;
        drawable.reset();
        drawable.start();
    }
}
