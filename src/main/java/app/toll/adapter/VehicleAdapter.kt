/*
 * Shows the user's vehicles as cards with a title, image, pending-status banners, a selection
 * border and one bottom-right icon, and passes taps to onVehicleClick, which subclasses can
 * override. The selection lives in selectedVehicle, which starts as the session's current vehicle.
 * selectVehicle changes it and rebinds every row, and updateBorder compares vehicle ids on each
 * bind. The list passed in is used directly; the add and remove methods change it in place and
 * notify the RecyclerView. The toll-tag flag comes from remote config through Koin injection.
 */
package app.toll.adapter

import com.miroza.ptandroid.R
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.domain.settings.RemoteConfigKey
import app.domain.settings.RemoteConfigSource
import app.notification.UserSession as User
import app.request.ApiRequests
import app.request.FontType
import com.miroza.ptandroid.presentation.zalrelor.list.ZalreLor
import app.toll.holder.VehicleCardViewHolder
import app.ui.getDrawableCompat
import app.util.AppExtensions.applyFont
import app.util.AppExtensions.findVehicle
import app.util.glideOptions
import app.util.toTollTag
import app.util.AppExtensions.getTypeface
import app.vehicle.ui.VehicleView
import com.bumptech.glide.Glide
import com.miroza.ptandroid.models.ConnectedAccountVehicle
import com.miroza.ptandroid.models.Vehicle
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 *
 * Each card can show:
 *
 * 1. Pending activation: the vehicle is not active yet
 * 2. Pending deactivation: the vehicle's end date is pending
 * 3. Selection: a selection has been made for the card_view, represented by the border surrounding the card
 **/
open class VehicleAdapter(
    val context: Context,
    private val mVehicleList: MutableList<Vehicle>,
    val listener: VehicleView,
    private val volleyHelper: ApiRequests,
    private val requestsTag: String
) : RecyclerView.Adapter<VehicleCardViewHolder>(), KoinComponent {

    /**
     * Read once at construction, so a later change in remote config shows only in a new adapter.
     */
    private var tollTagsEnabled: Boolean =
        inject<RemoteConfigSource>().value.getBoolean(RemoteConfigKey.TOLL_TAGS_ENABLED)

    var selectedVehicle: Vehicle? = User.Instance.currentVehicle

    /**
     * Selects the vehicle if it is active and this adapter allows selection;
     * the border is redrawn when the items are bound again
     *
     * TODO - consolidate this logic with updateBorder below
     *
     * */
    fun selectVehicle(vehicle: Vehicle) {
        // An inactive vehicle, or an adapter whose isSelectable is false, leaves the selection
        // unchanged and causes no rebind.
        if (vehicle.isActive && isSelectable) {
            selectedVehicle = vehicle
            notifyDataSetChanged()
        }
    }

    open val isSelectable: Boolean
        get() = true

    override fun getItemCount(): Int {
        return mVehicleList.size
    }

    /**
     * TODO - consolidate this logic with selectVehicle above
     *
     * */
    open fun updateBorder(vehicle: Vehicle, viewHolder: VehicleCardViewHolder) {
        // Matching is by vehicleId, so a different Vehicle instance with the same id still gets
        // the selected border.
        when {
            // we've got a selected vehicle...
            vehicle.vehicleId == selectedVehicle?.vehicleId -> {
                // display it if active
                if (vehicle.isActive) {
                    setBorderForeground(
                        viewHolder,
                        R.drawable.selected_border
                    )
                } else {
                    // show as unselected and clear the current vehicle if inactive
                    User.Instance.currentVehicle = null
                    // Binding an inactive selected vehicle clears the session's current vehicle as
                    // a side effect, while selectedVehicle keeps its value.
                    setBorderForeground(
                        viewHolder,
                        R.drawable.transparent_border
                    )
                }
            }
            else -> {
                setBorderForeground(
                    viewHolder,
                    R.drawable.transparent_border
                )
            }
        }
    }

    /**
     * Overridden in TowingVehicleAdapter
     *
     * TODO - consolidate this logic with selectVehicle above
     *
     * */
    open fun onVehicleClick(vehicle: Vehicle, viewHolder: VehicleCardViewHolder) {
        listener.onVehicleSelected(vehicle)
    }

    fun cancelRequests() {
        volleyHelper.cancelRequests(requestsTag)
    }

    /**
     * Returns the same list the adapter displays; changing it directly needs a notify call before
     * the rows refresh.
     */
    val vehicles: MutableList<Vehicle> get() = mVehicleList

    /**
     * remove drops the first entry equal to the vehicle; if none matches, the list is unchanged
     * but every row still rebinds.
     */
    fun removeVehicle(vehicle: Vehicle) {
        mVehicleList.remove(vehicle)
        notifyDataSetChanged()
    }

    fun addVehicles(vehicles: List<Vehicle>) {
        mVehicleList.addAll(vehicles)
        notifyDataSetChanged()
    }

    /**
     * Removes inactive vehicles and also, with towingOnly, those that cannot tow, or without it,
     * those that are not towable. Example with five rows where index 1 is removed: pos stays 1,
     * size drops to 4, and rows 1 to 3 are marked changed so the shifted items rebind.
     */
    fun removeIneligibleVehicles(towingOnly: Boolean) {
        val iter = mVehicleList.iterator()
        var pos = 0
        var size = mVehicleList.size
        while (iter.hasNext()) {
            val vehicle = iter.next()
            // Only one of these two can be true, depending on towingOnly.
            val removeForTowing = towingOnly && !vehicle.canTow()
            val removeForTowable = !towingOnly && !vehicle.isTowable()
            if (!vehicle.isActive or (removeForTowing or removeForTowable)) {
                iter.remove()
                size--
                notifyItemRemoved(pos)
                notifyItemRangeChanged(pos, size - pos)
            } else {
                // a removed item's position is taken by the next one
                pos++
            }
        }
    }

    /**
     * The drawable is set as the border layout's foreground, so it overlays the card content
     * instead of replacing its background.
     */
    fun setBorderForeground(viewHolder: VehicleCardViewHolder, resourceID: Int) {
        val ctx = viewHolder.borderLayout.context
        val drawable = getDrawableCompat(
            ctx,
            resourceID
        )
        viewHolder.borderLayout.foreground = drawable
    }

    override fun onBindViewHolder(holder: VehicleCardViewHolder, position: Int) {

        val vehicle = mVehicleList[position]

        val plate = vehicle.plate
        val model = vehicle.model
        val make = vehicle.make
        val state = vehicle.state

        // With state "CA" and plate "7ABC" the title is "[CA 7ABC]"; a towing partner that is
        // found adds its state, plate type and plate, e.g. "[CA 7ABC] & [NV STD 9XYZ]".
        var title = "[" + state + " " + plate + "]"

        val mainVehicleImageAsBytes: ByteArray?
        val pipImageAsBytes: ByteArray?

        if (vehicle.towEnabled) {
            // For a towing bundle the main image is the towing image, and this vehicle's own image
            // goes to the small picture-in-picture view.
            mainVehicleImageAsBytes = vehicle.towingImageAsBytes
            pipImageAsBytes = vehicle.imageAsBytes
            // The partner is looked up among the session's vehicles; if it is not found, the title
            // keeps only this vehicle's part.
            val towData = findVehicle(vehicle.towingVehicleId, User.Instance.vehicles)

            towData?.let {
                val towState = it.state
                val towPlate = it.plateType
                val towPlateNumber = it.plate
                val titleBuilder = StringBuilder()
                    .append(title)
                    .append(" & [")
                    .append(towState)
                    .append(" ")
                    .append(towPlate)
                    .append(" ")

                titleBuilder.append(towPlateNumber).append("]")
                title = titleBuilder.toString()
            }
        } else {
            // show the single row for non-towing
            mainVehicleImageAsBytes = vehicle.imageAsBytes
            pipImageAsBytes = null
        }

        // A bundle gets a fixed label instead of its make and model.
        val content = if (vehicle.towEnabled) "Towing Bundle" else "$make $model"

        val vh = holder.itemView
        applyFont(context, vh, FontType.CONTENT_FONT)

        // trimIndent strips the common indentation, so the content is on the first line and the
        // title on the second.
        holder.carNameTextView.text = """
            $content
            $title
        """.trimIndent()
        holder.carNameTextView.typeface = getTypeface(context, FontType.CONTENT_FONT)

        // An array of zero or one byte gets the centred placeholder; a null array matches neither
        // branch and sets no image.
        if (mainVehicleImageAsBytes != null && mainVehicleImageAsBytes.size <= 1) {
            holder.carImageView.setImageResource(R.drawable.w_crown_personal)
            holder.carImageView.scaleType = ImageView.ScaleType.FIT_CENTER
        } else if (mainVehicleImageAsBytes != null) {
            // Errors these calls throw synchronously fall back to the centred placeholder image.
            try {
                Glide.with(context)
                    .asBitmap()
                    .load(mainVehicleImageAsBytes)
                    .apply(glideOptions())
                    .into(holder.carImageView)
            } catch (e1: IllegalArgumentException) {
                val message = "error getting base64 string: $e1"
                holder.carImageView.setImageResource(R.drawable.w_crown_personal)
                holder.carImageView.scaleType = ImageView.ScaleType.FIT_CENTER
            } catch (e1: OutOfMemoryError) {
                val message = "error getting base64 string: $e1"
                holder.carImageView.setImageResource(R.drawable.w_crown_personal)
                holder.carImageView.scaleType = ImageView.ScaleType.FIT_CENTER
            }
        }

        when {
            // A pending end date comes before pending activation, so at most one banner shows.
            vehicle.endDateIsPending() -> {
                holder.pendingActivationView.visibility = View.GONE
                holder.pendingDeactivationView.visibility = View.VISIBLE
            }
            vehicle.isPendingActivation -> {
                holder.pendingActivationView.visibility = View.VISIBLE
                holder.pendingDeactivationView.visibility = View.GONE
            }
            else -> {
                holder.pendingActivationView.visibility = View.GONE
                holder.pendingDeactivationView.visibility = View.GONE
            }
        }

        if (vehicle.towEnabled) {
            holder.mIVPipImage.visibility = View.VISIBLE
            // The picture-in-picture image falls back to the placeholder below five bytes, not at
            // one byte or fewer like the main image.
            if (pipImageAsBytes != null && pipImageAsBytes.size < 5) {
                holder.mIVPipImage.setImageResource(R.drawable.w_crown_personal)
                holder.mIVPipImage.scaleType = ImageView.ScaleType.FIT_CENTER
            } else if (pipImageAsBytes != null) {
                try {
                    Glide.with(context)
                        .asBitmap()
                        .load(pipImageAsBytes)
                        .apply(glideOptions())
                        .into(holder.mIVPipImage)
                } catch (e1: IllegalArgumentException) {
                    val message = "error getting base64 string: $e1"
                    holder.mIVPipImage.setImageResource(R.drawable.w_crown_personal)
                    holder.mIVPipImage.scaleType = ImageView.ScaleType.FIT_CENTER
                } catch (e1: OutOfMemoryError) {
                    val message = "error getting base64 string: $e1"
                    holder.mIVPipImage.setImageResource(R.drawable.w_crown_personal)
                    holder.mIVPipImage.scaleType = ImageView.ScaleType.FIT_CENTER
                }
            }
        } else {
            holder.mIVPipImage.visibility = View.GONE
        }

        // Runs after the content is bound; subclasses override updateBorder to change how
        // selection is drawn.
        updateBorder(vehicle, holder)

        val inFlavor = tollTagsEnabled

        /**
         * This container supports a single icon; for connected vehicles
         * the last one in the list decides what is shown.
         * */
        when {
            // The loop sets the icon again for each entry, so an "am" entry followed by another
            // provider leaves the icon hidden.
            vehicle.hasConnectedVehicles() -> {

                for (cv: ConnectedAccountVehicle in vehicle.connectedAccountVehicles) {
                    when (cv.provider) {
                        PROVIDER_AM -> {
                            holder.bottomRightIconView.visibility = View.VISIBLE
                            holder.bottomRightIconView.setImageResource(R.drawable.ic_provider_am)
                        }
                        else -> {
                            holder.bottomRightIconView.visibility = View.GONE
                            holder.bottomRightIconView.setImageDrawable(null)
                        }
                    }
                }
            }
            else -> {
                // Conditionally display toll tag icon
                val zalreLor: ZalreLor? = vehicle.transponder?.toTollTag()
                when {
                    // The tag icon shows only when the transponder maps to a tag and remote config
                    // enables toll tags; otherwise it is cleared and hidden.
                    zalreLor != null && inFlavor -> {
                        holder.bottomRightIconView.setImageResource(zalreLor.type.iconRes)
                        holder.bottomRightIconView.visibility = View.VISIBLE
                    }
                    else -> {
                        holder.bottomRightIconView.setImageDrawable(null)
                        holder.bottomRightIconView.visibility = View.GONE
                    }
                }
            }
        }

        // The listener is set again on every bind, so a recycled view reports its current vehicle
        // and holder.
        holder.itemView.setOnClickListener { onVehicleClick(vehicle, holder) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VehicleCardViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.card_row, parent, false)
        return VehicleCardViewHolder(v)
    }

    companion object {
        /**
         * Provider value compared with each connected account vehicle's provider to choose the
         * icon.
         */
        private const val PROVIDER_AM = "am"
    }
}
