package app.di

import com.miroza.ptandroid.bases.BaseActivity

/**
 * Groups the activity, origin tag and optional extra for one terms request.
 */
class TermsRequestContext(
    val activity: BaseActivity,
    val originTag: String,
    val extra: String?
)
