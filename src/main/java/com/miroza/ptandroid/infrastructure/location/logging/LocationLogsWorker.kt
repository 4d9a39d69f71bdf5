/*
 * Sends locally stored location logs to the server as one PUT per day, as a WorkManager coroutine
 * worker. doWork suspends and hands its continuation to uploadLogsForDay at offset 0, which is
 * today. Each day then either waits for a Volley callback or, when it has no logs, moves on
 * straight away, and advanceToNextDay chains to the next offset. The continuation is resumed with
 * success after offset 6, or with failure on the first request error, which ends the chain.
 * processedDays counts successful uploads and is reset to zero when the chain ends.
 */
package com.miroza.ptandroid.infrastructure.location.logging

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.location.base.ServerUrls
import app.geofence.log.net.HeaderObjectRequest
import app.notification.RequestManager
import app.request.ApiRequests
import app.util.AppExtensions.logException
import app.util.logFileName
import app.util.readStreamContent
import com.android.volley.Request
import com.android.volley.Response
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.FileNotFoundException
import java.io.IOException
import java.util.Calendar
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class LocationLogsWorker(
    private val context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    /**
     * Supplies the request bundle, the error-listener wrapper and the retry policy used by every
     * day's request.
     */
    private val requestBuilder = ApiRequests()
    private var processedDays = 0

    // Uploads the logs of the last seven days, one day after another.
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        // suspendCoroutine turns Volley's callbacks into a suspending result, so the worker stays
        // suspended until a listener or the final day resumes it. Only the first day is guaranteed
        // to start on the IO dispatcher; later days run on whichever thread invokes the listeners.
        suspendCoroutine { continuation -> uploadLogsForDay(0, continuation) }
    }

    private fun advanceToNextDay(
        dayOffset: Int,
        continuation: Continuation<Result>
    ) {
        // Offsets 0 to 6 cover seven days. For example, offset 2 continues with 3, while offset 6
        // gives 7 and ends the chain with success.
        if (dayOffset + 1 >= 7) {
            continuation.resume(Result.Success())
            processedDays = 0
        } else {
            uploadLogsForDay(dayOffset + 1, continuation)
        }
    }

    private fun uploadLogsForDay(
        dayOffset: Int,
        continuation: Continuation<Result>
    ) {
        val calendar = Calendar.getInstance()
        // Moves the calendar back dayOffset days, so offset 6 is six days ago. The same calendar
        // selects the log file and builds the URL path.
        calendar.add(Calendar.DATE, -dayOffset)
        val payload = JSONObject()
        // A missing file, a read error or malformed JSON all yield an empty array, which skips
        // that day instead of failing the worker.
        var logs: JSONArray = try {
            val inputStream = context.openFileInput(logFileName(calendar))
            if (inputStream != null) {
                val fileString = readStreamContent(inputStream)
                // Wraps the raw file text in brackets so that comma-separated entries parse as a
                // single array. The last parsed element is then removed before upload.
                val allLogs = JSONArray("[$fileString]")
                allLogs.remove(allLogs.length() - 1)
                allLogs
            } else {
                JSONArray()
            }
        } catch (e: FileNotFoundException) {
            val msg = "File not found: $e"
            JSONArray()
        } catch (e: IOException) {
            val msg = "Can not read file: $e"
            JSONArray()
        } catch (ex: JSONException) {
            JSONArray()
        }

        try {
            // The request body has the form {"logs": [...]}.
            payload.put("logs", logs)
        } catch (e: JSONException) {
            logException(e, "Error occured", true)
        }

        // Days without logs never contact the server.
        if (logs.length() > 0) {
            // Calendar months are zero-based, so 1 is added: month index 2 becomes 3. Parts are
            // not zero-padded.
            val dayPath =
                "${calendar.get(Calendar.YEAR)}-${calendar.get(Calendar.MONTH) + 1}-${calendar.get(Calendar.DATE)}"
            val responseListener =
                Response.Listener<JSONObject> {
                    processedDays++
                    advanceToNextDay(dayOffset, continuation)
                }
            val errorListener = Response.ErrorListener {
                val msg = "location logs error: $it"
                // A failure on any day ends the worker, and later days are never attempted.
                // Uploads that already succeeded stay done, and Result.Failure marks the work as
                // failed rather than asking WorkManager to retry.
                continuation.resume(Result.Failure())
                processedDays = 0
            }

            // The method is read back from the bundle, with PUT as the default.
            val bundle = requestBuilder.createBundle(Request.Method.PUT)

            val request = HeaderObjectRequest(
                bundle.getInt("method", Request.Method.PUT),
                "${ServerUrls.serverUrl()}/v2/users/me/location-logs/$dayPath/",
                payload,
                responseListener,
                requestBuilder.wrapListener(errorListener)
            ).setRetryPolicy(requestBuilder.retryPolicy).setTag("HelpScreen")

            // The request is queued asynchronously, so this method returns at once and the
            // continuation stays pending until one of the listeners runs.
            RequestManager.Instance.requestQueue.add(request)
        } else
            advanceToNextDay(dayOffset, continuation)
    }
}
