/*
 * Static string-building, formatting and arithmetic helpers that shorten call sites. They include
 * builders that append and log, concatenation shortcuts, analytics dispatch wrappers that
 * substitute a fixed version label, camera surface list helpers and one-line numeric formulas. The
 * methods share no state; each works only on its arguments, plus the server URL in appendPrefixed.
 */
package app.util.text;

import android.net.Uri;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.request.ApiRequests;
import app.geofence.log.net.HeaderObjectRequest;
import app.sdk.logging.Logger;
import app.location.base.ServerUrls;
import analytics.core.AnalyticsEvent;
import analytics.core.TrackerDispatcher;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.xmlpull.v1.XmlPullParser;

import androidx.camera.core.impl.SurfaceCombination;
import androidx.camera.core.impl.SurfaceConfig;

import zendesk.messaging.components.DateProvider;

public class TextUtils2 {
    public static StringBuilder appendStrings(String str, String str2) {
        return new StringBuilder().append(str).append(str2);
    }

    public static StringBuilder appendThreeStrings(String str, String str2, String str3) {
        return new StringBuilder().append(str).append(str2).append(str3);
    }

    /**
     * Logs sb with d appended, then returns a fresh builder that starts with str, ready for the
     * next log line. For example, sb "speed=" with d 3.5 logs "speed=3.5".
     */
    public static StringBuilder appendDoubleAndLog(StringBuilder sb, double d, Logger logger, String str) {
        sb.append(d);
        logger.debug(sb.toString());
        return new StringBuilder().append(str);
    }

    /**
     * Appends str then d and logs the result. It hands back an empty builder, while sb itself
     * keeps the appended text.
     */
    public static StringBuilder appendStringDoubleAndLog(StringBuilder sb, String str, double d, Logger logger) {
        sb.append(str);
        sb.append(d);
        logger.debug(sb.toString());
        return new StringBuilder();
    }

    /**
     * Throws NullPointerException with message str when sb is null. Otherwise it returns a new
     * builder holding only str2 and leaves sb untouched.
     */
    public static StringBuilder checkedAppend(StringBuilder sb, String str, String str2) {
        Objects.requireNonNull(sb, str);
        return new StringBuilder().append(str2);
    }

    /**
     * Only checks that dateProvider is non-null; the returned date comes from the system clock at
     * call time.
     */
    public static Date currentDate(DateProvider dateProvider) {
        Objects.requireNonNull(dateProvider);
        return new Date();
    }

    public static Map unmodifiableCopy(HashMap hashMap) {
        // Copying first means later changes to hashMap do not show through the returned read-only
        // view.
        return Collections.unmodifiableMap(new HashMap(hashMap));
    }

    public static void dispatchEvent(String str, String str2, int i, TrackerDispatcher trackerDispatcher) {
        // Bit 2 of i chooses the label. When it is set, "v1" replaces str2, so i = 2 or 3 gives
        // "v1" and i = 1 keeps str2. The three dispatch methods below follow the same rule with
        // other event types.
        trackerDispatcher.notifyEvent(new AnalyticsEvent.RequestResult(str, (i & 2) != 0 ? "v1" : str2));
    }

    public static int scaleAndOffset(int i, int i2, int i3, int i4) {
        // The division follows the multiply and truncates toward zero: (7, 3, 2, 1) gives 21 / 2 =
        // 10, plus 1 = 11. A zero i3 throws ArithmeticException, and a large i * i2 wraps around.
        return ((i * i2) / i3) + i4;
    }

    public static void dispatchPoint(String str, String str2, int i, TrackerDispatcher trackerDispatcher) {
        trackerDispatcher.notifyEvent(new AnalyticsEvent.ScreenAction(str, (i & 2) != 0 ? "v1" : str2));
    }

    public static void dispatchRegion(String str, String str2, int i, TrackerDispatcher trackerDispatcher) {
        trackerDispatcher.notifyEvent(new AnalyticsEvent.UserAction(str, (i & 2) != 0 ? "v1" : str2));
    }

    public static void dispatchMarker(String str, String str2, int i, TrackerDispatcher trackerDispatcher) {
        trackerDispatcher.notifyEvent(new AnalyticsEvent.ViewClicked(str, (i & 2) != 0 ? "v1" : str2));
    }

    public static void appendAndLog(StringBuilder sb, double d, Logger logger) {
        sb.append(d);
        logger.debug(sb.toString());
    }

    public static void appendWithSeparator(StringBuilder sb, String str, char c, String str2) {
        sb.append(str);
        sb.append(c);
        sb.append(str2);
    }

    public static void appendAll(StringBuilder sb, String str, String str2, String str3, String str4) {
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
        sb.append(str4);
    }

    public static void copyUnmodifiable(HashMap hashMap) {
        Collections.unmodifiableMap(new HashMap(hashMap));
    }

    public static int hashTimesFactor(String str, int i, int i2) {
        // Adds i to the hash before multiplying; the int result wraps on overflow.
        return (str.hashCode() + i) * i2;
    }

    /**
     * Adds entry to list and returns a newly created config, not entry.
     */
    public static SurfaceConfig addAndCreate(List list, SurfaceConfig entry, SurfaceConfig.ConfigType first, SurfaceConfig.ConfigSize second) {
        list.add(entry);
        return SurfaceConfig.create(first, second);
    }

    /**
     * Adds to both lists and returns a newly constructed combination, not value.
     */
    public static SurfaceCombination addToBoth(List list, SurfaceConfig entry, ArrayList arrayList, SurfaceCombination value) {
        list.add(entry);
        arrayList.add(value);
        return new SurfaceCombination();
    }

    /**
     * Volley's setters return the request, so the chain yields the same request carrying
     * apiRequests' retry policy and tag str.
     */
    public static com.android.volley.Request applyRetryPolicyAndTag(ApiRequests apiRequests, HeaderObjectRequest headerObjectRequest, String str) {
        return headerObjectRequest
                .setRetryPolicy(apiRequests.getRetryPolicy())
                .setTag(str);
    }

    public static Object validateAndGet(Enum<?> kind, int i, List list, int i2) {
        java.util.Objects.checkIndex(i, list.size());
        return list.get(i2);
    }

    public static double absDifference(double d, double d2) {
        // Takes the magnitude of d before subtracting: (-5, 3) gives |5 - 3| = 2, and (2, 5) gives
        // 3.
        return Math.abs(Math.abs(d) - d2);
    }

    public static double sqrtOfProductPlus(double d, double d2, double d3) {
        // Returns NaN when d * d2 + d3 is negative; (2, 3, 3) gives 3.
        return Math.sqrt((d * d2) + d3);
    }

    public static Object checkedInvoke(org.koin.core.scope.Scope receiver, String str, org.koin.core.parameter.DefinitionParameters source, String str2) {
        Objects.requireNonNull(receiver, str);
        Objects.requireNonNull(source, str2);
        // After both null checks, returns the first parameter held by source.
        return source.component1();
    }

    public static String buildString(int i, String str, int i2) {
        // i only sets the builder's initial capacity and does not appear in the output: (16,
        // "id=", 7) gives "id=7".
        return new StringBuilder(i).append(str).append(i2).toString();
    }

    public static String buildLongString(int i, String str, int i2, String str2, int i3) {
        return new StringBuilder(i).append(str).append(i2).append(str2).append(i3).toString();
    }

    public static String readTrimmedText(EditText editText) {
        // Strips leading and trailing whitespace, so text made only of spaces becomes empty.
        return editText.getText().toString().trim();
    }

    public static String appendExceptionLabel(RecyclerView recyclerView, StringBuilder sb) {
        // Adds the view, its adapter, layout manager and context for diagnostic messages, changing
        // sb and returning its full text.
        sb.append(" ").append(recyclerView).append(", adapter:").append(recyclerView.getAdapter()).append(", layout:").append(recyclerView.getLayoutManager()).append(", context:").append(recyclerView.getContext());
        return sb.toString();
    }

    public static String concatWithInt(String str, int i) {
        return str + i;
    }

    public static String concatSurrounded(String str, int i, String str2) {
        return str + i + str2;
    }

    public static String concatWithLong(String str, long j) {
        return str + j;
    }

    public static String concatWithUri(String str, Uri uri) {
        return str + uri;
    }

    public static String concatWithFragment(String str, Fragment fragment, String str2) {
        return str + fragment + str2;
    }

    public static double linearMap(double d, double d2, double d3, double d4) {
        // Shifts d by d2, scales by d3, then adds d4: (5, 2, 10, 1) gives 31.
        return ((d - d2) * d3) + d4;
    }

    public static String concatTwo(String str, String str2) {
        return str + str2;
    }

    public static String concatThree(String str, String str2, String str3) {
        return str + str2 + str3;
    }

    public static String appendIntAndString(StringBuilder sb, int i, String str) {
        sb.append(i);
        sb.append(str);
        return sb.toString();
    }

    public static String appendPrefixed(StringBuilder sb, String str) {
        // The server URL goes after any text sb already holds and before str.
        sb.append(ServerUrls.serverUrl());
        sb.append(str);
        return sb.toString();
    }

    public static String appendTwoAndGet(StringBuilder sb, String str, String str2) {
        sb.append(str);
        sb.append(str2);
        return sb.toString();
    }

    public static String appendThreeAndGet(StringBuilder sb, String str, String str2, String str3) {
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
        return sb.toString();
    }

    public static String appendBuilderContents(StringBuilder sb, StringBuilder sb2) {
        // Copies sb onto the end of sb2 and leaves sb unchanged.
        sb2.append(sb.toString());
        return sb2.toString();
    }

    public static String appendParserPosition(XmlPullParser xmlPullParser, StringBuilder sb, String str) {
        sb.append(xmlPullParser.getPositionDescription());
        sb.append(str);
        return sb.toString();
    }

    public static String formatArgs(Object[] objArr, int i, String str, String str2) {
        // Only the first i elements of objArr become format arguments; an i larger than the array
        // pads them with nulls.
        String format = String.format(str, Arrays.copyOf(objArr, i));
        Objects.requireNonNull(format, str2);
        return format;
    }

    public static StringBuilder newBuilderWith(String str) {
        return new StringBuilder().append(str);
    }

    public static float linearMapFloat(float f, float f2, float f3, float f4) {
        // Float form of linearMap with the same order of operations.
        return ((f - f2) * f3) + f4;
    }

    public static StringBuilder logConcat(String str, double d, Logger logger, String str2) {
        // Logs str followed by d as one line, then returns a new builder starting with str2.
        logger.debug(str + d);
        return new StringBuilder().append(str2);
    }

    public static StringBuilder buildTriple(String str, int i, String str2) {
        return new StringBuilder().append(str).append(i).append(str2);
    }
}
