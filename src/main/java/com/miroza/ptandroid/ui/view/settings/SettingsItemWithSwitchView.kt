/*
 * A settings row with a title, a subtitle and a switch, inflated into a ConstraintLayout and bound
 * through view binding. It overrides the dispatch methods so that only this view's own state goes
 * into the framework's id-keyed container. Its children's states are stored in a nested
 * SparseArray inside this view's Bundle. Several rows built from the same layout share child ids
 * such as the switch, and keeping their states inside each row stops one row's saved switch state
 * from overwriting another's on restore. Clicks go to SettingsSwitchClickListener, and the switch
 * is read and set through isSwitchChecked and setChecked.
 */
package com.miroza.ptandroid.ui.view.settings

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import app.ui.binding.SettingsItemWithSwitchBinding
import app.drawer.settings.SettingsSwitchClickListener
import app.drawer.container.ViewGroupHolder
import com.miroza.ptandroid.R

class SettingsItemWithSwitchView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {
    private val binding: SettingsItemWithSwitchBinding

    /**
     * Holds this view so the state of its children can be saved and restored together.
     */
    private val childrenSaver: ViewGroupHolder

    /**
     * Optional click callback, null until a caller sets it.
     */
    var onViewClicked: (() -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.settings_item_with_switch_view, this)
        binding = SettingsItemWithSwitchBinding.bind(this)
        childrenSaver = ViewGroupHolder(this)
        if (attrs != null){
            val a = context.obtainStyledAttributes(attrs,
                R.styleable.SettingsItemWithSwitchView, 0, 0)
            val title = a.getString(R.styleable.SettingsItemWithSwitchView_title1)
            val subtitle = a.getString(R.styleable.SettingsItemWithSwitchView_title2)
            val outValue = TypedValue()
            // Resolves the theme's selectableItemBackground so the row shows pressed feedback.
            // This happens only when attrs is not null.
            binding.root.context.theme.resolveAttribute(R.attr.selectableItemBackground, outValue, true)
            binding.root.setBackgroundResource(outValue.resourceId)
            setFirstLine(title)
            setDoubleLine(subtitle)
            a.recycle()
        }
        setOnClickListener(SettingsSwitchClickListener(this))
    }

    private fun setDoubleLine(doubleLine: String?) {
        binding.secondLine.text = doubleLine
    }

    private fun setFirstLine(firstLine: String?) {
        binding.firstLine.text = firstLine
    }

    fun isSwitchChecked(): Boolean{
        return binding.switchView.isChecked
    }


    /**
     * The super state and every child's hierarchy state are packed into one Bundle under two fixed
     * keys, which onRestoreInstanceState reads back.
     */
    override fun onSaveInstanceState(): Parcelable? {
        val originalState = super.onSaveInstanceState()

        val bundle = Bundle()
        val childrenViewsState = SparseArray<Parcelable>()

        originalState.let {
            bundle.putParcelable("ORIGINAL_STATE_KEY", originalState)
        }

        this.childrenSaver.viewGroup.children.forEach { view ->
            view.saveHierarchyState(childrenViewsState)
        }

        bundle.putSparseParcelableArray("CHILDREN_VIEWS_STATE_KEY", childrenViewsState)

        return bundle
    }

    /**
     * A Bundle is unpacked: the children are restored from the nested array, then the super state
     * is passed up. Any other state goes to super unchanged.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        var finalState = state
        if (state is Bundle) {
            val bundle = state as Bundle
            val childrenViewState = bundle.getSparseParcelableArray<Parcelable>("CHILDREN_VIEWS_STATE_KEY")

            childrenViewState?.let {
                this.childrenSaver.viewGroup.children.forEach { view ->
                    view.restoreHierarchyState(it)
                }
            }

            finalState = bundle.getParcelable<Parcelable>("ORIGINAL_STATE_KEY")
        }
        super.onRestoreInstanceState(finalState)
    }

    fun setChecked(isSwitchChecked: Boolean){
        binding.switchView.isChecked = isSwitchChecked
    }

    /**
     * Freezing only this view stops the framework from saving children by id. onSaveInstanceState
     * saves them instead.
     */
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        dispatchFreezeSelfOnly(container)
    }

    /**
     * Matches dispatchSaveInstanceState: the children are restored through onRestoreInstanceState
     * and not by id.
     */
    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        dispatchThawSelfOnly(container)
    }
}
