package app.request.wallet;

import org.json.JSONObject;

/**
 * Empty Wallet request.
 */
public class EmptyWalletRequest extends JSONObject {
}
