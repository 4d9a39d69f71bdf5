/*
 * Declares the calls a details screen implements for its display.
 */
package presentation.user.account.balance

interface AccountDetailsView {
    fun showMessage(messageId: Int)
    fun setRange(previousTripAt: Int, nextTripAt: Int)
    fun hideProgress()
    fun showTitle(title: Int)
}
