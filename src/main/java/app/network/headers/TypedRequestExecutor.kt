/*
 * Sends a request that carries a typed parameter object and a header map.
 */
package app.network.headers

interface TypedRequestExecutor<P> {
    fun execute(method: HttpMethod, url: String, requestParams: P, requestHeaders: Map<String, String>)
}
