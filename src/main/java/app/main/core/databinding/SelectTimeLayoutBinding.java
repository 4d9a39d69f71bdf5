/*
 * Inflates the time-choice merge layout into a given parent and looks up its six duration options
 * and the extend view in that parent. Because a merge layout has no root of its own, the binding's
 * root is the parent.
 */
package app.main.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.viewbinding.ViewBinding;

import com.miroza.ptandroid.R;

/** Views of res/layout/select_time_layout.xml, a merge layout inflated into its parent. */
public final class SelectTimeLayoutBinding implements ViewBinding {
    /**
     * This is the parent passed to inflate, not a view created by the layout.
     */
    public final ViewGroup root;
    public final CheckedTextView selectTime15;
    public final CheckedTextView selectTime30;
    public final CheckedTextView selectTime45;
    public final CheckedTextView selectTime1;
    public final CheckedTextView selectTime105;
    public final CheckedTextView selectTime2;
    public final View extendTime;

    private SelectTimeLayoutBinding(ViewGroup root) {
        this.root = root;
        selectTime15 = root.findViewById(R.id.selectTime15);
        selectTime30 = root.findViewById(R.id.selectTime30);
        selectTime45 = root.findViewById(R.id.selectTime45);
        selectTime1 = root.findViewById(R.id.selectTime1);
        selectTime105 = root.findViewById(R.id.selectTime105);
        selectTime2 = root.findViewById(R.id.selectTime2);
        extendTime = root.findViewById(R.id.extendTime);
    }

    /**
     * Passing a non-null parent attaches the merge children directly to it, which a merge layout
     * requires. The lookups then search the whole parent, so the ids must not repeat in views it
     * already holds.
     */
    public static SelectTimeLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        inflater.inflate(R.layout.select_time_layout, parent);
        return new SelectTimeLayoutBinding(parent);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
