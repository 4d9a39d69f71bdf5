/*
 * Shows the details of one vehicle, lets the user unpair connected vehicles, and lets them attach
 * or edit the toll tag linked to it. On each resume the activity reads the vehicle id from its
 * launch intent and looks the vehicle up in the session's cached list. If it is not cached, it
 * loads it over the network with a Volley request. Either path ends in updateViews, which copies
 * the vehicle's fields into the widgets found in onCreate. Tag changes and vehicle edits run in
 * other activities whose results trigger a reload, or pass the result back to the caller; network
 * requests share TAG so onDestroy can cancel them.
 */
package com.miroza.ptandroid.ui.user.vehicle

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.bumptech.glide.Glide

import app.location.base.ServerUrls
import com.miroza.ptandroid.R
import app.toll.adapter.TimeRangeAdapter
import app.toll.adapter.VehicleAdapter2
import com.miroza.ptandroid.bases.BaseActivity
import app.domain.settings.RemoteConfigKey
import app.domain.settings.RemoteConfigSource
import app.vehicle.navigation.ActivityAccountNavigator
import app.garage.vehicles.ErrorDialogListener
import app.garage.vehicles.IgnoreErrorListener
import app.garage.vehicles.RoundedImageTarget
import app.garage.vehicles.UnpairSuccessListener
import app.garage.vehicles.VehicleImageCallback
import app.zalreLor.view.ZalreLorAttachedDialog
import app.notification.RequestManager
import app.notification.UserSession
import com.miroza.ptandroid.models.Vehicle
import app.geofence.log.net.HeaderObjectRequest
import app.network.listeners.ForwardingListener
import app.dashboard.modules.Result as OperationState
import app.sync.vehicle.VehicleActionsListener
import app.vehicle.zalrelor.AttachZalreLorViewModel
import com.miroza.ptandroid.presentation.zalrelor.list.ZalreLor
import com.miroza.ptandroid.ui.toll.tag.EditZalreLorActivity
import com.miroza.ptandroid.ui.toll.tag.list.ZalreLorListActivity
import app.request.ApiRequests
import app.request.FontType
import app.util.AppExtensions.createDialogBuilder
import app.util.AppExtensions.applyFont
import app.util.toTollTag as asZalreLor
import app.util.AppExtensions.dialogMessageView
import app.util.AppExtensions.dialogTitleView
import app.util.AppExtensions.findVehicle
import app.util.AppExtensions.getTypeface
import app.util.AppExtensions.showNetworkError
import app.util.AppExtensions.showErrorDialog

import org.json.JSONException
import org.json.JSONObject
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class VehicleDetailActivity : BaseActivity(), View.OnClickListener, VehicleActionsListener {
    private lateinit var mPlateView: TextView
    private lateinit var mVehicleStatus: TextView
    private lateinit var mTempView: TextView
    lateinit var mRecycler: RecyclerView
    private lateinit var mActivationPeriodsRecycler: RecyclerView
    /**
     * Replaced with a new adapter on every updateViews call in which the vehicle has connected
     * vehicles; it stays null otherwise.
     */
    var connectedVehiclesAdapter: VehicleAdapter2? = null
    private lateinit var editVehicle: Button
    lateinit var vehicleImage: ImageView
    private lateinit var ediZalreLorView: TextView
    private lateinit var addZalreLorView: TextView
    private lateinit var zalreLorId: TextView
    private lateinit var zalreLorImage: ImageView
    private lateinit var zalreLorLabel: View
    /**
     * Kept so that a repeated unpair request while the dialog is open does not stack a second
     * dialog.
     */
    private var unpairDialog: AlertDialog? = null
    private lateinit var mPlateTypeView: TextView
    private lateinit var mMakeView: TextView
    private lateinit var mYearView: TextView
    private lateinit var mColorView: TextView
    /**
     * Null until onResume finds the vehicle in the session cache or a network load succeeds; the
     * methods that use it with !! assume it is already set.
     */
    var vehicle: Vehicle? = null
    /**
     * Read from the launch intent in onResume, so it is available to every launcher callback and
     * reload that runs after the first resume.
     */
    private var vehicleId: String? = null
    private val requestManager: ApiRequests = ApiRequests()
    private val vehicleViewModel by viewModel<AttachZalreLorViewModel>()
    private val featureFlags: RemoteConfigSource by inject()
    /**
     * The navigator is created with this activity as its parameter, which lets it start the edit
     * screen on behalf of this activity.
     */
    private val vehicleActionHandler: ActivityAccountNavigator by inject() {
        parametersOf(this@VehicleDetailActivity)
    }

    /**
     * Runs when the tag list opened in pick mode returns; any result other than RESULT_OK is
     * ignored.
     */
    private val pickZalreLorLauncher = registerForActivityResult(StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val zalreLorToAttach = if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                // The picked tag comes back as a parcelable extra under the same key that was used
                // to open the list.
                result.data!!.getParcelableExtra<ZalreLor>("PICK_UNATTACHED_TAGS_KEY")
            } else null
            if (zalreLorToAttach != null) {
                // If vehicleId is null the lambda returns here, so nothing is attached and no
                // result is set. Otherwise the outcome arrives later through
                // onAttachZalreLorStateChanged.
                vehicleViewModel.attachTagToVehicle(
                    vehicleId ?: return@registerForActivityResult,
                    zalreLorToAttach.id
                )
                // Marks this screen's result as OK, which tells the caller that the vehicle's data
                // changed.
                setResult(Activity.RESULT_OK)
            }
        }
    }

    private val editZalreLorLauncher = registerForActivityResult(StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // The edited tag is fetched again from the server rather than patched locally, so the
            // shown vehicle reflects what the server now holds.
            loadVehicle(vehicleId)
            setResult(Activity.RESULT_OK)
        }
    }

    override fun onVehicleSaved(vehicleId: String) {
        // A new dialog is built for each call unless one is already showing, so the Yes handler
        // captures the vehicleId of the latest call.
        if (unpairDialog?.isShowing != true) {
            unpairDialog = createDialogBuilder(this)
                .setCustomTitle(dialogTitleView(this, "Unpair Vehicle?"))
                .setView(dialogMessageView(this, "Are you sure you want to unpair your vehicle?"))
                .setPositiveButton("Yes") { _, _ ->
                    val connectedAccountVehicle = vehicle!!.connectedAccountVehicles.find { it.id == vehicleId }
                    if (connectedAccountVehicle != null) {
                        // Clearing the mapping comes before toJson, so the JSON sent to the server
                        // carries the unpaired state.
                        connectedAccountVehicle.setMappedTo(null)
                        try {
                            requestManager.sendConnectedAccount(
                                TAG,
                                connectedAccountVehicle.toJson(),
                                vehicleId,
                                ForwardingListener(
                                    UnpairSuccessListener(
                                        this,
                                        connectedAccountVehicle
                                    ),
                                    ErrorDialogListener(this)
                                )
                            )
                        } catch (e: JSONException) {
                            // If building the JSON fails, nothing is sent and no error is shown to
                            // the user.
                            e.printStackTrace()
                        }
                    }
                }.setNegativeButton("No", null)
                .create()
        }
        // Covers both cases: a dialog just built, or one that already existed but was dismissed.
        if (!unpairDialog!!.isShowing) {
            unpairDialog!!.show()
        }
    }

    /**
     * Fetches the vehicle by id, then chains a second request for its location. That second
     * response goes to VehicleImageCallback and its errors are ignored. The views are filled only
     * after the vehicle has been parsed.
     */
    private fun loadVehicle(vehicleId: String?) {
        showLoading()
        val listener = object : Response.Listener<JSONObject> {
            override fun onResponse(vehicleResponse: JSONObject) {
                hideLoading()
                vehicle = Vehicle(vehicleResponse)
                requestManager.fetchLocation(
                    TAG, vehicleId,
                    ForwardingListener(
                        VehicleImageCallback(this@VehicleDetailActivity),
                        IgnoreErrorListener
                    )
                )
                updateViews()
            }
        }
        val errorListener = object : Response.ErrorListener {
            override fun onErrorResponse(error: VolleyError?) {
                hideLoading()
                // The error dialog offers a retry, which calls this method again with the same id,
                // or a back action that leaves the screen.
                showNetworkError(error!!, {
                    loadVehicle(vehicleId)
                }) { this@VehicleDetailActivity.onBackPressed() }
            }
        }
        // The bundle carries the HTTP method and the resource id; the getters below fall back to
        // POST and to the default string if a key is missing.
        val bundle = requestManager.createBundleWithResourceId(
            Request.Method.GET,
            vehicleId
        )
        val request: HeaderObjectRequest = HeaderObjectRequest(
            bundle.getInt("method", Request.Method.POST),
            ServerUrls.licensePlateUrl(bundle.getString("s_resource_id", "")),
            null,
            listener,
            requestManager.wrapListener(errorListener)
        )
        request.setRetryPolicy(requestManager.retryPolicy)
        // The tag lets onDestroy cancel this request if the activity is destroyed before the
        // response arrives.
        request.setTag(TAG)
        RequestManager.Instance.requestQueue.add(request)
    }

    fun updateViews() {
        if (vehicle != null) {
            // Trailers and trucks hide the make, year and colour rows.
            if (vehicle!!.vehicleType == "Trailer" || vehicle!!.vehicleType == "Truck") {
                mColorView!!.visibility = View.GONE
                mYearView!!.visibility = View.GONE
                mMakeView!!.visibility = View.GONE
            }
            if (!vehicle!!.isActive) {
                editVehicle!!.setText("Reactivate")
            }
            val imageAsBytes: ByteArray? = vehicle!!.imageAsBytes
            // Image data that is null or shorter than 5 bytes is treated as missing, and the
            // placeholder car on a dark background is shown instead.
            if (imageAsBytes == null || imageAsBytes.size < 5) {
                vehicleImage.setImageResource(R.drawable.placeholder_car)
                vehicleImage.setBackgroundColor(Color.parseColor("#424242"))
                vehicleImage.setScaleType(ImageView.ScaleType.FIT_CENTER)
            } else {
                try {
                    val image = Glide.with(this).asBitmap().load(imageAsBytes)
                    image.into(RoundedImageTarget(this, vehicleImage))
                } catch (e: IllegalArgumentException) {
                    val msg = "error getting base64 string: $e"
                    val bitmap = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.size)
                    vehicleImage.setImageBitmap(bitmap)
                }
            }
            mPlateView!!.text = vehicle!!.plate
            mPlateTypeView!!.text = vehicle!!.country + " " + vehicle!!.state + " " + vehicle!!.displayedPlateType
            mMakeView!!.text = vehicle!!.make + " " + vehicle!!.model
            mYearView.setText("" + vehicle!!.year)
            mColorView!!.text = vehicle!!.color
            mVehicleStatus.setText(vehicle!!.vehicleStatus)
            // Starts from the temporary flag; the branches below may overwrite it. Deactivation
            // takes priority over an end date.
            mTempView!!.text = if (vehicle!!.isTemporary()) "Yes" else "No"
            val tz = Calendar.getInstance(Locale.US)
            if (!vehicle!!.isActive) {
                mTempView!!.text = "Deactivated"
            } else if (!vehicle!!.noEndDate()) {
                // endDate is in seconds and Calendar needs milliseconds, so an endDate of 60
                // becomes 60000 ms.
                tz.timeInMillis = vehicle!!.endDate * 1000
                // The date is formatted in 12-hour time with an AM/PM marker, using the device's
                // default locale.
                val formatter = SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.getDefault())
                val formatted = formatter.format(tz.time)
                mTempView!!.text = "Yes\n$formatted"
            }
            // The connected-vehicles list and its title are shown only when the vehicle has
            // connected vehicles. The adapter gets this activity as its listener.
            if (vehicle!!.hasConnectedVehicles()) {
                mRecycler!!.visibility = View.VISIBLE
                val connectedTitle = findViewById<View>(R.id.connected_vehicles_title)
                connectedTitle.visibility = View.VISIBLE
                mRecycler!!.setLayoutManager(
                    LinearLayoutManager(
                        this,
                        LinearLayoutManager.VERTICAL,
                        false
                    )
                )
                connectedVehiclesAdapter = VehicleAdapter2(
                    this,
                    false,
                    vehicle!!.connectedAccountVehicles,
                    this
                )
                mRecycler!!.setAdapter(connectedVehiclesAdapter)
            }
            // The activation periods list is rebuilt from the vehicle's time ranges on every call.
            mActivationPeriodsRecycler!!.setLayoutManager(
                LinearLayoutManager(
                    this,
                    LinearLayoutManager.VERTICAL,
                    false
                )
            )
            val timeRangeAdapter =
                TimeRangeAdapter(vehicle!!.getTimeRanges())
            mActivationPeriodsRecycler!!.setAdapter(timeRangeAdapter)
            // The tag is derived from the vehicle's transponder; with no transponder it is null
            // and the add link is offered instead.
            val zalreLor = vehicle!!.transponder?.let { it.asZalreLor() }
            // The remote flag decides whether any tag widget is visible. For example, with a tag
            // but the flag off, the id, icon and edit link are hidden, and the add link is GONE as
            // well.
            val tollTagsEnabled = featureFlags.getBoolean(RemoteConfigKey.TOLL_TAGS_ENABLED)
            ediZalreLorView.paint.isUnderlineText = true
            addZalreLorView.paint.isUnderlineText = true
            ediZalreLorView.setOnClickListener(this)
            addZalreLorView.setOnClickListener(this)

            if (zalreLor != null) {
                zalreLorId.isVisible = tollTagsEnabled
                zalreLorId.text = zalreLor.tagNumber
                zalreLorImage.isVisible = tollTagsEnabled
                zalreLorImage.setImageResource(zalreLor.type.iconRes)
                ediZalreLorView.isVisible = tollTagsEnabled
                addZalreLorView.visibility = View.GONE
            } else {
                // INVISIBLE rather than GONE keeps the space of the tag id and icon in the layout.
                zalreLorId.visibility = View.INVISIBLE
                zalreLorImage.visibility = View.INVISIBLE
                ediZalreLorView.visibility = View.GONE
                addZalreLorView.isVisible = tollTagsEnabled
            }

            zalreLorLabel.isVisible = tollTagsEnabled
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Only the edit-vehicle request code is handled. Its result code and data are
            // forwarded to this activity's caller, and the screen then closes.
            EDIT_VEHICLE_REQUEST -> {
                setResult(resultCode, data)
                onBackPressed()
            }
        }
    }

    override fun onVehicleError(message: String) {
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.goBackImage -> goBackImageClicked()
            R.id.edit_vehicle -> editVehicleButtonClicked()
            R.id.editZalreLor -> editZalreLorClicked()
            // Opens the tag list in pick mode; pickZalreLorLauncher receives the tag the user
            // chooses.
            R.id.addZalreLor -> {
                val intent = Intent(this, ZalreLorListActivity::class.java)
                intent.putExtra("PICK_UNATTACHED_TAGS_KEY", true)
                pickZalreLorLauncher.launch(intent)
            }
        }
    }

    private fun editZalreLorClicked() {
        val zalreLor = vehicle?.transponder?.let { it.asZalreLor() }

        // Does nothing when the vehicle or its transponder is missing, since there is no tag to
        // edit.
        zalreLor?.let {
            val intent = Intent(this, EditZalreLorActivity::class.java)
            intent.putExtra("ZALRELOR_KEY", it)
            editZalreLorLauncher.launch(intent)
        }
    }

    private fun editVehicleButtonClicked() {
        // The request code is passed so that the edit screen's result comes back through
        // onActivityResult. It requires vehicle to be loaded.
        vehicleActionHandler.navigateToEditVehicle(
            lifecycle,
            vehicleId,
            vehicle!!.isActive,
            EDIT_VEHICLE_REQUEST
        )
    }

    private fun goBackImageClicked() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.grow_from_middle, R.anim.shrink_to_middle)
        // requestWindowFeature must come before setContentView, and setFeatureInt after it, for
        // the custom title layout to be applied.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE)
        setContentView(R.layout.activity_vehicle_detail)
        window.setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title)
        val title = findViewById<TextView>(R.id.screen_title)
        title.text = "Vehicle Details"
        findViewById<View>(R.id.goBackImage).setOnClickListener(this)
        val contentFont = FontType.CONTENT_FONT
        title.setTypeface(getTypeface(this, contentFont))
        val layout = findViewById<View>(R.id.vehicle_details_root)
        val activationLabel = findViewById<TextView>(R.id.activationLabel)
        // The billing note includes the session's pending activation period, in hours.
        activationLabel.text = ("Your RoadPass account may be billed for unpaid tolls up to " +
                UserSession.Instance.pendingActivationPeriod +
                " hours before/after your activation period(s)")
        mPlateView = findViewById(R.id.text_plate)
        mVehicleStatus = findViewById(R.id.vehicle_status_text)
        mPlateTypeView = findViewById(R.id.text_type)
        mMakeView = findViewById(R.id.text_make)
        mYearView = findViewById(R.id.text_year)
        mColorView = findViewById(R.id.text_color)
        mTempView = findViewById(R.id.text_temp)
        mRecycler = findViewById(R.id.connected_list)
        mActivationPeriodsRecycler = findViewById(R.id.activation_periods_list)
        editVehicle = findViewById(R.id.edit_vehicle)
        editVehicle.setOnClickListener(this)
        vehicleImage = findViewById(R.id.vehicleImage)
        ediZalreLorView = findViewById(R.id.editZalreLor)
        addZalreLorView = findViewById(R.id.addZalreLor)
        zalreLorId = findViewById(R.id.zalreLorId)
        zalreLorImage = findViewById(R.id.zalreLorImage)
        zalreLorLabel = findViewById(R.id.zalreLorLabel)
        applyFont(this, layout, contentFont)
        val pendingActivationText = findViewById<TextView>(R.id.pendingActivationText)
        pendingActivationText.typeface = getTypeface(this, FontType.TITLE_FONT)

        // Observing in onCreate ties the attach results to this activity's lifecycle, so updates
        // arrive only while it is active.
        vehicleViewModel.resultLiveData.observe(this, ::onAttachZalreLorStateChanged)
    }

    private fun onAttachZalreLorStateChanged(state: OperationState<*>) {
        // Empty shows the loading indicator. Success and Failure hide it, show a dialog and reset
        // the view model to idle; a success also reloads the vehicle so the new tag appears.
        when (state) {
            is OperationState.Empty -> showLoading()
            is OperationState.Success -> {
                hideLoading()
                vehicleViewModel.setIdle()
                ZalreLorAttachedDialog.show(
                    supportFragmentManager,
                    lifecycle,
                    getString(R.string.success),
                    getString(R.string.toll_tag_added_success_body)
                )
                loadVehicle(vehicleId)
            }
            is OperationState.Failure -> {
                hideLoading()
                showErrorDialog(this, state.errorCause.message, null)
                vehicleViewModel.setIdle()
            }
            else -> {
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels queued requests carrying TAG, which includes the vehicle load made in
        // loadVehicle.
        RequestManager.Instance.cancelByTag(TAG)
    }

    override fun onPause() {
        super.onPause()
        overridePendingTransition(R.anim.no_animation, R.anim.slide_out)
    }

    override fun onResume() {
        super.onResume()
        // The id and the vehicle are re-read on every resume, so a vehicle updated in the session
        // cache is shown without a network call.
        vehicleId = getIntent().getStringExtra("VEHICLE_ID_KEY")
        vehicle = findVehicle(vehicleId, UserSession.Instance.vehicles)
        if (vehicle != null) {
            updateViews()
        } else {
            loadVehicle(vehicleId)
        }
    }

    companion object {
        const val NO_ARG = 0
        private const val TAG = "VehicleDetailActivity"
        /**
         * Must match the case in onActivityResult, or the edit-vehicle result is ignored.
         */
        private const val EDIT_VEHICLE_REQUEST = 200
    }
}
