/*
 * Robolectric tests of the garage and vehicle screens against a stub server: garage() starts a
 * server, signs in, marks the account active, adds ABC123 plus whatever its block adds, and hosts
 * VehiclesFragment alone in BaseFragmentActivity. Tests click rows, their option sheets and
 * dialogs; activities the app starts are launched by next() and their results handed back with
 * receiveResult, as the system would. Server answers come in on other threads, so waitFor runs the
 * looper until a condition holds, and each test checks the stored plates through api() as well as
 * the shown texts. server, host and garage are set only by garage(), so each test must call it
 * before any other helper.
 */
package com.miroza.ptandroid

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.app.Notification
import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ListView
import android.widget.TimePicker
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.garage.vehicles.VehiclesFragment
import app.notification.UserSession
import backend.StubServer
import com.miroza.ptandroid.AppTestSupport.api
import com.miroza.ptandroid.AppTestSupport.settle
import com.miroza.ptandroid.AppTestSupport.texts
import com.miroza.ptandroid.bases.BaseFragmentActivity
import com.miroza.ptandroid.ui.user.vehicle.VehicleDetailActivity
import java.io.File
import java.time.Duration
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Vehicles: garage, add, edit, details, photo, deactivate, delete, towing, connected accounts, expiry. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class VehiclesTest {
    /**
     * Set by garage(); any helper that calls api() before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var server: StubServer
    private lateinit var host: BaseFragmentActivity

    /**
     * Posts a NY, USA 2020 blue Honda Civic with the given plate and returns the created plate,
     * whose "id" callers read. [extra] is raw JSON placed inside the object, so it must start with
     * a comma, as in ","vehicleType":"Trailer"".
     */
    private fun addPlate(plate: String, extra: String = "") =
        api(server, "POST", "/v2/users/me/license-plates/", """{"plateNumber":"$plate","plateState":"NY","plateCountry":"USA","vehicleMake":"Honda","vehicleModel":"Civic","vehicleYear":2020,"vehicleColor":"Blue"$extra}""")

    /**
     * Times are in seconds: with now = 1,000,000 the plate ends at 999,940 and stays pending until
     * 1,003,600; the garage lists such a plate under "Vehicles pending activation".
     */
    private fun pendingDeactivation(plate: String) = System.currentTimeMillis().div(1000).let { now ->
        api(server, "PUT", "/v2/users/me/license-plates/" + addPlate(plate).getString("id") + "/", """{"endDate":${now - 60},"endDatePendingUntil":${now + 3600}}""")
    }

    /**
     * An endDate of 1, one second after the epoch, is long past, so the plate shows under
     * "Inactive vehicles".
     */
    private fun inactive(plate: String) = api(server, "PUT", "/v2/users/me/license-plates/" + addPlate(plate).getString("id") + "/", """{"endDate":1}""")

    private fun plates() = api(server, "GET", "/v2/users/me/license-plates/").getJSONArray("result")

    /**
     * single() fails unless exactly one stored plate has this number.
     */
    private fun plate(number: String) = plates().let { a -> (0 until a.length()).map { a.getJSONObject(it) } }.single { it.getString("plateNumber") == number }

    private lateinit var garage: VehiclesFragment

    /** Signed in with ABC123 (and what [more] adds), on the garage: the dashboard's vehicles tab, hosted as the app hosts a fragment alone. */
    private fun garage(more: () -> Unit = {}): VehiclesFragment {
        server = AppTestSupport.startServer()
        AppTestSupport.signIn(server)
        UserSession.Instance.setAccountState("ACCOUNT_ACTIVE") // as the dashboard stores it once the account has a balance
        // ABC123 is added before [more] runs, so a block can refer to it, for example to pair the
        // connected vehicle with it.
        addPlate("ABC123")
        more()
        // BaseFragmentActivity shows the fragment whose class name comes in the "fragment" extra.
        host = Robolectric.buildActivity(BaseFragmentActivity::class.java, Intent(MiroZaApp.instance, BaseFragmentActivity::class.java)
            .putExtra("fragment", VehiclesFragment::class.java.canonicalName)).setup().get()
        settle()
        garage = host.supportFragmentManager.fragments.first() as VehiclesFragment
        // The garage fills from the server later, so the test waits until ABC123 is shown.
        waitFor { texts(garage.requireView()).any { "ABC123" in it } }
        return garage
    }

    /** Starts the activity [from] just started, as the system would. */
    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        // peek leaves the intent queued, so a test can later pass
        // shadowOf(host).nextStartedActivity to receiveResult for the same request.
        val intent = shadowOf(from).peekNextStartedActivity()
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get().also { settle() }
    }

    /** Lets the looper run until [done] holds (answers come from the stub server's threads), at most about 15 s. */
    private fun waitFor(done: () -> Boolean) {
        // Up to 15 checks with a settle(1) between them; the assertTrue after the loop fails with
        // no message if [done] never holds.
        repeat(15) { if (done()) return; settle(1) }
        assertTrue(done())
    }

    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()
    private fun dialogTexts() = texts(dialog().window!!.decorView)
    /**
     * Clicks the positive button of the latest dialog, which must be an AlertDialog, then settles.
     */
    private fun press() { (dialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); settle() }
    /**
     * Picks from a list in the latest dialog: position 0 when [item] is null, otherwise the first
     * entry whose toString equals [item]; first() fails if no entry matches.
     */
    private fun pick(list: Int, item: String? = null) {
        val l = dialog().findViewById<ListView>(list)
        val i = if (item == null) 0 else (0 until l.adapter.count).first { l.adapter.getItem(it).toString() == item }
        // A freshly made row view is passed, so a listener that reads the clicked view has one.
        l.performItemClick(l.adapter.getView(i, null, l), i, i.toLong())
        settle(1)
    }

    /** Opens the add screen from the garage and fills in a personal vehicle through the form's pickers. */
    private fun addForm(plate: String): AddEditVehicleActivity {
        garage.requireView().findViewById<View>(R.id.headerAddVehicle).performClick()
        val add = next(host, AddEditVehicleActivity::class.java)
        add.findViewById<View>(R.id.personal_container).performClick()
        add.findViewById<EditText>(R.id.plateNumberEditText).setText(plate)
        add.findViewById<EditText>(R.id.plateNumberConfirmEditText).setText(plate)
        add.findViewById<EditText>(R.id.stateEditText).performClick()
        // The state field opens chained lists: country, then state, then the first entry of the
        // third list; the latest dialog's lists then offer make and model.
        pick(R.id.listView1, "USA"); pick(R.id.listView2, "NJ"); pick(R.id.listView3)
        pick(R.id.listView2, "Toyota"); pick(R.id.listView3, "Camry")
        // After make and model are confirmed, year and colour are picked from single lists.
        dialog().findViewById<View>(R.id.dialog_select).performClick()
        pick(R.id.listView, "2021"); pick(R.id.listView, "Red")
        return add
    }

    /** Done, the note's OK, then the "Vehicle pending" dialog's OK: the screen closes with RESULT_OK. */
    private fun save(add: AddEditVehicleActivity) {
        add.findViewById<View>(R.id.done).performClick()
        // The first Done shows the important note; its OK sends the vehicle to the server.
        assertTrue(dialogTexts().contains("Important Note"))
        press()
        // Waits for the server's answer before the second OK closes the screen.
        waitFor { dialogTexts().contains("Vehicle pending") }
        press()
        assertTrue(add.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(add).resultCode)
    }

    @Test
    fun garageShowsActivePendingInactiveAndUnconnectedVehicles() {
        garage { inactive("OLD111"); pendingDeactivation("PND222") }
        val view = garage.requireView()
        val shown = texts(view)
        // Indexes of the section headings and rows in the expected order; the 2019 Toyota Prius is
        // the account's connected vehicle that no plate is paired with.
        val order = listOf("Vehicles pending activation", "Honda Civic\n[NY PND222]", "Your vehicles", "Honda Civic\n[NY ABC123]",
            "2019 Toyota Prius", "Inactive vehicles", "Honda Civic\n[NY OLD111]").map { shown.indexOf(it) }
        // All found (no -1) and already sorted means they appear in this order; on failure the
        // message lists every shown text.
        assertTrue(shown.toString(), order.all { it >= 0 } && order == order.sorted())
        // This heading collapses the inactive section, hiding OLD111.
        view.findViewById<View>(R.id.inactiveClickableTv).performClick()
        assertFalse(texts(view).contains("Honda Civic\n[NY OLD111]"))
        // Added on the server after the garage loaded, so only a refresh can show it.
        api(server, "POST", "/v2/users/me/license-plates/", """{"plateNumber":"NEW333","plateState":"NY"}""")
        garage.onRefresh() // what the pull-to-refresh gesture calls
        settle()
        // With no make or model the title part of the row is a single space.
        assertTrue(texts(view).contains(" \n[NY NEW333]"))
    }

    @Test
    fun addAVehicle() {
        garage()
        val add = addForm("XYZ789")
        save(add)
        // Takes the add screen's request off the host's queue (next() only peeked it) and answers
        // RESULT_OK, which reloads the garage with the new Camry.
        shadowOf(host).receiveResult(shadowOf(host).nextStartedActivity, Activity.RESULT_OK, null)
        settle()
        assertTrue(texts(garage.requireView()).contains("Toyota Camry\n[NJ XYZ789]"))
        val saved = plate("XYZ789")
        // Each chosen value must have been stored: make, model, year, colour, state and country.
        assertEquals("Toyota/Camry/2021/Red/NJ/USA", listOf("vehicleMake", "vehicleModel", "vehicleYear", "vehicleColor", "plateState", "plateCountry").joinToString("/") { saved.get(it).toString() })
    }

    @Test
    fun takeAVehiclePhoto() {
        garage()
        val add = addForm("CAM123")
        add.findViewById<View>(R.id.vehicleImagePreview).performClick()
        // The preview opens a choice whose positive button is "Take photo", which asks for the
        // camera permission.
        press() // "Take photo"
        // Set before the permission answer is handed in, when the test expects the camera app to
        // be started.
        shadowOf(add.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
        val asked = shadowOf(add).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), asked.requestedPermissions.toList())
        // The grant is handed to the activity directly, as the system would after the user allows
        // the camera.
        add.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        settle(1)
        val camera = shadowOf(add).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        // The camera app writes its photo to the file the app named, then answers OK.
        File(add.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.listFiles()!!.single().path).outputStream().use {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        shadowOf(add).receiveResult(camera.intent, Activity.RESULT_OK, null)
        settle()
        save(add)
        val id = plate("CAM123").getString("id")
        // The saved plate must have a non-empty image on the server after the form is saved.
        assertTrue(api(server, "GET", "/v2/users/me/license-plates/$id/image/").getString("image").isNotEmpty())
    }

    /** Taps the garage row that shows [label]. */
    private fun tap(label: String) {
        settle(1)
        // Descends into ViewGroups, but inside a RecyclerView it checks only its direct children,
        // so the match is a whole row rather than a text view inside it.
        fun find(v: View): View? = if (v is RecyclerView) (0 until v.childCount).map { v.getChildAt(it) }.firstOrNull { texts(it).any { t -> label in t } }
            else if (v is ViewGroup) (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) } else null
        // The !! fails the test when no shown row contains [label].
        find(garage.requireView())!!.performClick()
        settle(1)
    }

    /** Taps the garage row that shows [label], then the option [option] of the sheet it opens. */
    private fun option(label: String, option: Int) {
        tap(label)
        dialog().findViewById<View>(option).performClick()
        settle()
    }

    /**
     * The first connected-account vehicle on the server, the 2019 Toyota Prius shown in the
     * garage.
     */
    private fun connected() = api(server, "GET", "/v2/users/me/connected-account-vehicles/").getJSONArray("result").getJSONObject(0)

    @Test
    fun seeAVehiclesDetails() {
        // Pairing the connected vehicle with ABC123 before the garage loads makes it appear under
        // that vehicle's details.
        garage { api(server, "PUT", "/v2/users/me/connected-account-vehicles/${connected().getString("id")}/", """{"mappedTo":"ABC123"}""") }
        option("ABC123", R.id.openVehicleDetailsOption)
        val shown = texts(next(host, VehicleDetailActivity::class.java).window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("Vehicle Details", "Active", "ABC123", "Honda Civic", "2020", "Blue", "Connected vehicles", "2019 Toyota Prius")))
        // Some text must look like a date and time such as 1/2/2024 10:30, the activation period.
        assertTrue(shown.any { Regex("\\d+/\\d+/\\d{4} \\d+:\\d+").containsMatchIn(it) }) // the activation period
    }

    @Test
    fun unpairAConnectedVehicle() {
        garage { api(server, "PUT", "/v2/users/me/connected-account-vehicles/${connected().getString("id")}/", """{"mappedTo":"ABC123"}""") }
        // Opens the details of the first plate, ABC123, directly by its id.
        val intent = Intent(host, VehicleDetailActivity::class.java).putExtra("VEHICLE_ID_KEY", plates().getJSONObject(0).getString("id"))
        val details = Robolectric.buildActivity(VehicleDetailActivity::class.java, intent).setup().get()
        settle()
        // In the first connected row this view is the unpair control.
        details.findViewById<RecyclerView>(R.id.connected_list).getChildAt(0).findViewById<View>(R.id.imageView14).performClick()
        assertTrue(dialogTexts().contains("Unpair Vehicle?"))
        press()
        waitFor { dialogTexts().contains("Your vehicle has been successfully unpaired.") }
        // Unpairing clears mappedTo on the server, removes the Prius from the details and sets
        // RESULT_OK for the screen that opened it.
        assertTrue(connected().isNull("mappedTo"))
        assertFalse(texts(details.window.decorView).contains("2019 Toyota Prius"))
        assertEquals(Activity.RESULT_OK, shadowOf(details).resultCode)
    }

    @Test
    fun editAVehicle() {
        garage()
        option("ABC123", R.id.editVehicleOption)
        val edit = next(host, AddEditVehicleActivity::class.java)
        assertEquals("ABC123", edit.findViewById<EditText>(R.id.plateNumberEditText).text.toString())
        edit.findViewById<EditText>(R.id.colorEditText).performClick()
        pick(R.id.listView, "Black")
        edit.findViewById<View>(R.id.done).performClick()
        press() // the note's OK
        waitFor { edit.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(edit).resultCode)
        // Only the colour was changed, and the server now stores Black.
        assertEquals("Black", plates().getJSONObject(0).getString("vehicleColor"))
    }

    @Test
    fun editingATrailerKeepsItsOneAxle() {
        // A trailer with one axle; editing just its colour must leave the axle count at 1.
        garage { addPlate("TRL1", ""","vehicleType":"Trailer","axles":1""") }
        option("TRL1", R.id.editVehicleOption)
        val edit = next(host, AddEditVehicleActivity::class.java)
        edit.findViewById<EditText>(R.id.colorEditText).performClick()
        pick(R.id.listView, "Black")
        edit.findViewById<View>(R.id.done).performClick()
        press() // the note's OK
        waitFor { edit.isFinishing }
        assertEquals(1, plate("TRL1").getInt("axles"))
    }

    @Test
    fun deactivateAVehicle() {
        // A second plate shows that only the chosen vehicle gets an end date.
        garage { addPlate("SEC456") }
        option("ABC123", R.id.deactivateVehicleOption)
        assertEquals("Warning", dialogTexts()[0])
        press()
        // The second dialog's text about deactivating must include the vehicle's end.
        assertTrue(dialogTexts().last { "deactivate this vehicle" in it }.contains("Vehicle End:"))
        press()
        waitFor { dialogTexts().contains("Deactivation Successful") }
        val ends = (0 until plates().length()).associate { plates().getJSONObject(it).let { v -> v.getString("plateNumber") to v.getLong("endDate") } }
        // ABC123 now has a positive endDate while SEC456 keeps 0.
        assertTrue(ends.toString(), ends["ABC123"]!! > 0 && ends["SEC456"] == 0L)
        // After the reload ABC123's row comes after the "Inactive vehicles" heading.
        waitFor { texts(garage.requireView()).let { it.indexOf("Honda Civic\n[NY ABC123]") > it.indexOf("Inactive vehicles") } }
    }

    @Test
    fun deleteAnInactiveVehicle() {
        garage { inactive("OLD111") }
        option("OLD111", R.id.deleteVehicleOption)
        assertTrue(dialogTexts().contains("Do you want to delete this vehicle?"))
        press()
        // Waits until the session's vehicle list no longer holds OLD111, the sign the delete
        // finished.
        waitFor { UserSession.Instance.getVehicles().none { it.plate == "OLD111" } }
        assertEquals(listOf("ABC123"), (0 until plates().length()).map { plates().getJSONObject(it).getString("plateNumber") })
        assertFalse(texts(garage.requireView()).contains("Honda Civic\n[NY OLD111]"))
    }

    @Test
    fun pairAConnectedVehicleWithAPlate() {
        // loadVehicles hides the unconnected list whenever no vehicle is pending, so one is.
        garage { pendingDeactivation("PND222") }
        val unconnected = garage.requireView().findViewById<RecyclerView>(R.id.unconnectedVehiclesRecyclerview)
        waitFor { unconnected.childCount > 0 }
        unconnected.getChildAt(0).findViewById<View>(R.id.button).performClick()
        val choices = (dialog() as AlertDialog).listView
        // The chooser offers creating a new vehicle first, then each plate; index 1 is ABC123.
        assertEquals(listOf("+ Create New Vehicle", "Honda Civic [NY ABC123]"), (0 until choices.count).map { choices.adapter.getItem(it).toString() })
        choices.performItemClick(null, 1, 1)
        press()
        // A second confirmation warns because the Prius and the Civic differ.
        assertTrue(dialogTexts().contains("Warning!")) // a Toyota Prius paired with a Honda Civic
        press()
        waitFor { !texts(garage.requireView()).contains("2019 Toyota Prius") }
        // The connected vehicle is now mapped to ABC123's id and leaves the unconnected list.
        assertEquals(plates().getJSONObject(0).getString("id"), connected().getString("mappedTo"))
    }

    @Test
    fun setUpTowingAndDetach() {
        // A trailer, which can be towed but cannot tow.
        garage { addPlate("TRL456", ""","vehicleType":"Trailer" """) }
        val view = garage.requireView()
        view.findViewById<View>(R.id.towingLabel).performClick()
        val help = next(host, TowHelperActivity::class.java)
        assertTrue(texts(help.window.decorView).contains("Towing with Roadwise"))
        // Skip then Continue finish the helper; its result is handed back to the host so the
        // garage starts the towing selection.
        help.findViewById<View>(R.id.skip_text).performClick()
        help.findViewById<View>(R.id.btnContinue).performClick()
        shadowOf(host).receiveResult(shadowOf(host).nextStartedActivity, shadowOf(help).resultCode, null)
        settle()
        assertTrue(texts(view).contains("Select Towing Vehicle"))
        tap("ABC123") // the trailer can't tow, so only the Honda is offered
        view.findViewById<View>(R.id.footerButton).performClick()
        assertTrue(texts(view).contains("Select Towed Vehicle"))
        tap("TRL456")
        view.findViewById<View>(R.id.footerButton).performClick()
        settle()
        // The bundle row names the towed trailer and the towing Honda.
        assertTrue(texts(view).toString(), texts(view).contains("Towing Bundle\n[NY TRL456] & [NY  ABC123]"))
        val abc = plates().getJSONObject(0).getString("id")
        // The trailer records ABC123's id as its towing vehicle.
        assertEquals(abc, UserSession.Instance.getVehicles().single { it.plate == "TRL456" }.towingVehicleId)
        // Detaching splits the bundle: the trailer shows as its own row again and no vehicle keeps
        // a towing flag.
        option("TRL456", R.id.detachVehicleOption)
        assertTrue(texts(view).contains("Honda Civic\n[NY TRL456]"))
        assertFalse(UserSession.Instance.getVehicles().any { it.towEnabled || it.isTowing })
    }

    @Test
    fun warnBeforeATemporaryVehicleExpires() {
        garage()
        val add = addForm("TMP111")
        // The temporary-vehicle choice shows a dialog that must be confirmed before the drop-off
        // date can be set.
        add.findViewById<View>(R.id.temp_yes_button).performClick()
        press()
        add.findViewById<View>(R.id.dropOffDate).performClick()
        // The date and time pickers hand in the drop-off: two days from now.
        val end = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 2) }
        // The month is passed as Calendar gives it, starting at 0, the same convention DatePicker
        // uses.
        add.onDateSet(DatePicker(add), end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH))
        add.onTimeSet(TimePicker(add), end.get(Calendar.HOUR_OF_DAY), end.get(Calendar.MINUTE))
        save(add)
        shadowOf(host).receiveResult(shadowOf(host).nextStartedActivity, Activity.RESULT_OK, null)
        settle()
        val saved = plate("TMP111")
        // endDate is stored in seconds and compared at minute level: 1,700,172,800,123 ms / 60,000
        // and 1,700,172,800 s / 60 both give 28,336,213.
        assertEquals(end.timeInMillis / 60000, saved.getLong("endDate") / 60)
        // After 25 of the 48 hours, 23 hours remain, and a warning notification with id 209 must
        // have been posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(25))
        val warning = shadowOf(add.getSystemService(NotificationManager::class.java)).getNotification(209)
        assertEquals("Your Toyota-Camry is about to expire!", warning.extras.getString(Notification.EXTRA_TEXT))
        // Tapping the warning opens the saved vehicle: its pending intent carries the plate's id
        // under VEHICLE_ID_KEY.
        assertEquals(saved.getString("id"), shadowOf(warning.contentIntent).savedIntents.single().getStringExtra("VEHICLE_ID_KEY"))
        // Another 24 hours makes 49, past the 48-hour end, so the expiry dialog must be shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(24))
        assertTrue(dialogTexts().contains("One or more of your vehicles has just expired."))
    }

    @Test
    fun reactivateAVehicleFromItsDetails() {
        garage { inactive("OLD111") }
        option("OLD111", R.id.openVehicleDetailsOption)
        val details = next(host, VehicleDetailActivity::class.java)
        val button = details.findViewById<android.widget.Button>(R.id.edit_vehicle)
        // An inactive vehicle's details offer Reactivate instead of edit.
        assertEquals("Reactivate", button.text.toString())
        button.performClick()
        val edit = next(details, AddEditVehicleActivity::class.java)
        assertTrue(dialogTexts().contains("Vehicle reactivation note"))
        press()
        edit.findViewById<View>(R.id.done).performClick()
        press() // the note's OK
        waitFor { edit.isFinishing }
        // Index 1 is OLD111, added after ABC123, as the test relies on the server listing plates
        // in the order they were added; reactivation resets its endDate to 0.
        assertEquals(0L, plates().getJSONObject(1).getLong("endDate"))
        // The edit screen's result is handed back, and the details screen then finishes with
        // RESULT_OK.
        shadowOf(details).receiveResult(shadowOf(details).nextStartedActivity, shadowOf(edit).resultCode, null)
        assertTrue(details.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(details).resultCode)
    }

    @Test
    fun addAConnectedVehicleAsANewPlate() {
        garage { pendingDeactivation("PND222") }
        val unconnected = garage.requireView().findViewById<RecyclerView>(R.id.unconnectedVehiclesRecyclerview)
        waitFor { unconnected.childCount > 0 }
        unconnected.getChildAt(0).findViewById<View>(R.id.button).performClick()
        press() // "+ Create New Vehicle" is chosen at first
        val add = next(host, AddEditVehicleActivity::class.java)
        add.findViewById<View>(R.id.personal_container).performClick()
        // Make and model are filled in from the connected vehicle, which is why the make dialog is
        // dismissed below.
        assertEquals("2019 Toyota Prius", add.findViewById<EditText>(R.id.makeAndModelEditText).text.toString())
        add.findViewById<EditText>(R.id.plateNumberEditText).setText("CNV777")
        add.findViewById<EditText>(R.id.plateNumberConfirmEditText).setText("CNV777")
        add.findViewById<EditText>(R.id.stateEditText).performClick()
        pick(R.id.listView1, "USA"); pick(R.id.listView2, "NJ"); pick(R.id.listView3)
        dialog().dismiss() // make and model are already known
        add.findViewById<View>(R.id.done).performClick()
        press()
        waitFor { dialogTexts().contains("Vehicle successfully added") }
        val id = plate("CNV777").getString("id")
        // The new plate is paired with the connected vehicle.
        assertEquals(id, connected().getString("mappedTo"))
    }

    @Test
    fun addFormRefusesAMissingOrMistypedPlate() {
        garage()
        garage.requireView().findViewById<View>(R.id.headerAddVehicle).performClick()
        val add = next(host, AddEditVehicleActivity::class.java)
        add.findViewById<View>(R.id.personal_container).performClick()
        // Returns the second text of the resulting dialog, its message after the title, and
        // dismisses it so the next call reads a fresh dialog.
        fun done(plate: String, again: String): String {
            add.findViewById<EditText>(R.id.plateNumberEditText).setText(plate)
            add.findViewById<EditText>(R.id.plateNumberConfirmEditText).setText(again)
            add.findViewById<View>(R.id.done).performClick()
            return dialogTexts()[1].also { dialog().dismiss() }
        }
        assertEquals("Please enter a plate number", done("", ""))
        assertEquals("Please make sure the plate numbers are the same.", done("ABC777", "ABC778"))
        // The trailing space still passes the sameness check, so the next missing field, the
        // country, is reported.
        assertEquals("Please enter country", done("ABC777", "ABC777 "))
        // None of the attempts stored a plate; only ABC123 exists.
        assertEquals(1, plates().length())
    }

    @Test
    fun serverRefusalsAreShown() {
        // Filled in inside the garage block with OLD111's id, for the reactivation below.
        lateinit var old: String
        garage { old = inactive("OLD111").getString("id") }
        addPlate("DUP999", ""","plateState":"NJ" """) // from another device, after the garage loaded
        val add = addForm("DUP999")
        add.findViewById<View>(R.id.done).performClick()
        press()
        waitFor { dialogTexts().contains("The plate NJ DUP999 is already on your account.") }
        // The refusal keeps the add screen open.
        assertFalse(add.isFinishing)
        // Reactivated from another device while the garage still shows it inactive: the server won't delete it.
        api(server, "PUT", "/v2/users/me/license-plates/$old/", """{"endDate":0}""")
        option("OLD111", R.id.deleteVehicleOption)
        press()
        waitFor { dialogTexts().contains("Deactivate this vehicle before deleting it.") }
        // ABC123, OLD111 and DUP999 all remain on the server.
        assertEquals(3, plates().length())
    }

    @Test
    fun aNeverActivatedAccountCanNeitherAddNorEdit() {
        garage()
        // Set after the garage loaded; adding and editing are refused from then on.
        UserSession.Instance.setAccountState("ACCOUNT_NEVER_ACTIVATED")
        garage.requireView().findViewById<View>(R.id.headerAddVehicle).performClick()
        assertEquals(listOf("Warning", "This vehicle is not available.", "OK"), dialogTexts())
        dialog().dismiss()
        option("ABC123", R.id.editVehicleOption)
        assertEquals(listOf("Vehicle", "This vehicle cannot be edited now.", "OK"), dialogTexts())
        // Neither refusal started an activity.
        assertEquals(null, shadowOf(host).nextStartedActivity)
    }

    @Test
    fun towingNeedsTwoActiveVehicles() {
        garage()
        garage.requireView().findViewById<View>(R.id.towingLabel).performClick()
        // Answers the towing helper's request with OK, as if it had been finished.
        shadowOf(host).receiveResult(shadowOf(host).nextStartedActivity, Activity.RESULT_OK, null)
        settle()
        // With only ABC123, the selection is refused with this message and the garage returns to
        // its "Tow / Attach A Vehicle" entry.
        assertTrue(dialogTexts()[1].startsWith("Tow/Attach vehicles require having at least two vehicles."))
        assertTrue(texts(garage.requireView()).contains("Tow / Attach A Vehicle")) // back out of the towing selection
    }
}
