/*
 * Hosts notification content in a frame with a toolbar whose navigation calls onBackPressed. It
 * observes selection events from SelectionEventsViewModel, and each selected notification replaces
 * the container with a NotificationDetailFragment that carries the notification under
 * "NOTIFICATION_ARG". A fragment here that uses sharedViewModel for the same type gets this
 * instance.
 */
package com.miroza.ptandroid.ui.notification.center

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import androidx.lifecycle.Observer
import com.miroza.ptandroid.extensions.setupToolbar
import app.notification.details.SelectionEventsViewModel
import app.notification.ui.NotificationDetailFragment
import app.ui.binding.FragmentFrameBinding
import com.miroza.ptandroid.R
import com.miroza.ptandroid.bases.BaseActivity
import app.dashboard.notification.DashboardNotification
import org.koin.androidx.viewmodel.ext.android.viewModel

class NotificationCenterScreen  : BaseActivity() {

    private val viewModelLazy by viewModel<SelectionEventsViewModel>()
    /**
     * Inflated lazily on first access, which happens at setContentView.
     */
    private val binding by lazy {
        FragmentFrameBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupToolbar(binding.toolbarInclude.toolbar, titleRes = R.string.screen_title_notification_center_list) {
            onBackPressed()
        }
        // Observed with the activity as owner, so showDetails runs only while the activity is
        // active.
        viewModelLazy.selectionEventsProperty
            .get()
            .observe(
                this,
                Observer(::showDetails)
            )
    }

    private fun showDetails(notification: DashboardNotification) {
        supportFragmentManager.commit {
            replace(
                R.id.container,
                NotificationDetailFragment().also { detailFragment ->
                    detailFragment.arguments = bundleOf("NOTIFICATION_ARG" to notification)
                }
            )
            // Putting the replace on the back stack makes Back return to the previous content.
            addToBackStack(null)
        }
    }
}
