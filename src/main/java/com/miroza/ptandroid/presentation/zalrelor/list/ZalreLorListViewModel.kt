/*
 * Loads the user's tags and splits them into unattached and attached lists; state goes from Idle
 * to Empty while loading, then to Success with a ZalreLorListState or to Failure.
 */
package com.miroza.ptandroid.presentation.zalrelor.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dashboard.modules.Result
import app.toll.tag.GetTransponders
import app.toll.tag.GetTranspondersException
import app.zalrelor.ZalreLorType
import kotlinx.coroutines.launch

/** Loads the user's toll tags (GET vehicle-transponders) into a ZalreLorListState. */
class ZalreLorListViewModel(private val getTransponders: GetTransponders) : ViewModel() {
    private val mutableState = MutableLiveData<Result<*>>(Result.Idle)
    val state: LiveData<Result<*>> get() = mutableState

    fun loadTags() {
        mutableState.value = Result.Empty
        viewModelScope.launch {
            mutableState.value = try {
                val tags = getTransponders.getTransponders().map {
                    ZalreLor(it.id.orEmpty(), it.transponderId.orEmpty(),
                        ZalreLorType.values().firstOrNull { type -> type.name.replace('_', '-') == it.transponderType } ?: ZalreLorType.FASTRAK_TCA,
                        it.regions.orEmpty(), it.mappedVehicleId)
                }
                // A tag goes to tollTags when it has no mapped vehicle and to attachedTags
                // otherwise.
                Result.Success(ZalreLorListState(tags.filter { it.vehicleId == null }, tags.filter { it.vehicleId != null }))
            } catch (e: GetTranspondersException) {
                Result.Failure(e.errorCause)
            }
        }
    }

    /** After a failure the state goes back to idle, so the retry dialog's answer decides. */
    fun retry() {
        mutableState.value = Result.Idle
    }
}
