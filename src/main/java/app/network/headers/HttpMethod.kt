/*
 * HTTP verbs that request executors use to choose the request method.
 */
package app.network.headers

enum class HttpMethod {
    GET, POST, PUT, DELETE
}
