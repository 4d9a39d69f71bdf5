package app.dashboard

/**
 * Whether driving sessions are still being sent to the server. The dashboard and its tab callbacks
 * hold the trip planner and the parking timer back while one is.
 */
class SessionSync {
    var pending = false

    fun isPending() = pending
}
