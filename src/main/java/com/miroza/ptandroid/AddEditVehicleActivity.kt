/*
 * Runs the screen for adding a new vehicle or editing an existing one: the user picks a vehicle
 * type on the first page of viewTypeFlipper, then fills in plate, state, make and model, year,
 * colour or axle count, an optional image and an optional temporary end date on the second page.
 * The picker dialogs chain into each other and write their choices into shared fields such as
 * country, state, plateType, make, model and axles, and fillVehicleFromForm later copies those
 * fields into a Vehicle. On Done, a screen opened with a vehicleId sends the existing vehicle
 * through a direct JSON request. Otherwise the new vehicle goes through SaveNewVehicleViewModel,
 * whose result LiveData drives the loading, success and error dialogs and, in connect mode, a
 * follow-up call that links a connected account vehicle. Image state lives in cameraHandler and
 * pickerHandler, which onCreate must create before anything reads them and which are saved and
 * restored when the activity is recreated.
 */
package com.miroza.ptandroid

import app.geofence.log.net.HeaderObjectRequest as JsonApiRequest
import app.util.AppExtensions.dismissOnDestroy
import android.Manifest
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.text.InputFilter
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.view.View.OnFocusChangeListener
import android.view.Window
import android.widget.AdapterView
import android.widget.AdapterView.OnItemClickListener
import android.widget.Button
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.ScrollView
import android.widget.TextView
import android.widget.TimePicker
import android.widget.Toast
import android.widget.ViewFlipper
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import com.android.volley.Response
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.target.ViewTarget
import app.location.base.ServerUrls
import app.toll.adapter.ImageTextAdapter
import app.toll.adapter.StringListAdapter
import com.miroza.ptandroid.bases.BaseActivity
import app.domain.settings.RemoteConfigKey
import app.domain.settings.RemoteConfigSource
import com.miroza.ptandroid.config.remote.isFeatureDisabled
import app.dialog2.DatePickerFragment
import app.dialog2.TimePickerFragment
import app.ui.pickers.DateSetListener
import app.ui.pickers.TimeSetListener
import app.notification.RequestManager
import app.notification.UserSession
import com.miroza.ptandroid.models.ConnectedAccountVehicle
import com.miroza.ptandroid.models.Vehicle
import app.network.listeners.ForwardingListener as ResponseCallback
import app.dashboard.modules.Result as OperationState
import resources.StringResolver as DialogActionHelper
import com.miroza.ptandroid.presentation.zalrelor.list.ZalreLor
import app.sync.vehicle.VehicleTypeAnalytics as AddVehicleTrackingViewModel
import app.sync.vehicle.SaveNewVehicleViewModel
import app.vehicle.imagecapture.ImageUriPicker
import app.vehicle.imagecapture.VehicleImageCapture
import app.vehicle.imagecapture.VehicleImageFileFactory
import com.miroza.ptandroid.ui.UiResources
import app.dialog.DialogShowListener
import app.ui.dialog.state.DialogViewModel as DialogActionViewModel
import app.ui.dialog.state.DialogResult as DialogEvent
import app.dialog.BaseDialogFragment.Companion.createDialogArguments
import app.ui.dialog.confirm.RetryDialog
import app.onboarding.DashboardNavigator as OnboardingNavigator
import com.miroza.ptandroid.ui.toll.tag.ZalreLorInputView
import com.miroza.ptandroid.ui.toll.tag.list.ZalreLorListActivity
import app.vehicle.ui.LoadFailureListener
import app.account.link.dialog.SkipAccountSetupObserver
import app.account.link.dialog.SkipAccountSetupDialog.Companion.showSkipAccountSetupDialog
import app.request.ApiRequests
import com.miroza.ptandroid.utils.CarModelUtil
import app.request.FontType
import app.ui.common.Callbacks
import app.ui.common.ContextHolder
import app.util.AppExtensions
import vehicle.types.VehicleTypes
import org.json.JSONException
import org.json.JSONObject
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.io.ByteArrayOutputStream
import java.io.File
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Calendar
import java.util.Locale

/**
 * The activity is its own click, date and time listener, so every tappable view in the layout goes
 * through onClick, and the end-date pickers call back into onDateSet and then onTimeSet.
 */
class AddEditVehicleActivity : BaseActivity(), View.OnClickListener, DateSetListener, TimeSetListener, Callbacks {

    lateinit var viewFlipper: ViewFlipper
    lateinit var temporaryYesButton: Button
    lateinit var temporaryNoButton: Button
    lateinit var yearField: EditText
    lateinit var colorText: EditText
    lateinit var plateNumberField: EditText
    lateinit var plateNumberConfirmField: EditText
    lateinit var statesField: EditText
    lateinit var dropOffDateButton: Button
    lateinit var rentalQuestionContainer: View
    lateinit var makeAndModelField: EditText
    private lateinit var axleText: EditText
    /**
     * Index into VehicleTypes.VEHICLE_TYPES chosen on the type page. showStep handles 0 to 3, and
     * fillVehicleFromForm falls back to 0 for anything else, such as the -1 that
     * populateFromVehicle can store.
     */
    var vehicleTypeIndex = 0
    var make: String? = null
    var model: String? = null
    /**
     * Picker results. plateType starts as STANDARD while country and state start empty, and the
     * Done validation treats an empty country or state as not yet chosen.
     */
    var plateType: String? = "STANDARD"
    var country: String? = ""
    var state: String? = ""
    /**
     * True while the year, colour and make-and-model section is shown rather than the axle
     * section. setDetailsVisible keeps it in step with viewFlipper, and the state dialog uses it
     * to decide whether make-and-model or axles comes next.
     */
    var isStandardMode = true
    /**
     * Filled once in onCreate, from next year down to 1920, and handed to every year dialog.
     */
    val yearOptions = ArrayList<String>()
    private lateinit var screenTitle: TextView
    /**
     * Builds the request arguments, listener wrappers and retry policy for the direct calls below,
     * and also sends the connected-account and location calls.
     */
    val vehicleRepository = ApiRequests()
    /**
     * onCreate sorts this array in place, so the dialogs list the colours alphabetically: for
     * example Bronze moves ahead of Brown.
     */
    val colors = arrayOf(
        "Beige", "Black", "Blue", "Brown", "Bronze", "Claret",
        "Copper", "Cream", "Gold", "Gray", "Green", "Maroon",
        "Metallic", "Navy", "Orange", "Pink", "Purple", "Red",
        "Rose", "Rust", "Silver", "Tan", "Turquoise", "Violet",
        "White", "Yellow"
    )
    /**
     * Month/day/year text written by onDateSet and split on slashes when a new vehicle is saved.
     * It stays empty until a date is picked.
     */
    var dateString = ""
    /**
     * Holds the temporary end date and time. It starts at the moment the activity is created, so
     * until the date and time pickers move it forward, the past-date checks in onClick reject it.
     */
    val calendar: Calendar = Calendar.getInstance()
    /**
     * Set from the loaded vehicle's active flag in populateFromVehicle.
     */
    var inactive = false
    var temporary = false
    /**
     * Receives the same seconds value that fillVehicleFromForm writes to vehicle.endDate.
     */
    var endDateMillis: Long = 0
    lateinit var scrollView: ScrollView

    /** The content inside scrollView, which VehicleLayoutListener scrolls to the bottom of. */
    val scrollContent: View get() = scrollView.getChildAt(0)
    /**
     * Id of the vehicle being edited, read from VEHICLE_ID_KEY in onCreate. A null id means a new
     * vehicle, and that choice decides both the starting page and which Done branch runs.
     */
    var vehicleId: String? = null
        private set
    /**
     * Read from the connect extra. When it is true, the form is prefilled from
     * connectedAccountVehicle, and a successful save is followed by addVehicle.
     */
    private var connectMode = false
    private var connectedAccountVehicle: ConnectedAccountVehicle? = null
    var vehicle: Vehicle? = null
    /**
     * Created in onCreate. Most uses dereference it with !!, so nothing that touches it may run
     * before onCreate.
     */
    private var cameraHandler: VehicleImageCapture? = null
    private lateinit var openCameraButton: ImageView
    private var pickerHandler: ImageUriPicker? = null
    private lateinit var makeImage: ImageView
    /**
     * Passed to Glide as the request listener when a gallery image is loaded.
     */
    private var imageLoadListener: LoadFailureListener? = null
    private lateinit var vehicleImagePreview: ImageView
    /**
     * Only the image-source dialog is kept here, so that onDestroy can dismiss it if it is still
     * showing.
     */
    private var dialog: AlertDialog? = null
    /**
     * Child 0 is the vehicle type chooser and child 1 is the details form. showDialogAtBottom only
     * shows pickers while child 1 is displayed.
     */
    lateinit var viewTypeFlipper: ViewFlipper

    /**
     * Starts from the shared minAxles when the activity is constructed. showStep,
     * populateFromVehicle and the axle dialog overwrite it later.
     */
    private var axles = minAxles

    /**
     * Sends the already filled vehicle of an existing record. On success the activity closes with
     * RESULT_OK; on failure loading is hidden and the error message is shown, leaving the form
     * open.
     */
    private fun sendVehicleRequest(vehicleJson: JSONObject) {
        // Operation code 2 with the vehicle's id. The bundle supplies the request method under
        // method, with 1 when it is absent, and supplies the id that becomes part of the licence
        // plate URL under s_resource_id. fetchVehicle uses code 0 for the same URL.
        val args = vehicleRepository.createBundleWithResourceId(2, vehicle!!.vehicleId)
        val request = JsonApiRequest(
            args.getInt("method", 1),
            ServerUrls.licensePlateUrl(args.getString("s_resource_id", "")),
            vehicleJson,
            Response.Listener<JSONObject> {
                hideLoading()
                setResult(RESULT_OK)
                finish()
            },
            vehicleRepository.wrapListener(Response.ErrorListener { error ->
                hideLoading()
                showAlert(AppExtensions.getErrorMessage(error))
            })
        )
        // The tag lets onDestroy cancel this request through RequestManager.cancelByTag if the
        // screen goes away before it finishes.
        request.setRetryPolicy(vehicleRepository.retryPolicy).setTag("AddEditVehicleActivity")
        RequestManager.Instance.requestQueue.add(request)
    }

    /**
     * Both camera failure callbacks show the same long toast and leave the form unchanged.
     */
    override fun onCameraAppNotFound() {
        Toast.makeText(this, R.string.camera_error, Toast.LENGTH_LONG).show()
    }

    override fun onCameraNotAvailable() {
        Toast.makeText(this, R.string.camera_error, Toast.LENGTH_LONG).show()
    }

    lateinit var zalreLorInput: ZalreLorInputView

    /**
     * Updates the title and the form for the vehicle type that the user chose
     *
     * @param i the index of the vehicle type in VehicleTypes.VEHICLE_TYPES
     */

    fun showStep(i: Int) {
        // Only indexes 1 and 2 reset minAxles and axles. Indexes 0 and 3 leave the shared minAxles
        // at whatever the last truck or towing choice set. Any other index, such as -1 from
        // populateFromVehicle, matches no branch and changes nothing.
        when (i) {
            0 -> {
                screenTitle.setText(getTitleRes(R.string.title_choose_vehicle_type_page))
                setDetailsVisible(true)
            }

            1 -> {
                screenTitle.setText(getTitleRes(R.string.title_add_truck))
                // Trucks start at two axles, so the axle dialog then lists 2 through 8.
                minAxles = 2
                axles = 2
                setDetailsVisible(false)
            }

            2 -> {
                screenTitle.setText(getTitleRes(R.string.title_add_towing))
                // Towing starts at one axle, which gives the axle dialog 1 through 8.
                minAxles = 1
                axles = 1
                setDetailsVisible(false)

                zalreLorInput.visibility = View.GONE
            }

            3 -> {
                screenTitle.setText(getTitleRes(R.string.title_additional_info_page))
                setDetailsVisible(true)
                // The returned map is not kept. showMakeModelDialog calls this again when it lists
                // motorcycle makes.
                CarModelUtil.getMotorcycleMakesAndModels(this)
                makeImage.setImageResource(R.drawable.motorcycle_drawing)
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so only its buttons close it. OK always sets RESULT_OK and
     * finishes the activity.
     */
    fun showSuccessDialog(title: String, message: String, buttonUrl: String?) {
        val onClickListener = DialogInterface.OnClickListener { _, _ ->
            setResult(RESULT_OK)
            finish()
        }

        val lifecycle = this.lifecycle
        val titleView = AppExtensions.dialogTitleView(this, title)
        val messageView = AppExtensions.dialogMessageView(this, message)
        val builder = AlertDialog.Builder(this)
        builder.setCustomTitle(titleView)
        builder.setView(messageView)

        builder.setPositiveButton(R.string.ok, onClickListener)
        builder.setCancelable(false)
        // With a URL, the dialog is created explicitly so that a DialogShowListener can be
        // attached to it with the URL, and the dialog is tied to the activity lifecycle through
        // dismissOnDestroy. Without a URL, the builder shows a plain OK dialog.
        if (buttonUrl != null) {
            builder.setNegativeButton(R.string.link_account_label, null)

            val dialog = builder.create()

            dialog.setOnShowListener(
                DialogShowListener(
                    dialog,
                    this,
                    buttonUrl
                )
            )

            dialog.dismissOnDestroy(lifecycle)
            dialog.show()
        } else {
            builder.show()
        }
    }

    /**
     * Posts connectedAccountVehicle to its own id after the new vehicle was saved and mapped to
     * it. The observer in onCreate calls this only in connect mode, where connectedAccountVehicle
     * is set.
     */
    fun addVehicle() {
        showLoading()

        try {
            vehicleRepository.sendConnectedAccount(
                "AddEditVehicleActivity",
                connectedAccountVehicle!!.toJson(),
                connectedAccountVehicle!!.id,
                ResponseCallback(
                    Response.Listener<JSONObject> {
                        hideLoading()
                        // The title, message and null URL mean this goes through the plain-builder
                        // branch of showSuccessDialog.
                        showSuccessDialog(
                            "Success",
                            "Vehicle successfully added",
                            null
                        )
                    },
                    Response.ErrorListener { volleyError ->
                        hideLoading()

                        val message = AppExtensions.getErrorMessage(volleyError)

                        val builder = AppExtensions.createDialogBuilder(this)
                        builder.setCustomTitle(AppExtensions.dialogTitleView(this, "Error"))
                        builder.setView(AppExtensions.dialogMessageView(this, message))
                        // Try Again calls this method again, which shows loading and rebuilds the
                        // request body from connectedAccountVehicle. Go Back only finishes,
                        // without setting a result.
                        builder.setPositiveButton("Try Again") { _, _ -> addVehicle() }
                        builder.setNegativeButton("Go Back") { _, _ -> finish() }
                        builder.show()
                    })
            )
        } catch (e: JSONException) {
            // A JSONException raised while building the body is only printed; no dialog is shown
            // for it.
            e.printStackTrace()
        }
    }


    /**
     * Copies the form state into vehicle. onClick calls it with forceAddMode true both for a new
     * Vehicle and for the existing one before it is sent.
     */
    fun fillVehicleFromForm(vehicle: Vehicle, forceAddMode: Boolean) {
        // The end date is written only for temporary vehicles whose picked moment lies after now.
        // It is stored in seconds: a calendar value of 90000 ms becomes 90.
        if (forceAddMode && temporary) {
            val currentTimeMillis = System.currentTimeMillis()
            if (calendar.timeInMillis > currentTimeMillis) {
                vehicle.endDate = calendar.timeInMillis / 1000
                endDateMillis = vehicle.endDate
            }
        }

        // The year and colour are read through fresh id lookups of the same views that yearField
        // and colorText hold.
        val yearField: EditText = findViewById(R.id.yearEditText)
        val colorField: EditText = findViewById(R.id.colorEditText)

        // make and model come from the picker fields, not from the combined text box. They are
        // trimmed of leading and trailing whitespace, and a null value becomes an empty string.
        val make = if (!this.make.isNullOrEmpty()) this.make!!.trim { it <= ' ' } else ""
        val model = if (!this.model.isNullOrEmpty()) this.model!!.trim { it <= ' ' } else ""
        val color = colorField.text.toString().trim { it <= ' ' }
        val year = yearField.text.toString().trim { it <= ' ' }

        vehicle.make = make
        vehicle.model = model
        vehicle.color = color

        // A year that is not numeric leaves vehicle.year as it was.
        if (AppExtensions.isNumber(year)) {
            vehicle.year = year.toInt()
        }

        val types: List<String> = VehicleTypes.VEHICLE_TYPES
        // An out-of-range index, for example -1 when populateFromVehicle could not find the stored
        // type, maps to the first vehicle type.
        val index =
            if (vehicleTypeIndex >= 0 && vehicleTypeIndex <= 3) vehicleTypeIndex else 0
        vehicle.vehicleType = types[index]

        vehicle.axles = axles

        val plateNumberField: EditText = findViewById(R.id.plateNumberEditText)
        val plate = plateNumberField.text.toString().trim { it <= ' ' }
        vehicle.plate = plate
        vehicle.country = country
        // Only the first two characters of state are stored. For example, DC - Dist. of Columbia
        // becomes DC, which reverses the expansion in populateFromVehicle.
        vehicle.state = state!!.substring(0, 2)
        vehicle.plateType = plateType
        // The reactivating flag comes from the REACTIVATE_INTENT_KEY extra, not from the form.
        if (isReactivating) {
            vehicle.setVehicleReactivating()
        }

        // The preview is read back only when a camera path or gallery URI exists. The cast assumes
        // that Glide placed a BitmapDrawable in the preview.
        if (hasImage()) {
            val bitmapDrawable = vehicleImagePreview.drawable
            if (bitmapDrawable != null) {
                val imageBitmap = bitmapDrawable as BitmapDrawable
                val bitmap = imageBitmap.bitmap
                val bytes = ByteArrayOutputStream()
                bytes.use {
                    // The image is encoded as JPEG at quality 90, and the resulting bytes become
                    // vehicle.imageAsBytes.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it)
                    vehicle.imageAsBytes = it.toByteArray()
                }
            }
        }
    }

    /**
     * Each of these flags reads a boolean intent extra and is false when the extra is missing.
     */
    private val isEditMode: Boolean
        get() = intent != null && intent.getBooleanExtra("IN_EDIT_MODE_INTENT_KEY", false)

    private val isReactivating: Boolean
        get() = intent != null && intent.getBooleanExtra(
            "REACTIVATE_INTENT_KEY",
            false
        )

    private val isOnboarding: Boolean
        get() = intent != null && intent.getBooleanExtra(
            "IS_ONBOARDING_INTENT_KEY",
            false
        )

    /**
     * Caps the decoded image at 1080 by 1080 pixels before it goes into the preview.
     */
    private fun loadVehicleImage(requestBuilder: RequestBuilder<Drawable>): ViewTarget<ImageView, Drawable> {
        return requestBuilder.override(1080, 1080).into(vehicleImagePreview)
    }

    /**
     * Shows the stored image bytes of vehicle, if there are any. Any IllegalArgumentException from
     * the Glide call is logged instead of propagating.
     */
    fun loadExistingImage() {
        try {
            if (vehicle == null || !vehicle!!.hasImage()) return
            Glide.with(this)
                .asDrawable()
                .load(vehicle!!.imageAsBytes)
                .into(vehicleImagePreview)
        } catch (exception: IllegalArgumentException) {
            AppExtensions.logException(exception, "Error while loading user vehicle image", true)
        }
    }

    /**
     * Used when the vehicle id was not found among the session's vehicles. It shows loading until
     * the response arrives.
     */
    fun fetchVehicle() {
        showLoading()
        val args = vehicleRepository.createBundleWithResourceId(0, vehicleId)
        val request = JsonApiRequest(
            args.getInt("method", 1),
            ServerUrls.licensePlateUrl(args.getString("s_resource_id", "")),
            null,
            Response.Listener<JSONObject> { response ->
                hideLoading()
                // The parsed vehicle fills the form first. A second call through fetchLocation
                // then reloads the image when it succeeds, and its errors are ignored.
                vehicle = Vehicle(response!!)
                populateFromVehicle()
                vehicleRepository.fetchLocation(
                    "AddEditVehicleActivity",
                    vehicleId,
                    ResponseCallback(
                        Response.Listener<JSONObject> { loadExistingImage() },
                        Response.ErrorListener { }
                    )
                )
            },
            vehicleRepository.wrapListener(Response.ErrorListener { error ->
                hideLoading()
                // A network error offers to retry this same fetch or to close the screen.
                AppExtensions.showNetworkError(
                    this, error!!,
                    { fetchVehicle() },
                    { finish() }
                )
            })
        )
        request.setRetryPolicy(vehicleRepository.retryPolicy).setTag("AddEditVehicleActivity")
        RequestManager.Instance.requestQueue.add(request)
    }

    /**
     * The neutral button opens the gallery directly. The positive button only requests the camera
     * permission, and the camera is opened from cameraPermissionLauncher once the permission is
     * granted.
     */
    private fun showImagePickerDialog() {
        val actionListener = DialogInterface.OnClickListener { _, click ->
            if (click == DialogInterface.BUTTON_NEUTRAL) pickerHandler!!.openGallery()
            else if (click == DialogInterface.BUTTON_POSITIVE) cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        }

        val builder = AppExtensions.createDialogBuilder(this)
        builder.setTitle(R.string.how_do_you_want_to_choose_image)
        builder.setPositiveButton(R.string.take_photo_label, actionListener)
        builder.setNeutralButton(R.string.choose_from_gallery_label, actionListener)
        dialog = builder.create()
        dialog!!.show()
    }

    /**
     * True when the camera handler holds a non-blank path or the picker holds a URI.
     * setCapturedImage and setGalleryImage each clear the other source, so at most one of them is
     * normally set.
     */
    fun hasImage(): Boolean {
        return AppExtensions.hasText(cameraHandler!!.result) || pickerHandler!!.result != null
    }

    /**
     * Surrounding whitespace is ignored, so ABC123 with a trailing space matches ABC123. The input
     * filters have already upper-cased both fields.
     */
    fun platesMismatch(): Boolean {
        val plate = plateNumberField.text.toString()
        val confirmedPlate = plateNumberConfirmField.text.toString()
        return confirmedPlate.trim() != plate.trim()
    }

    @StringRes
    private fun getTitleRes(@StringRes original: Int): Int {
        return if (isEditMode) R.string.vehicle_description_allcaps else original
    }

    /**
     * Lists the axle counts from minAxles to 8 in a bottom sheet. Choosing a count stores it and
     * closes the sheet, while Done moves on to the colour dialog only after a count is present.
     */
    fun showAxleDialog() {
        val dialog = Dialog(this, R.style.SampleTheme_Light)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.listview_dialog)

        val selectTextView = dialog.findViewById<TextView>(R.id.dialog_select)
        val skipTextView = dialog.findViewById<TextView>(R.id.dialog_skip)

        selectTextView.typeface = AppExtensions.getTypeface(this, FontType.TITLE_FONT)
        skipTextView.typeface = AppExtensions.getTypeface(this, FontType.TITLE_FONT)
        skipTextView.text = "Axle Count"
        selectTextView.setText(R.string.dialog_done)
        val selectedYearString = yearField.text.toString()
        // This checks the axle text field, so a count loaded by populateFromVehicle already
        // satisfies it.
        selectTextView.setOnClickListener {
            if (axleText.text.toString() == "") {
                Toast.makeText(this@AddEditVehicleActivity, "Select Axle Amount", Toast.LENGTH_SHORT)
                    .show()
            } else {
                showColorDialog(colors)
                dialog.dismiss()
            }
        }
        val yearList = dialog.findViewById<ListView>(R.id.listView)
        val years = ArrayList<String>()
        // With minAxles at 2 this gives seven entries, 2 to 8. With minAxles at 1 it gives eight
        // entries, 1 to 8.
        for (i in minAxles..8) years.add(i.toString())
        val adapter = StringListAdapter(this, R.layout.listitem_simple, years)
        yearList.adapter = adapter
        yearList.onItemClickListener =
            OnItemClickListener { parent: AdapterView<*>?, view: View?, position: Int, id: Long ->
                val item = adapter.getItem(position) as String?
                if (item != null) {
                    // The list holds only digit strings, so toInt cannot fail here.
                    axles = item.toInt()
                    axleText.setText(item)
                    yearList.setItemChecked(position, true)

                    dialog.dismiss()
                }
            }
        showDialogAtBottom(dialog)
    }

    /**
     * Called with the camera result path, or with null when the capture was cancelled. A null or
     * blank path leaves the preview and the camera button unchanged.
     */
    fun setCapturedImage(imagePath: String?) {
        if (AppExtensions.hasText(imagePath)) {
            val image = File(imagePath!!)
            if (image.exists()) {
                // Clearing the gallery URI makes hasImage and fillVehicleFromForm reflect the
                // camera image alone.
                pickerHandler!!.result = null
                loadVehicleImage(
                    Glide.with(this)
                        .asDrawable().load(image)
                )
            } else {
                Toast.makeText(
                    this,
                    R.string.image_could_not_be_loaded_label,
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
            // The button is made visible whether or not the file could be loaded, so the user can
            // pick another image.
            openCameraButton.visibility = View.VISIBLE
        }
    }

    /**
     * Shows the colour list in a bottom sheet. Tapping a colour writes it to colorText and closes
     * the sheet, which ends the chain of picker dialogs.
     */
    fun showColorDialog(colors: Array<String>) {
        val dialog = Dialog(this, R.style.SampleTheme_Light)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.listview_dialog)
        val selectTextView = dialog.findViewById<TextView>(R.id.dialog_select)
        val skipTextView = dialog.findViewById<TextView>(R.id.dialog_skip)
        selectTextView.typeface = AppExtensions.getTypeface(this, FontType.TITLE_FONT)
        skipTextView.typeface = AppExtensions.getTypeface(this, FontType.TITLE_FONT)
        selectTextView.setText(R.string.dialog_done)
        skipTextView.setText(R.string.dialog_skip_color)
        val colorString: String = colorText.text.toString()
        selectTextView.setOnClickListener {
            if (colorString == "") {
                Toast.makeText(
                    this@AddEditVehicleActivity,
                    R.string.vehicle_color_error,
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                dialog.dismiss()
            }
        }
        val colorList = dialog.findViewById<ListView>(R.id.listView)
        val adapter = StringListAdapter(
            this, R.layout.listitem_simple,
            colors.toList()
        )
        colorList.adapter = adapter
        colorList.onItemClickListener =
            OnItemClickListener { parent: AdapterView<*>?, view: View?, position: Int, id: Long ->
                val color = adapter.getItem(position) as String?
                colorText.setText(color)
                dialog.dismiss()
            }
        showDialogAtBottom(dialog)
    }

    /**
     * Copies vehicle into the form fields and the picker state. It does nothing when vehicle is
     * null, and it is called both with a vehicle from the session and with one fetched from the
     * server.
     */
    fun populateFromVehicle() {
        if (vehicle != null) {
            var typeIndex = 0
            try {
                // indexOf returns -1 for a type that is not in the list, so typeIndex can be -1 as
                // well as the fallback 0.
                typeIndex = VehicleTypes.VEHICLE_TYPES.indexOf(vehicle!!.vehicleType)
            } catch (e: NullPointerException) {
                // the first vehicle type is kept
            }
            vehicleTypeIndex = typeIndex

            // This switches the form between the details and axle sections and sets the title to
            // match the stored type.
            showStep(typeIndex)

            // Stored counts below the type's minimum (1 for towing, otherwise 2) are raised to it.
            axles =
                if (vehicle!!.axles < (if (typeIndex == 2) 1 else 2)) (if (typeIndex == 2) 1 else 2) else vehicle!!.axles

            // The confirm field gets the same plate, so platesMismatch passes even though edit
            // mode hides that field.
            plateNumberField.setText(vehicle!!.plate)
            plateNumberConfirmField.setText(vehicle!!.plate)
            country = vehicle!!.country!!.trim { it <= ' ' }
            // A stored state of DC is expanded to the label used in the state list.
            // fillVehicleFromForm later keeps only its first two characters.
            state =
                if (vehicle!!.state!!.trim { it <= ' ' } == "DC") "DC - Dist. of Columbia" else vehicle!!.state!!
            // The same country, state and plate type line that the state dialog writes, but here
            // it uses the vehicle's displayed plate type name.
            statesField.setText("$country $state ${vehicle!!.displayedPlateType}")
            plateType = vehicle!!.plateType

            makeAndModelField.setText(vehicle!!.make + " " + vehicle!!.model)
            make = vehicle!!.make
            model = vehicle!!.model

            // A stored year is always shown, so a year of 0 appears as 0 rather than as an empty
            // field.
            yearField.setText(vehicle!!.year.toString())

            val color =
                if (vehicle!!.color == null) "" else vehicle!!.color

            colorText.setText(color)
            axleText.setText(vehicle!!.axles.toString())

            inactive = !vehicle!!.isActive
            temporary = vehicle!!.isTemporary()

            if (temporary) {
                // endDate is in seconds, so it is scaled to milliseconds. For example, 90 becomes
                // 90000 in calendar.
                calendar.timeInMillis = vehicle!!.endDate * 1000
                val simpleDateFormat =
                    SimpleDateFormat(
                        "MM/dd/yyyy hh:mm:ss a", Locale.getDefault()
                    )
                val dateString = simpleDateFormat.format(calendar.time)
                val dropOffDateButton =
                    findViewById<View>(R.id.dropOffDate) as Button
                dropOffDateButton.text = dateString
            }

            // This applies the button colours and drop-off clickability for the loaded temporary
            // flag.
            setTemporaryState(temporary)
            loadExistingImage()
        }
    }

    /**
     * Request code 1010 carries the camera result and 1020 the gallery result. 1030 returns from
     * the tag list started in onClick.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1010) {
            // A cancelled capture passes null, which setCapturedImage ignores.
            setCapturedImage(if (resultCode == RESULT_OK) cameraHandler!!.result else null)
        } else if (requestCode == 1020) {
            setGalleryImage(if (resultCode == RESULT_OK) pickerHandler!!.extractUri(data) else null)
        } else if (requestCode == 1030) {
            // Only an OK result with data is read. The chosen tag arrives under the same key that
            // was used to open the list.
            val tag = if (data != null && resultCode == RESULT_OK)
                data.getParcelableExtra<ZalreLor>("PICK_UNATTACHED_TAGS_KEY") else null
            if (tag != null) {
                zalreLorInput.zalreLor = tag
            }
        }
    }

    /**
     * Dispatches each registered view by its id. The tag input is compared last because its id is
     * only known at runtime.
     */
    override fun onClick(view: View) {
        val viewId = view.id
        if (viewId == R.id.cancel_add || viewId == R.id.close_button) {
            setResult(RESULT_CANCELED)
            finish()
        } else if (viewId == R.id.stateEditText) {
            showStateDialog()
        } else if (viewId == R.id.makeAndModelEditText) {
            showMakeModelDialog()
        } else if (viewId == R.id.yearEditText) {
            showYearDialog(yearOptions)
        } else if (viewId == R.id.colorEditText) {
            showColorDialog(colors)
        } else if (viewId == R.id.axle_text) {
            showAxleDialog()
        } else if (viewId == R.id.add_edit_vehicle_drop_off_question) {
            val clickMessage =
                AppExtensions.dialogMessageView(
                    this,
                    "A Temporary Vehicle is a vehicle that you can set a start and end time with, so if you're borrowing a friend's car temporarily, you won't be bothered later with notifications or pending tolls"
                )

            val builder = AppExtensions.createDialogBuilder(this)
            builder.setView(clickMessage)
            builder.setPositiveButton("OK", null)
            builder.setCustomTitle(AppExtensions.dialogTitleView(this, "Temporary Vehicles"))
            builder.show()
        } else if (viewId == R.id.dropOffDate) {
            // The drop-off date opens only after the user has made the vehicle temporary. The date
            // picker then chains into the time picker through onDateSet.
            if (temporary) {
                val datePickerFragment = DatePickerFragment()
                datePickerFragment.dateListener = this
                datePickerFragment.show(supportFragmentManager, "datePicker")
            }
        } else if (viewId == R.id.done) {
            // Child 0 of viewFlipper is the year, colour and make section. When it is hidden
            // (trucks and towing), those fields are not required.
            val detailsShown = viewFlipper.displayedChild == 0
            // The existing-vehicle path checks the plate, country and state, then the end date,
            // then the detail fields, and only then asks the user to confirm the disclaimer.
            if (vehicleId != null) {
                val editDetailsShown = viewFlipper.displayedChild == 0
                if (plateNumberField.text.isEmpty()) {
                    showAlert("Please enter a plate number")
                } else if (platesMismatch()) {
                    showAlert("Please make sure the plate numbers are the same.")
                } else if (country!!.isEmpty()) {
                    showAlert("Please enter country")
                } else if (state!!.isEmpty()) {
                    showAlert(getString(R.string.please_enter_a_valid_state))
                } else {
                    // Unlike the new-vehicle path, this end-date check runs whether or not the
                    // detail section is shown.
                    if (temporary && calendar.timeInMillis < System.currentTimeMillis()) {
                        showAlert("If this is a temporary vehicle, please select an end date.")
                        return
                    }
                    if (editDetailsShown) {
                        if (yearField.text.isEmpty()) {
                            showAlert("Please enter a year")
                            return
                        }
                        if (colorText.text.isEmpty()) {
                            showAlert("Please enter a color")
                            return
                        }
                        if (make!!.trim { it <= ' ' }.isEmpty()) {
                            showAlert("Please enter a make.")
                            return
                        }
                        if (model!!.trim { it <= ' ' }.isEmpty()) {
                            showAlert("Please enter a model.")
                            return
                        }
                    }
                    val builder = AppExtensions.createDialogBuilder(this)
                    builder.setCustomTitle(AppExtensions.dialogTitleView(this, "Important Note"))
                    builder.setView(AppExtensions.dialogMessageView(this, getString(R.string.workflow_disclaimer)))
                    builder.setCancelable(false)
                    // The existing vehicle object is filled in place and then sent. Loading stays
                    // visible until sendVehicleRequest gets a response.
                    builder.setPositiveButton("OK") { _, _ ->
                        fillVehicleFromForm(vehicle!!, true)
                        showLoading()
                        sendVehicleRequest(Vehicle.serializeToJson(vehicle!!))
                    }
                    builder.setNegativeButton("Cancel") { dialog: DialogInterface, _ -> dialog.dismiss() }
                    builder.show()
                }
            } else {
                if (plateNumberField.text.isEmpty()) {
                    showAlert("Please enter a plate number")
                } else if (platesMismatch()) {
                    showAlert("Please make sure the plate numbers are the same.")
                } else if (country!!.isEmpty()) {
                    showAlert("Please enter country")
                } else if (state!!.isEmpty()) {
                    showAlert(getString(R.string.please_enter_a_valid_state))
                } else {
                    if (detailsShown) {
                        if (yearField.text.isEmpty()) {
                            showAlert("Please enter a year")
                            return
                        }
                        if (colorText.text.isEmpty()) {
                            showAlert("Please enter a color")
                            return
                        }
                        // The null check comes before the trimmed-empty check because make stays
                        // null until a make is picked.
                        if (make == null) {
                            showAlert("Please enter a make.")
                            return
                        }
                        if (make!!.trim { it <= ' ' }.isEmpty()) {
                            showAlert("Please enter a make.")
                            return
                        }
                        if (model == null) {
                            showAlert("Please enter a model.")
                            return
                        }
                        if (model!!.trim { it <= ' ' }.isEmpty()) {
                            showAlert("Please enter a model.")
                            return
                        }
                    } else if (temporary) {
                        // The end date is checked only when the detail section is hidden, so
                        // personal vehicles and motorcycles reach the save with any calendar
                        // value.
                        if (calendar.timeInMillis < System.currentTimeMillis()) {
                            showAlert("End date cannot be in the past.")
                            return
                        }
                    }
                    val builder = AppExtensions.createDialogBuilder(this)
                    builder.setCustomTitle(AppExtensions.dialogTitleView(this, "Important Note"))
                    builder.setView(AppExtensions.dialogMessageView(this, getString(R.string.workflow_disclaimer)))
                    builder.setCancelable(false)
                    builder.setPositiveButton("OK") { _, _ ->
                        val newVehicle = Vehicle()
                        fillVehicleFromForm(newVehicle, true)
                        // The end date is also passed as the month, day and year parts of
                        // dateString: onDateSet with month 0 and day 5 yields parts starting with
                        // 1 and 5. The last argument is true only when an image source exists and
                        // the bytes were encoded.
                        vehicleViewModel.saveNewVehicle(newVehicle, temporary, dateString.split("/").toTypedArray(), zalreLorInput.zalreLor?.id, hasImage() && newVehicle.imageAsBytes != null)
                    }
                    builder.setNegativeButton("Cancel") { dialog: DialogInterface, _ -> dialog.dismiss() }
                    builder.show()
                }
            }
        } else if (viewId == R.id.temp_yes_button) {
            // Turning temporary mode on requires confirming the disclaimer first, while turning it
            // off applies at once.
            val builder = AppExtensions.createDialogBuilder(this)
            builder.setCustomTitle(AppExtensions.dialogTitleView(this, "Important Note"))
            builder.setView(AppExtensions.dialogMessageView(this, getString(R.string.workflow_disclaimer)))
            builder.setCancelable(false)
            builder.setPositiveButton("OK") { _, _ -> setTemporaryState(true) }
            builder.setNegativeButton("Cancel") { dialog: DialogInterface, _ -> dialog.dismiss() }
            builder.show()
        } else if (viewId == R.id.temp_no_button) {
            setTemporaryState(false)
        } else if (viewId == R.id.openCameraBtn) {
            showImagePickerDialog()
        } else if (viewId == R.id.vehicleImagePreview) {
            // A vehicle that already has a stored image ignores taps on the preview, so only the
            // camera button can replace that image.
            if (vehicle != null && vehicle!!.hasImage()) return
            showImagePickerDialog()
        } else if (viewId == R.id.add_edit_vehicle_skip) {
            // Skip is handled only during onboarding. The skip event is tracked under the current
            // page's screen name before the skip dialog is shown.
            if (isOnboarding) {
                if (viewTypeFlipper.displayedChild == 0) {
                    trackingViewModel.trackSkip(trackingViewModel.screenName)
                } else if (viewTypeFlipper.displayedChild == 1) {
                    trackingViewModel.trackSkip("page_add_vehicle")
                }

                showSkipAccountSetupDialog(
                    dialogActionHelper,
                    supportFragmentManager,
                    lifecycle
                )
            }
        } else if (viewId == zalreLorInput.id) {
            // Opens the tag list in picking mode. The chosen tag returns through onActivityResult
            // with request code 1030.
            val tagListIntent = Intent(this, ZalreLorListActivity::class.java)
            tagListIntent.putExtra("PICK_UNATTACHED_TAGS_KEY", true)
            startActivityForResult(tagListIntent, 1030)
        }

    }

    /**
     * Sets up the screen: the image handlers, the views and their listeners, the start page chosen
     * by vehicleId, restored image state, and the observers for the save result and for dialog
     * results.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // SkipAccountSetupObserver handles the dialog results that the onboarding skip dialog
        // produces.
        dialogViewModel.events.observe(
            this@AddEditVehicleActivity,
            SkipAccountSetupObserver(
                navigator,
                dialogViewModel,
                "AddEditVehicleActivity",
                deeplink
            )
        )

        // Images go to the app's external pictures directory, or to internal files when external
        // storage is unavailable.
        var imageDirectory =
            getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        if (imageDirectory == null) {
            imageDirectory = this.filesDir
        }

        // The handlers must exist before restoreState, hasImage or any image callback runs further
        // down.
        cameraHandler = VehicleImageCapture(
            VehicleImageFileFactory(imageDirectory!!),
            this, getString(R.string.image_file_provider_authority), ContextHolder(this), this
        )
        pickerHandler = ImageUriPicker(this)
        imageLoadListener = LoadFailureListener(pickerHandler!!, this)
        overridePendingTransition(R.anim.window_slide_in_from_bottom, R.anim.window_static)
        // The custom title feature has to be requested before setContentView, and its layout is
        // set just after.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE)
        setContentView(R.layout.activity_add_edit_vehicle)
        window.setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.xml_title_view)
        screenTitle = findViewById<View>(R.id.custom_title) as TextView
        val typeFace = AppExtensions.getTypeface(this, FontType.TITLE_FONT)
        screenTitle.typeface = typeFace
        val intent = intent
        vehicleId = intent.getStringExtra("VEHICLE_ID_KEY")
        connectMode = intent.getBooleanExtra("connect", false)
        // During onboarding the type-page title and a skip button are shown. The skip taps come
        // back to onClick.
        if (isOnboarding) {
            screenTitle.setText(getTitleRes(R.string.title_choose_vehicle_type_page))

            AppExtensions.showSkipButton(
                this,
                R.string.vehicle_onboarding_subtitle,
                this
            )
        }

        // Tells the tracking view model whether this is a fresh start or a recreation.
        trackingViewModel.onScreenCreated(savedInstanceState != null)
        viewFlipper =
            findViewById<View>(R.id.detailed_container) as ViewFlipper
        val vehiclePendingNote = findViewById<View>(R.id.vehicle_pending_note) as TextView
        scrollView = findViewById<View>(R.id.scroll_view) as ScrollView
        dropOffDateButton = findViewById<View>(R.id.dropOffDate) as Button
        val doneButton: Button = findViewById<View>(R.id.done) as Button
        val closeButton: Button = findViewById<View>(R.id.close_button) as Button
        plateNumberField = findViewById<View>(R.id.plateNumberEditText) as EditText
        plateNumberConfirmField = findViewById<View>(R.id.plateNumberConfirmEditText) as EditText
        statesField = findViewById<View>(R.id.stateEditText) as EditText
        makeAndModelField = findViewById<View>(R.id.makeAndModelEditText) as EditText
        yearField = findViewById<View>(R.id.yearEditText) as EditText
        colorText = findViewById<View>(R.id.colorEditText) as EditText
        temporaryYesButton = findViewById<View>(R.id.temp_yes_button) as Button
        temporaryNoButton = findViewById<View>(R.id.temp_no_button) as Button
        axleText = findViewById<View>(R.id.axle_text) as EditText
        rentalQuestionContainer =
            findViewById<View>(R.id.rental_question_container)
        val dropOffQuestion =
            findViewById<View>(R.id.add_edit_vehicle_drop_off_question) as ImageView
        openCameraButton =
            findViewById<View>(R.id.openCameraBtn) as ImageView
        makeImage = findViewById<View>(R.id.imageView4) as ImageView
        viewTypeFlipper =
            findViewById<View>(R.id.master_flipper) as ViewFlipper
        vehicleImagePreview =
            findViewById<View>(R.id.vehicleImagePreview) as ImageView
        zalreLorInput =
            findViewById<View>(R.id.zalreLorSection) as ZalreLorInputView
        doneButton.typeface = typeFace
        val secondaryTypeFace = AppExtensions.getTypeface(this, FontType.CONTENT_FONT)
        temporaryYesButton.typeface = secondaryTypeFace
        temporaryNoButton.typeface = secondaryTypeFace
        val dropOffLabel =
            findViewById<View>(R.id.add_edit_vehicle_drop_off_label) as TextView
        dropOffLabel.typeface = secondaryTypeFace
        closeButton.typeface = typeFace
        // Both plate fields allow at most 10 characters and upper-case the input, which
        // platesMismatch relies on.
        plateNumberField.filters = arrayOf(
            InputFilter.LengthFilter(10),
            InputFilter.AllCaps()
        )
        plateNumberConfirmField.filters = arrayOf(
            InputFilter.LengthFilter(10),
            InputFilter.AllCaps()
        )
        statesField.setOnClickListener(this)
        makeAndModelField.setOnClickListener(this)
        yearField.setOnClickListener(this)
        colorText.setOnClickListener(this)
        doneButton.setOnClickListener(this)
        dropOffQuestion.setOnClickListener(this)
        dropOffDateButton.setOnClickListener(this)
        openCameraButton.setOnClickListener(this)
        vehicleImagePreview.setOnClickListener(this)
        val editMode = isEditMode
        // When editing, the plate and state cannot change, so the plate confirmation is hidden and
        // both fields are disabled.
        if (editMode) {
            doneButton.setText(R.string.vehicle_edit_done_allcaps)
            findViewById<View>(R.id.plate_confirm_layout).visibility = View.GONE
            plateNumberField.isEnabled = false
            statesField.isEnabled = false
        }

        // The toll tag input is shown only for new vehicles, and only while the remote flag does
        // not disable toll tags.
        if (!editMode) {
            if (!featureFlags.isFeatureDisabled(RemoteConfigKey.TOLL_TAGS_ENABLED)) {
                zalreLorInput.visibility = View.VISIBLE
                zalreLorInput.setOnClickListener(this)
            } else {
                zalreLorInput.visibility = View.GONE
            }
        } else {
            zalreLorInput.visibility = View.GONE
        }

        // These fields keep text input type and stay selectable, but their values come from the
        // picker dialogs opened by their click and focus listeners.
        for (inputView in arrayOf(
            makeAndModelField,
            statesField,
            yearField,
            colorText
        )) {
            inputView.setRawInputType(InputType.TYPE_CLASS_TEXT)
            inputView.setTextIsSelectable(true)
        }
        // Starts one past the current year. For a current year Y, the list runs from Y+1 down to
        // 1920.
        val year = Calendar.getInstance().get(Calendar.YEAR)
        var i = year + 1
        while (i >= 1920) {
            yearOptions.add(i.toString())
            i--
        }
        yearField.onFocusChangeListener =
            OnFocusChangeListener { view: View?, hasFocus: Boolean ->
                if (hasFocus) showYearDialog(yearOptions)
            }
        Arrays.sort(colors)
        colorText.onFocusChangeListener =
            OnFocusChangeListener { view: View?, hasFocus: Boolean ->
                if (hasFocus) showColorDialog(colors)
            }
        makeAndModelField.onFocusChangeListener =
            OnFocusChangeListener { view: View?, hasFocus: Boolean ->
                if (hasFocus) showMakeModelDialog()
            }
        statesField.onFocusChangeListener =
            OnFocusChangeListener { view: View?, hasFocus: Boolean ->
                if (hasFocus) showStateDialog()
            }
        axleText.onFocusChangeListener =
            OnFocusChangeListener { view: View?, hasFocus: Boolean ->
                if (hasFocus) showAxleDialog()
            }
        findViewById<View>(R.id.cancel_add).setOnClickListener(this)
        // An existing vehicle skips the type page. It is looked up among the session's vehicles
        // first, and fetched from the server only when it is not found there.
        if (vehicleId != null) {
            viewTypeFlipper.displayedChild = 1
            vehicle = AppExtensions.findVehicle(
                vehicleId,
                UserSession.Instance.getVehicles()
            )
            if (vehicle != null) {
                populateFromVehicle()
            } else {
                fetchVehicle()
            }
        } else {
            viewTypeFlipper.displayedChild = 0
            val contentFontTypeface =
                AppExtensions.getTypeface(this, FontType.CONTENT_FONT)
            (findViewById<View>(R.id.personal_text) as TextView)
                .typeface = contentFontTypeface
            (findViewById<View>(R.id.trucks_text) as TextView).typeface =
                contentFontTypeface
            (findViewById<View>(R.id.towing_text) as TextView).typeface =
                contentFontTypeface
            (findViewById<View>(R.id.moto_text) as TextView)
                .typeface = contentFontTypeface
            // each container picks its vehicle type and opens the details page
            findViewById<View>(R.id.personal_container)
                .setOnClickListener {
                    vehicleTypeIndex = 0
                    showStep(0)
                    viewTypeFlipper.displayedChild = 1
                }
            findViewById<View>(R.id.trucks_container)
                .setOnClickListener {
                    vehicleTypeIndex = 1
                    showStep(1)
                    viewTypeFlipper.displayedChild = 1
                }
            findViewById<View>(R.id.towing_container)
                .setOnClickListener {
                    vehicleTypeIndex = 2
                    showStep(2)
                    viewTypeFlipper.displayedChild = 1
                }
            findViewById<View>(R.id.moto_container)
                .setOnClickListener {
                    vehicleTypeIndex = 3
                    showStep(3)
                    viewTypeFlipper.displayedChild = 1
                }
            // Connect mode prefills make, model, year and colour from the connected account
            // vehicle passed in the intent. Plate and state still have to be entered.
            if (connectMode) {
                connectedAccountVehicle = intent.getParcelableExtra("connect_vehicle")
                makeAndModelField.setText(connectedAccountVehicle!!.display_name)
                make = connectedAccountVehicle!!.make
                model = connectedAccountVehicle!!.model
                yearField.setText(connectedAccountVehicle!!.year.toString())
                colorText.setText(connectedAccountVehicle!!.color)
            }
            // New vehicles start with the car placeholder, and the camera button stays hidden
            // until the user chooses an image through the preview.
            val placeHolderDrawable = UiResources.getDrawable(this, R.drawable.ic_car)
            vehicleImagePreview.setImageDrawable(placeHolderDrawable)
            openCameraButton.visibility = View.GONE
        }
        // After recreation, a camera path takes precedence over a gallery URI when both handlers
        // report a result.
        if (savedInstanceState != null) {
            cameraHandler!!.restoreState(savedInstanceState)
            pickerHandler!!.restoreState(savedInstanceState)
            val imagePath = cameraHandler!!.result
            val imageUri = pickerHandler!!.result
            if (AppExtensions.hasText(imagePath)) {
                setCapturedImage(imagePath)
            } else if (imageUri != null) {
                setGalleryImage(imageUri)
            }
        }
        // The pending activation period fills the pattern of the reactivation notice and of the
        // pending note text.
        val waitTime = UserSession.Instance.pendingActivationPeriod
        if (isReactivating) {
            val title = getString(R.string.vehicle_reactivation_note_title)
            val pattern = getString(R.string.vehicle_reactivation_note_message)
            val message = java.lang.String.format(pattern, waitTime)
            val builder = AppExtensions.createDialogBuilder(this)
            builder.setCustomTitle(AppExtensions.dialogTitleView(this, title))
            builder.setView(AppExtensions.dialogMessageView(this, message))
            builder.setCancelable(false)
            builder.setPositiveButton("OK") { dialog: DialogInterface, _ -> dialog.dismiss() }
            builder.show()
        }
        val pattern = getString(R.string.vehicle_registration_period_message)
        val message = java.lang.String.format(pattern, waitTime)
        vehiclePendingNote.text = message
        temporaryYesButton.setOnClickListener(this)
        temporaryNoButton.setOnClickListener(this)
        findViewById<View>(R.id.axle_text).setOnClickListener(this)
        // Empty shows loading. Success and Failure show their dialogs and then set the view model
        // back to idle, so that a re-subscription, such as after rotation, does not replay the
        // same result.
        val vehicleObserver =
            Observer { state: OperationState<*> ->
                when (state) {
                    is OperationState.Empty -> showLoading()
                    is OperationState.Success<*> -> {
                        val addedVehicle = state.data as Vehicle
                        hideLoading()
                        trackingViewModel.analytics.logEvent("add_vehicle_success")
                        // In connect mode, the connected account vehicle is mapped to the new
                        // vehicle's id before addVehicle sends it.
                        if (connectMode && connectedAccountVehicle != null) {
                            connectedAccountVehicle!!.setMappedTo(addedVehicle.vehicleId)
                            addVehicle()
                        } else {
                            val dialogTitle = getString(R.string.vehicle_pending_title)
                            val dialogMessage =
                                "There is a ${UserSession.Instance.pendingActivationPeriod} hour activiation period required to add vehicles in certain regions.\n\nWe will notify you when the vehicle has been approved"
                            val dialogButtonUrl =
                                ServerUrls.vehicleActivationUrl()
                            // During onboarding the same success dialog is built here with the
                            // onboarding title and message. Outside onboarding, showSuccessDialog
                            // builds it.
                            if (isOnboarding) {
                                val clickListener =
                                    DialogInterface.OnClickListener { _, _ ->
                                        setResult(RESULT_OK)
                                        finish()
                                    }

                                val lifecycle = this.lifecycle
                                val title =
                                    AppExtensions.dialogTitleView(this, dialogTitle)
                                val message =
                                    AppExtensions.dialogMessageView(this, dialogMessage)
                                val builder =
                                    AlertDialog.Builder(this)
                                builder.setCustomTitle(title)
                                builder.setView(message)

                                builder.setPositiveButton(R.string.ok, clickListener)
                                builder.setCancelable(false)
                                if (dialogButtonUrl != null) {
                                    builder.setNegativeButton(R.string.link_account_label, null)

                                    val dialog = builder.create()

                                    dialog.setOnShowListener(
                                        DialogShowListener(
                                            dialog,
                                            this,
                                            dialogButtonUrl
                                        )
                                    )

                                    dialog.dismissOnDestroy(lifecycle)
                                    dialog.show()
                                } else {
                                    builder.show()
                                }
                            } else {
                                showSuccessDialog(
                                    dialogTitle,
                                    dialogMessage,
                                    dialogButtonUrl
                                )
                            }
                        }
                        vehicleViewModel.setIdle()
                    }
                    is OperationState.Failure -> {
                        hideLoading()
                        AppExtensions.showErrorDialog(this, state.errorCause.message, null)
                        vehicleViewModel.setIdle()
                    }
                    OperationState.Idle -> {
                    }
                }
            }

        vehicleViewModel.resultLiveData.observe(this, vehicleObserver)


        // Reacts only to results tagged by the camera permission retry dialog. Its positive button
        // asks for the permission again, and the event is then cleared so it is not handled twice.
        val dialogViewModelObserver =
            Observer { result: DialogEvent ->
                if (result is DialogEvent.TaggedResult) {
                    if (result.tag == "CAMERA_PERMISSIONS_DIALOG_TAG") {
                        AppExtensions.handleButtonClick(
                            result,
                            { cameraPermissionLauncher.launch(Manifest.permission.CAMERA) },
                            { }
                        )
                        dialogViewModel.clearEvent()
                    }
                }
            }

        dialogViewModel.events.observe(
            this,
            dialogViewModelObserver
        )
    }

    /**
     * month is zero-based, so month 0 and day 5 become the text 1/5/ followed by the year. The
     * time picker opens next to complete the end moment.
     */
    override fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
        dateString = (month + 1).toString() + "/" + day + "/" + year
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month)
        calendar.set(Calendar.DAY_OF_MONTH, day)
        val timePickerFragment = TimePickerFragment()
        timePickerFragment.timeListener = this
        timePickerFragment.show(supportFragmentManager, "timePicker")
    }

    /**
     * Dismisses the image-source dialog and cancels requests queued with this screen's tag. Only
     * when the activity is really finishing is a captured camera file deleted, so a file survives
     * a rotation.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (dialog != null && dialog!!.isShowing) dialog!!.dismiss()
        if (isFinishing) {
            val imagePath = cameraHandler!!.result
            if (imagePath != null) {
                val file = File(imagePath)
                if (file.exists()) file.delete()
            }
        }
        RequestManager.Instance.cancelByTag("AddEditVehicleActivity")
    }

    /**
     * Plays the slide-to-bottom exit animation that matches the slide-in from onCreate.
     */
    public override fun onPause() {
        super.onPause()
        overridePendingTransition(R.anim.window_hold, R.anim.window_to_bottom)
    }

    /**
     * Saves the camera path and gallery URI so that onCreate can restore the preview.
     */
    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        cameraHandler!!.saveState(outState)
        pickerHandler!!.saveState(outState)
    }

    /**
     * Completes the end moment begun in onDateSet, shows it on the drop-off button and marks the
     * vehicle temporary.
     */
    override fun onTimeSet(view: TimePicker, hourOfDay: Int, minute: Int) {
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
        calendar.set(Calendar.MINUTE, minute)
        val sdf = SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.getDefault())
        val timeString = sdf.format(calendar.time)
        val dropOffDateButton =
            findViewById<View>(R.id.dropOffDate) as Button
        dropOffDateButton.text = timeString
        temporary = true
    }

    /**
     * Validation alerts have only a Cancel button, which returns the user to the form.
     */
    private fun showAlert(message: String) {
        val builder = AppExtensions.createDialogBuilder(this)
        builder.setCustomTitle(AppExtensions.dialogTitleView(this, "Attention"))
        builder.setView(AppExtensions.dialogMessageView(this, message))
        builder.setNegativeButton("Cancel") { dialog: DialogInterface, _ -> dialog.dismiss() }
        builder.show()
    }

    /**
     * A two-list sheet: tapping a make fills the second list with its models, and tapping a model
     * writes make and model into makeAndModelField. Next moves on to the year dialog once that
     * field has text.
     */
    fun showMakeModelDialog() {
        val dialog = Dialog(this, R.style.SampleTheme_Light)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.listview_dual_dialog)
        val selectTextView = dialog.findViewById<TextView>(R.id.dialog_select)
        val skipTextView = dialog.findViewById<TextView>(R.id.dialog_skip)
        selectTextView.typeface = AppExtensions.getTypeface(this, FontType.TITLE_FONT)
        skipTextView.typeface = AppExtensions.getTypeface(this, FontType.TITLE_FONT)
        skipTextView.text = "Make and Model"
        selectTextView.text = "Next"
        selectTextView.setOnClickListener {
            if (makeAndModelField.text.toString() == "") {
                Toast.makeText(this@AddEditVehicleActivity, "Select a Make and Model", Toast.LENGTH_SHORT)
                    .show()
            } else {
                showYearDialog(yearOptions)
                dialog.dismiss()
            }
        }
        val yearList = dialog.findViewById<ListView>(R.id.listView2)
        val items = ArrayList<String>()
        // Motorcycles (index 3) use the motorcycle makes, and every other type uses the car makes.
        if (vehicleTypeIndex == 3) {
            items.addAll(CarModelUtil.getMotorcycleMakesAndModels(this).keys)
        } else {
            items.addAll(CarModelUtil.getCarMakesAndModels().keys)
        }
        // Other is appended after sorting so that it always stays last.
        items.sort()
        items.add("Other")
        val adapter = StringListAdapter(this, R.layout.listitem_simple, items)
        yearList.adapter = adapter
        yearList.onItemClickListener =
            OnItemClickListener { parent: AdapterView<*>?, view: View?, position: Int, id: Long ->
                make = adapter.getItem(position) as String?
                val maker = make
                val modelList = dialog.findViewById<ListView>(R.id.listView3)
                // A make with no entry in the map, including Other, offers the single model Other.
                val models: Array<String>? = if (vehicleTypeIndex == 3) {
                    CarModelUtil.getMotorcycleMakesAndModels(this)[maker]
                } else {
                    CarModelUtil.getCarMakesAndModels()[maker]
                }
                val modelsList = (models ?: arrayOf("Other")).toMutableList()
                modelsList.sort()
                val modelsAdapter = StringListAdapter(this, R.layout.listitem_simple, modelsList)
                modelList.adapter = modelsAdapter
                // Choosing a model leaves the sheet open, so the user has to press Next to
                // continue.
                modelList.onItemClickListener =
                    OnItemClickListener { p: AdapterView<*>?, v: View?, pos: Int, i: Long ->
                        model = modelsAdapter.getItem(pos) as String?
                        makeAndModelField.setText("$make $model")
                    }
            }
        showDialogAtBottom(dialog)
    }

    /**
     * A null URI, from a cancelled pick, changes nothing. Otherwise the camera result is cleared
     * so the gallery image becomes the only source.
     */
    private fun setGalleryImage(imageUri: Uri?) {
        if (imageUri != null) {
            cameraHandler!!.clearResult()

            val requestBuilder =
                Glide.with(this)
                    .asDrawable().load(imageUri)
            val target = requestBuilder
                .placeholder(R.drawable.ic_car)
                .listener(imageLoadListener)

            loadVehicleImage(target)
            openCameraButton.visibility = View.VISIBLE
        }
    }

    /**
     * Shows the sheet only while the details page (child 1) is displayed, so nothing appears from
     * the type page. The window then spans the full width and half the height: on a 1080 by 2400
     * display it becomes 1080 by 1200.
     */
    private fun showDialogAtBottom(dialog: Dialog) {
        if (viewTypeFlipper.displayedChild == 1) {
            val lifecycle = this.lifecycle
            dialog.dismissOnDestroy(lifecycle)
            dialog.show()
            val window = dialog.window
            if (window != null) {
                val displayMetrics = resources.displayMetrics
                window.setLayout(
                    displayMetrics.widthPixels,
                    (displayMetrics.heightPixels * 0.5).toInt()
                )
                window.setGravity(Gravity.BOTTOM)
            }
        }
    }

    /**
     * A cascade of three lists: country, then the states of that country, then the plate type.
     * Each list appears only after the one before it has a selection.
     */
    fun showStateDialog() {
        val dialog = Dialog(this, R.style.SampleTheme_Light)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.listview_dual_dialog)
        val selectTextView = dialog.findViewById<TextView>(R.id.dialog_select)
        val skipTextView = dialog.findViewById<TextView>(R.id.dialog_skip)
        selectTextView.text = "Next"
        selectTextView.typeface = AppExtensions.getTypeface(this, FontType.TITLE_FONT)
        skipTextView.typeface = AppExtensions.getTypeface(this, FontType.TITLE_FONT)
        skipTextView.text = "State & Plate Type"

        // Next requires a country, a state and a filled states field, then continues to make and
        // model or to axles depending on isStandardMode.
        selectTextView.setOnClickListener {
            if (country.isNullOrEmpty() || state.isNullOrEmpty() || statesField
                    .text.toString().isEmpty()
            ) {
                Toast.makeText(
                    this@AddEditVehicleActivity,
                    R.string.please_enter_a_valid_state,
                    Toast.LENGTH_SHORT
                ).show() } else {
                if (isStandardMode) showMakeModelDialog() else showAxleDialog()
                dialog.dismiss()
            }
        }

        val stateList = dialog.findViewById<ListView>(R.id.listView1)
        val typeList = dialog.findViewById<ListView>(R.id.listView2)
        val plateList = dialog.findViewById<ListView>(R.id.listView3)
        stateList.choiceMode =
            ListView.CHOICE_MODE_SINGLE
        typeList.choiceMode =
            ListView.CHOICE_MODE_SINGLE
        plateList.choiceMode =
            ListView.CHOICE_MODE_SINGLE
        // plateIcons and plateTypes both hold 18 entries, and entries at the same position belong
        // together, because the adapter and the click handler use the same index.
        val plateIcons = intArrayOf(
            R.drawable.typeant, R.drawable.anti, R.drawable.dv,
            R.drawable.dvmc, R.drawable.ex, R.drawable.fgnor, R.drawable.heart,
            R.drawable.medal_a, R.drawable.medal_af, R.drawable.medal_n,
            R.drawable.motor_wc, R.drawable.ng, R.drawable.pearl, R.drawable.pva,
            R.drawable.si, R.drawable.sr, R.drawable.us, R.drawable.wt
        )
        val plateTypes = arrayOf(
            "STANDARD", "ANTI", "DV", "DVMC", "EX", "FGNOR",
            "HEART", "MEDAL_A", "MEDAL_AF", "MEDAL_N", "MOTOR_WC", "NG",
            "PEARL", "PVA", "SI", "SR", "US", "WT"
        )
        // Only USA and CAN are offered, and getStatesForCountry supplies the second list for the
        // chosen one.
        val countries = arrayListOf(
            "USA",
            "CAN"
        )
        val stateNames =
            ArrayList(countries)
        val stateAdapter =
            StringListAdapter(this, R.layout.listitem_simple, stateNames)
        val plateNames: ArrayList<String> = ArrayList()
        val plateAdapter =
            StringListAdapter(this, R.layout.listitem_simple, plateNames)
        val typeAdapter =
            ImageTextAdapter(this, plateIcons, plateTypes)

        // typeList shows the state names and plateList shows the plate types with their icons;
        // both stay hidden until earlier choices reveal them.
        stateList.adapter = stateAdapter
        typeList.adapter = plateAdapter

        typeList.visibility = View.GONE
        plateList.adapter = typeAdapter
        plateList.visibility = View.GONE

        // Choosing a country replaces the state names in place and refreshes their adapter, so an
        // earlier country's states do not remain.
        stateList.onItemClickListener =
            OnItemClickListener { parent: AdapterView<*>?, view: View?, position: Int, id: Long ->
                country = stateNames[position]
                plateNames.clear()
                plateNames.addAll(AppExtensions.getStatesForCountry(this, country))
                plateAdapter.notifyDataSetChanged()

                typeList.visibility = View.VISIBLE

            }

        typeList.onItemClickListener =
            OnItemClickListener { parent: AdapterView<*>?, view: View?, position: Int, id: Long ->
                state = plateNames[position]
                plateList.visibility = View.VISIBLE
            }

        // The last choice writes the combined line, then opens the next dialog directly and closes
        // this one.
        plateList.onItemClickListener =
            OnItemClickListener { parent: AdapterView<*>?, view: View?, position: Int, id: Long ->
                plateType =
                    plateTypes[position]

                statesField.setText("$country $state $plateType")
                if (isStandardMode)
                    showMakeModelDialog()
                else
                    showAxleDialog()

                dialog.dismiss()
            }

        showDialogAtBottom(dialog)
    }

    /**
     * Picking a year fills the year field and goes straight on to the colour dialog. Next does the
     * same only when a year is already present.
     */
    fun showYearDialog(years: ArrayList<String>) {
        val dialog = Dialog(this, R.style.SampleTheme_Light)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.listview_dialog)

        val selectTextView = dialog.findViewById<TextView>(R.id.dialog_select)
        val skipTextView = dialog.findViewById<TextView>(R.id.dialog_skip)
        selectTextView.typeface = AppExtensions.getTypeface(this, FontType.TITLE_FONT)
        skipTextView.typeface = AppExtensions.getTypeface(this, FontType.TITLE_FONT)
        skipTextView.text = "Year"
        selectTextView.text = "Next"

        selectTextView.setOnClickListener {
            if (yearField.text.toString() == "") {
                Toast.makeText(this, "Select a Year", Toast.LENGTH_SHORT).show()
            } else {
                showColorDialog(colors)
                dialog.dismiss()
            }

        }

        val yearList: ListView = dialog.findViewById<ListView>(R.id.listView)

        val adapter = StringListAdapter(this, R.layout.listitem_simple, years)

        yearList.setAdapter(adapter)
        yearList.setOnItemClickListener(OnItemClickListener { parent, view, position, id ->
            val item = adapter.getItem(position) as String?

            yearField.setText(item)

            yearList.setItemChecked(position, true)

            showColorDialog(colors)

            dialog.dismiss()
        })

        showDialogAtBottom(dialog)
    }

    /**
     * Showing the details section selects child 0 of viewFlipper. Hiding it selects child 1, the
     * axle section, where focus moves from the state field to the axle field.
     */
    private fun setDetailsVisible(isVisible: Boolean) {
        viewFlipper.displayedChild = if (!isVisible) 1 else 0
        if (viewFlipper.displayedChild == 1) {
            statesField.nextFocusDownId = R.id.axle_text
        }
        isStandardMode = isVisible
    }

    /**
     * The colours mark the chosen button, the drop-off button is dimmed and made unclickable when
     * the vehicle is not temporary, and temporary records the choice.
     */
    fun setTemporaryState(isTemporary: Boolean) {
        if (isTemporary) {
            temporaryYesButton.setTextColor(Color.GREEN)
            dropOffDateButton.alpha = 1f
            temporaryNoButton.setTextColor(Color.WHITE)
        } else {
            temporaryYesButton.setTextColor(Color.WHITE)
            dropOffDateButton.alpha = .5f
            temporaryNoButton.setTextColor(Color.GREEN)
        }
        dropOffDateButton.isClickable = isTemporary
        temporary = isTemporary
    }

    /**
     * Koin resolves the navigator with this activity as its parameter the first time it is used.
     */
    private val navigator: OnboardingNavigator by inject { parametersOf(this) }

    /**
     * Neither value is resolved until it is first read. resourceStore needs cameraHandler to have
     * been set in onCreate by then.
     */
    val analyticsHelper = lazy { navigator }

    val resourceStore = lazy { cameraHandler!! }

    private val dialogActionHelper: DialogActionHelper by inject()

    /**
     * The dialog view model carries results from dialog fragments back to the observers registered
     * in onCreate.
     */
    private val dialogViewModel: DialogActionViewModel by viewModel()

    val trackingViewModel: AddVehicleTrackingViewModel by viewModel()

    val vehicleViewModel: SaveNewVehicleViewModel by viewModel()

    private val featureFlags: RemoteConfigSource by inject()

    /**
     * Registered as a property, so the launcher exists before the activity starts, as the activity
     * result API requires. When the permission is granted, the camera handler opens the camera.
     */
    val cameraPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        if (isGranted) {
            cameraHandler?.openCamera()
        } else {
            // When the permission is refused, a retry dialog is shown whose button label points to
            // settings. Its tag matches the one the dialog observer in onCreate checks for.
            val retryDialog = RetryDialog()
            val arguments = createDialogArguments(
                retryDialog,
                getString(R.string.missing_camera_permissions_title),
                getString(R.string.change_missing_camera_permissions),
                "CAMERA_PERMISSIONS_DIALOG_TAG",
                false
            )
            arguments.putInt("RETRY_ARG_BUTTON_LABEL", R.string.title_settings)
            AppExtensions.showDialog(retryDialog, lifecycle, supportFragmentManager, "CAMERA_PERMISSIONS_DIALOG_TAG")
        }
    }

    /** The make and model dialog and the activity it fills. */
    class MakeModelCallbacks(val activity: AddEditVehicleActivity, val dialog: Dialog)

    /**
     * Holds only a reference to the activity it was created with.
     */
    class VehicleRequestCallback(val activity: AddEditVehicleActivity)

    companion object {
        /**
         * Lets code that holds an activity instance reach its private sendVehicleRequest.
         */
        fun sendVehicleRequest(activity: AddEditVehicleActivity, vehicleJson: JSONObject) = activity.sendVehicleRequest(vehicleJson)

        /**
         * Shared by every instance of this activity. showStep sets it to 2 for trucks and 1 for
         * towing, and showAxleDialog uses it as the first count in the list.
         */
        var minAxles = 2
    }
}
