/*
 * Toggles the password_hints panel found under the root view given at construction. The panel is
 * visible while the password field has focus and gone once focus leaves.
 */
package app.callbacks;

import android.view.View;

import com.miroza.ptandroid.R;

public final class PasswordHintFocusListener implements View.OnFocusChangeListener {
    public final View view;

    public PasswordHintFocusListener(View rootView) {
        this.view = rootView;
    }

    @Override
    public final void onFocusChange(View focusedView, boolean hasFocus) {
        View rootView = this.view;
        int none = ChangePasswordFragment.NONE;
        rootView.findViewById(R.id.password_hints).setVisibility(hasFocus ? 0 : 8);
    }
}
