/*
 * Touch handler that switches the details fragment into feedback mode on the first touch; it
 * returns false, so the touched view still receives and handles the event.
 */
package app.paidevent.details;

import android.view.MotionEvent;
import android.view.View;

public final class ScrollTouchListener implements View.OnTouchListener {
    public final PaidEventDetailsFragment fragment;
    
    public ScrollTouchListener(PaidEventDetailsFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override public final boolean onTouch(View view, MotionEvent event) {
        if (!this.fragment.isFeedbackMode) {
            this.fragment.setFeedbackMode(true);
        }
        return false;
    }
}
