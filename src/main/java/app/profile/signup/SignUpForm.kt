/*
 * Holds the sign-up screen's views and picker selections and wires their behaviour. bindForm must
 * run first, because it looks up every lateinit view, attaches text watchers and key, click and
 * focus listeners, and prefills names and email. State and toll frequency are chosen through
 * showChoiceDialog, whose position callbacks write selectedState or selectedFrequency and update
 * the matching text field. From the phone field, Next or Enter chains the state picker, the
 * frequency picker and then focus on the invite code, while tapping either picker field opens only
 * that dialog.
 */
package app.profile.signup

import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.R
import app.activity.DisableCopyPasteCallback
import app.util.AppExtensions.dismissOnDestroy
import app.util.AppExtensions.createDialogBuilder
import app.util.AppExtensions.dialogTitleView
import app.onboarding.model.AuthProfileInfo
import app.request.UsStateUtil
import app.bralanix.TollsPerMonthOption
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class SignUpForm {
    // All EditText fields and their listeners — cleaned up in bindForm()
    val textWatchers = mutableMapOf<EditText, Collection<TextWatcher>>()

    fun addTextWatcher(editText: EditText, watcher: TextWatcher) {
        addTextWatchers(editText, listOf(watcher))
    }

    /**
     * Attaches the watchers to the field and records them, and a second call for the same field
     * overwrites the recorded collection.
     */
    fun addTextWatchers(editText: EditText, watchers: Collection<TextWatcher>) {
        for (watcher in watchers) editText.addTextChangedListener(watcher)
        textWatchers[editText] = watchers
    }


    lateinit var firstName: TextInputEditText
    lateinit var lastName: TextInputEditText
    lateinit var email: TextInputEditText
    lateinit var phoneNumber: TextInputEditText
    lateinit var passwordInput: TextInputEditText
    lateinit var inviteCode: TextInputEditText
    var selectedState: String? = null
    var selectedFrequency: TollsPerMonthOption? = null

    /**
     * Loaded once per form, and the state dialog's positions index into this array, so its order
     * must stay fixed while a dialog is open.
     */
    val stateNames = UsStateUtil.getStateNames().toTypedArray()

    lateinit var statesSpinner: TextView
    lateinit var averageTollsSpinner: TextView


    lateinit var passwordLengthText: TextView
    lateinit var passwordNumberText: TextView
    lateinit var passwordLowercaseText: TextView
    lateinit var passwordCapitalText: TextView
    lateinit var passwordSpecialText: TextView
    lateinit var validIcon: Drawable
    lateinit var invalidIcon: Drawable

    /**
     * Must be called before any member that touches a lateinit view, since reading one earlier
     * throws UninitializedPropertyAccessException.
     */
    fun bindForm(activity: AppCompatActivity, authProfileInfo: AuthProfileInfo, state: String?, frequency: TollsPerMonthOption?) {
        // Remember the initial selections
        selectedState = state
        selectedFrequency = frequency

        // Clear any previous watchers (prevents duplicates if bindForm called again)
        for ((edit, watchers) in textWatchers) {
            if (edit == null) continue
            for (watcher in watchers) edit.removeTextChangedListener(watcher)
        }
        textWatchers.clear()

        passwordInput = activity.findViewById(R.id.passwordEditText)
        // The password field is shown only when the auth provider does not require a token, but it
        // is still bound and watched when hidden.
        activity.findViewById<View>(R.id.passwordEditText_layout).visibility =
            if (!authProfileInfo.authProvider.requiresToken) View.VISIBLE else View.GONE


        firstName = activity.findViewById(R.id.firstNameEditText)
        lastName = activity.findViewById(R.id.lastNameEditText)
        email = activity.findViewById(R.id.emailEditText)
        phoneNumber = activity.findViewById(R.id.phoneEditText)
        inviteCode = activity.findViewById(R.id.promoCodeEditText)
        // AllCaps upper-cases typed or pasted invite codes.
        inviteCode.filters = arrayOf<InputFilter>(InputFilter.AllCaps())

        activity.findViewById<TextInputLayout>(R.id.emailEditText_layout).hint = activity.getString(R.string.label_email)
        activity.findViewById<TextInputLayout>(R.id.phoneEditText_layout).hint = activity.getString(R.string.label_phone_number)
        activity.findViewById<TextInputLayout>(R.id.promoCodeEditText_layout).hint = activity.getString(R.string.label_promo_code)


        // Caps the phone field at 15 characters.
        phoneNumber.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(15))

        // The IME Next action and the key listener both route into the same state-then-frequency
        // chain.
        phoneNumber.setOnEditorActionListener(EditorSubmitListener(this,activity))
        phoneNumber.setOnKeyListener(EnterKeyListener(this,activity))

        validIcon = ContextCompat.getDrawable(activity, R.drawable.ic_check_circle_black)!!
        invalidIcon = ContextCompat.getDrawable(activity, R.drawable.ic_cancel_black)!!

        passwordLengthText = activity.findViewById(R.id.password_length_id)
        passwordNumberText = activity.findViewById(R.id.password_number_id)
        passwordLowercaseText = activity.findViewById(R.id.password_lowercase_letter_id)
        passwordCapitalText = activity.findViewById(R.id.password_capital_letter_id)
        passwordSpecialText = activity.findViewById(R.id.password_spec_char_id)

        statesSpinner = activity.findViewById(R.id.signUpNativeStatesSelector)
        averageTollsSpinner = activity.findViewById(R.id.signUpAverageTollsCountSelector)

        // Long-press and the selection menu are disabled so these fields act only as tap targets
        // for the picker dialogs.
        statesSpinner.isLongClickable = false
        statesSpinner.customSelectionActionModeCallback = DisableCopyPasteCallback()
        statesSpinner.setOnClickListener(StatePickerClickListener(this,activity))

        averageTollsSpinner.isLongClickable = false
        averageTollsSpinner.customSelectionActionModeCallback = DisableCopyPasteCallback()
        averageTollsSpinner.setOnClickListener(TollsPickerClickListener(this,activity))


        addTextWatcher(firstName, RequiredHintTextWatcher(firstName))
        addTextWatcher(lastName, RequiredHintTextWatcher(lastName))
        addTextWatcher(email, RequiredHintTextWatcher(email))
        // The phone field's two watchers are recorded as one collection, so both are removed
        // together on rebind, and PhoneNumberFormattingTextWatcher reformats the number as it is
        // typed.
        addTextWatchers(phoneNumber, listOf(
            RequiredHintTextWatcher(phoneNumber),
            PhoneNumberFormattingTextWatcher()))
        // Attached after the password checklist views and icons above have been assigned.
        addTextWatcher(passwordInput, PasswordRuleTextWatcher(this,passwordInput))

        // Takes the first three components of authProfileInfo in declaration order, and setText
        // runs after the watchers are attached, so they see the prefilled values.
        val (providedFirstName, providedLastName, providedEmail) = authProfileInfo
        firstName.setText(providedFirstName)
        lastName.setText(providedLastName)
        email.setText(providedEmail)

        passwordInput.setOnFocusChangeListener(PasswordFocusListener(activity))
    }

    companion object {

        /**
         * Shows the password rule checklist only while the password field has focus.
         */
        class PasswordFocusListener(private val activity: AppCompatActivity) : View.OnFocusChangeListener {
            override fun onFocusChange(view: View, hasFocus: Boolean) {
                activity.findViewById<View>(R.id.password_checklist_id).visibility =
                    if (hasFocus) View.VISIBLE else View.GONE
            }
        }

        /**
         * Uses the form's cached stateNames so the chosen index maps back to the same name in
         * StatePickListener.
         */
        fun showStatePicker(form: SignUpForm, activity: AppCompatActivity, showFrequencyAfter: Boolean) {
            val names = form.stateNames
            form.showChoiceDialog(activity, activity.getString(R.string.state_of_residence_picker_title), names,
                StatePickListener(form, showFrequencyAfter, activity)
            )
        }

        fun showFrequencyPicker(form: SignUpForm, activity: AppCompatActivity, returnFocusToInvite: Boolean) {
            val options = TollsPerMonthOption.values()
            val labels = activity.getString(R.string.toll_frequency_picker_title)
            // Labels are built in enum order, so dialog position i corresponds to options[i], and
            // picking the first row passes index 0 and selects values()[0].
            val arr = ArrayList<String>(options.size)
            for (i in options.indices) arr.add(activity.getString(options[i].labelResId))
            form.showChoiceDialog(activity, labels, arr.toTypedArray(),
                FrequencyPickListener(form, options, returnFocusToInvite)
            )
        }
    }


    /**
     * Wraps a position callback as a dialog click listener, applying the selection before the
     * dialog is dismissed.
     */
    class ChoiceClickListener(private val onSelected: (Int) -> Unit) : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface?, index: Int) {
            onSelected(index)
            di?.dismiss()
        }
    }

    // Reusable single-selection dialog.
    fun showChoiceDialog(activity: AppCompatActivity, title: String, items: Array<String>, onSelected: (Int) -> Unit) {
        val builder = activity.createDialogBuilder()
        builder.setCustomTitle(activity.dialogTitleView(title))
        // Checked item -1 means no row is preselected, even when reopening after a choice, and a
        // tap selects and closes through ChoiceClickListener.
        builder.setSingleChoiceItems(items, -1, ChoiceClickListener(onSelected))
        val dialog = builder.create()
        // Registered with the activity's lifecycle through dismissOnDestroy before it is shown.
        dialog.dismissOnDestroy(activity.lifecycle)
        dialog.show()

    }
}
