/*
 * Hosts the tolls tabs: a ViewPager2 backed by TollsPagerAdapter, with tab titles from
 * TabConfigStrategy and swiping turned off. Selecting a tab sends an analytics marker through the
 * Koin-provided ScannedTollAnalytics view model. The view binding is held by a
 * FragmentViewBindingHolderImpl, and configure delegates to it.
 */
package app.paidevent.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.bralanix.analytics.ScannedTollAnalytics
import app.ui.binding.FragmentTollsActivityBinding
import analytics.core.dispatchMarker
import org.koin.androidx.viewmodel.ext.android.getViewModel as viewModelOf
import app.dialog2.ConfigurableBuilder
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.miroza.ptandroid.fragments.FragmentViewBindingHolderImpl

class TollsTabsFragment :Fragment(),ConfigurableBuilder<FragmentTollsActivityBinding>,
  TabLayout.OnTabSelectedListener {
  private val bindingHolder = FragmentViewBindingHolderImpl<FragmentTollsActivityBinding>()

  /**
   * Resolved from Koin on first access; NONE mode adds no locking around that first access.
   */
  private val viewModel:ScannedTollAnalytics by lazy(LazyThreadSafetyMode.NONE){
    viewModelOf()
  }
  val tollsViewModel:ScannedTollAnalytics
    get()= viewModel


 
  override fun onTabSelected(tab:TabLayout.Tab?) {
    // Positions match TabConfigStrategy: 0 is pending, 1 is paid and 2 is other. A null tab or any
    // other position sends no marker.
    when(tab?.position){
      1-> dispatchMarker("clicked_paid_tolls", analytics = tollsViewModel.analytics)
      2-> dispatchMarker("clicked_other_tolls", analytics = tollsViewModel.analytics)
      0-> dispatchMarker("clicked_pending_tolls", analytics = tollsViewModel.analytics)
    }
  }

  override fun onCreateView(inflater:LayoutInflater, container:ViewGroup?,
    savedInstanceState:Bundle?):View? {
    // Inflates with the fragment's own layoutInflater and no container. The setup block then runs
    // on this binding inside bindView.
    val root =FragmentTollsActivityBinding.inflate(layoutInflater)

    return bindingHolder.bindView(root, this){
        tollTypesViewPager.adapter = TollsPagerAdapter(this@TollsTabsFragment)
        // With user input disabled, swiping cannot change pages, so tapping a tab is the only way
        // to switch.
        tollTypesViewPager.isUserInputEnabled = false

        TabLayoutMediator(tabLayout, tollTypesViewPager, TabConfigStrategy)
          .attach()

         tabLayout.addOnTabSelectedListener(this@TollsTabsFragment)

    }

  }

  override fun onTabUnselected(tab:TabLayout.Tab?) {
  }




  override fun onTabReselected(tab:TabLayout.Tab?) {

  }

  override fun configure(block:FragmentTollsActivityBinding.()->Unit):FragmentTollsActivityBinding {
    return bindingHolder.configure(block) as FragmentTollsActivityBinding
  }


}
