/*
 * Keeps a GIF drawable replaying. Each completion schedules a reset-and-start runnable through the
 * drawable's own scheduleSelf, whose target time is on the uptime clock, so every run is followed
 * by a pause.
 */
package app.callbacks;

public final class OnboardAnimationListener implements pl.droidsonroids.gif.AnimationListener {
    public final pl.droidsonroids.gif.GifDrawable animator;

    public OnboardAnimationListener(pl.droidsonroids.gif.GifDrawable drawable) {
        this.animator = drawable;
    }

    @Override
    public final void onAnimationCompleted(int i) {
        pl.droidsonroids.gif.GifDrawable drawable = this.animator;
        // Restart the animation two seconds after it completes
        drawable.scheduleSelf(new OnboardAnimationRunnable(drawable), android.os.SystemClock.uptimeMillis() + 2000L);
    }
}
