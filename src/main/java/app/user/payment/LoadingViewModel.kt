/*
 * Holds one observable loading flag whose value stays null until something sets it.
 */
package app.user.payment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class LoadingViewModel: ViewModel(){
    val isLoading = MutableLiveData<Boolean>()
}
