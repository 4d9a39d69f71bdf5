package app.profile.signup

import android.text.Editable
import android.widget.EditText
import app.security.password.PasswordRules

/**
 * Password rules text watcher
 */
class PasswordRuleTextWatcher(
    private val owner: SignUpForm,
    text: EditText
) : RequiredHintTextWatcher(text) {
    /**
     * Every rule is checked on each edit and independently of the others. Its row gets acceptIcon
     * when met and invalidIcon otherwise, drawn at the start edge, with the other three drawables
     * cleared. For example, a password without capitals marks only the capital-letter row invalid
     * for that rule.
     */
    override fun afterTextChanged(editable: Editable?) {
        // Calling super first keeps the required-field asterisk in step with the rule icons.
        super.afterTextChanged(editable)
        // A null editable leaves all five rule icons as they were.
        editable?.let { text ->
            // error: if the password does NOT have the min length
            owner.passwordLengthText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (PasswordRules.hasMinimumLength(text.toString()))
                    owner.validIcon
                else
                    owner.invalidIcon,
                null,
                null,
                null
            )
            // error: if the password does NOT have at least one special character
            owner.passwordSpecialText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (PasswordRules.hasSpecialCharacter(text.toString()))
                    owner.validIcon
                else
                    owner.invalidIcon,
                null,
                null,
                null
            )
            // error: if the password does NOT have at least one number
            owner.passwordNumberText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (PasswordRules.hasDigit(text.toString()))
                    owner.validIcon
                else
                    owner.invalidIcon,
                null,
                null,
                null
            )
            // error: if the password does NOT have lowercase
            owner.passwordLowercaseText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (PasswordRules.hasLowercase(text.toString()))
                    owner.validIcon
                else
                    owner.invalidIcon,
                null,
                null,
                null
            )
            // error: if the password does NOT have uppercase
            owner.passwordCapitalText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (PasswordRules.hasUppercase(text.toString()))
                    owner.validIcon
                else
                    owner.invalidIcon,
                null,
                null,
                null
            )
        }
    }
}
