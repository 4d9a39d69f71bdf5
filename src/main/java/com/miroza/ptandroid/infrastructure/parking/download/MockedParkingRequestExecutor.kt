/*
 * Stands in for a real parking HTTP call by returning canned JSON. The executor lambda discards
 * the method, URL and parameters. It returns the text of a file in the app's external files
 * directory when that file exists and is non-empty, and otherwise returns Gson's serialization of
 * six built-in parking entries under a "parking" key. It reads the same file name as the gas
 * station executor.
 */
package com.miroza.ptandroid.infrastructure.parking.download

import android.content.Context
import app.parking.data.http.HttpMethod
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.miroza.ptandroid.parkingdataprovider.data.Parking
import java.io.File

class MockedParkingRequestExecutor(
    private val context: Context,
) {

    /**
     * Serialized once per instance from the shared companion data. The annotation makes the list
     * appear under the "parking" key.
     */
    private val mockedData = Gson().toJson(testData)

    // Reads the mocked data file from the external files dir, falling back to the built-in test data.
    val executor: suspend (HttpMethod, String, Map<String, String>) -> String =
        { _, _, _ ->
            var result = ""
            try {
                // getExternalFilesDir can return null when external storage is unavailable. In
                // that case the File is built from the bare name, which normally does not exist,
                // so the built-in data is used.
                val mockedDataFile = File(context.getExternalFilesDir(null), FILE_NAME)
                // The returned Boolean is ignored, so a failure here does not stop the read
                // attempt.
                mockedDataFile.setReadable(true)
                if (mockedDataFile.exists()) {
                    result = mockedDataFile.readText()
                }

                // An existing but empty file is treated like a missing one.
                if (result.isEmpty()) {
                    result = mockedData
                }
            } catch (e: Exception) {
                // Any exception while locating or reading the file is swallowed and replaced by
                // the built-in data, so the executor never throws from here.
                result = mockedData
            }
            result
        }

    companion object {

        /**
         * The gas station executor uses the same name, so one file on the device supplies text to
         * both executors.
         */
        private const val FILE_NAME = "gas_parking_mocked_data.json"

        /**
         * Six entries with ids "1" to "6", passed positionally in Parking's constructor order. The
         * feature lists vary: entries 4 and 5 have no "Attendant".
         */
        private val testData = MockedDataPojo(
            listOf(
                Parking(
                    "1",
                    "Parking",
                    "123 Almaden Street",
                    28.50678429224233,
                    -81.39673598785929,
                    10.00f,
                    0.50f,
                    listOf("Covered", "Attendant", "Lighted")
                ),
                Parking(
                    "2",
                    "Parking",
                    "123 Almaden Street",
                    28.524733825861347,
                    -81.30833038310469,
                    12.00f,
                    0.50f,
                    listOf("Covered", "Attendant", "Lighted")
                ),
                Parking(
                    "3",
                    "Parking",
                    "123 Almaden Street",
                    28.5342263013057,
                    -81.37424835875119,
                    8.00f,
                    0.50f,
                    listOf("Covered", "Attendant", "Lighted")
                ),
                Parking(
                    "4",
                    "Parking",
                    "123 Almaden Street",
                    28.57012194458998,
                    -81.34678252963873,
                    9.00f,
                    0.50f,
                    listOf("Covered", "Lighted")
                ),
                Parking(
                    "5",
                    "Parking",
                    "123 Almaden Street",
                    28.55313433053251,
                    -81.44120426000197,
                    10.00f,
                    0.50f,
                    listOf("Covered", "Lighted")
                ),
                Parking(
                    "6",
                    "Parking",
                    "123 Almaden Street",
                    28.54464065810486,
                    -81.44668944607984,
                    11.00f,
                    0.50f,
                    listOf("Covered", "Attendant", "Lighted")
                )
            )
        )
    }

    /**
     * Gson reads and writes the private field by reflection. The JSON key is "parking", not the
     * property name.
     */
    private data class MockedDataPojo(@SerializedName("parking") private val parkingList: List<Parking>)

}
