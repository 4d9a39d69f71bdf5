package j.a.a.b2.b.network.account

import com.google.gson.annotations.SerializedName

/** Networking representation of the data comprising balance information. */
data class AccountBalanceInfo(
    @SerializedName("userBalance") var accountBalance: Float
)
