/*
 * Handles a state picked by name. It finds the selectable state whose full name matches and stores
 * new order information that holds that state. Any tag type chosen earlier is cleared.
 */
package app.zalrelor.order.listeners

import app.zalrelor.order.information.ZalreLorOrderInformation
import com.miroza.ptandroid.ui.toll.tag.order.ZalreLorOrderInformationFragment

/**
 * Stores the state whose full name was selected, clearing the tag type
 */
class TagStateSelectionHandler(private val fragment: ZalreLorOrderInformationFragment) :
        (Int, String) -> Unit {
    /**
     * The position is ignored. If no state has this full name, first throws
     * NoSuchElementException; if several match, the first one wins.
     */
    override fun invoke(position: Int, name: String) {
        with(fragment.tagOptionsViewModel) {
            selectableStates
                .first {
                    // The comparison is exact, so it is case-sensitive.
                    it.fullName == name
                }
                .let { state->
                    stateHandle["ZalreLorOrderInformationKey"] =
                    ZalreLorOrderInformation(selectedZalreLor = null, selectedState = state)
                }
        }
    }
}
