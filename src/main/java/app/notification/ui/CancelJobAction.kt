package app.notification.ui

/**
 * Snackbar action. It calls a() on the adapter's b.c.b and does nothing when b is null.
 */
class CancelJobAction(
    private val listener: ListLoadingUpdater,
) : () -> Unit {
    override fun invoke() {
        listener.owner.notificationAdapter.b.c.b?.a()
    }
}
