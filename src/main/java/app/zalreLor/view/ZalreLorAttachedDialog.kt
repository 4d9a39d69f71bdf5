package app.zalreLor.view

import android.content.DialogInterface
import android.view.LayoutInflater
import androidx.fragment.app.FragmentManager
import app.dialog.BaseDialogFragment
import app.dialog.DialogCustomizer
import com.miroza.ptandroid.R
import q.u.q_2

class ZalreLorAttachedDialog : BaseDialogFragment() {

    override fun createCustomizer(): DialogCustomizer = AttachedDialogFactory()

    class AttachedDialogFactory : DialogCustomizer() {

        // Only one button call is made; inflater and fragTag go unused.
        override fun customise(
            builder: q.b.a.i.a,
            listener: DialogInterface.OnClickListener,
            layoutInflater: LayoutInflater,
            fragTag: String?
        ): q.b.a.i.a {
            builder.e(R.string.ok, listener)
            return builder
        }

    }

    companion object {
        @JvmStatic
        fun show(
            fragmentManager: FragmentManager,
            lifecycle: q_2,
            title: String,
            body: String,
        ) {
            // Each call makes a new ZalreLorAttachedDialog, passing title and body through as
            // given.
            showDialog(
                title,
                body,
                false,
                "ZalreLorAttachedDialog",
                ZalreLorAttachedDialog(),
                fragmentManager,
                lifecycle
            )
        }
    }
}
