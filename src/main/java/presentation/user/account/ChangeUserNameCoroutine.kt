/*
 * Runs one name change for ChangeUserNameViewModel. It sets the result to Empty, passes both
 * strings to the ChangeUserName use case and copies the returned first and last names into the
 * shared profile store. It then posts Success, or posts Failure with the cause when a
 * ChangeUserNameException is thrown.
 */
package presentation.user.account

import app.v1.useraccount.ChangeUserNameException
import app.dashboard.modules.Result

@Suppress("NAME_SHADOWING")
class ChangeUserNameCoroutine(
    private val viewModel: ChangeUserNameViewModel,
    private val userName: String,
    private val newUserName: String
) {
    suspend fun invokeSuspend() {
        val viewModel = viewModel
        viewModel.resultLiveData.value = Result.Empty
        try {
            viewModel.changeUserName.execute(userName, newUserName).also { userNameInfo ->
                viewModel.userAccountProperties.run {
                    // orEmpty stores "" when the returned name is null.
                    firstName = userNameInfo.firstName.orEmpty()
                    lastName = userNameInfo.lastName.orEmpty()
                }

                viewModel.resultLiveData.value = Result.Success(Unit)
            }
        } catch (e: ChangeUserNameException) {
            viewModel.resultLiveData.value = Result.Failure(e.errorCause)
        }
    }
}
