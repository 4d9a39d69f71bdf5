package app.zalrelor.order.information

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.analytics.livedata.ResultViewModel
import app.dashboard.modules.Result
import app.v1.zalrelor.options.GetZalreLorOptions
import app.v1.zalrelor.options.GetZalreLorOptionsException
import app.request.UsStateUtil
import app.zalrelor.ZalreLorType
import app.util.AppExtensions
import com.miroza.network.response.toll.tag.TransponderOption
import kotlinx.coroutines.launch
import region.state.UsState

/**
 * [ZalreLorOrderInformationViewModel] Holds the toll tag options and the toll tag order information
 */
class ZalreLorOrderInformationViewModel(
    val stateHandle: SavedStateHandle,
    private val getZalreLorOptions: GetZalreLorOptions
) : ResultViewModel<List<ZalreLorOption>>() {

    // Loaded toll tag options
    lateinit var tagOptions: List<ZalreLorOption>
    /**
     * tagOptions and selectedStates are set only after a successful load. Reading them before
     * Success, or after Failure, throws.
     */
    lateinit var selectedStates: List<UsState>

    init {
        // EMPTY is seeded only when no value was restored, so a recreated view model keeps the
        // earlier selection.
        if (!stateHandle.contains("ZalreLorOrderInformationKey")) {
            stateHandle["ZalreLorOrderInformationKey"] = ZalreLorOrderInformation.EMPTY
        }
        fetch()
    }

    /** Loads the tag options and the states they cover. */
    fun fetch() {

        viewModelScope.launch {
            try {
                resultLiveData.value = Result.Empty

                // createOption throws IllegalArgumentException for an unsupported tag type. Such
                // options are logged and skipped, so the remaining options still load.
                val zalreLorOptions = getZalreLorOptions().mapNotNull {
                    try {
                        createOption(it)
                    } catch (exception: IllegalArgumentException) {
                        AppExtensions.logException(null, "Skipping unsupported toll tag type ${it.zalreLorType}", true)
                        null
                    }
                }

                tagOptions = zalreLorOptions

                // Regions from all options are deduplicated before lookup, so options covering
                // ["CA"] and ["CA", "NV"] yield CA and NV once each. Codes with no name are logged
                // and dropped.
                val states = tagOptions.flatMap { option -> option.regions }.distinct().mapNotNull { stateCode ->
                    val stateName = UsStateUtil.statesByCode[stateCode]

                    if (stateName == null) {
                        AppExtensions.logException(null, "Unable to find state name for $stateCode", true)
                    }

                    stateName?.let {
                        UsState(
                            stateCode = stateCode,
                            fullName = stateName
                        )
                    }
                }
                selectedStates = states

                resultLiveData.value = Result.Success(
                   data =  tagOptions
                )
            } catch (exception: GetZalreLorOptionsException) {

                resultLiveData.value = Result.Failure(
                    errorCause = exception.errorCause
                )
            }
        }
    }

    /**
     * [getOrderInformation] Returns an observable containing the toll tag order information
     */
    fun getOrderInformation(
    ): LiveData<ZalreLorOrderInformation> = stateHandle.getLiveData(
        /* key = */"ZalreLorOrderInformationKey"
    )

    @get:JvmName("orderInformationLive") val orderInformation get() = getOrderInformation()

    val selectableStates get() = selectedStates

    /** Keeps the selected state and takes the tag type of the option with this label. */
    fun selectZalreLorType(label: String) {
        stateHandle["ZalreLorOrderInformationKey"] = ZalreLorOrderInformation(
            tagOptions.first { it.label == label }.zalreLorType, orderInformation.value?.selectedState)
    }

    /** Takes the state with this name; the tag type chosen before is cleared. */
    fun selectState(name: String) {
        stateHandle["ZalreLorOrderInformationKey"] = ZalreLorOrderInformation(null, selectedStates.first { it.fullName == name })
    }

    private fun createOption(it: TransponderOption): ZalreLorOption {
        val zalreLorType = when(it.zalreLorType) {
            "FASTRAK-TCA" -> ZalreLorType.FASTRAK_TCA
            else -> {
                throw IllegalArgumentException("Toll Tag Type ${it.zalreLorType} is not supported")
            }
        }

        return ZalreLorOption(
            regions = it.regions,
            zalreLorType = zalreLorType,
            label = it.label
        )
    }
}
