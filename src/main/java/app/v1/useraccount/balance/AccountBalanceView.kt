package app.v1.useraccount.balance

interface AccountBalanceView {
    fun getBalance(): String
    /**
     * The balance is set as a Float but read back as a String.
     */
    fun setBalance(balance: Float)
}
