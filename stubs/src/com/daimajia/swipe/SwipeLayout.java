// Stand-in for AndroidSwipeLayout's SwipeLayout (not served by any registry): a plain FrameLayout whose
// last child is the surface; the views added with addDrag lie under it, hidden until the row is opened.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.EnumMap;
import java.util.Map;

public class SwipeLayout extends FrameLayout {
    public enum ShowMode { LayDown, PullOut }

    public enum DragEdge { Left, Top, Right, Bottom }

    private final Map<DragEdge, View> dragViews = new EnumMap<>(DragEdge.class);
    private ShowMode showMode = ShowMode.PullOut;
    private boolean open;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShowMode getShowMode() {
        return showMode;
    }

    public void setShowMode(ShowMode mode) {
        showMode = mode;
    }

    public void addDrag(DragEdge edge, View child) {
        dragViews.put(edge, child);
        child.setVisibility(open ? VISIBLE : INVISIBLE);
    }

    public View getSurfaceView() {
        return getChildAt(getChildCount() - 1);
    }

    public void open() {
        setOpen(true);
    }

    public void close() {
        setOpen(false);
    }

    private void setOpen(boolean value) {
        open = value;
        for (View v : dragViews.values()) v.setVisibility(value ? VISIBLE : INVISIBLE);
    }
}
