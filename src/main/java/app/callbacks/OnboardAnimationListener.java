package app.callbacks;

import com.miroza.ptandroid.OnboardActivity;

/**
 * Keeps the onboarding animation looping: each completion schedules another replay.
 */
public final class OnboardAnimationListener implements y.a.a.a {
    public final y.a.a.b animator;

    public OnboardAnimationListener(y.a.a.b drawable) {
        this.animator = drawable;
    }

    @Override
    public final void a(int i) {
        y.a.a.b drawable = this.animator;
        int startPage = OnboardActivity.START_PAGE;
        // Restart the animation two seconds after it completes
        drawable.scheduleSelf(new OnboardAnimationRunnable(drawable), 2000L);
    }
}
