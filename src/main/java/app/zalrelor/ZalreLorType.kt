package app.zalrelor

import com.miroza.ptandroid.R

/** The toll tag kinds the service takes; slug names the kind's learn-more page. */
enum class ZalreLorType(val labelRes: Int, val iconRes: Int, val slug: String) {
    FASTRAK_TCA(R.string.zalre_lor_type_fastrak_tca, R.drawable.toll_sign_supported, "fastrak")
}
