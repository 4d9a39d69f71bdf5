package com.miroza.ptandroid.extensions

import android.content.DialogInterface
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.dialog.BaseDialogFragment
import app.ui.dialog.simple.SimpleDialog
import app.ui.dialog.state.DialogResult
import com.miroza.ptandroid.R

/** Makes the toolbar the action bar with the title and a back arrow that runs onNavigation. */
fun AppCompatActivity.setupToolbar(toolbar: Toolbar, @StringRes titleRes: Int, onNavigation: () -> Unit) {
    setSupportActionBar(toolbar)
    setTitle(titleRes)
    supportActionBar?.apply {
        setDisplayHomeAsUpEnabled(true)
        setHomeAsUpIndicator(R.drawable.arrow_back)
    }
    toolbar.setNavigationOnClickListener { onNavigation() }
}

/** Runs onPositive for the dialog's positive button, onNegative for its negative one. */
fun DialogResult.TaggedResult.handleTaggedResult(onPositive: () -> Unit, onNegative: () -> Unit) {
    when (code) {
        DialogInterface.BUTTON_POSITIVE -> onPositive()
        DialogInterface.BUTTON_NEGATIVE -> onNegative()
    }
}

/** An error dialog with one OK button; its result comes back under dialogTag. */
fun AppCompatActivity.showErrorDialog(message: String?, dialogTag: String) =
    BaseDialogFragment.showDialog(getString(R.string.error), message.orEmpty(), true, dialogTag, SimpleDialog(), supportFragmentManager, lifecycle)
