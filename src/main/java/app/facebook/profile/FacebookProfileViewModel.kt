/*
 * Result view model for AuthProfileInfo whose public string resolver supplies the callback's error
 * text.
 */
package app.facebook.profile

import app.analytics.livedata.ResultViewModel
import app.onboarding.model.AuthProfileInfo
import resources.StringResolver

class FacebookProfileViewModel(val resourcesProvider: StringResolver) :
    ResultViewModel<AuthProfileInfo>()
