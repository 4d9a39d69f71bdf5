package app.notification.ui

/**
 * Snackbar action. It asks the adapter to retry the failed load.
 */
class CancelJobAction(
    private val listener: ListLoadingUpdater,
) : () -> Unit {
    override fun invoke() {
        listener.owner.notificationAdapter.retry()
    }
}
