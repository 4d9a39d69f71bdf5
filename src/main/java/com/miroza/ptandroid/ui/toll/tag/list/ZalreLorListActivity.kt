/*
 * Shows the user's toll tags in one RecyclerView and either opens a tag for editing or, when
 * started in pick mode, hands the tapped tag back to the caller. onCreate sets up the toolbar and
 * add button, then observes the list state and the retry dialog's results. Only after that does it
 * request the first load. Activation and edit screens go through tagLauncher, and a RESULT_OK from
 * either reloads the list so changes show up. Loading, success and failure states drive the
 * progress bar, a rebuilt concatenated adapter, or a retry dialog.
 */
package com.miroza.ptandroid.ui.toll.tag.list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.miroza.ptandroid.R
import com.miroza.ptandroid.bases.BaseActivity
import app.ui.binding.RecyclerBinding
import app.dashboard.modules.Result as OperationState
import com.miroza.ptandroid.presentation.zalrelor.list.ZalreLor
import com.miroza.ptandroid.presentation.zalrelor.list.ZalreLorListState
import com.miroza.ptandroid.presentation.zalrelor.list.ZalreLorListViewModel
import app.ui.dialog.state.DialogResult as DialogEvent
import app.ui.dialog.state.DialogViewModel
import app.ui.dialog.confirm.RetryDialog
import com.miroza.ptandroid.ui.toll.tag.ActivateZalreLorActivity
import com.miroza.ptandroid.ui.toll.tag.EditZalreLorActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.concurrent.atomic.AtomicBoolean
import app.zalreLor.view.adapter.*

class ZalreLorListActivity : BaseActivity() {

    companion object {
        const val DEFAULT_CODE = 0
    }

    private val viewModel: ZalreLorListViewModel by viewModel()
    private val dialogViewModel: DialogViewModel by viewModel()
    private val binding by lazy { RecyclerBinding.inflate(layoutInflater) }
    // Created as a field initializer because AndroidX requires result launchers to be registered
    // before the activity is started. Results other than RESULT_OK leave the list unchanged.
    private val tagLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            loadTags()
        }
    }

    // In pick mode the tag goes back under the same key the caller used to request pick mode, and
    // the screen closes. Otherwise the edit screen opens, and a successful edit triggers a reload
    // through tagLauncher.
    private val tagSelectListener = { zalreLor: ZalreLor ->
        if (pickUnattached) {
            val result = Intent()
            result.putExtra("PICK_UNATTACHED_TAGS_KEY", zalreLor)
            setResult(Activity.RESULT_OK, result)
            finish()
        } else {
            val intent = Intent(this, EditZalreLorActivity::class.java)
            intent.putExtra("ZALRELOR_KEY", zalreLor)
            tagLauncher.launch(intent)
        }
    }

    /**
     * A missing extra, or one that is not a Boolean, counts as false. The same key is used for the
     * returned ZalreLor in pick mode.
     */
    private val pickUnattached by lazy { intent?.extras?.get("PICK_UNATTACHED_TAGS_KEY") as? Boolean ?: false }

    private fun loadTags() {
        viewModel.loadTags()
    }

    override fun showLoading() {
        binding.progressBarInclude.progressBar.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        binding.progressBarInclude.progressBar.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.contentBinding.apply {
            setSupportActionBar(toolbar)
            setTitle(R.string.toll_tag)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close)
            toolbar.setNavigationOnClickListener { finish() }
        }
        binding.addTagButton.setOnClickListener {
            tagLauncher.launch(Intent(this, ActivateZalreLorActivity::class.java))
        }

        // Each Success builds brand-new adapters, so a reload replaces the whole list instead of
        // updating individual rows.
        viewModel.state.observe(this, Observer { data: OperationState<*> ->
            when (data) {
                OperationState.Empty -> showLoading()
                is OperationState.Success<*> -> {
                    hideLoading()
                    val state = data.data as ZalreLorListState
                    val listAdapter = ZalreLorListAdapter(state.tollTags, tagSelectListener)
                    val attachedTagsHeaderAdapter = AttachedTollTagsAdapter()
                    val attachedTagsAdapter = ZalreLorListAdapter(state.attachedTags, tagSelectListener)
                    val orderAdapter = OrderZalreLorLabelAdapter(OpenZalreLorOrderAction(this@ZalreLorListActivity))
                    val hasAttached = state.attachedTags.isNotEmpty()
                    // The header's visibility flag follows whether any attached tags exist, so an
                    // empty attachedTags list sets it to false.
                    attachedTagsHeaderAdapter.isVisible = AtomicBoolean(hasAttached)
                    // Row order is unattached tags first, then the order-label row, and then,
                    // outside pick mode, the attached header followed by the attached tags.
                    val adapters = mutableListOf<RecyclerView.Adapter<out RecyclerView.ViewHolder>>(listAdapter)
                    adapters.add(orderAdapter)
                    // When picking a tag, only the unattached tags are offered
                    if (!pickUnattached) {
                        adapters.add(attachedTagsHeaderAdapter)
                        adapters.add(attachedTagsAdapter)
                    }
                    binding.tollTagsView.adapter = ConcatAdapter(ConcatAdapter.Config.DEFAULT, adapters)
                }

                is OperationState.Failure -> {
                    hideLoading()
                    val error = data.errorCause
                    // The dialog tag is what lets the dialog observer below recognise this
                    // dialog's result.
                    RetryDialog.show("TOLLS_LOADING_DIALOG_TAG", getString(R.string.error), error.message, supportFragmentManager, lifecycle)
                    viewModel.retry()
                }
                OperationState.Idle -> {}
            }
        })

        dialogViewModel.state.observe(this, Observer<DialogEvent> {
            if (it is DialogEvent.TaggedResult) {
                // Only results from the loading-error dialog act here: code -1 reloads and -3
                // closes the screen, while any other code does nothing. Every tagged result is
                // dismissed, whatever its tag.
                if (it.tag == "TOLLS_LOADING_DIALOG_TAG") {
                    when (it.code) {
                        -1 -> loadTags()
                        -3 -> finish()
                    }
                }
                dialogViewModel.dismiss()
            }
        })

        // Runs after both observers are attached, so the states produced by this load reach the
        // UI.
        loadTags()
    }
}
