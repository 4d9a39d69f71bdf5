// Stand-in for Google's directions server (GET /maps/api/directions/json, which can't be had here): drives straight
// from origin to destination and, with alternatives=true, also through a midpoint set off to the side; distances are
// great-circle, durations at an assumed 80 km/h, paths in Google's encoded polyline format; no road crosses 5,000 km.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static backend.Json.obj;
import static backend.Model.blank;

final class Directions {
    static final double KMH = 80, MAX_KM = 5000;

    Directions(StubServer s) {
        s.open("GET", "/maps/api/directions/json", this::directions);
    }

    private Object directions(StubServer.Req r) {
        if (blank(r.q("key"))) return obj("status", "REQUEST_DENIED", "error_message", "You must use an API key.", "routes", List.of());
        double[] a = point(r.q("origin")), b = point(r.q("destination"));
        if (a == null || b == null) return obj("status", "NOT_FOUND", "routes", List.of());
        if (km(a, b) > MAX_KM) return obj("status", "ZERO_RESULTS", "routes", List.of());
        List<Object> routes = new ArrayList<>(List.of(route("Direct", a, b)));
        if ("true".equals(r.q("alternatives"))) {
            // Halfway along, set off to the right by a fifth of the straight line's length.
            double[] mid = {(a[0] + b[0]) / 2 - (b[1] - a[1]) / 5, (a[1] + b[1]) / 2 + (b[0] - a[0]) / 5};
            routes.add(route("Detour", a, mid, b));
        }
        return obj("status", "OK", "routes", routes);
    }

    /** "lat,lng" as Google takes it; null for anything else (an address the stand-in can't look up). */
    private static double[] point(String s) {
        String[] p = s == null ? new String[0] : s.split(",");
        try {
            return p.length == 2 ? new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** One leg through the given points, a step for each straight stretch. */
    private static Map<String, Object> route(String summary, double[]... pts) {
        List<Object> steps = new ArrayList<>();
        double total = 0;
        for (int k = 1; k < pts.length; k++) {
            double d = km(pts[k - 1], pts[k]);
            total += d;
            steps.add(obj("distance", distance(d), "duration", duration(d), "start_location", latLng(pts[k - 1]),
                    "end_location", latLng(pts[k]), "polyline", obj("points", encode(line(pts[k - 1], pts[k]))), "travel_mode", "DRIVING"));
        }
        List<double[]> all = new ArrayList<>();
        for (int k = 1; k < pts.length; k++) all.addAll(line(pts[k - 1], pts[k]));
        Map<String, Object> leg = obj("distance", distance(total), "duration", duration(total), "start_location", latLng(pts[0]),
                "end_location", latLng(pts[pts.length - 1]), "steps", steps);
        return obj("summary", summary, "legs", List.of(leg), "overview_polyline", obj("points", encode(all)), "warnings", List.of());
    }

    /** Points about a kilometre apart from a to b, both ends included. */
    private static List<double[]> line(double[] a, double[] b) {
        int n = Math.max(1, Math.min(200, (int) km(a, b)));
        List<double[]> l = new ArrayList<>();
        for (int i = 0; i <= n; i++) l.add(new double[]{a[0] + (b[0] - a[0]) * i / n, a[1] + (b[1] - a[1]) * i / n});
        return l;
    }

    private static Map<String, Object> latLng(double[] p) {
        return obj("lat", p[0], "lng", p[1]);
    }

    private static Map<String, Object> distance(double km) {
        double mi = km / 1.609344;
        return obj("text", String.format(Locale.US, mi < 100 ? "%.1f mi" : "%.0f mi", mi), "value", Math.round(km * 1000));
    }

    private static Map<String, Object> duration(double km) {
        long min = Math.max(1, Math.round(km / KMH * 60)), h = min / 60, m = min % 60;
        String text = h == 0 ? m + (m == 1 ? " min" : " mins") : h + (h == 1 ? " hour " : " hours ") + m + (m == 1 ? " min" : " mins");
        return obj("text", text, "value", Math.round(km / KMH * 3600));
    }

    /** Great-circle distance in km (haversine). */
    static double km(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371.0088 * Math.asin(Math.sqrt(h));
    }

    /** Google's encoded polyline: each coordinate's change in 1e-5 degrees, zigzag-signed, in 5-bit chunks plus 63. */
    static String encode(List<double[]> pts) {
        StringBuilder sb = new StringBuilder();
        long lat = 0, lng = 0;
        for (double[] p : pts) {
            long la = Math.round(p[0] * 1e5), ln = Math.round(p[1] * 1e5);
            chunk(sb, la - lat);
            chunk(sb, ln - lng);
            lat = la;
            lng = ln;
        }
        return sb.toString();
    }

    private static void chunk(StringBuilder sb, long v) {
        v = v < 0 ? ~(v << 1) : v << 1;
        for (; v >= 0x20; v >>= 5) sb.append((char) ((0x20 | (v & 0x1f)) + 63));
        sb.append((char) (v + 63));
    }
}
