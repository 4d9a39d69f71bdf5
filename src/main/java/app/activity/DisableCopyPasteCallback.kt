package app.activity

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem

/** Refuses the text selection menu, so a field offers no copy or paste. */
class DisableCopyPasteCallback : ActionMode.Callback {
    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?) = false

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?) = false

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?) = false

    override fun onDestroyActionMode(mode: ActionMode?) {}
}
