/*
 * Lists Facebook and Google as linkable providers, each labelled by whether the current account
 * map holds it. The base class's onViewCreated calls onLoginResult, which builds the two items and
 * sets a new adapter. Selecting an item opens that provider's screen and dispatches an analytics
 * marker.
 */
package app.account.link.fragment

import com.miroza.ptandroid.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.link.facebook.FacebookLinkFragment
import app.linkaccounts.ui.LinkAccountsFragment as GoogleLinkFragment
import app.auth.provider.SocialProvider
import app.facebook.profile.analytics.ProfileResultAnalytics
import app.request.ApiRequests
import org.koin.androidx.viewmodel.ext.android.viewModel

class LinkProvidersFragment : LinkAccountsFragment(), PaymentMethodAdapter.ItemSelectListener {

    /**
     * Created with the fragment, unlike in FacebookLinkFragment, so the base class can use it from
     * onViewCreated onward.
     */
    override val volleyHelper: ApiRequests = ApiRequests()

    /**
     * Set in onCreateView, which precedes the onLoginResult call made from onViewCreated.
     */
    private lateinit var recyclerView: RecyclerView

    private val viewModel: ProfileResultAnalytics by viewModel()

    override fun onSelect(provider: SocialProvider) {
        // The when yields the analytics marker name after opening the screen; for example, GOOGLE
        // opens GoogleLinkFragment and gives "link_google_success". Any other provider throws
        // before anything is dispatched.
        val fragment = when (provider) {
            SocialProvider.GOOGLE -> {
                openFragment(GoogleLinkFragment::class.java.canonicalName)
                "link_google_success"
            }
            SocialProvider.FACEBOOK -> {
                openFragment(FacebookLinkFragment::class.java.canonicalName)
                "link_facebook_success"
            }
            else -> throw IllegalArgumentException("unsupported provider: $provider")
        }
        AnalyticsTimer.dispatchMarker(fragment, analytics = viewModel.analytics)
    }

    override fun onLoginResult(accounts: Map<String, String>) {
        hideLoading()

        // The label reflects link state by key presence only: if accounts holds Facebook's code,
        // the linked label is used, whatever the mapped value.
        val facebook = PaymentMethodAdapter.MethodItem(
            if (hasLinkedAccount(accounts, SocialProvider.FACEBOOK)) {
                R.string.label_facebook_linked_account
            } else {
                R.string.label_facebook_unlinked_account
            },
            R.drawable.ic_facebook_18dp,
            SocialProvider.FACEBOOK
        )

        val google = PaymentMethodAdapter.MethodItem(
            if (hasLinkedAccount(accounts, SocialProvider.GOOGLE)) {
                R.string.label_google_linked_account
            } else {
                R.string.label_google_unlinked_account
            },
            R.drawable.ic_s_login_1x,
            SocialProvider.GOOGLE
        )

        // The list order is Facebook then Google, and each call replaces any previous adapter with
        // a fresh one.
        recyclerView.adapter = PaymentMethodAdapter(
            activity,
            listOf(facebook, google),
            this
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_payment_method, container, false)
        recyclerView = root.findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        return root
    }

    override fun onResume() {
        super.onResume()

        sendTitleChange(getString(R.string.label_account))
    }
}
