/*
 * A single-method interface that receives a key and a value, so it can be written as a lambda.
 */
package app.dashboard

fun interface ValueConsumer {
    fun accept(key:String, value: String)
}
