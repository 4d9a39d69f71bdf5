package app.callbacks;

import com.miroza.ptandroid.OnboardActivity;

/**
 * Posted by OnboardAnimationListener to replay the animation. It calls a() before start(), in the
 * same order as OnboardClickListener.
 */
public final class OnboardAnimationRunnable implements Runnable {
    public final y.a.a.b animator;

    public OnboardAnimationRunnable(y.a.a.b drawable) {
        this.animator = drawable;
    }

    @Override
    public final void run() {
        y.a.a.b drawable = this.animator;
        int startPage = OnboardActivity.START_PAGE;
        drawable.a();
        drawable.start();
    }
}
