/*
 * Single-method callback that is handed a Request to deliver.
 */
package app.request2

interface RequestCallback {
    fun deliver(request: Request)
}
