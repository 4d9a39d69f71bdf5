package app.util

import com.bumptech.glide.request.RequestOptions

/** How a vehicle's photo fills its image view: cropped to the view, centred. */
fun glideOptions(): RequestOptions = RequestOptions().centerCrop()
