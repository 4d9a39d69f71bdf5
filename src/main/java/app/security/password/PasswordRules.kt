/*
 * Checks a password against separate character, digit and length rules. Each check returns its own
 * Boolean, so callers can report which rules pass, and nothing here combines them.
 */
package app.security.password

class PasswordRules {

    companion object {
        /**
         * Each pattern has .* on both sides because Regex.matches must match the whole input, so
         * one fitting character anywhere is enough. Since . does not match line terminators, any
         * newline in the password makes these checks false.
         */
        @JvmField val DIGIT_PATTERN = Regex(".*[0-9].*")
        @JvmField val LOWERCASE_PATTERN = Regex(".*[a-z].*")
        @JvmField val UPPERCASE_PATTERN = Regex(".*[A-Z].*")
        @JvmField val SPECIAL_CHARACTER_PATTERN = Regex(".*[!\"@#\$%^`&*+=/?(),_\\-':;~\\\\|><{}\\[\\].].*")
        /**
         * Usage:
         * println(PasswordRules.hasUppercase("Hello123")) // true
         * println(PasswordRules.hasLowercase("hello"))    // true
         * println(PasswordRules.hasDigit("hello"))        // false
         * println(PasswordRules.hasMinimumLength("Pass")) // false
         * println(PasswordRules.hasSpecialCharacter("A#C")) // true
         */
        fun hasUppercase(password: String): Boolean {
            return UPPERCASE_PATTERN.matches(password)
        }

        fun hasLowercase(password: String): Boolean {
            return LOWERCASE_PATTERN.matches(password)
        }

        fun hasDigit(password: String): Boolean {
            return DIGIT_PATTERN.matches(password)
        }

        fun hasMinimumLength(password: String): Boolean {
            // Counts UTF-16 chars, so "Pass" (4) fails and any 8-char string passes.
            return password.length >= 8
        }

        fun hasSpecialCharacter(password: String): Boolean {
            return SPECIAL_CHARACTER_PATTERN.matches(password)
        }
    }
}
