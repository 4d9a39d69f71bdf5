/*
 * Stands in for a real gas station HTTP call by returning canned JSON. The executor lambda has the
 * shape of a request executor, taking a method, a URL and a parameter map, but it ignores all
 * three and returns whatever fetchData produces. fetchData prefers a JSON file in the app's
 * external files directory and otherwise returns a Gson serialization of six built-in stations,
 * wrapped under a "gas_stations" key. The fallback string is built once per instance, when the
 * instance is constructed.
 */
package com.miroza.ptandroid.infrastructure.fuel.download

import android.content.Context
import j.a.a.gasstation.http.HttpMethod as GasStationHttpMethod
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.miroza.ptandroid.gsdataprovider.data.GasStation
import java.io.File

class MockedGasStationRequestExecutor(
    private val context: Context,
) {

    /**
     * Serialized once at construction from the companion's testData, so every instance produces
     * the same fallback text. Gson names the list by its SerializedName, which gives an object
     * whose "gas_stations" key holds the array.
     */
    private val mockedData = Gson().toJson(testData)

    /**
     * All three arguments are discarded, so every method, URL or parameter map yields the same
     * text. The lambda has no suspension point of its own, so the file read blocks whichever
     * dispatcher the caller runs it on.
     */
    val executor: suspend (GasStationHttpMethod, String, Map<String, String>) -> String =
        { _, _, _ ->
            fetchData()
        }

    // Reads the mocked data file from the external files dir, falling back to the built-in test data.
    private fun fetchData(): String {
        var result = ""
        try {
            val mockedDataFile = File(context.getExternalFilesDir(null), FILE_NAME)
            // The Boolean result is ignored, so a failed permission change does not stop the read
            // attempt below.
            mockedDataFile.setReadable(true)
            if (mockedDataFile.exists()) {
                result = mockedDataFile.readText()
            }

            // An existing but empty file is treated like a missing one, so the built-in stations
            // are still returned.
            if (result.isEmpty()) {
                result = mockedData
            }
        } catch (e: Exception) {
            // Any exception, such as an I/O or security error while reading, is swallowed and
            // replaced by the built-in data rather than reaching the caller.
            result = mockedData
        }
        return result
    }

    companion object {

        /**
         * The parking executor reads this same file name, so a single file on the device feeds
         * both executors.
         */
        private const val FILE_NAME = "gas_parking_mocked_data.json"

        /**
         * Six stations with ids "1" to "6". Arguments are passed by position, so their meaning
         * follows GasStation's constructor order.
         */
        private val testData = MockedDataPojo(
            listOf(
                GasStation(
                    "1",
                    "Shell",
                    "123 Main street",
                    "",
                    "Shell",
                    28.50678429224233,
                    -81.39673598785929,
                    3.30f,
                    0.50f,
                    "Regular"
                ),
                GasStation(
                    "2",
                    "Shell",
                    "123 Main street",
                    "",
                    "Shell",
                    28.524733825861347,
                    -81.30833038310469,
                    3.40f,
                    0.50f,
                    "Electric"
                ),
                GasStation(
                    "3",
                    "Chevron",
                    "123 Main street",
                    "",
                    "Chevron",
                    28.5342263013057,
                    -81.37424835875119,
                    2.80f,
                    0.50f,
                    "Regular"
                ),
                GasStation(
                    "4",
                    "Shell",
                    "123 Main street",
                    "",
                    "Shell",
                    28.57012194458998,
                    -81.34678252963873,
                    3.12f,
                    0.50f,
                    "Regular"
                ),
                GasStation(
                    "5",
                    "Chevron",
                    "123 Main street",
                    "",
                    "Chevron",
                    28.55313433053251,
                    -81.44120426000197,
                    3.10f,
                    0.50f,
                    "Regular"
                ),
                GasStation(
                    "6",
                    "Shell",
                    "123 Main street",
                    "",
                    "Shell",
                    28.54464065810486,
                    -81.44668944607984,
                    2.90f,
                    0.50f,
                    "Regular"
                )
            )
        )
    }

    /**
     * Gson fills and reads the private field by reflection, so it is not dead code. The JSON key
     * comes from the annotation, not from the Kotlin property name.
     */
    private data class MockedDataPojo(@SerializedName("gas_stations") private val gasStations: List<GasStation>)

}
