/*
 * Shows a help screen whose rows open the FAQ and ticket screens, start a support request, replay
 * onboarding, or upload logs in the background. Every row and the back button share one click
 * handler, which dispatches on the view id. A log upload is two WorkManager requests that run in
 * sequence. A tap builds both and enqueues the device-log work, and the observer on that tag
 * enqueues the location-log work once the first one finishes. Both observers show progress toasts
 * and the loading state, and onDestroy cancels both tags.
 */
package com.miroza.ptandroid.ui.help

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkRequest
import androidx.work.workDataOf
import app.help.di.HelpScreenDependencies
import app.request.FontType
import app.util.AppExtensions
import com.miroza.ptandroid.OnboardActivity
import com.miroza.ptandroid.R
import com.miroza.ptandroid.bases.BaseActivity
import com.miroza.ptandroid.infrastructure.devicelog.DeviceLogsWorker
import com.miroza.ptandroid.infrastructure.location.logging.LocationLogsWorker
import zendesk.support.guide.HelpCenterActivity
import zendesk.support.requestlist.RequestListActivity

class HelpScreen : BaseActivity() {

    /**
     * Its members are read through `.value`: helpRepository drives the support-request flow and
     * SDK setup, and contactService supplies the current log file name.
     */
    private val viewModel: HelpScreenDependencies = HelpScreenDependencies(this)


    /**
     * A view whose id matches none of the branches is ignored.
     */
    private fun onViewClick(view: View) {
        when(view.id) {
            R.id.backButtonDrawable -> finish()
            R.id.FAQ -> {
                val builder = HelpCenterActivity.builder().withContactUsButtonVisible(false)
                startActivity(builder.intent(this@HelpScreen))
            }
            R.id.Contact_Support -> {
                viewModel.helpRepository.value.launchRequestActivity(true)
            }
            R.id.Tickets -> {
                startActivity(RequestListActivity.builder().intent(this@HelpScreen))
            }
            R.id.onboarding -> {
                val fl = Intent(this@HelpScreen, OnboardActivity::class.java).apply {
                    putExtra("FIRST_ONBOARDING", false)
                }
                startActivity(fl)
            }
            R.id.device_logs -> {
                // Each tap replaces both request fields. The observers match work by these ids, so
                // only the newest pair gets toasts and the loading state.
                deviceLogsWork = OneTimeWorkRequestBuilder<DeviceLogsWorker>().run {
                    addTag("DEVICE_LOG_TAG")
                    setInputData(
                        workDataOf(
                            "current_file_key" to viewModel.contactService.value.logFileName
                        )
                    )
                    build()
                }

                // This request is only built here. It is enqueued later by the device-log
                // observer, not by this tap.
                locationLogsWork = OneTimeWorkRequestBuilder<LocationLogsWorker>().run {
                    addTag("LOCATION_LOG_TAG")
                    build()
                }

                // The `!!` cannot fail because the field was assigned just above.
                workManager.enqueue(deviceLogsWork!!)

            }
        }
    }

    private fun showToast(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.left_in, R.anim.right_out)
        // The window feature must be requested before setContentView, and setFeatureInt can only
        // install the custom title layout after the content is set.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE)
        setContentView(R.layout.help_screen)
        window.setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.help_title_bar)

        val titleView = findViewById<TextView>(R.id.PageTitle)
        titleView.setText(R.string.help_button)
        titleView.setTypeface(AppExtensions.getTypeface(this, FontType.CONTENT_FONT))
        val ptZendeskOurFAQs = findViewById<TextView>(R.id.FAQ)
        val ptZendeskContactUs = findViewById<TextView>(R.id.Contact_Support)
        val ptZendeskMyTickets = findViewById<TextView>(R.id.Tickets)
        val deviceLogsTV = findViewById<TextView>(R.id.device_logs)
        val onboardTV = findViewById<TextView>(R.id.onboarding)

        ptZendeskOurFAQs.setTypeface(AppExtensions.getTypeface(this, FontType.CONTENT_FONT))
        ptZendeskContactUs.setTypeface(AppExtensions.getTypeface(this, FontType.CONTENT_FONT))
        ptZendeskMyTickets.setTypeface(AppExtensions.getTypeface(this, FontType.CONTENT_FONT))
        deviceLogsTV.setTypeface(AppExtensions.getTypeface(this, FontType.CONTENT_FONT))
        onboardTV.setTypeface(AppExtensions.getTypeface(this, FontType.CONTENT_FONT))

        val button: View = findViewById(R.id.backButtonDrawable)
        button.setOnClickListener(::onViewClick)
        ptZendeskOurFAQs.setOnClickListener(::onViewClick)
        ptZendeskContactUs.setOnClickListener(::onViewClick)
        ptZendeskMyTickets.setOnClickListener(::onViewClick)
        deviceLogsTV.setOnClickListener(::onViewClick)
        onboardTV.setOnClickListener(::onViewClick)
        // The support SDK is set up here, before any row can be tapped, because click handling
        // runs on the same main thread after onCreate returns.
        viewModel.helpRepository.value.initZendesk()

        // Assigned here and used by the click handler and onDestroy, so both depend on onCreate
        // having run.
        workManager = WorkManager.getInstance(applicationContext)
        // The tag can also match older or unrelated work, so the matching is done by id. While
        // deviceLogsWork is null, no id matches and the change is ignored.
        workManager.getWorkInfosByTagLiveData("DEVICE_LOG_TAG")
            .observe(this, Observer { workInfos ->
                workInfos.find {
                    it.id == deviceLogsWork?.id
                }?.let { workInfo ->
                    when {
                        workInfo.state == WorkInfo.State.RUNNING -> {
                            showLoading()
                            showToast("Sending Device Logs")
                        }
                        // isFinished is true for SUCCEEDED, FAILED and CANCELLED, so the location
                        // upload is queued after any of these outcomes, not only success.
                        workInfo.state.isFinished -> {
                            hideLoading()
                            if (workInfo.state == WorkInfo.State.SUCCEEDED) {
                                showToast("Submitted all device logs")
                            } else {
                                showToast("Device Logs sending failed")
                            }
                            // Location logs are sent once the device logs work has finished
                            workManager.enqueue(locationLogsWork!!)
                        }
                    }
                }
            })
        // The observer follows the same id matching. Loading is hidden only here, at the end of
        // the chain, because the device-log branch hides it and then starts the next upload.
        workManager.getWorkInfosByTagLiveData("LOCATION_LOG_TAG")
            .observe(this, Observer { workInfos ->
                workInfos.find {
                    it.id == locationLogsWork?.id
                }?.let { workInfo ->
                    when {
                        workInfo.state == WorkInfo.State.RUNNING -> {
                            showLoading()
                            showToast("Sending Location Logs")
                        }
                        workInfo.state.isFinished -> {
                            if (workInfo.state == WorkInfo.State.SUCCEEDED) {
                                showToast("Submitted all found files")
                            } else {
                                showToast("Location Logs sending failed")
                            }
                            hideLoading()
                        }
                    }
                }
            })
    }

    lateinit var workManager: WorkManager

    /**
     * These stay null until the device-logs row is first tapped.
     */
    private var deviceLogsWork: WorkRequest? = null
    private var locationLogsWork: WorkRequest? = null

    override fun onDestroy() {
        // Only this screen's uploads, still queued or running, are cancelled; other work of the app
        // goes on.
        workManager.cancelAllWorkByTag("DEVICE_LOG_TAG")
        // Cancelling runs before super.onDestroy while workManager is still set. The LiveData
        // observers are already detached by the lifecycle, so any cancellation results go unseen.
        workManager.cancelAllWorkByTag("LOCATION_LOG_TAG")
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Replaces the default transition with this screen's exit animation when it leaves the
        // foreground.
        overridePendingTransition(R.anim.hold, R.anim.right_out1)
    }
}
