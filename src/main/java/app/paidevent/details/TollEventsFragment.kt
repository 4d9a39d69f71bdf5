package app.paidevent.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.dialog2.BaseFragment
import app.dialog2.ConfigurableBuilder
import app.request.ApiRequests
import app.ui.binding.ListScreenBinding
import com.miroza.ptandroid.fragments.FragmentViewBindingHolderImpl

/**
 * Base of the toll list tabs (pending, paid, other): the list screen, pull to refresh, the request
 * helper and the tag of this screen's requests, which are cancelled when the view goes.
 */
abstract class TollEventsFragment : BaseFragment(), ConfigurableBuilder<ListScreenBinding>,
    SwipeRefreshLayout.OnRefreshListener {
    private val bindingHolder = FragmentViewBindingHolderImpl<ListScreenBinding>()
    val requestHelper = ApiRequests()
    val requestTag: String get() = instanceTag
    val binding: ListScreenBinding get() = configure {}

    override fun configure(configure: ListScreenBinding.() -> Unit): ListScreenBinding = bindingHolder.configure(configure)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        bindingHolder.bindView(ListScreenBinding.inflate(inflater, container, false), this) {
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            swipeRefresh.setOnRefreshListener(this@TollEventsFragment)
        }

    fun showProgress() = showLoading()

    fun hideProgress() = hideLoading()

    /** The text of the no-events line. */
    fun updateState(messageId: Int, isError: Boolean, ignoredLookup: Boolean) {
        binding.noTollEvents.setText(messageId)
    }

    /** The list's title; only the pending list can select several tolls. */
    fun updateHeader(titleId: Int) {
        binding.multiSelectHeaderTitle.setText(titleId)
        binding.viewFlipper.visibility = View.GONE
    }

    override fun onDestroyView() {
        requestHelper.cancelRequests(requestTag)
        super.onDestroyView()
    }
}
