package app.v1.useraccount

import j.a.a.b2.b.network.account.UserName
import app.network.api.AccountApi
import j.a.a.b2.b.error.VolleyErrorException
import app.util.AppExtensions.toRecoverable

/**
 * ChangeUserName calls the user account service with a new user name
 */
class ChangeUserName(
    private val userAccountService: AccountApi
){
    /**
     * The user account service calls the endpoint with the new user name
     * On success returns the user name received from the API
     * On failure throws ChangeUserNameException with a recoverable error
     *
     * @throws ChangeUserNameException
     * @return user name
     */
    @Throws(ChangeUserNameException::class)
    suspend fun execute(firstName: String, lastName: String) : UserName =
        try {
            // The returned name comes from the API response, not from the arguments passed in.
            userAccountService.updateUserName(firstName, lastName)
        } catch (exception: VolleyErrorException) {
            // Only VolleyErrorException is converted into a recoverable error. Any other exception
            // propagates unwrapped.
            throw ChangeUserNameException(error = exception.volleyError.toRecoverable())
        }
}
