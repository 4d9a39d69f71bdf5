// Stand-in for the app's backend (tolls): the toll plaza list, crossings, pending and other toll events, payment history, disputes, trip estimates and driving telemetry.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static backend.Json.obj;
import static backend.Model.*;
import static backend.StubServer.err;

final class Tolls {
    static final String VERSION = "1";
    static final double AUTO_SETTLE_FEE = 1.00;
    /** The toll plazas this stand-in knows, built once by code (the app cannot create them). */
    static final List<Map<String, Object>> TOLLS = List.of(
            plaza("ca-harbor-1", "Harbor Bridge", "Harbor Bridge District", "San Francisco", 37.8080, -122.4750, 8.75),
            plaza("ca-bay-2", "Bay Crossing", "Bay Area Toll Authority", "Oakland", 37.8230, -122.3120, 7.00),
            plaza("ca-ridge-3", "Ridge Expressway", "Ridge Corridor Agency", "Irvine", 33.6600, -117.7500, 4.50),
            plaza("ca-delta-4", "Delta Bridge", "Bay Area Toll Authority", "Vallejo", 38.0600, -122.2270, 7.00));
    private static final String EVENTS = "/v2/users/me/toll-events";

    Tolls(StubServer s) {
        s.open("GET", "/tolls/list", r -> obj("tolls", TOLLS));
        s.open("POST", "/calculate_path", this::calculate);
        s.on("GET", EVENTS, r -> page(r.user.tollEvents.stream()
                .filter(e -> r.q("category") == null || r.q("category").equals(e.get("category"))).toList(), r.q("_cursor"), "id"));
        s.on("POST", EVENTS, this::crossing);
        s.on("GET", EVENTS + "/([^/]+)", r -> find(r.user.tollEvents, r.g[1], "Toll"));
        s.on("PUT", EVENTS + "/([^/]+)", this::updateEvent);
        s.on("GET", "/v2/users/me/payment-activities", r -> page(r.user.activities, r.q("_cursor"), "objectKey"));
        s.on("POST", "/v2/users/me/support-messages", this::supportMessage);
        s.on("POST", "/v2/users/me/geofence-events", r -> {
            List<Object> objs = list(r.body.get("objects"));
            for (Object o : objs) r.user.geofenceEvents.add(obj("received", now(), "event", o));
            return obj("received", objs.size());
        });
        s.on("POST", "/v3/location-update", r -> {
            if (!(r.body.get("latitude") instanceof Number) || !(r.body.get("longitude") instanceof Number)) throw err(400, "Latitude and longitude are required.");
            r.user.lastLocation = obj("latitude", r.body.get("latitude"), "longitude", r.body.get("longitude"), "updated", now());
            return r.user.lastLocation;
        });
        s.on("GET", "/_me", r -> obj("messages", r.user.messages, "geofenceEvents", r.user.geofenceEvents, "lastLocation", r.user.lastLocation,
                "lastHeartbeat", r.user.lastHeartbeat, "locationLogs", r.user.locationLogs));
        s.on("POST", "/v2/users/me/heartbeats", r -> obj("lastHeartbeat", r.user.lastHeartbeat = now()));
        s.on("PUT", "/v2/users/me/location-logs/(\\d{4}-\\d{1,2}-\\d{1,2})", r -> {
            List<Object> logs = list(r.body.get("logs"));
            r.user.locationLogs.put(r.g[1], logs);
            return obj("date", r.g[1], "count", logs.size());
        });
    }

    private static Map<String, Object> plaza(String id, String name, String authority, String locality, double lat, double lng, double car) {
        List<Object> prices = new ArrayList<>();
        for (long ax = 1; ax <= 6; ax++) prices.add(obj("axles", ax, "amount", money(ax <= 2 ? car : car * (ax - 1)), "tier", "standard"));
        List<Object> path = List.of(obj("lat", lat - 0.002, "lng", lng), obj("lat", lat, "lng", lng), obj("lat", lat + 0.002, "lng", lng));
        return obj("id", id, "plazaName", name, "toll_status", "SUPPORTED_TRT_OK_VISIBLE", "plazaType", "Bridge", "confidence", 1.0,
                "geofenceRadius", 300.0, "tollLatitude", lat, "tollLongitude", lng, "path_buffer_radius", 25.0,
                "bbox", obj("minLat", lat - 0.003, "minLng", lng - 0.003, "maxLat", lat + 0.003, "maxLng", lng + 0.003), "prices", prices,
                "paths", List.of(obj("id", id + "-p1", "path_id", id + "-p1", "path_type", "TOLL", "path", path)),
                "$state", "CA", "$authority", authority, "$locality", locality);
    }

    static Map<String, Object> plaza(String id) {
        return find(TOLLS, String.valueOf(id), "Toll plaza");
    }

    /** The price for this many axles, or for the nearest smaller count listed. */
    static double price(Map<String, Object> toll, long axles) {
        double best = 0;
        for (Object o : list(toll.get("prices"))) {
            Map<?, ?> p = (Map<?, ?>) o;
            if (num(p.get("axles"), 0) <= Math.max(axles, 1)) best = num(p.get("amount"), 0);
        }
        return best;
    }

    private static String fmt(double d) {
        return String.format(Locale.US, "%.2f", d);
    }

    private static Map<String, Object> tollFields(Map<String, Object> toll, long t) {
        return obj("tollId", toll.get("id"), "tollName", toll.get("plazaName"), "tollState", toll.get("$state"), "tollAuthority", toll.get("$authority"),
                "tollLocality", toll.get("$locality"), "tollLatitude", toll.get("tollLatitude"), "tollLongitude", toll.get("tollLongitude"),
                "incidentDate", t, "tollTimeZone", "America/Los_Angeles");
    }

    private static void setVehicles(Map<String, Object> e, List<Map<String, Object>> vs) {
        e.put("selectedVehicles", vs.stream().map(v -> obj("id", v.get("id"))).toList());
        e.put("displayVehiclePlate", vs.isEmpty() ? "" : Garage.plate(vs.get(vs.size() - 1)));
        e.put("displayVehicleName", vs.isEmpty() ? "" : Garage.name(vs.get(vs.size() - 1)));
        long axles = vs.stream().mapToLong(v -> (long) num(v.get("axles"), 2)).sum();
        double base = price(plaza(str(e.get("tollId"))), axles == 0 ? 2 : axles);
        e.put("$base", base);
        e.put("amount", base);
        e.put("priceQuotes", obj("basePrice", fmt(base), "electToPay", obj("totalPrice", fmt(base), "priceModifiers", obj()),
                "autoSettle", obj("totalPrice", fmt(base + AUTO_SETTLE_FEE), "priceModifiers", obj("Auto Settle Fee", AUTO_SETTLE_FEE))));
    }

    private static Map<String, Object> event(User u, Map<String, Object> toll, long t, List<Map<String, Object>> vs, String reason) {
        Map<String, Object> e = obj("id", id("te"), "category", reason == null ? "Pending" : "Other");
        e.putAll(tollFields(toll, t));
        setVehicles(e, vs);
        if (reason != null) e.putAll(obj("reasonForDecline", reason, "reasonForDeclineOther", ""));
        int at = 0;
        while (at < u.tollEvents.size() && num(u.tollEvents.get(at).get("incidentDate"), 0) > t) at++;
        u.tollEvents.add(at, e);
        return e;
    }

    /** A paid toll in the history; the balance has already been charged. */
    private static Map<String, Object> settle(User u, Map<String, Object> toll, long t, List<Map<String, Object>> vs, double base, double fee, String kind) {
        Map<String, Object> f = tollFields(toll, t);
        return activity(u, "TOLL", "tollName", f.get("tollName"), "tollState", f.get("tollState"), "tollAuthority", f.get("tollAuthority"),
                "tollType", kind, "tollVehicle", vs.isEmpty() ? "" : Garage.plate(vs.get(vs.size() - 1)), "tollFlagged", "",
                "tollIncidentDate", t, "tollIncidentDateTz", "America/Los_Angeles", "tollLocality", f.get("tollLocality"),
                "tollLatitude", f.get("tollLatitude"), "tollLongitude", f.get("tollLongitude"), "balanceIncrement", money(-(base + fee)),
                "tollPriceBreakdown", obj("totalPrice", money(base + fee), "basePrice", base,
                        "priceModifiers", fee > 0 ? obj("Auto Settle Fee", fee) : obj()));
    }

    /** Owned vehicles named in [{id}] (or plain ids); unknown ones are left out. */
    private static List<Map<String, Object>> selected(User u, Object raw) {
        List<Map<String, Object>> vs = new ArrayList<>();
        for (Object o : list(raw)) {
            String id = o instanceof Map<?, ?> m ? str(m.get("id")) : str(o);
            for (Map<String, Object> v : u.vehicles) if (v.get("id").equals(id)) vs.add(v);
        }
        return vs;
    }

    /** Toll events that only the toll agencies could report, for a new account. */
    static void seed(User u) {
        long t = now();
        event(u, plaza("ca-harbor-1"), t - 86400, List.of(), null);
        event(u, plaza("ca-bay-2"), t - 2 * 86400, List.of(), null);
        event(u, plaza("ca-delta-4"), t - 3 * 86400, List.of(), "passenger");
    }

    /**
     * A detected crossing: paid from the balance when the account is active and every selected vehicle
     * is on; left pending when no vehicle is known or the balance cannot cover it; declined ("Other")
     * when a selected vehicle is off.
     */
    private Object crossing(StubServer.Req r) {
        User u = r.user;
        List<Object> objs = list(r.body.get("objects"));
        if (objs.isEmpty()) throw err(400, "No toll crossing in the request.");
        List<Object> res = new ArrayList<>();
        for (Object o : objs) {
            Map<?, ?> c = (Map<?, ?>) o;
            Map<String, Object> toll = plaza(str(c.get("tollId")));
            long t = (long) num(c.get("incidentTime"), now());
            if (!u.crossings.add(toll.get("id") + "@" + t)) {
                res.add(obj("tollId", toll.get("id"), "incidentTime", t, "status", "Duplicate"));
                continue;
            }
            List<Map<String, Object>> vs = selected(u, c.get("selectedVehicles"));
            boolean allOn = vs.stream().allMatch(Garage::active);
            long axles = vs.stream().mapToLong(v -> (long) num(v.get("axles"), 2)).sum();
            double base = price(toll, axles == 0 ? 2 : axles);
            if (!vs.isEmpty() && !allOn) {
                res.add(obj("id", event(u, toll, t, vs, "vehicleInactive").get("id"), "status", "Other", "amount", base));
            } else if (!vs.isEmpty() && "ACCOUNT_ACTIVE".equals(u.accountState) && pay(u, base)) {
                Map<String, Object> a = settle(u, toll, t, vs, base, 0, "Auto Paid");
                inform(u, "My Account", "Toll processed", "Toll processed at " + toll.get("plazaName") + ": $" + fmt(base) + ".", null);
                res.add(obj("id", a.get("objectKey"), "status", "Paid", "amount", base));
            } else {
                res.add(obj("id", event(u, toll, t, vs, null).get("id"), "status", "Pending", "amount", base));
            }
        }
        return obj("result", res, "userBalance", u.balance);
    }

    /**
     * A pending toll: {selectedVehicles:[{id}]} assigns the vehicle(s); {priceQuote:"electToPay"|"autoSettle"} pays it
     * from the balance at that quote; {reasonForDecline, reasonForDeclineOther} declines it (it moves to "Other").
     */
    private Object updateEvent(StubServer.Req r) {
        User u = r.user;
        Map<String, Object> e = find(u.tollEvents, r.g[1], "Toll");
        if (!"Pending".equals(e.get("category"))) throw err(409, "This toll is no longer pending.");
        if (!blank(r.s("reasonForDecline"))) {
            e.put("category", "Other");
            e.put("reasonForDecline", r.s("reasonForDecline"));
            e.put("reasonForDeclineOther", r.s("reasonForDeclineOther") == null ? "" : r.s("reasonForDeclineOther"));
            return e;
        }
        if (r.body.containsKey("selectedVehicles")) {
            List<Map<String, Object>> vs = selected(u, r.body.get("selectedVehicles"));
            if (vs.size() != list(r.body.get("selectedVehicles")).size()) throw err(404, "Vehicle not found.");
            setVehicles(e, vs);
        }
        String quote = r.s("priceQuote");
        if (quote == null) return e;
        if (!quote.equals("electToPay") && !quote.equals("autoSettle")) throw err(400, "Unknown price quote " + quote + ".");
        List<Map<String, Object>> vs = selected(u, e.get("selectedVehicles"));
        if (vs.isEmpty()) throw err(400, "Choose the vehicle that crossed this toll.");
        double base = num(e.get("$base"), 0), fee = quote.equals("autoSettle") ? AUTO_SETTLE_FEE : 0;
        if (!pay(u, base + fee)) throw err(402, "Your balance is too low to pay this toll. Please add balance.");
        u.tollEvents.remove(e);
        Map<String, Object> a = settle(u, plaza(str(e.get("tollId"))), (long) num(e.get("incidentDate"), 0), vs, base, fee,
                fee > 0 ? "Auto Settled" : "Paid");
        return obj("id", e.get("id"), "objectKey", a.get("objectKey"), "status", "Paid", "userBalance", u.balance);
    }

    private Object supportMessage(StubServer.Req r) {
        String type = r.s("type");
        if (blank(type)) throw err(400, "The message type is missing.");
        if (type.equals("refuteToll")) {
            Map<String, Object> a = find(r.user.activities.stream().filter(x -> "TOLL".equals(x.get("type")))
                    .map(x -> obj("id", x.get("objectKey"), "$a", x)).toList(), String.valueOf(r.s("tollEventId")), "Toll");
            @SuppressWarnings("unchecked") Map<String, Object> act = (Map<String, Object>) a.get("$a");
            act.put("tollFlagged", "Under Review");
        }
        Map<String, Object> m = obj("id", id("msg"), "type", type, "tollEventId", r.s("tollEventId"), "feedback", r.s("feedback"), "created", now());
        r.user.messages.add(m);
        return obj("id", m.get("id"), "type", type, "status", "received");
    }

    /** Tolls within 500 m of the route, with their price for each axle count. */
    private Object calculate(StubServer.Req r) {
        List<Object> pts = list(r.body.get("paths"));
        if (pts.isEmpty()) return obj("success", false, "error", "No route was given.");
        List<Object> found = new ArrayList<>();
        for (Map<String, Object> toll : TOLLS) {
            double lat = num(toll.get("tollLatitude"), 0), lng = num(toll.get("tollLongitude"), 0);
            boolean near = false;
            for (int k = 0; k < pts.size() && !near; k++) {
                Map<?, ?> a = (Map<?, ?>) pts.get(k), b = (Map<?, ?>) pts.get(Math.min(k + 1, pts.size() - 1));
                near = meters(lat, lng, num(a.get("lat"), 0), num(a.get("lng"), 0), num(b.get("lat"), 0), num(b.get("lng"), 0)) < 500;
            }
            if (!near) continue;
            Map<String, Object> prices = new LinkedHashMap<>();
            for (Object o : list(toll.get("prices"))) prices.put(str(((Map<?, ?>) o).get("axles")), ((Map<?, ?>) o).get("amount"));
            found.add(obj("name", toll.get("plazaName"), "tollId", toll.get("id"), "type", toll.get("plazaType"),
                    "tolls", List.of(obj("lat", String.valueOf(lat), "lng", String.valueOf(lng), "name", toll.get("plazaName"))), "pricelist", prices));
        }
        return obj("success", true, "tolls", found);
    }

    /** Distance in meters from point p to segment a-b, on a local flat projection. */
    private static double meters(double pLat, double pLng, double aLat, double aLng, double bLat, double bLng) {
        double k = Math.cos(Math.toRadians(pLat)) * 111_320, ax = (aLng - pLng) * k, ay = (aLat - pLat) * 110_540;
        double bx = (bLng - pLng) * k, by = (bLat - pLat) * 110_540, dx = bx - ax, dy = by - ay, len = dx * dx + dy * dy;
        double t = len == 0 ? 0 : Math.max(0, Math.min(1, -(ax * dx + ay * dy) / len));
        return Math.hypot(ax + t * dx, ay + t * dy);
    }
}
