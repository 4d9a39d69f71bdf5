/*
 * Callbacks for each menu destination. onPromo's code may be null.
 */
package app.menu

interface MenuActions {

	fun onTripPlanner()

	fun onMyTolls()

	fun onPendingTolls()

	fun onPaidTolls()

	fun onAddVehicle()

	fun onAddBalance()

	fun onActivateTransponder()

	fun onInvite()

	fun onOtherTolls()

	fun onSettings()

	fun onPromo(promoCode: String?)

	fun onFixPayment()

}
