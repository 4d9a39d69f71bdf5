/*
 * Handles a tag type picked by list position. It keeps the state already in the current order
 * information and stores a new object with the tag type found at that position in tagOptions.
 */
package app.zalrelor.order.listeners

import app.zalrelor.order.information.ZalreLorOrderInformation
import com.miroza.ptandroid.ui.toll.tag.order.ZalreLorOrderInformationFragment

/**
 * Stores the tag type at the selected position, keeping the selected state
 */
class TagTypeSelectionHandler(private val fragment: ZalreLorOrderInformationFragment) :
        (Int, String) -> Unit {
    override fun invoke(position: Int, name: String) {
        with(fragment.tagOptionsViewModel) {
            // If no order information is present yet, the pick is dropped and nothing is stored.
            orderInformation.value?.let {
                // The name is unused. The position indexes tagOptions directly, so the shown list
                // must follow tagOptions' order, and an out-of-range position throws.
                stateHandle["ZalreLorOrderInformationKey"] =
                    ZalreLorOrderInformation(
                            selectedState = it.selectedState,
                            selectedZalreLor = tagOptions[position].zalreLorType,
                        )
            }
        }
    }
}
