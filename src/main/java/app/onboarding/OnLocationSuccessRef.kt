package app.onboarding

import android.location.Location
import com.miroza.ptandroid.ui.onboarding.AccountSetupStepsActivity

/**
 * Forwards each location, even null, to onLocationSuccess with the captured activity.
 */
class OnLocationSuccessRef(private val activity: AccountSetupStepsActivity) : (Location?) -> Unit {
    override fun invoke(location: Location?) {
        AccountSetupStepsActivity.onLocationSuccess(activity, location)
    }
}
