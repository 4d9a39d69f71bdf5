/*
 * A ViewModel that only exposes the options store it receives.
 */
package app.dashboard2

import androidx.lifecycle.ViewModel
import app.v1.zalrelor.options.ZalreLorOptionsStore

class ZalreLorDashboardViewModel(
    val zalreLorOptionsStore: ZalreLorOptionsStore
) : ViewModel()
