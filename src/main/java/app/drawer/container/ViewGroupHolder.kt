/*
 * Wraps a single ViewGroup reference and has no behaviour of its own.
 */
package app.drawer.container

import android.view.ViewGroup

internal class ViewGroupHolder(val viewGroup: ViewGroup)
