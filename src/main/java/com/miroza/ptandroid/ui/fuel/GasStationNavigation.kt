package com.miroza.ptandroid.ui.fuel

import android.content.Intent
import app.di.ActivityHost

/** Opens the fueling flow (FuelingScreenActivity) for the gas station picked on the map. */
fun ActivityHost.toGasStation(gasStationId: String) {
    getContext().startActivity(
        Intent(getContext(), FuelingScreenActivity::class.java)
            .putExtra(FuelingScreenActivity.KEY_GAS_STATION_ID, gasStationId)
    )
}
