package j.a.a.b2.b.network.account

import com.google.gson.annotations.SerializedName

/**
 * Request body carrying the requested account state.
 *
 * @param accountState
 *   Requested account state.
 */
internal data class ChangeAccountState(
    @SerializedName("accountState") private val accountState: String
)
