/*
 * Parses the account response string into a UserAccountInfoResponse built from the user info,
 * recharge limits and supported regions read by the base class.
 */
package app.data.parser.user;

import com.miroza.data.model.user.UserAccountInfoResponse;
import com.miroza.data.model.user.UserAccountInfoResponse.BalanceRechargingInfo;
import com.miroza.data.model.user.UserAccountInfoResponse.UserInfo;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAccountParser extends UserAccountParserBase<UserAccountInfoResponse> {

    @Override
    public UserAccountInfoResponse parse(String jsonResponse) {
        UserAccountInfoResponse response = null;

        try {
            JSONObject userAccount = new JSONObject(jsonResponse);
            UserInfo userInfo = parseUserInfo(userAccount);
            BalanceRechargingInfo balanceRecharging
                    = parseBalanceRecharging(userAccount);
            Map<String, List<String>> supportedRegions = parseSupportedRegions(userAccount);
            response = new UserAccountInfoResponse(userInfo, balanceRecharging, supportedRegions);
        } catch (JSONException e) {
            // Malformed JSON or a missing accountId becomes an IllegalArgumentException with the
            // cause attached, so this method never returns null, unlike DashboardParser.
            throw new IllegalArgumentException("Malformed user account response", e);
        }
        return response;
    }
}
