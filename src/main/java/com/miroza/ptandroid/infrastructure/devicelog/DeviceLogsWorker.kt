/*
 * Background work that reads every file in the private devicelogs directory on the IO dispatcher.
 * It deletes each file except the one named by the current_file_key input, then posts each file's
 * text as a deviceLogs support message. Responses and errors go to null listeners, and the work
 * returns success whatever the posts do.
 */
package com.miroza.ptandroid.infrastructure.devicelog

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.network.listeners.NullErrorListener
import app.network.listeners.NullResponseListener
import app.request.ApiRequests
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class DeviceLogsWorker(
    private val appContext: Context, params: WorkerParameters
) : CoroutineWorker(appContext, params) {

    private val api = ApiRequests()

    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            // If the key is absent, this is null and matches no file name, so every file is
            // deleted after reading.
            val score = inputData.getString("current_file_key")
            val deviceLogDir = appContext!!.getDir("devicelogs", Context.MODE_PRIVATE)
            val listOfFiles = deviceLogDir.listFiles()
            val logFiles = ArrayList<String>()
            // The kept file is read too, so its text is sent again on the next run along with
            // anything appended to it.
            listOfFiles?.forEach { file ->
                logFiles.add(file.readText())
                // The file that is still being written is kept.
                if (score != file.name) {
                    file.delete()
                }
            }
            logFiles.forEach {
                val feedback = JSONObject().apply {
                    put("type", "deviceLogs")
                    put("feedback", it)
                }
                api.post(
                    "/v2/users/me/support-messages/",
                    feedback,
                    NullResponseListener.INSTANCE,
                    NullErrorListener.INSTANCE,
                    "HelpScreen"
                )
            }

            Result.success()
        }
    }

}
