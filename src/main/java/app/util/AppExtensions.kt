package app.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.util.Log
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import app.data.parser.JsonParser
import app.dialog.DialogDismissListener
import app.dialog2.ConfigurableBuilder
import app.map.error.ErrorCause
import app.notification.UserSession
import app.request.FontType
import app.request.UsStateUtil
import app.ui.dialog.state.DialogResult
import com.android.volley.NetworkError
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.miroza.ptandroid.MiroZaApp
import com.miroza.ptandroid.R
import com.miroza.ptandroid.models.UserCard
import com.miroza.ptandroid.models.Vehicle
import com.miroza.ptandroid.ui.dialog.DialogAutoDismissingObserver
import org.json.JSONArray
import org.json.JSONObject
import java.text.NumberFormat
import java.util.Locale

/**
 * The app's shared helpers: stored settings (the app preferences of MiroZaApp), JSON fields with
 * defaults, fonts, styled dialogs, error display and logging, formatting. Java calls them as
 * AppExtensions.x(...); Kotlin imports app.util.AppExtensions.x.
 */
object AppExtensions {
    private val prefs get() = MiroZaApp.instance.preferences

    /** The result is non-null when def is (S follows def). */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun <S : String?> getPreference(key: String, def: S): S = prefs.getString(key, def) as S
    @JvmStatic fun getPreference(key: String, def: Boolean) = prefs.getBoolean(key, def)
    @JvmStatic fun getPreference(key: String, def: Float) = prefs.getFloat(key, def)
    @JvmStatic fun getPreference(key: String, def: Int) = prefs.getInt(key, def)
    @JvmStatic fun setPreference(key: String, value: String?) = prefs.edit().putString(key, value).apply()
    @JvmStatic fun setPreference(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()
    @JvmStatic fun setPreference(key: String, value: Float) = prefs.edit().putFloat(key, value).apply()
    @JvmStatic fun setPreference(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    /** Missing gives "", a JSON null gives "null" (JSONObject.optString). */
    @JvmStatic fun JSONString(json: JSONObject?, key: String): String = json!!.optString(key)
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun <S : String?> JSONStringWithDefault(json: JSONObject?, key: String, def: S): S = json!!.optString(key, def) as S
    /** Kotlin callers' null default: a String? (the generic form would make the result Nothing?). */
    @JvmSynthetic fun JSONStringWithDefault(json: JSONObject?, key: String, def: Nothing?): String? = json!!.optString(key, def)
    @JvmStatic fun JSONBoolean(json: JSONObject?, key: String, def: Boolean) = json!!.optBoolean(key, def)
    @JvmStatic fun JSONInt(json: JSONObject?, key: String, def: Int) = json!!.optInt(key, def)
    @JvmStatic fun JSONLong(json: JSONObject?, key: String, def: Long) = json!!.optLong(key, def)
    @JvmStatic fun JSONDouble(json: JSONObject?, key: String, def: Number) = json!!.optDouble(key, def.toDouble())
    @JvmStatic fun JSONFloat(json: JSONObject?, key: String, def: Float) = json!!.optDouble(key, def.toDouble()).toFloat()

    /** Maps each object of the array under key; a missing key throws JSONException. */
    @JvmStatic fun <T> JSONObject.parseList(key: String, parser: JsonParser<T>): MutableList<T> {
        val array = getJSONArray(key)
        return MutableList(array.length()) { parser.parse(array.getJSONObject(it)) }
    }

    @JvmStatic fun parseVehicles(response: JSONObject): MutableList<Vehicle> = response.parseList("result") { Vehicle(it) }

    @JvmStatic fun parseUserCards(session: UserSession, cards: JSONArray) {
        session.userCards = MutableList(cards.length()) { UserCard(cards.getJSONObject(it)) }
    }

    @JvmStatic fun findVehicle(vehicleId: String?, vehicles: List<Vehicle?>?): Vehicle? = vehicles?.firstOrNull { it?.vehicleId == vehicleId }

    @JvmStatic fun vehicleName(vehicle: Vehicle): CharSequence = vehicle.makeAndModel.trim().ifEmpty { vehicle.plate }

    /** Takes the image of a license-plate image response. */
    @JvmStatic fun Vehicle.applyImageResponse(response: JSONObject) {
        imageAsBytes = Base64.decode(JSONStringWithDefault(response, "image", ""), Base64.DEFAULT)
    }

    @JvmStatic fun hasText(text: CharSequence?) = !text.isNullOrEmpty()

    @JvmStatic fun currentTimeSeconds() = System.currentTimeMillis() / 1000

    /** US currency, e.g. 1234.5 gives "$1,234.50". */
    @JvmStatic fun formatPrice(amount: Number): String = NumberFormat.getCurrencyInstance(Locale.US).format(amount.toDouble())

    @JvmStatic fun getTypeface(context: Context?, type: FontType): Typeface? = ResourcesCompat.getFont(context!!, type.resourceId)
    @JvmName("typefaceOf") fun Context.getTypeface(type: FontType) = getTypeface(this, type)

    /** Sets the font on every TextView in the view tree. */
    @JvmStatic fun applyFont(context: Context?, view: View, type: FontType) {
        if (view is TextView) view.typeface = getTypeface(context, type)
        else if (view is ViewGroup) for (i in 0 until view.childCount) applyFont(context, view.getChildAt(i), type)
    }

    @JvmStatic fun colorOf(fragment: Fragment, colorId: Int) = ContextCompat.getColor(fragment.requireContext(), colorId)

    @JvmStatic fun View.setVisible(visible: Boolean) { visibility = if (visible) View.VISIBLE else View.GONE }
    @JvmStatic fun View.setViewEnabled(enabled: Boolean) { isEnabled = enabled }

    @JvmStatic fun hasPermissions(context: Context, permissions: Array<String>) =
        permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

    /** True once the user has turned the location request down, so the popup offers the app settings. */
    @JvmStatic fun getLocationRationale(activity: android.app.Activity) =
        androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(activity, android.Manifest.permission.ACCESS_FINE_LOCATION)

    @JvmStatic fun FragmentManager.containsFragment(tag: String) = findFragmentByTag(tag) != null

    @JvmStatic fun <T : ViewBinding> ConfigurableBuilder<T>.requireBinding(block: (T.() -> Unit)? = null): T =
        configure { block?.invoke(this) }

    @JvmStatic fun createDialogBuilder(context: Context?) = AlertDialog.Builder(context!!)
    @JvmStatic fun createDialogBuilder(fragment: Fragment) = createDialogBuilder(fragment.requireContext())
    @JvmName("builderOf") fun Context.createDialogBuilder() = createDialogBuilder(this)
    @JvmName("builderOf") fun Fragment.createDialogBuilder() = createDialogBuilder(this)

    @JvmStatic fun dialogTitleView(context: Context?, title: CharSequence?) = dialogText(context!!, title, FontType.TITLE_FONT, 20f)
    @JvmStatic fun dialogMessageView(context: Context?, message: CharSequence?) = dialogText(context!!, message, FontType.CONTENT_FONT, 16f)
    @JvmName("titleViewOf") fun Context.dialogTitleView(title: CharSequence?) = dialogTitleView(this, title)
    @JvmName("messageViewOf") fun Context.dialogMessageView(message: CharSequence?) = dialogMessageView(this, message)

    private fun dialogText(context: Context, text: CharSequence?, type: FontType, size: Float) = TextView(context).apply {
        val pad = (20 * resources.displayMetrics.density).toInt()
        this.text = text
        textSize = size
        typeface = getTypeface(context, type)
        setPadding(pad, pad, pad, 0)
    }

    /** Dismisses the dialog when the lifecycle is destroyed; the observer goes once it closes. */
    @JvmStatic fun Dialog.dismissOnDestroy(lifecycle: Lifecycle) {
        val observer = DialogAutoDismissingObserver(this)
        lifecycle.addObserver(observer)
        setOnDismissListener(DialogDismissListener(lifecycle, observer))
    }

    /** Shows the dialog under tag; it is dismissed when the lifecycle is destroyed. */
    @JvmStatic fun showDialog(dialog: DialogFragment, lifecycle: Lifecycle, fragmentManager: FragmentManager, tag: String) {
        dialog.show(fragmentManager, tag)
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) { if (dialog.isAdded) dialog.dismissAllowingStateLoss() }
        })
    }

    /** Dialog results hold the DialogInterface button: positive runs first, negative runs second. */
    @JvmStatic fun handleButtonClick(result: DialogResult.TaggedResult, positive: () -> Unit, negative: () -> Unit) {
        if (result.code == DialogInterface.BUTTON_POSITIVE) positive() else if (result.code == DialogInterface.BUTTON_NEGATIVE) negative()
    }

    /** Adds the subtitle and a Skip button (id add_edit_vehicle_skip, clicks go to listener) to the custom title bar. */
    @JvmStatic fun showSkipButton(activity: Activity, @StringRes subtitle: Int, listener: View.OnClickListener) {
        val titleBar = activity.findViewById<View>(R.id.custom_title).parent as ViewGroup
        titleBar.addView(TextView(activity).apply { setText(subtitle) })
        titleBar.addView(TextView(activity).apply { id = R.id.add_edit_vehicle_skip; setText(R.string.btn_skip); setOnClickListener(listener) })
    }

    /** Whole numbers only, so toInt() on the text cannot fail. */
    @JvmStatic fun isNumber(text: String?) = text?.toIntOrNull() != null

    /** The state codes of "USA" (DC spelled out as the plate list shows it) or the province codes of "CAN". */
    @JvmStatic fun getStatesForCountry(context: Context?, country: String?): List<String> = when (country) {
        "USA" -> UsStateUtil.statesByCode.keys.map { if (it == "DC") "DC - Dist. of Columbia" else it }
        "CAN" -> "AB BC MB NB NL NS NT NU ON PE QC SK YT".split(' ')
        else -> emptyList()
    }

    @JvmStatic fun getResponseBody(error: VolleyError?): String? = error?.networkResponse?.data?.let { String(it) }

    /** A field of the JSON error body, or def when there is none. */
    @JvmStatic fun getErrorField(error: VolleyError?, field: String, def: String?): String? =
        try { JSONObject(getResponseBody(error)!!).getString(field) } catch (e: Exception) { def }

    /** The text shown for a failed request: the body's "exception", else the error's message. */
    @JvmStatic fun getErrorMessage(error: VolleyError?): String =
        getErrorField(error, "exception", null) ?: error?.message ?: "We have encountered an error."

    @JvmStatic fun VolleyError.toRecoverable(recoverable: Boolean = true) = ErrorCause(getErrorMessage(this), recoverable)

    @JvmStatic fun showErrorDialog(context: Context?, message: String?, listener: DialogInterface.OnClickListener?) {
        context ?: return
        createDialogBuilder(context).setCustomTitle(dialogTitleView(context, "Error"))
            .setView(dialogMessageView(context, message)).setPositiveButton(android.R.string.ok, listener).show()
    }

    /** Error dialog for a failed request; with retry it offers retry and cancel instead of OK. */
    @JvmStatic @JvmOverloads
    fun showNetworkError(context: Context?, error: VolleyError?, retry: (() -> Unit)? = null, cancel: (() -> Unit)? = null) {
        if (retry == null) return showErrorDialog(context, getErrorMessage(error), null)
        context ?: return
        createDialogBuilder(context).setCustomTitle(dialogTitleView(context, "Error"))
            .setView(dialogMessageView(context, getErrorMessage(error))).setCancelable(false)
            .setPositiveButton("Retry") { _, _ -> retry() }.setNegativeButton(android.R.string.cancel) { _, _ -> cancel?.invoke() }.show()
    }
    @JvmName("networkErrorOf") fun Context?.showNetworkError(error: VolleyError?, retry: (() -> Unit)? = null, cancel: (() -> Unit)? = null) =
        showNetworkError(this, error, retry, cancel)

    /** Plain connection failures and timeouts are not reported. */
    @JvmStatic fun shouldReport(error: Throwable?) = error !is NetworkError && error !is TimeoutError

    /** Logs the error; with report it also goes to Crashlytics. */
    @JvmStatic @JvmOverloads
    fun logException(error: Throwable?, message: String = "", report: Boolean = true) {
        Log.e("MiroZa", message, error)
        if (report && error != null) FirebaseCrashlytics.getInstance().recordException(error)
    }
}
