package j.a.a.gasstation.http

/**
 * Verbs that GetGasStationsRequest passes to its injected client function.
 */
enum class HttpMethod {
    GET, POST, PUT, DELETE
}
