package app.network.headers

/**
 * Has no members; NetworkComponentImpl casts it to concrete request senders.
 */
interface ApiRequestExecutor
