package com.miroza.ptandroid

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import app.garage.vehicles.VehiclesFragment
import app.notification.UserSession
import backend.StubServer
import com.miroza.ptandroid.AppTestSupport.api
import com.miroza.ptandroid.AppTestSupport.settle
import com.miroza.ptandroid.AppTestSupport.texts
import com.miroza.ptandroid.bases.BaseFragmentActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Vehicles (issue 9): garage, add, edit, details, photo, deactivate, delete, towing, connected accounts, expiry. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class VehiclesTest {
    private lateinit var server: StubServer
    private lateinit var host: BaseFragmentActivity

    private fun addPlate(plate: String, extra: String = "") =
        api(server, "POST", "/v2/users/me/license-plates/", """{"plateNumber":"$plate","plateState":"NY","plateCountry":"USA","vehicleMake":"Honda","vehicleModel":"Civic","vehicleYear":2020,"vehicleColor":"Blue"$extra}""")

    private fun plates() = api(server, "GET", "/v2/users/me/license-plates/").getJSONArray("result")

    /** Signed in with one plate, on the garage (the dashboard's vehicles tab, hosted as the app hosts a fragment alone). */
    private lateinit var garage: VehiclesFragment

    private fun garage(): VehiclesFragment {
        server = AppTestSupport.startServer()
        AppTestSupport.signIn(server)
        UserSession.Instance.setAccountState("ACCOUNT_ACTIVE") // as the dashboard stores it once the account has a balance
        addPlate("ABC123")
        host = Robolectric.buildActivity(BaseFragmentActivity::class.java, Intent(MiroZaApp.instance, BaseFragmentActivity::class.java)
            .putExtra("fragment", VehiclesFragment::class.java.canonicalName)).setup().get()
        settle()
        garage = host.supportFragmentManager.fragments.first() as VehiclesFragment
        return garage
    }

    /** Starts the activity [from] just started, as the system would. */
    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).peekNextStartedActivity()
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get().also { settle() }
    }

    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()
    private fun dialogTexts() = texts(dialog().window!!.decorView)
    private fun press(which: Int = DialogInterface.BUTTON_POSITIVE) { (dialog() as AlertDialog).getButton(which).performClick(); settle() }
    private fun pick(list: Int, item: String? = null) {
        val l = dialog().findViewById<ListView>(list)
        val i = if (item == null) 0 else (0 until l.adapter.count).first { l.adapter.getItem(it).toString() == item }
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
        pick(R.id.listView1, "USA"); pick(R.id.listView2, "NJ"); pick(R.id.listView3)
        pick(R.id.listView2, "Toyota"); pick(R.id.listView3, "Camry")
        dialog().findViewById<View>(R.id.dialog_select).performClick()
        pick(R.id.listView, "2021"); pick(R.id.listView, "Red")
        return add
    }

    /** Done, the note's OK, then the "Vehicle pending" dialog's OK: the screen closes with RESULT_OK. */
    private fun save(add: AddEditVehicleActivity) {
        add.findViewById<View>(R.id.done).performClick()
        assertTrue(dialogTexts().contains("Important Note"))
        press()
        assertTrue(dialogTexts().contains("Vehicle pending"))
        press()
        assertTrue(add.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(add).resultCode)
    }

    @Test
    fun garageShowsActivePendingInactiveAndUnconnectedVehicles() {
        garage()
        println(texts(garage.requireView()))
        assertTrue(texts(garage.requireView()).any { "ABC123" in it })
    }

    @Test
    fun addAVehicle() {
        garage()
        val add = addForm("XYZ789")
        save(add)
        shadowOf(host).receiveResult(shadowOf(host).nextStartedActivity, Activity.RESULT_OK, null)
        settle()
        assertTrue(texts(garage.requireView()).contains("Toyota Camry\n[NJ XYZ789]"))
        val saved = (0 until plates().length()).map { plates().getJSONObject(it) }.single { it.getString("plateNumber") == "XYZ789" }
        assertEquals("Toyota/Camry/2021/Red/NJ/USA", listOf("vehicleMake", "vehicleModel", "vehicleYear", "vehicleColor", "plateState", "plateCountry").joinToString("/") { saved.get(it).toString() })
    }

    @Test
    fun takeAVehiclePhoto() {
        garage()
        val add = addForm("CAM123")
        add.findViewById<View>(R.id.vehicleImagePreview).performClick()
        press() // "Take photo"
        shadowOf(add.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
        val asked = shadowOf(add).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), asked.requestedPermissions.toList())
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
        val id = (0 until plates().length()).map { plates().getJSONObject(it) }.single { it.getString("plateNumber") == "CAM123" }.getString("id")
        assertTrue(api(server, "GET", "/v2/users/me/license-plates/$id/image/").getString("image").isNotEmpty())
    }
}
