/*
 * Runs when a view gains or loses focus. On gain, it tells the TripPlannerFragment held by a
 * FragmentRef to show search results. Kinds 0 and 1 do the same, and any other kind throws on the
 * first focus change.
 */
package unnamed;

import kotlin.reflect.KProperty;

import android.view.View;

import java.util.Objects;

import app.map.ui.TripPlannerFragment;

public final class FocusChangeHandler implements View.OnFocusChangeListener {
    public final int kind;
    public final  Object owner;

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (kind){
            case 0:
                // owner must be a FragmentRef, or this cast throws ClassCastException.
                TripPlannerFragment fragment0 = ((FragmentRef)owner).fragment;
                KProperty[] properties0 = TripPlannerFragment.delegates;
                // A null fragment throws here even when focus is lost, because this check comes
                // before the hasFocus check.
                Objects.requireNonNull(fragment0);
                // Losing focus does nothing, so results are not hidden here.
                if(hasFocus){
                    fragment0.showSearchResults();
                }
                return;

            case 1:
                TripPlannerFragment fragment = ((FragmentRef)owner).fragment;
                KProperty[] properties = TripPlannerFragment.delegates;
                Objects.requireNonNull(fragment);
                if(hasFocus){
                    fragment.showSearchResults();
                }
                return;
            default: throw null;
        }
    }

    public FocusChangeHandler(int i, Object o) {
        this.kind = i;
        this.owner = o;
    }
}
