/*
 * Writes tagged log lines to standard output with println, prefixed d for debug and e for error.
 * The stack-trace variant first turns the throwable's full trace into a string, then prints
 * message, summary and trace in one call.
 */
package app.sdk.logging

import java.io.PrintWriter
import java.io.StringWriter

class Logger(private val tag: String) {

    fun debug(message: String) {
        println("d($tag, $message)")
    }

    fun error(message: String) {
        println("e($tag, $message)")
    }

    fun errorWithStackTrace(message: String, throwable: Throwable) {
        val error = throwable.toString()
        val sw = StringWriter()
        val pw = PrintWriter(sw)
        throwable.printStackTrace(pw)
        pw.flush()
        val stackTrace = sw.toString()

        println("e($tag, $message, $error, $stackTrace)")
    }
}
