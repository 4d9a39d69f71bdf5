/*
 * Maps a link host to one MenuActions callback and reports whether a callback ran.
 */
package app.menu

import app.url.QueryParser

class MenuRouter : QueryParser() {

	fun route(
		query: Map<String, String>,
		host: String?,
		menuActions: MenuActions,
	): Boolean {
		// A null or unmatched host returns false without calling anything. Matching is
		// case-sensitive, so "addvehicle" is not handled. Two hosts each share onSettings and
		// onFixPayment.
		when (host ?: return false) {
			"addVehicle" -> menuActions.onAddVehicle()

			"TripPlanner" -> menuActions.onTripPlanner()

			"MyTolls" -> menuActions.onMyTolls()

			"ActivateTransponder" -> menuActions.onActivateTransponder()

			"addBalance" -> menuActions.onAddBalance()

			"invite" -> menuActions.onInvite()

			"reactivateAccount",
			"settings" -> menuActions.onSettings()

			"OtherTolls" -> menuActions.onOtherTolls()

			"promo" -> menuActions.onPromo(query["code"])

			"PendingTolls" -> menuActions.onPendingTolls()

			"PaidTolls" -> menuActions.onPaidTolls()

			"addPayment",
			"fixPayment" -> menuActions.onFixPayment()

			else -> return false
		}

		return true
	}
}
