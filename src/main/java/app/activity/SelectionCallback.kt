/*
 * Delivers a chosen ErrorCause to the implementer through a single method with no return value.
 */
package app.activity

import app.map.error.ErrorCause

interface SelectionCallback {

    fun onSelected(cause: ErrorCause)
}
