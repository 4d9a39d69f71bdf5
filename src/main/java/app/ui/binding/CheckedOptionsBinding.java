/*
 * Keeps a root view and seven CheckedTextView options in public final fields, named checkSocialNet
 * and then checkSocialNet2 to checkSocialNet7, so callers reach each option directly; getRoot()
 * returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class CheckedOptionsBinding implements ViewBinding {
    public final View rootView;
    public final CheckedTextView checkSocialNet;
    public final CheckedTextView checkSocialNet2;
    public final CheckedTextView checkSocialNet3;
    public final CheckedTextView checkSocialNet4;
    public final CheckedTextView checkSocialNet5;
    public final CheckedTextView checkSocialNet6;
    public final CheckedTextView checkSocialNet7;

    /**
     * The seven options map one-to-one, in order, to checkSocialNet through checkSocialNet7;
     * nothing here checks for null, so a null argument is stored as is.
     */
    public CheckedOptionsBinding(View rootView, CheckedTextView checkSocialNet,
            CheckedTextView checkSocialNet2, CheckedTextView checkSocialNet3,
            CheckedTextView checkSocialNet4, CheckedTextView checkSocialNet5,
            CheckedTextView checkSocialNet6, CheckedTextView checkSocialNet7,
            TextView notification10028) {
        this.rootView = rootView;
        this.checkSocialNet = checkSocialNet;
        this.checkSocialNet2 = checkSocialNet2;
        this.checkSocialNet3 = checkSocialNet3;
        this.checkSocialNet4 = checkSocialNet4;
        this.checkSocialNet5 = checkSocialNet5;
        this.checkSocialNet6 = checkSocialNet6;
        this.checkSocialNet7 = checkSocialNet7;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
