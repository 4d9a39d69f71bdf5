/*
 * Extends the account info response with dashboard data: toll list update details, terms versions,
 * extra dashboard data and transponder options. The user, recharge and region parts pass to the
 * parent constructor, and the rest is stored as given. Callers read everything through public
 * final fields.
 */
package com.miroza.data.model.user;

import com.miroza.network.response.toll.tag.TransponderOption;

import java.util.List;
import java.util.Map;

public class DashboardResponse extends UserAccountInfoResponse {
    public final DashboardExtras dashboardExtras;
    public final TermsAndConditionsVersions termsAndConditionsVersions;
    public final TollsUpdateInfo tollsUpdateInfo;
    public final List<TransponderOption> transponderOptions;

    public DashboardResponse(UserAccountInfoResponse.UserInfo userInfo, UserAccountInfoResponse.BalanceRechargingInfo balanceRechargingInfo, Map<String, List<String>> supportedRegions, TollsUpdateInfo tollsUpdateInfo, TermsAndConditionsVersions termsAndConditionsVersions, DashboardExtras dashboardExtras, List<TransponderOption> transponderOptions) {
        super(userInfo, balanceRechargingInfo, supportedRegions);
        this.tollsUpdateInfo = tollsUpdateInfo;
        this.termsAndConditionsVersions = termsAndConditionsVersions;
        this.dashboardExtras = dashboardExtras;
        this.transponderOptions = transponderOptions;
    }

    /**
     * Pairs the toll list address with its current version. The constructor takes the URL first
     * and the version second, the reverse of the field order.
     */
    public static class TollsUpdateInfo {
        public final String currentTollListVersion;
        public final String tollListUrl;

        public TollsUpdateInfo(String tollListUrl, String currentTollListVersion) {
            this.tollListUrl = tollListUrl;
            this.currentTollListVersion = currentTollListVersion;
        }
    }
}
