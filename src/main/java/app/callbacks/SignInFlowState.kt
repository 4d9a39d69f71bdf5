package app.callbacks

import app.auth.provider.SocialProvider
import com.miroza.ptandroid.SignInScreen

/** What one sign-in attempt started with. */
class SignInFlowState(val screen: SignInScreen, val provider: SocialProvider, val email: String, val password: String)
