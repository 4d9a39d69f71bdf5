/*
 * Shows the user's vehicles in pending, active and inactive lists, reloads them from the server,
 * and runs both the pairing of unconnected account vehicles and a two-step towing selection.
 * fetchLicensePlates queues a license-plate request and an unmapped connected-vehicle request, and
 * their listeners feed back into methods such as onRequestCompleted and loadVehicles. loadVehicles
 * regroups the session's vehicles, rebuilds all three adapters and schedules the expiry dialog on
 * the handler. Towing starts from the towingLabel click and runs through the helper activity
 * result, selection mode 20, selection mode 21 and then exitTowingMode. The adapters, the vehicles
 * list, the handler and the pendingRequests counter are state shared by these paths.
 */
package app.garage.vehicles

import com.miroza.ptandroid.models.TollEventUtils
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.AppServices
import app.dialog.DialogShowListener
import app.dialog2.BaseFragment
import app.dialog2.ConfigurableBuilder
import app.vehicle.ui.DismissCallback
import app.vehicle.ui.VehicleView
import app.location.base.ServerUrls
import app.vehicle.user.VehicleGrouper
import app.network.listeners.ForwardingListener
import app.geofence.log.net.HeaderObjectRequest
import app.geofence.log.net.HeaderStringRequest
import app.notification.RequestManager
import app.notification.UserSession as User
import app.request.ApiRequests
import app.request.FontType
import app.sync.vehicle.VehicleListSync
import app.sync.vehicle.VehiclesViewModel
import app.toll.adapter.TowingVehicleAdapter
import app.toll.adapter.VehicleAdapter
import app.ui.binding.FragmentVehiclesBinding
import app.util.AppExtensions.currentTimeSeconds
import app.util.AppExtensions.dialogMessageView
import app.util.AppExtensions.dialogTitleView
import app.util.AppExtensions.getTypeface
import app.util.AppExtensions.dismissOnDestroy as lifecycleOwner
import app.util.AppExtensions.logException
import app.util.AppExtensions.createDialogBuilder
import app.util.AppExtensions.requireBinding
import app.util.AppExtensions.applyFont
import app.vehicle.navigation.FragmentAccountNavigator
import app.vehicle.navigation.FragmentVehicleNavigator
import com.android.volley.Request
import com.miroza.ptandroid.AddEditVehicleActivity
import com.miroza.ptandroid.R
import com.miroza.ptandroid.TowHelperActivity
import com.miroza.ptandroid.fragments.FragmentViewBindingHolderImpl
import com.miroza.ptandroid.models.ConnectedAccountVehicle
import com.miroza.ptandroid.models.Vehicle
import com.miroza.ptandroid.services.MirozaService
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.min

/**
 * Acts as the click, refresh, VehicleView and DismissCallback target for its views, adapters and
 * dialogs, and reaches its views through bindingHolder, so binding-based calls only work while the
 * view exists.
 */
class VehiclesFragment : BaseFragment(), View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, VehicleView,
	DismissCallback, ConfigurableBuilder<FragmentVehiclesBinding> {
	companion object {
		const val DEFAULT_INDEX = 0
	}

	/**
	 * Index of the choice in the pair dialog: 0 is "+ Create New Vehicle", and any n > 0 stands
	 * for activeAdapter.vehicles[n - 1].
	 */
	var selectedVehicleIndex = DEFAULT_INDEX
	/**
	 * The three adapters are replaced on every loadVehicles and nulled in onDestroy; the many !!
	 * uses assume loadVehicles has already run for the current view.
	 */
	var pendingAdapter: VehicleAdapter? = null
	var activeAdapter: TowingVehicleAdapter? = null
	var inactiveAdapter: VehicleAdapter? = null
	/**
	 * Built once in onCreateView and shown later by the delayed expiry callback posted in
	 * loadVehicles.
	 */
	var expiredDialog: AlertDialog? = null
	/**
	 * Holds the last pair dialog or mismatch warning dialog that was shown.
	 */
	var warningDialog: AlertDialog? = null

	val bindingHolder = FragmentViewBindingHolderImpl<FragmentVehiclesBinding>()
	/**
	 * Towable vehicles from the last grouping; in towing step 20 the chosen towing vehicle is
	 * removed and the rest become the candidates for the towed vehicle.
	 */
	val vehicles: MutableList<Vehicle> = ArrayList()
	/**
	 * Searched by id in onVehicleError; when it is non-empty, exitTowingMode shows the unconnected
	 * section again.
	 */
	val connectedVehicles: MutableList<ConnectedAccountVehicle> = ArrayList()
	/**
	 * Runs the expiry callback; onStop clears it and sets it to null, and loadVehicles creates a
	 * new one when an expiry must be scheduled.
	 */
	var handler: Handler? = Handler()
	val apiClient = ApiRequests()
	val vehicleSplitter = VehicleListSync()
	val vehicleNavigator: FragmentVehicleNavigator by inject { parametersOf(this) }
	val accountNavigator: FragmentAccountNavigator by inject { parametersOf(this) }
	val vehicleGrouper: VehicleGrouper by inject()

	/**
	 * Count of completed vehicle requests, compared in onRequestCompleted with the number of
	 * session vehicles; fetchLicensePlates resets it to zero.
	 */
	val pendingRequests = AtomicInteger(0)
	val vehiclesViewModel: VehiclesViewModel by viewModel()
	val appComponent: AppServices by inject()
	val analytics = appComponent.paidTollsService

	/**
	 * Stateless, so one shared instance serves every info dialog.
	 */
	object DismissClickListener : DialogInterface.OnClickListener {
		override fun onClick(dialogInterface: DialogInterface, which: Int) {
			dialogInterface.dismiss()
		}
	}

	/**
	 * Registered as a property initializer, so it exists before the fragment is created, as the
	 * Activity Result API requires.
	 */
	val towHelperLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
		if (result.resultCode == Activity.RESULT_OK) {
			loadVehicles()
			// Towing needs two active vehicles: with one active vehicle, itemCount is 1, so the
			// error dialog is shown and the screen returns to the normal lists.
			if (activeAdapter!!.itemCount < 2) {
				val builder = createDialogBuilder(this)
				builder.setCustomTitle(dialogTitleView(requireContext(), "Error"))
				builder.setView(
					dialogMessageView(
						requireContext(),
						"Tow/Attach vehicles require having at least two vehicles. Please add or activate at least one more vehicle."
					)
				)
				builder.setPositiveButton("OK", null)
				builder.show()
				exitTowingMode()
			} else {
				// Enough vehicles: hide the other sections, flip to the towing page (child 1),
				// turn off pull-to-refresh and start step one, choosing the towing vehicle.
				val binding = bindingHolder.binding
					?: throw IllegalStateException("Accessing binding outside of Fragment lifecycle")
				binding.pendingVehiclesBannerText.visibility = View.GONE
				binding.unconnectedVehiclesRecyclerview.visibility = View.GONE
				binding.swipeRefresh.isEnabled = false
				binding.inactiveBanner.visibility = View.GONE
				binding.inactiveRecyclerView.visibility = View.GONE
				binding.viewFlipper.displayedChild = 1
				binding.towingLabel.text = "Select Towing Vehicle"
				binding.footerButton.text = "Proceed"
				binding.footer.visibility = View.GONE
				binding.towingLabel.setTextColor(Color.WHITE)
				// Mode 20 is the towing-vehicle step; the footer click in onClick moves it to 21,
				// and exitTowingMode sets it back to 0.
				activeAdapter!!.setSelectionMode(20)
				activeAdapter!!.removeIneligibleVehicles(true)
			}
		}
	}

	/**
	 * Sends the connected vehicle's JSON under its id; the success listener is handed the local
	 * vehicle it is being paired with.
	 */
	fun pairVehicle(vehicle: ConnectedAccountVehicle, vehicle1: Vehicle) {
		showLoading()
		try {
			apiClient.sendConnectedAccount(
				instanceTag,
				vehicle.toJson(),
				vehicle.id,
				ForwardingListener(PairSuccessListener(this, vehicle1), PairErrorListener(this))
			)
		} catch (e: org.json.JSONException) {
			// A JSON failure is only printed, and no request is queued.
			e.printStackTrace()
		}
	}

	/**
	 * Hides the unconnected banner and list and detaches the list's adapter.
	 */
	fun clearUnconnectedVehicles(v: FragmentVehiclesBinding) {
		v.pendingVehiclesBannerText.visibility = View.GONE
		v.unconnectedVehiclesRecyclerview.visibility = View.GONE
		v.unconnectedVehiclesRecyclerview.adapter = null
	}

	/**
	 * Always logs the event and reloads from the server; when z is true it also stops
	 * MirozaService.
	 */
	fun handleVehicleDeactivated(z: Boolean) {
		vehiclesViewModel.eventLogger.dispatchRegion("vehicle_deactivated")
		if (z) {
			val intent = Intent(requireContext(), MirozaService::class.java)
			intent.addCategory("MirozaService")
			requireContext().stopService(intent)
		}

		fetchLicensePlates()
	}

	fun setupRecyclerView(recyclerView: RecyclerView) {
		// Set the LayoutManager
		val layoutManager = LinearLayoutManager(requireContext())
		layoutManager.orientation = LinearLayoutManager.VERTICAL
		recyclerView.layoutManager = layoutManager
		// Nested scrolling is turned off for every list set up here, the four lists built in
		// onCreateView.
		recyclerView.isNestedScrollingEnabled = false
	}

	fun confirmDeactivate(vehicle: Vehicle?) {
		var currTimeSeconds: Long = 0
		// With no vehicle, the user only gets a hint to reload; no confirmation is offered.
		if (vehicle == null) {
			showInfoDialog(
				"Something's not right",
				"Reload the screen and try again",
				requireContext()
			)
		} else {
			// One timestamp is used for both dates, so the start shown can never be later than the
			// end shown.
			currTimeSeconds = currentTimeSeconds()

			// building the dialog for vehicle consent to deactivation
			val builder = createDialogBuilder(requireContext())
			builder.setCustomTitle(dialogTitleView(context, getString(R.string.title_observe_current_status)))
			// Start shows the earlier of startDatePendingUntil and now: if the pending time is an
			// hour ahead, the start shown is now, the same as the end.
			builder.setView(
				dialogMessageView(
					context,
					"Your Roadfare account may be billed for unpaid tolls up to " + User.Instance.pendingActivationPeriod +
							" hours before/after your activation period(s)\n\nVehicle Start:\n" +
							TollEventUtils.longToDateTime(
								min(vehicle.startDatePendingUntil, currTimeSeconds),
								null,
								"MM/dd/yyyy @ h:mm a z"
							) +
							"\n" + "\n" + "Vehicle End:\n" +
							TollEventUtils.longToDateTime(currTimeSeconds, null, "MM/dd/yyyy @ h:mm a z") + "\n" + "\n" +
							"Are you sure you want to deactivate this vehicle?"
				)
			)
			// "Yes" hands the vehicle to DeactivateVehicleClickListener; "No" only closes the
			// dialog.
			builder.setPositiveButton("Yes", DeactivateVehicleClickListener(this, vehicle))
			builder.setNegativeButton("No", null)
			builder.show()
		}
	}

	/**
	 * splits the user's vehicles into groups and binds them
	 * vehicle recycler view: active vehicles
	 * inactive recycler view: non-active vehicles
	 * pending recycler view: vehicles pending
	 */
	fun loadVehicles() {
		// Cleared first so the towables from earlier loads don't pile up.
		vehicles.clear()
		val vehicleGroups = vehicleGrouper.group(User.Instance.getVehicles())

		val pendingVehicles = vehicleGroups.pendingList
		val activeVehicles = vehicleGroups.activeList
		val inactiveVehicles = vehicleGroups.inactiveList
		val nextExpiryTime = vehicleGroups.expiredVehicleTime
		vehicles.addAll(vehicleGroups.towables)

		val pendingCount = pendingVehicles.size

		val pending = User.Instance
		// The session's pendingCount is set to the number of inactive vehicles; exitTowingMode
		// reads it to decide whether the inactive section is shown.
		pending.pendingCount = inactiveVehicles.size

		val v = requireBinding()

		v.inactiveBanner.visibility = if (inactiveVehicles.isEmpty()) View.GONE else View.VISIBLE

		val binding = bindingHolder.binding
			?: throw IllegalStateException("Accessing binding outside of Fragment lifecycle")

		// With no pending vehicles, both the pending list and the unconnected section are hidden.
		if (pendingVehicles.isNotEmpty()) {
			binding.pendingVehiclesBannerText.visibility = View.VISIBLE
			binding.pendingVehiclesRecyclerView.visibility = View.VISIBLE
			pendingAdapter = VehicleAdapter(
				requireContext(),
				pendingVehicles,
				this,
				apiClient,
				"VEHICLES_PENDING"
			)
			binding.pendingVehiclesRecyclerView.adapter = pendingAdapter
		} else {
			clearUnconnectedVehicles(binding)
			binding.pendingVehiclesRecyclerView.visibility = View.GONE
		}

		// New active and inactive adapters are built on every call, so each list always shows the
		// latest grouping.
		activeAdapter = TowingVehicleAdapter(requireContext(), activeVehicles, this, this, apiClient, "VEHICLES_ACTIVE")
		v.activeVehiclesRecyclerView.adapter = activeAdapter


		inactiveAdapter = VehicleAdapter(
			requireContext(),
			inactiveVehicles,
			this,
			apiClient,
			"VEHICLES_INACTIVE"
		)
		v.inactiveRecyclerView.adapter = inactiveAdapter



		// A value of -1 means no vehicle has an expiry to wait for, so no callback is posted.
		if (nextExpiryTime != -1L) {
			if (handler == null) {
				handler = Handler()
			} else {
				// Clears any earlier callback, so at most one expiry callback is waiting at a
				// time.
				handler!!.removeCallbacksAndMessages(null)
			}
			// The delay is the expiry time minus the current time in milliseconds: an expiry 5000
			// ms away fires after 5 s, and one already past runs without waiting.
			handler!!.postDelayed({
				// The dialog is only shown while the fragment is visible and not being removed,
				// and only if it is not showing already; each time it is shown, a reload starts.
				if (isVisible && !isRemoving) {
					try {
						if (expiredDialog != null && !expiredDialog!!.isShowing) {
							expiredDialog!!.show()
							fetchLicensePlates()
						}
					} catch (t: WindowManager.BadTokenException) {
						logException(
							t,
							"Error while showing expired vehicle dialog",
							true
						)
					}
				}
			}, nextExpiryTime - System.currentTimeMillis())
		}
	}

	/**
	 * show pair dialog with alert dialog builder
	 */
	fun showPairDialog(p: ConnectedAccountVehicle?) {
		// A null vehicle does nothing.
		if (p != null) {

			val list = activeAdapter!!.vehicles

			// There is one more slot than vehicles, since slot 0 is the create-new choice: two
			// active vehicles give arrays of size 3.
			val names = arrayOfNulls<CharSequence>(list.size + 1)
			names[0] = "+ Create New Vehicle"

			val ids = arrayOfNulls<String>(list.size + 1)
			ids[0] = "none"

			if (list.isNotEmpty()) {

				for (i in 1 until names.size) {
					val vehicle1 = list[i - 1]
					// Label format is "make model [STATE plate]", with the state upper-cased.
					names[i] =
						vehicle1.make + " " + vehicle1.model + " [" + vehicle1.state.uppercase(Locale.getDefault()) + " " + vehicle1.plate + "]"
					ids[i] = vehicle1.vehicleId
				}

				// Every dialog starts with the create-new choice selected.
				selectedVehicleIndex = DEFAULT_INDEX
				val builder = createDialogBuilder(this)
				builder.setCustomTitle(dialogTitleView(requireContext(), "Pair Unconnected Vehicle"))
				builder.setSingleChoiceItems(
					names,
					selectedVehicleIndex
				) { dialog: DialogInterface?, which: Int ->
					selectedVehicleIndex = which
				}
				// Not cancelable, so the dialog closes only through OK or Cancel.
				builder.setCancelable(false)
				builder.setNegativeButton("Cancel", null)
				builder.setPositiveButton("OK") { dialog: DialogInterface?, which: Int ->
					if (selectedVehicleIndex == 0) {       //create new vehicle
						startAddVehicle(p)
					} else {  //pair with the chosen vehicle
						val vehicle = list[selectedVehicleIndex - 1]
						// make and model are compared lower-cased and trimmed
						val doesMatch = !(p.make != null && p.model != null) ||
								(p.make.lowercase(Locale.getDefault()).trim { it <= ' ' } ==
										vehicle.make.lowercase(Locale.getDefault()).trim { it <= ' ' }
										&& p.model.lowercase(Locale.getDefault()).trim { it <= ' ' } ==
										vehicle.model.lowercase(Locale.getDefault()).trim { it <= ' ' })

						//build prompt for vehicle mismatch
						if (!doesMatch) {
							val message =
								"The Make and/or Model of the vehicle you selected to pair with do not match. Do you wish to proceed anyways?" +
										"\n\nUnconnected Vehicle: " + p.make + " " + p.model +
										"\n\nSelected Vehicle: " + vehicle.make + " " + vehicle.model
							val warningBuilder = createDialogBuilder(this)
							warningBuilder.setCustomTitle(dialogTitleView(requireContext(), "Warning!"))
							warningBuilder.setView(dialogMessageView(requireContext(), message))
							// Yes maps anyway through MapVehicleClickListener, No just closes, and
							// Back hands the vehicle to ConfirmVehicleClickListener.
							warningBuilder.setPositiveButton("Yes", MapVehicleClickListener(this, p, vehicle))
							warningBuilder.setNegativeButton("No", null)
							warningBuilder.setNeutralButton("Back", ConfirmVehicleClickListener(this, p))
							warningBuilder.setCancelable(false)
							warningDialog = warningBuilder.show()
						} else {
							// On a match, the vehicle id is stored as the mapping before the pair
							// request is sent.
							p.setMappedTo(ids[selectedVehicleIndex])
							pairVehicle(p, vehicle)
						}
					}
				}
				// Holds the choice dialog; it is replaced by the mismatch warning if that one is
				// shown.
				warningDialog = builder.show()
			} else {
				// With no active vehicles there is nothing to pair with, so a new vehicle is
				// created straight away.
				startAddVehicle(p)
			}
		}
	}

	/**
	 * fetch the license plates and the unmapped connected vehicles from the API
	 */
	fun fetchLicensePlates() {
		val swipeRefreshLayout = requireBinding().swipeRefresh
		// Stops the swipe spinner; the progress bar shows loading instead.
		swipeRefreshLayout.isRefreshing = false
		if (!requireBinding().swipeRefresh.isRefreshing) {
			showLoading()
		}

		// Starts a new batch, so earlier completions do not count toward the reload.
		pendingRequests.set(0)

		// The expand parameters ask for connected vehicles, enrollment periods and transponders
		// along with each plate.
		val vehicleUrl =
			ServerUrls.serverUrl() + "/v2/users/me/license-plates/?_expand=connectedVehicles,enrollmentPeriods,transponders"
		// Tagged with instanceTag, the same tag onDestroyView passes to apiClient.cancelRequests.
		val vehicleApiRequest = HeaderObjectRequest(
			Request.Method.GET,
			vehicleUrl,
			null,
			VehiclesRefreshListener(this),
			apiClient.wrapListener(VehiclesRefreshErrorListener(this))
		).setRetryPolicy(apiClient.retryPolicy).setTag(instanceTag)

		RequestManager.Instance.requestQueue.add(vehicleApiRequest)
		showLoading()

		// Second request: connected-account vehicles that are not yet mapped.
		apiClient.sendConnectedAccountRequest(
			apiClient.createBundle(0),
			instanceTag,
			"?isMapped=false",
			null,
			ForwardingListener(
				VehiclesLoadListener(this),
				VehiclesLoadErrorListener(this)
			)
		)
	}

	override fun onVehicleSaved(response: String) {
	}

	/**
	 * counts finished vehicle requests and reloads the lists
	 * once there is one for every vehicle
	 */
	fun onRequestCompleted() {
		// The lists reload once completions reach the number of session vehicles: with three
		// vehicles, the third completion triggers it, and with none, the first does.
		pendingRequests.incrementAndGet()
		if (pendingRequests.get() >= User.Instance.getVehicles().size) {
			loadVehicles()
			activeAdapter!!.notifyDataSetChanged()
			inactiveAdapter!!.notifyDataSetChanged()
			pendingRequests.set(0)
		}
	}

	/**
	 * leaves the towing selection and shows the vehicle lists again
	 */
	fun exitTowingMode() {
		bindingHolder.configure {
			// Back to the normal page (child 0); the inactive section shows only when the count
			// saved in loadVehicles is at least 1.
			viewFlipper.displayedChild = 0
			val visibility = if (User.Instance.pendingCount < 1) View.GONE else View.VISIBLE
			inactiveBanner.visibility = visibility
			inactiveRecyclerView.visibility = visibility
			swipeRefresh.isEnabled = true
			// Mode 0 leaves selection, which also lets the towingLabel click start the helper
			// again.
			activeAdapter!!.setSelectionMode(0)
			if (connectedVehicles.isNotEmpty()) {
				pendingVehiclesBannerText.visibility = View.VISIBLE
				unconnectedVehiclesRecyclerview.visibility = View.VISIBLE
			}
			towingLabel.text = "Tow / Attach A Vehicle"
			towingLabel.setTextColor(resources.getColor(R.color.towing_label_default))
			footerButton.text = "Proceed"
			footer.visibility = View.GONE
		}
	}

	/**
	 * check if vehicle is active and usable
	 */
	fun isVehicleUsable(vehicle: Vehicle): Boolean {
		// Inactive vehicles return true without becoming current; an active vehicle pending
		// activation shows the pending dialog and returns false.
		if (vehicle.isActive) {
			if (vehicle.isPendingActivation) {
				showPendingActivationDialog()
				return false
			} else {
				User.Instance.setCurrentVehicle(vehicle)
			}
		}
		return true
	}

	/**
	 * shows information to user if errors in the app.
	 * @param title title of the dialog
	 * @param message message to be shown as alert
	 */
	fun showInfoDialog(title: String, message: String, context: Context) {
		val titleView = dialogTitleView(context, title)
		val messageView = dialogMessageView(context, message)
		val builder = createDialogBuilder(context)
		builder.setCustomTitle(titleView)
		builder.setView(messageView)
		// Okay closes the dialog through the shared listener.
		builder.setPositiveButton("Okay", DismissClickListener)
		builder.show()
	}

	/**
	 * show pending dialog when a vehicle is still pending activation
	 */
	fun showPendingActivationDialog() {
		val context: Context = requireContext()
		val title = requireContext().getString(R.string.title_vehicle_pending_activation)
		val message = requireContext().getString(
			R.string.msg_vehicle_pending_activation,
			User.Instance.pendingActivationPeriod
		)
		val dashboardUrl = ServerUrls.dashboardUrl()
		val lifecycle = viewLifecycleOwner.lifecycle

		val titleView = dialogTitleView(context, title)
		val messageView = dialogMessageView(context, message)
		// Uses a plain AlertDialog.Builder rather than createDialogBuilder.
		val builder = AlertDialog.Builder(context)
		builder.setCustomTitle(titleView)
		builder.setView(messageView)
		builder.setPositiveButton(R.string.button_ok, null)
		builder.setCancelable(false)
		// Only with a dashboard URL is the browser button added; its action comes from
		// DialogShowListener, attached before show, and the dialog is bound to the view lifecycle.
		if (dashboardUrl != null) {
			builder.setNegativeButton(R.string.go_to_browser, null)
			val dialog = builder.create()
			val listener =
				DialogShowListener(dialog, context, dashboardUrl)
			dialog.setOnShowListener(listener)
			dialog.lifecycleOwner(lifecycle)
			dialog.show()
		} else {
			builder.show()
		}
	}

	/**
	 * show confirmation dialog box with the given parameters
	 * @param heading heading of the dialog box
	 * @param message message to be shown in the dialog
	 * @param operation operation to be confirmed
	 * @param v vehicle in question
	 */
	fun showConfirmDialog(
		heading: String,
		message: String, operation: Int, v: Vehicle
	) {
		val titleView = dialogTitleView(context, heading)
		val messageView = dialogMessageView(context, message)
		val builder = createDialogBuilder(requireContext())
		builder.setCustomTitle(titleView)
		builder.setView(messageView)
		builder.setPositiveButton("Yes") { dialog: DialogInterface, which: Int ->
			when (operation) {
				10 -> confirmDeactivate(v)
				11 -> dialog.dismiss()
				12 -> {
					showLoading()

					// The bundle gives the resource id and the HTTP method; POST is used when no
					// method is set.
					val bundle =
						apiClient.createBundleWithResourceId(
							3,
							v.vehicleId
						)
					val resourceId = bundle.getString("s_resource_id", "")
					val request =
						HeaderStringRequest(
							bundle.getInt("method", Request.Method.POST),
							ServerUrls.licensePlateUrl(resourceId),
							RemoveVehicleSuccessListener(this, v),
							apiClient.wrapListener(ErrorMessageListener(this))
						).setRetryPolicy(apiClient.retryPolicy).setTag(instanceTag)
					RequestManager.Instance.requestQueue.add(request)
				}

				else -> confirmDeactivate(v)
			}
		}
		builder.setNegativeButton("No", null)
		builder.show()
	}

	/**
	 * Uses request code 200, the code onActivityResult handles and the code passed to
	 * navigateToAddVehicle.
	 */
	fun startAddVehicle(vehicle: ConnectedAccountVehicle) {
		val intent = Intent(
			requireContext(),
			AddEditVehicleActivity::class.java
		)
		intent.putExtra("connect", true)
		intent.putExtra("connect_vehicle", vehicle)
		intent.putExtra("origin", "GarageScreen")
		startActivityForResult(intent, 200)
	}

	override fun showLoading() {
		// Does nothing when there is no view.
		bindingHolder.binding?.apply {
			progressBarBinding.progressBar.visibility = View.VISIBLE
		}
	}

	override fun hideLoading() {
		bindingHolder.binding?.apply {
			progressBarBinding.progressBar.visibility = View.GONE
		}
	}

	override fun onDismiss() {
		// Shows the footer again when a dismissal comes back through DismissCallback.
		requireBinding().footer.visibility = View.VISIBLE
	}

	override fun onVehicleError(s: String) {
		// Accounts never activated get the navigator's message dialog; otherwise every connected
		// vehicle whose id equals s opens a pair dialog.
		if (User.Instance.accountState == "ACCOUNT_NEVER_ACTIVATED") {
			vehicleNavigator.showMessageDialog(viewLifecycleOwner.lifecycle)
		} else {
			for (vehicle in connectedVehicles) {
				if (vehicle.id == s) {
					showPairDialog(vehicle)
				}
			}
		}
	}

	@Deprecated("Deprecated in Java")
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		@Suppress("DEPRECATION")
		super.onActivityResult(requestCode, resultCode, data)
		// After a vehicle is added, all lists are emptied at once, so stale rows are not shown
		// while the reload runs.
		if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
			for (adapter in listOf<VehicleAdapter?>(inactiveAdapter, pendingAdapter, activeAdapter)) {
				adapter?.vehicles?.clear()
				adapter?.notifyDataSetChanged()
			}

			fetchLicensePlates()
		}
	}


	override fun onClick(v: View) {
		when (v.id) {
			R.id.cancel -> {
				// Cancel reloads the lists first, which resets the adapter that the towing steps
				// changed.
				loadVehicles()
				exitTowingMode()
			}
			R.id.footerButton -> {
				when (activeAdapter?.selectionMode ?: 0) {
					// Step one to step two: the chosen towing vehicle is taken out of both the
					// candidates and the adapter, and the remaining towables become choices for
					// the towed vehicle.
					20 -> {
						val binding = bindingHolder.binding
							?: throw IllegalStateException("Accessing binding outside of Fragment lifecycle")
						binding.footerButton.text = "Finish"
						binding.unconnectedBanner.visibility = View.GONE
						binding.towingLabel.text = "Select Towed Vehicle"
						binding.inactiveBanner.visibility = View.GONE
						binding.unconnectedVehiclesRecyclerview.visibility = View.GONE
						binding.footer.visibility = View.GONE
						val towingVehicle = activeAdapter!!.firstTowingVehicle
						if (towingVehicle != null) {
							vehicles.remove(towingVehicle)
							activeAdapter!!.removeVehicle(towingVehicle)
							activeAdapter!!.setSelectionMode(21)
							activeAdapter!!.removeIneligibleVehicles(false)
							activeAdapter!!.addVehicles(vehicles)
						}
					}
					21 -> {
						// Both vehicles must be chosen; otherwise the click does nothing.
						val c = activeAdapter!!.firstTowingVehicle ?: return
						val s = activeAdapter!!.secondTowingVehicle ?: return

						// The towed vehicle records its tower and its image, and combines the axle
						// counts: 2 axles towed by 3 gives 5.
						s.towingVehicleId = c.vehicleId
						s.towingImageAsBytes = c.imageAsBytes
						s.towEnabled = true
						s.combinedAxles = s.axles + c.axles
						val session = User.Instance
						// Both vehicles are replaced and posted in the session, but only the towed
						// vehicle is written to the database.
						session.replaceVehicle(s)
						session.postVehicles()

						c.isTowing = true
						session.replaceVehicle(c)
						session.postVehicles()

						Vehicle.saveVehicleDB(s)
						exitTowingMode()
						fetchLicensePlates()
					}
				}
			}
			R.id.headerAddVehicle -> vehicleNavigator.navigateToAddVehicle(viewLifecycleOwner.lifecycle, "GarageScreen", 200)
			R.id.inactiveClickableTv -> {
				val inactiveList = requireBinding().inactiveRecyclerView
				// Toggles the inactive list; the label text names the next action.
				if (inactiveList.visibility == View.GONE) {
					requireBinding().inactiveRecyclerView.visibility = View.VISIBLE
					val tv = requireView().findViewById<View>(v.id) as TextView
					tv.text = "Click to Hide Inactive Vehicles"
				} else {
					val tv = requireView().findViewById<View>(v.id) as TextView
					tv.text = "Click to Display Inactive Vehicles"
					requireBinding().inactiveRecyclerView.visibility = View.GONE
				}
			}
			R.id.towingLabel -> {
				// The helper starts only outside selection mode, so taps during the towing steps
				// are ignored.
				if ((activeAdapter?.selectionMode ?: 0) == 0) {
					val intentHelpTowActivity =
						Intent(requireContext(), TowHelperActivity::class.java)
					towHelperLauncher.launch(intentHelpTowActivity)
				}
			}
			else -> {}
		}
	}


	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		val binding = FragmentVehiclesBinding.inflate(layoutInflater)
		return bindingHolder.bindView(binding, this) {

			// The expiry dialog is built ahead of time, so the delayed callback only has to show
			// it.
			val builder = createDialogBuilder(this@VehiclesFragment)
			builder.setCustomTitle(dialogTitleView(requireContext(), "Attention"))
			builder.setView(dialogMessageView(requireContext(), "One or more of your vehicles has just expired."))
			builder.setCancelable(false)
			builder.setPositiveButton("OK", null)
			expiredDialog = builder.create()

			applyFont(requireContext(), header, FontType.CONTENT_FONT)

			headerAddVehicle.setOnClickListener(this@VehiclesFragment)
			val tf = getTypeface(
				requireContext(),
				FontType.TITLE_FONT
			)
			addButton.setTypeface(tf)
			refreshText.setTypeface(tf)
			textYourVehicles.setTypeface(tf)
			inactiveTitle.setTypeface(tf)
			inactiveClickableTv.setTypeface(tf)
			towingLabel.setTypeface(tf)
			textUnconnectedVehicles.setTypeface(tf)
			footerButton.setTypeface(tf)

			setupRecyclerView(unconnectedVehiclesRecyclerview)
			setupRecyclerView(pendingVehiclesRecyclerView)
			setupRecyclerView(activeVehiclesRecyclerView)
			setupRecyclerView(inactiveRecyclerView)

			inactiveClickableTv.setOnClickListener(this@VehiclesFragment)
			// The first server load starts while the view is being set up.
			fetchLicensePlates()
			towingLabel.setOnClickListener(this@VehiclesFragment)
			footerButton.setOnClickListener(this@VehiclesFragment)
			cancel.setOnClickListener(this@VehiclesFragment)
			cancel.setTypeface(tf)
			swipeRefresh.setOnRefreshListener(this@VehiclesFragment)
		}
	}

	override fun onDestroy() {
		// Drops the adapters after the view is gone; the next view builds new ones in
		// loadVehicles.
		activeAdapter = null
		inactiveAdapter = null
		pendingAdapter = null
		super.onDestroy()
	}

	override fun onDestroyView() {
		// Pending tagged requests and each adapter's own requests are cancelled before the view is
		// destroyed.
		apiClient.cancelRequests(instanceTag)

		if (activeAdapter != null) {
			activeAdapter!!.cancelRequests()
		}

		if (!(inactiveAdapter == null)) {
			inactiveAdapter!!.cancelRequests()
		}

		if (!(pendingAdapter == null)) {
			pendingAdapter!!.cancelRequests()
		}

		super.onDestroyView()
	}

	/**
	 * calling fetchLicensePlates for refreshing the list of vehicles
	 */
	override fun onRefresh() {
		fetchLicensePlates()
	}

	override fun onResume() {
		super.onResume()
		// Each resume scrolls back to the top.
		requireBinding().scrollView.fullScroll(View.FOCUS_UP)
	}

	override fun onStop() {
		// Removes any pending expiry callback so it cannot run while stopped; loadVehicles creates
		// a new handler when needed.
		handler?.let {
			it.removeCallbacksAndMessages(null)
			handler = null
		}
		super.onStop()
	}


	override fun configure(block: FragmentVehiclesBinding.() -> Unit): FragmentVehiclesBinding {
		return bindingHolder.configure(block)
	}

	override fun onVehicleSelected(vehicle: Vehicle) {
		// During selection, vehicles pending activation can't be picked; any other tap opens the
		// options dialog, which reports back through VehicleActionListener.
		if (activeAdapter?.isInSelectionMode() == true && vehicle.isPendingActivation) {
			showPendingActivationDialog()
		} else {
			val helper = VehicleOptionsDialog(requireContext(), vehicle)
			helper.listener = VehicleActionListener(this)
			helper.lifecycleOwner(viewLifecycleOwner.lifecycle)
			helper.show()
		}
	}
}
