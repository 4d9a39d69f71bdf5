package app.util

import app.zalrelor.ZalreLorType
import com.miroza.ptandroid.presentation.zalrelor.list.ZalreLor
import j.a.a.b2.b.network.zalrelor.Transponder

/** The toll tag a vehicle's transponder stands for; an unknown transponder type reads as the first type. */
fun Transponder.toTollTag() = ZalreLor(
    id.orEmpty(), transponderId.orEmpty(),
    ZalreLorType.values().firstOrNull { it.name.replace('_', '-') == transponderType } ?: ZalreLorType.values()[0],
    regions.orEmpty(), mappedVehicleId
)
