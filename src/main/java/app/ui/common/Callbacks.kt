package app.ui.common

/**
 * Listener with one method per outcome, confirm and cancel.
 */
interface Callbacks {

    fun onConfirm()
    fun onCancel()
}
