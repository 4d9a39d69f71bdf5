/*
 * Hides the soft keyboard as soon as the user starts dragging an AbsListView; other scroll states
 * change nothing.
 */
package app.map.ui

import android.widget.AbsListView

class ListScrollListener(private val outer: FragmentHolder) : AbsListView.OnScrollListener {
    override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            outer.fragment.hideKeyboard()
        }
    }

    /**
     * The interface requires this callback, but position changes need no handling here.
     */
    override fun onScroll(
        view: AbsListView?,
        firstVisibleItem: Int,
        visibleItemCount: Int,
        totalItemCount: Int,
    ) = Unit
}
