/*
 * Koin module declaring factory definitions for navigators and a payment launcher. Every
 * definition is a factory, so each lookup builds a fresh object from the parameters the caller
 * passes with parametersOf, destructured in declaration order.
 */
package app.di

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.account.payment.AddPaymentLauncher
import app.barcode.BarcodeScanDefaults
import app.dashboard.modules.navigation.Navigator
import app.menu.navigation.MenuNavigator
import app.nav.fragment.FragmentNavigator
import app.parking.navigation.ParkingNavigator
import org.koin.dsl.module

val TermsDiModule = module {

  // MENU NAVIGATION:::
  factory<Navigator> { (compatActivity: AppCompatActivity) ->
    val scanDefaults: BarcodeScanDefaults = get()
    // MenuNavigator is exposed only as Navigator; the scan defaults come from the container, not
    // from the caller's parameters.
    MenuNavigator(compatActivity, scanDefaults)
  }

  // VEHICLE NAVIGATION:::
  factory { (fragment: Fragment) ->
    app.vehicle.navigation.FragmentVehicleNavigator(fragment)
  }
  factory { (activity: Activity) ->
    app.vehicle.navigation.ActivityVehicleNavigator(activity)
  }
  // Parameters are positional: callers must pass the fragment first and the request code second.
  factory { (fragment: Fragment, requestCode: Int) ->
    AddPaymentLauncher(fragment, requestCode)
  }

  // ACCOUNT NAVIGATION:::
  factory { (activity: Activity) ->
    app.vehicle.navigation.ActivityAccountNavigator(activity)
  }
  factory { (fragment: Fragment) ->
    app.vehicle.navigation.FragmentAccountNavigator(fragment)
  }
  factory { (fragment: Fragment) ->
    FragmentNavigator(fragment)
  }

  // PARKING NAVIGATION:::
  factory { (fragment: Fragment) ->
    ParkingNavigator(fragment)
  }

}
