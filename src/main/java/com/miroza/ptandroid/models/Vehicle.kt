/*
 * Holds one account vehicle: its plate, make, type, towing settings and unix-second enrollment
 * dates, parsed from a JSON object whose nested "_connectedVehicles", "_enrollmentPeriods" and
 * "_transponders" objects each carry a "result" array. Status getters multiply those second values
 * by 1000 and compare them against System.currentTimeMillis(). isActive also asks UserSession to
 * stop towing when an inactive vehicle still has towing enabled, so reading a status can have that
 * effect. Identity is the vehicleId alone. serializeToJson writes a subset of fields back under
 * the companion's key constants, and saveVehicleDB persists only the towing link as a MixedVehicle
 * row.
 */
package com.miroza.ptandroid.models

import app.util.AppExtensions.parseList
import android.util.Base64
import j.a.a.b2.b.network.ClassDeserializer
import j.a.a.b2.b.network.zalrelor.Transponder
import app.notification.UserSession
import app.util.AppExtensions
import com.raizlabs.android.dbflow.data.Blob
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class Vehicle {
    @JvmField var vehicleId = ""

    @JvmField var make = ""

    @JvmField var model = ""

    var makeAndModel = ""

    var plate = ""

    var state = ""
    /**
     * Replaced wholesale by parseConnectedVehicles, the copy constructor and updateVehicle, so
     * code holding an older reference keeps the old list.
     */
    var connectedAccountVehicles: MutableList<ConnectedAccountVehicle> = ArrayList()

    /**
     * Filled by appending in parseTimeranges and exposed read-only through getTimeRanges.
     */
    private var timeRanges: MutableList<VehicleTimeRange> = ArrayList()
    private var tollTags: List<Transponder> = listOf()

    // Dates stored as unix seconds
    private var startDate: Long = 0
    /**
     * Until this second has passed, an active vehicle reports Pending; 0 means it is never
     * pending.
     */
    var startDatePendingUntil: Long = 0
    @JvmField var endDate: Long = 0
    /**
     * Seconds; while the clock lies between endDate and this value, endDateIsPending is true.
     */
    private var endDatePendingUntil: Long = 0

    var color: String? = null

    var plateType: String? = null

    var year = 0

    var country: String? = null
    /**
     * Decoded from the Base64 "image" field; hasImage treats five bytes or fewer as no image.
     */
    var imageAsBytes: ByteArray? = null

    var vehicleType: String? = null

    var axles = 0

    @JvmField var towEnabled = false

    @JvmField var isTowing = false

    @JvmField var towingVehicleId: String? = null

    @JvmField var towingImageAsBytes: ByteArray? = null

    @JvmField var combinedAxles = 0

    private var displayVehicleName: String? = null

    private var displayVehiclePlate: String? = null

    /**
     * Empty vehicle for callers that fill fields themselves; all dates stay 0, so it counts as
     * active with no end date.
     */
    constructor() {
        vehicleId = ""
        make = ""
        model = ""
        makeAndModel = ""
        plate = ""
        state = ""
        connectedAccountVehicles = ArrayList()
        timeRanges = ArrayList()
        tollTags = listOf()
    }

    /**
     * Reads the scalar fields first and the three nested collections last. Absent keys fall back
     * to the defaults given: a missing vehicleType becomes Standard, and axles defaults to 1 for a
     * Trailer and to 2 otherwise.
     */
    constructor(vehicleJSON: JSONObject) {
        vehicleId = AppExtensions.JSONString(vehicleJSON, "id")
        vehicleType = AppExtensions.JSONStringWithDefault(vehicleJSON, VEHICLE_TYPE, "Standard")
        axles = AppExtensions.JSONInt(vehicleJSON, Vehicle.AXLES, if ((vehicleType == "Trailer")) 1 else 2)
        startDate = AppExtensions.JSONLong(vehicleJSON, START_DATE, 0)
        startDatePendingUntil = AppExtensions.JSONLong(vehicleJSON, START_DATE_PENDING_UNTIL, 0)
        endDate = AppExtensions.JSONLong(vehicleJSON, "endDate", 0)
        endDatePendingUntil = AppExtensions.JSONLong(vehicleJSON, END_DATE_PENDING_UNTIL, 0)
        make = AppExtensions.JSONString(vehicleJSON, Vehicle.MAKE)
        model = AppExtensions.JSONString(vehicleJSON, Vehicle.MODEL)
        // Built once from the parsed parts, so make Ford and model Focus give "Ford Focus"; later
        // changes to make or model do not update it.
        makeAndModel = "$make $model"
        color = AppExtensions.JSONString(vehicleJSON, Vehicle.COLOR)
        plate = AppExtensions.JSONString(vehicleJSON, Vehicle.PLATE)
        plateType = AppExtensions.JSONString(vehicleJSON, PLATE_TYPE)
        year = AppExtensions.JSONInt(vehicleJSON, Vehicle.YEAR, 0)
        country = AppExtensions.JSONString(vehicleJSON, COUNTRY)
        state = AppExtensions.JSONString(vehicleJSON, Vehicle.STATE)
        imageAsBytes = Base64.decode(AppExtensions.JSONStringWithDefault(vehicleJSON, "image", ""), Base64.DEFAULT)
        towEnabled = AppExtensions.JSONBoolean(vehicleJSON, "towEnabled", false)
        isTowing = AppExtensions.JSONBoolean(vehicleJSON, "isTowing", false)
        towingImageAsBytes = Base64.decode(AppExtensions.JSONStringWithDefault(vehicleJSON, "towingImage", ""), Base64.DEFAULT)
        towingVehicleId = AppExtensions.JSONString(vehicleJSON, Vehicle.TOWING_VEHICLE_ID)
        // Defaults to 3 when the JSON lacks the key; serializeToJson writes it back only for
        // tow-enabled vehicles.
        combinedAxles = AppExtensions.JSONInt(vehicleJSON, Vehicle.COMBINED_AXLES, 3)
        displayVehiclePlate = AppExtensions.JSONString(vehicleJSON, "displayVehiclePlate")
        displayVehicleName = AppExtensions.JSONString(vehicleJSON, Vehicle.DISPLAY_VEHICLE_NAME)
        parseConnectedVehicles(vehicleJSON)
        parseTimeranges(vehicleJSON)
        parseTollTags(vehicleJSON)
    }

    /**
     * Copy constructor for vehicle
     * @param vehicle to be copied
     */
    constructor(vehicle: Vehicle?) {
        // A null source leaves every field at its declared default. Lists and byte arrays are
        // assigned by reference, so the copy and the source share them and a change to one list
        // shows in both.
        if (vehicle != null) {
            vehicleId = vehicle.vehicleId
            startDate = vehicle.startDate
            startDatePendingUntil = vehicle.startDatePendingUntil
            endDate = vehicle.endDate
            endDatePendingUntil = vehicle.endDatePendingUntil
            make = vehicle.make
            model = vehicle.model
            makeAndModel = vehicle.makeAndModel
            color = vehicle.color
            plate = vehicle.plate
            plateType = vehicle.plateType
            year = vehicle.year
            country = vehicle.country
            state = vehicle.state
            imageAsBytes = vehicle.imageAsBytes
            vehicleType = vehicle.vehicleType
            axles = vehicle.axles
            towEnabled = vehicle.towEnabled
            isTowing = vehicle.isTowing
            towingVehicleId = vehicle.towingVehicleId
            towingImageAsBytes = vehicle.towingImageAsBytes
            combinedAxles = vehicle.combinedAxles
            displayVehicleName = vehicle.displayVehicleName
            displayVehiclePlate = vehicle.displayVehiclePlate

            timeRanges = vehicle.timeRanges
            connectedAccountVehicles = vehicle.connectedAccountVehicles
            tollTags = vehicle.tollTags
        }
    }

    /*
     * If there is a vehicle id that is the same in both vehicles, then they are the same.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is Vehicle) {
            return false
        }
        return vehicleId == other.vehicleId
    }

    /**
     * Hashes only vehicleId to match equals, so sets and maps keyed by Vehicle treat entries with
     * the same id as one.
     */
    override fun hashCode(): Int {
        return vehicleId.hashCode()
    }

    /**
     * Returns whether the vehicle is active or no based on it's end date
     * @return boolean value that indicates whether vehicle is active or not
     */
    val isActive: Boolean
        get() {
            // For example, endDate 1000 seconds becomes 1,000,000 ms, which is below any current
            // clock, so the vehicle is inactive. An endDate of 0 means no end date and is always
            // active.
            val isActive = if (noEndDate()) {
                true
            } else endDate * 1000 > System.currentTimeMillis()
            // Side effect on a read: an expired vehicle that still has towing enabled asks
            // UserSession to stop towing. This runs every time isActive, isPendingActivation or
            // vehicleStatus is evaluated.
            if (!isActive && this.towEnabled) {
                UserSession.Instance.stopTowing(this)
            }
            return isActive
        }

    /**
     * Returns whether the vehicle is pending activation or not.
     * A vehicle is pending activation if it is active, but the current time hasn't passed
     * its startDatePendingUntil time.
     * @return boolean value that indicates whether or not the vehicle is pending
     */
    val isPendingActivation: Boolean
        get() {
            // With startDatePendingUntil 0 this is always false, because 0 ms never exceeds the
            // clock.
            return isActive && System.currentTimeMillis() < startDatePendingUntil * 1000
        }

    /**
     * Returns whether the vehicle is temporary or not based on end date
     * A vehicle is temporary if it is active, but will not continue to be active
     * because the end date is set to a future time
     * @return boolean value that indicates whether it is temporary
     */
    fun isTemporary(): Boolean {
        // Unlike isActive, this has no side effect. It is true only for a set end date that is
        // still in the future.
        if (this.noEndDate()) {
            return false
        }
        return this.endDate * 1000 > System.currentTimeMillis()
    }

    /**
     * Returns whether the vehicle has no end date
     * @return true if the end date is not set
     */
    fun noEndDate(): Boolean {
        return this.endDate == 0L
    }

    /**
     * Zero is the no-end-date marker that noEndDate, isActive and serializeToJson all check.
     */
    fun setAsPermanent() {
        endDate = 0
    }

    private val endDateInMills: Long
        get() = try {
            // Non-positive end dates map to 0 ms, so getEndDateFormatted on a vehicle without an
            // end date formats time 0.
            if (endDate > 0) {
                endDate * 1000
            } else {
                0L
            }
        } catch (npe: NumberFormatException) {
            npe.printStackTrace()
            System.currentTimeMillis() + 86400000L * 1
        }

    fun endDateIsPending(): Boolean {
        // True once the end date has passed but endDatePendingUntil has not. For example, endDate
        // 1000, endDatePendingUntil 2000 and a clock at 1500 seconds give true; at 2500 seconds
        // the result is false.
        return endDate * 1000 < System.currentTimeMillis() &&
                System.currentTimeMillis() < endDatePendingUntil * 1000
    }

    /**
     * Formats the end date with the given date pattern
     * @return the formatted end date, or an error text if formatting fails
     */
    fun getEndDateFormatted(format: String?): String {
        // A null or invalid pattern makes SimpleDateFormat throw a runtime exception, which is
        // caught and turned into the fixed error text instead of propagating.
        return try {
            val sdf = SimpleDateFormat(format, java.util.Locale.getDefault())
            val cal = Calendar.getInstance()
            cal.timeInMillis = this.endDateInMills
            sdf.format(cal.time)
        } catch (imeecre: RuntimeException) {
            imeecre.printStackTrace()
            "Error with date"
        }
    }

    val displayedPlateType: String
        get() {
            // Hides the STANDARD type as empty text. Any other value, including null, goes through
            // !!, so a null plateType throws here.
            return if ("STANDARD" == plateType) "" else plateType!!
        }

    val vehicleStatus: String
        get() = when {
            isPendingActivation -> "Pending"
            this.endDateIsPending() -> "Pending Deactivation"
            isActive -> "Active"
            else -> "Inactive"
        }

    /**
     * Returns the first toll tag of this vehicle
     */
    val transponder: Transponder?
        get() = tollTags.firstOrNull()

    fun addConnectedVehicle(vehicle: ConnectedAccountVehicle) {
        connectedAccountVehicles.add(vehicle)
    }

    /**
     * Parse the ConnectedVehicles from the json vehicle and load them into the connectedAccountVehicles list.
     */
    private fun parseConnectedVehicles(json: JSONObject) {
        try {
            // The list is built locally and assigned only after every entry parses. A
            // JSONException midway, an absent result array or an empty one all leave the existing
            // list in place.
            val _connectedVehicles = if (json.has(CONNECTED_VEHICLES))  json.getJSONObject(CONNECTED_VEHICLES) else null
            if (_connectedVehicles != null) {
                val jsonArray: JSONArray =  if (_connectedVehicles.has("result")) _connectedVehicles.getJSONArray("result") else JSONArray()
                if (jsonArray.length() > 0) {
                    val connectedVehicles : MutableList<ConnectedAccountVehicle> = ArrayList(jsonArray.length())
                    for (i in 0 until jsonArray.length()) {
                        val connectedTo = ConnectedAccountVehicle(jsonArray.getJSONObject(i))
                        connectedVehicles.add(connectedTo)
                    }
                    this.connectedAccountVehicles = connectedVehicles
                }
            }
        } catch (jsonException: JSONException) {
            jsonException.printStackTrace()
        }

    }

    /**
     * Get the json array of timeranges and load them into the vehicle
     * @param json for the vehicle
     */
    private fun parseTimeranges(json: JSONObject) {
        try {
            val _enrollmentPeriods = if (json.has(ENROLLMENT_PERIODS))  json.getJSONObject(ENROLLMENT_PERIODS) else null
            if (_enrollmentPeriods != null) {
                // Here "result" is required: without it getJSONArray throws and the catch leaves
                // timeRanges as it was. Entries are appended directly, so a failure at a later
                // element keeps the ones parsed before it.
                val jsonArray = _enrollmentPeriods.getJSONArray("result")
                val arrayLength = jsonArray.length()
                if (arrayLength > 0) {
                    for (i in 0 until arrayLength) {
                        val timeRange = VehicleTimeRange(jsonArray.getJSONObject(i))
                        timeRanges.add(timeRange)
                    }
                }
            }
        } catch (jsonException: JSONException) {
            jsonException.printStackTrace()
        }

    }

    private fun parseTollTags(json: JSONObject) {
        // An absent "_transponders" key yields an empty list. If the key is present but not an
        // object, JSONException escapes to the constructor's caller, because nothing here catches
        // it.
        tollTags = if (json.has(TRANSPONDERS)) {
            val transponders = json.getJSONObject(TRANSPONDERS)
            transponders.parseList("result", ClassDeserializer(Transponder::class.java))
        } else {
            listOf()
        }
    }

    fun getTimeRanges(): List<VehicleTimeRange> {
        return timeRanges
    }

    /**
     * getter method for list of connected vehicles
     * @return connectedAccountVehicles
     */
    private val connectedVehicles: List<ConnectedAccountVehicle>
        get() = connectedAccountVehicles

    /**
     * @return true if this vehicle has connected vehicles.
     */
    fun hasConnectedVehicles(): Boolean {
        return connectedVehicles.isNotEmpty()
    }

    /* Mark vehicle as deactivated */
    fun setVehicleDeactivated() {
        // Backdates the end date by 100000 seconds, about 27.8 hours, so isActive turns false at
        // once. endDatePendingUntil is untouched, so endDateIsPending still depends on its old
        // value.
        endDate = System.currentTimeMillis() / 1000 - 100000
    }

    /* Set vehicle as re-activating (clears the end date) */
    fun setVehicleReactivating() {
        // Same effect as setAsPermanent: an end date of 0 makes noEndDate true.
        endDate = 0L
    }

    /**
     * Mirrors the copy constructor but writes onto this existing object, and imageAsBytes keeps
     * its current value. Lists are again taken by reference, and a null argument changes nothing.
     */
    fun updateVehicle(vehicle: Vehicle?) {
        if (vehicle != null) {
            vehicleId = vehicle.vehicleId
            startDate = vehicle.startDate
            startDatePendingUntil = vehicle.startDatePendingUntil
            endDate = vehicle.endDate
            endDatePendingUntil = vehicle.endDatePendingUntil
            make = vehicle.make
            model = vehicle.model
            makeAndModel = vehicle.makeAndModel
            color = vehicle.color
            plate = vehicle.plate
            plateType = vehicle.plateType
            year = vehicle.year
            country = vehicle.country
            state = vehicle.state
            vehicleType = vehicle.vehicleType
            axles = vehicle.axles
            towEnabled = vehicle.towEnabled
            isTowing = vehicle.isTowing
            towingVehicleId = vehicle.towingVehicleId
            towingImageAsBytes = vehicle.towingImageAsBytes
            combinedAxles = vehicle.combinedAxles
            displayVehicleName = vehicle.displayVehicleName
            displayVehiclePlate = vehicle.displayVehiclePlate

            connectedAccountVehicles = vehicle.connectedAccountVehicles
            timeRanges = vehicle.timeRanges
            tollTags = vehicle.tollTags
        }
    }

    fun canTow(): Boolean {
        // Only Standard and Truck vehicles may tow; null or any other type, including Trailer,
        // cannot.
        return (vehicleType != null && ("Standard" == vehicleType || "Truck" == vehicleType))
    }

    fun isTowable(): Boolean {
        // Every non-null type except Motorcycle can be towed; the identity check against null
        // behaves like an ordinary null check.
        return vehicleType !== null && "Motorcycle" != vehicleType
    }

    fun hasImage(): Boolean {
        // Arrays of five bytes or fewer count as no image, as does null.
        return (imageAsBytes != null && imageAsBytes!!.size > 5)
    }

    companion object {

        /**
         * JSON keys shared by the parsing constructor and serializeToJson; the non-private ones
         * are reachable from outside the class.
         */
        private const val VEHICLE_TYPE = "vehicleType"
        private const val AXLES = "axles"
        private const val START_DATE = "startDate"
        private const val START_DATE_PENDING_UNTIL = "startDatePendingUntil"
        private const val END_DATE_PENDING_UNTIL = "endDatePendingUntil"
        const val MAKE = "vehicleMake"
        const val MODEL = "vehicleModel"
        const val COLOR = "vehicleColor"
        private const val PLATE = "plateNumber"
        private const val PLATE_TYPE = "plateType"
        const val YEAR = "vehicleYear"
        private const val STATE = "plateState"

        private const val COUNTRY = "plateCountry"
        private const val TOWING_IMAGE_AS_BYTE = "towingImageAsByte"
        private const val TOWING_VEHICLE_ID = "towingVehicleId"
        private const val COMBINED_AXLES = "combinedAxles"
        const val DISPLAY_VEHICLE_NAME = "vehicleDisplayName"

        private const val TRANSPONDERS = "_transponders"

        private const val CONNECTED_VEHICLES = "_connectedVehicles"

        private const val ENROLLMENT_PERIODS = "_enrollmentPeriods"

        @JvmStatic
        fun serializeToJson(vehicle: Vehicle): JSONObject {
            val json = JSONObject()
            json.put("id", vehicle.vehicleId)
            json.put(VEHICLE_TYPE, vehicle.vehicleType)
            json.put(AXLES, vehicle.axles)
            val endDate = vehicle.endDate
            if (endDate > 0) {
                json.put("endDate", endDate)
            } else {
                json.put("endDate", "")//unlimited
            }
            val endDatePendingUntil = vehicle.endDatePendingUntil
            if (endDatePendingUntil > 0) {
                json.put(END_DATE_PENDING_UNTIL, endDatePendingUntil)
            }
            json.put(MAKE, vehicle.make)
            json.put(MODEL, vehicle.model)
            json.put(COLOR, vehicle.color)
            json.put(PLATE, vehicle.plate)
            json.put(PLATE_TYPE, vehicle.plateType)
            val year = vehicle.year
            if (year > 0) {
                json.put(YEAR, vehicle.year)
            } else {
                json.put(YEAR, "")
            }
            json.put(COUNTRY, vehicle.country)
            json.put(STATE, vehicle.state)

            //TOWING
            if (vehicle.towEnabled) {
                json.put(TOWING_VEHICLE_ID, vehicle.towingVehicleId)
                json.put(TOWING_IMAGE_AS_BYTE, vehicle.towingImageAsBytes)
                json.put(COMBINED_AXLES, vehicle.combinedAxles)
            }
            return json
        }

        /*
         * Stores the vehicle's towing info in the local database.
         */
        @JvmStatic
        fun saveVehicleDB(vehicle: Vehicle) {
            // Only the tow link is stored: the user id from UserSession, the vehicle id, the
            // towing vehicle id, the enabled flag and the towing image.
            val mixedVehicle = MixedVehicle()
            mixedVehicle.userId = UserSession.Instance.getUserIdOrLogout()
            mixedVehicle.vehicleId = vehicle.vehicleId
            mixedVehicle.towingId = vehicle.towingVehicleId
            mixedVehicle.enabled = vehicle.towEnabled
            val towingImage = Blob()
            // A missing towing image is stored as an empty byte array rather than null.
            towingImage?.blob = vehicle.towingImageAsBytes ?: byteArrayOf()
            mixedVehicle.towingImageBlob = towingImage
            mixedVehicle.save()
        }
    }

}
