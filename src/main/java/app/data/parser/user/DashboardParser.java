/*
 * Parses the dashboard response: the account, recharge and region parts come from the shared base
 * parser, and the rest adds toll-list update info, terms versions, transponder options and
 * optional extras. parse turns the string into a JSONObject and hands it to parseDashboard, which
 * reads each part from that same object and builds one DashboardResponse.
 */
package app.data.parser.user;

import app.util.AppExtensions;
import com.miroza.data.model.user.DashboardExtras;
import com.miroza.data.model.user.DashboardResponse;
import com.miroza.data.model.user.TermsAndConditionsVersions;
import com.miroza.data.model.user.UserAccountInfoResponse.BalanceRechargingInfo;
import com.miroza.data.model.user.UserAccountInfoResponse.UserInfo;
import com.miroza.network.response.toll.tag.TransponderOption;
import com.miroza.network.response.toll.tag.TransponderOptionsParser;


import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DashboardParser extends UserAccountParserBase<DashboardResponse> {

    /**
     * Returns null when the text is not valid JSON or accountId is missing, since JSONException is
     * printed and swallowed here; a RuntimeException from parseSupportedRegions passes through.
     */
    @Override
    public DashboardResponse parse(String jsonResponse) {
        DashboardResponse response = null;

        try {
            response = parseDashboard(new JSONObject(jsonResponse));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return response;
    }

    public DashboardResponse parseDashboard(JSONObject dashboardResponse) throws JSONException {
        UserInfo userInfo = this.parseUserInfo(dashboardResponse);
        BalanceRechargingInfo balanceRecharging = this.parseBalanceRecharging(dashboardResponse);
        Map<String, List<String>> supportedRegions = this.parseSupportedRegions(dashboardResponse);

        JSONObject keep = dashboardResponse;
        DashboardResponse.TollsUpdateInfo tollsInfo;
        // Without the "_clientResources" object the toll update info is null.
        if (keep.has(ResponseFields.CLIENT_RES)) {
            JSONObject tollListInfo = keep.getJSONObject(ResponseFields.CLIENT_RES);
            String tollsListUrl = AppExtensions.JSONString(tollListInfo, ResponseFields.TOLLS_LIST_URL);
            // the LRT list URL falls back to the plain list URL
            String tollsListLrtUrl = AppExtensions.JSONStringWithDefault(tollListInfo, ResponseFields.TOLLS_LIST_LRT_URL, tollsListUrl);
            String tollsListVersion = AppExtensions.JSONStringWithDefault(tollListInfo, ResponseFields.TOLLS_LIST_VERSION, "0");
            // With tollsListUrl "u", no LRT URL and no version, the info becomes ("u", "0"); the
            // plain URL itself is used only as that fallback.
            tollsInfo = new DashboardResponse.TollsUpdateInfo(tollsListLrtUrl, tollsListVersion);
        } else {
            tollsInfo = null;
        }

        // keep always refers to the same dashboardResponse object, so every helper reads the full
        // response.
        keep = dashboardResponse;
        TermsAndConditionsVersions relevantToAccepting = TermsAndConditionsVersions.Companion.fromResponse(keep);

        keep = dashboardResponse;
        List<TransponderOption> transponderOptions = TransponderOptionsParser.INSTANCE.parseDashboardResponse(keep);

        keep = dashboardResponse;
        // Extras are parsed only when the "dashboardExtras" key exists; otherwise null is passed.
        DashboardExtras dashboardExtras
                = keep.has(ResponseFields.DASHBOARD_EXTRAS)
                ? DashboardExtras.Companion.fromResponse(keep)
                : null;
        return new DashboardResponse(userInfo
                , balanceRecharging
                , supportedRegions
                , tollsInfo
                , relevantToAccepting
                , dashboardExtras
                , transponderOptions);
    }

    private static final class ResponseFields {
        static final String
                CLIENT_RES = "_clientResources",
                DASHBOARD_EXTRAS = "dashboardExtras",
                TOLLS_LIST_URL = "tollsListUrl",
                TOLLS_LIST_LRT_URL = "tollsListLrtUrl",
                TOLLS_LIST_VERSION = "tollsListVersion";

        private ResponseFields() {
        }
    }
}
