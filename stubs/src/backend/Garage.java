// Stand-in for the app's backend (garage): license plates with enrollment periods and photos, linked logins, connected-account vehicles, toll tags and tag orders.
package backend;

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Json.obj;
import static backend.Model.*;
import static backend.StubServer.err;

final class Garage {
    private static final List<String> KEYS = List.of("vehicleType", "axles", "vehicleMake", "vehicleModel", "vehicleColor",
            "plateNumber", "plateType", "vehicleYear", "plateCountry", "plateState", "towingVehicleId", "combinedAxles");
    private static final String PLATES = "/v2/users/me/license-plates", CONN = "/v2/users/me/connected-account-vehicles",
            TAGS = "/v2/users/me/vehicle-transponders";
    private final StubServer s;

    Garage(StubServer s) {
        this.s = s;
        s.on("GET", PLATES, r -> obj("result", r.user.vehicles.stream().map(v -> out(r.user, v)).toList()));
        s.on("POST", PLATES, this::addVehicle);
        s.on("GET", PLATES + "/([^/]+)", r -> out(r.user, vehicle(r.user, r.g[1])));
        s.on("PUT", PLATES + "/([^/]+)", this::editVehicle);
        s.on("DELETE", PLATES + "/([^/]+)", this::deleteVehicle);
        s.on("GET", PLATES + "/([^/]+)/image", r -> {
            Map<String, Object> v = vehicle(r.user, r.g[1]);
            return obj("id", v.get("id"), "image", v.getOrDefault("$image", ""));
        });
        s.on("PUT", PLATES + "/([^/]+)/image", r -> {
            Map<String, Object> v = vehicle(r.user, r.g[1]);
            String img = r.s("image");
            if (blank(img)) throw err(400, "The photo is missing.");
            Base64.getMimeDecoder().decode(img);
            v.put("$image", img);
            return obj("id", v.get("id"), "image", img);
        });
        s.on("GET", "/v2/users/me/connected-accounts", r -> obj("result", r.user.logins));
        s.on("POST", "/v2/users/me/connected-accounts", this::linkLogin);
        s.on("DELETE", "/v2/users/me/connected-accounts/([^/]+)", this::unlinkLogin);
        s.on("GET", CONN, r -> obj("result", r.user.connVehicles.stream()
                .filter(c -> r.q("isMapped") == null || r.q("isMapped").equals(String.valueOf(c.get("isMapped")))).toList()));
        s.on("GET", CONN + "/([^/]+)", r -> find(r.user.connVehicles, r.g[1], "Connected vehicle"));
        s.on("PUT", CONN + "/([^/]+)", this::pair);
        s.on("GET", TAGS, r -> obj("result", r.user.transponders));
        s.on("POST", TAGS, this::addTag);
        s.on("PUT", TAGS + "/([^/]+)", this::mapTag);
        s.on("GET", "/v2/users/me/vehicle-transponder-orders", r -> obj("result", r.user.orders));
        s.on("POST", "/v2/users/me/vehicle-transponder-orders", this::order);
    }

    /** A vehicle that a linked driving-data account (provider "am") reports; the app cannot create these itself. */
    static void seed(User u) {
        u.connVehicles.add(obj("id", id("cv"), "provider", "am", "providerId", id(""), "userId", u.id, "vehicleMake", "Toyota",
                "vehicleModel", "Prius", "vehicleColor", "Silver", "vehicleYear", 2019L, "vehicleDisplayName", "2019 Toyota Prius",
                "isMapped", false, "mappedTo", null, "updated", now()));
    }

    static boolean active(Map<String, Object> v) {
        long end = (long) num(v.get("endDate"), 0);
        return end == 0 || end > now();
    }

    /** By id, or by plate number (the image URL may name either). */
    static Map<String, Object> vehicle(User u, String key) {
        for (Map<String, Object> v : u.vehicles) if (key.equals(v.get("id")) || key.equalsIgnoreCase(str(v.get("plateNumber")))) return v;
        throw err(404, "Vehicle not found.");
    }

    static String plate(Map<String, Object> v) {
        return (blank(str(v.get("plateState"))) ? "" : v.get("plateState") + " ") + v.get("plateNumber");
    }

    static String name(Map<String, Object> v) {
        String n = ((v.get("vehicleMake") == null ? "" : v.get("vehicleMake")) + " " + (v.get("vehicleModel") == null ? "" : v.get("vehicleModel"))).trim();
        return n.isEmpty() ? str(v.get("plateNumber")) : n;
    }

    private static Map<String, Object> out(User u, Map<String, Object> v) {
        Map<String, Object> o = new LinkedHashMap<>(v);
        Object id = v.get("id");
        o.put("displayVehiclePlate", plate(v));
        o.put("vehicleDisplayName", name(v));
        o.put("_connectedVehicles", obj("result", u.connVehicles.stream().filter(c -> id.equals(c.get("mappedTo"))).toList()));
        o.put("_enrollmentPeriods", obj("result", v.get("$periods")));
        o.put("_transponders", obj("result", u.transponders.stream().filter(t -> id.equals(t.get("mappedTo"))).toList()));
        return o;
    }

    /** Copies the vehicle fields the app sends; numbers sent as "" count as unset. */
    private static void apply(Map<String, Object> v, Map<String, Object> body) {
        for (String k : KEYS) {
            if (body.get(k) == null) continue;
            Object val = body.get(k);
            if (k.equals("axles") || k.equals("combinedAxles") || k.equals("vehicleYear")) v.put(k, (long) num(val, 0));
            else v.put(k, k.equals("plateNumber") ? str(val).replaceAll("\\s", "").toUpperCase() : str(val).trim());
        }
        String type = str(v.getOrDefault("vehicleType", "Standard"));
        if (!List.of("Standard", "Truck", "Trailer", "Motorcycle").contains(type)) throw err(400, "Unknown vehicle type " + type + ".");
        v.put("vehicleType", type);
        if (num(v.get("axles"), 0) <= 0) v.put("axles", type.equals("Trailer") ? 1L : 2L);
        if (blank(str(v.get("plateNumber")))) throw err(400, "Please enter the license plate.");
    }

    private static void noDuplicate(User u, Map<String, Object> v) {
        for (Map<String, Object> o : u.vehicles)
            if (o != v && active(o) && o.get("plateNumber").equals(v.get("plateNumber")) && String.valueOf(o.get("plateState")).equals(String.valueOf(v.get("plateState"))))
                throw err(409, "The plate " + plate(v) + " is already on your account.");
    }

    /**
     * Sets the end date: 0 (or "") keeps the vehicle on without end; a past date takes it off now; a future one makes it temporary.
     * A vehicle put back on starts a new period (listed first), active after the pending activation period.
     */
    @SuppressWarnings("unchecked")
    private static void setEnd(Map<String, Object> v, Object raw) {
        long end = (long) num(raw, 0), t = now(), until = t + PENDING_HOURS * 3600L;
        boolean wasOff = !active(v);
        List<Object> periods = list(v.get("$periods"));
        if (wasOff && (end == 0 || end > t)) {
            periods.add(0, obj("startDate", t, "startDatePendingUntil", until, "endDate", end));
            v.put("startDate", t);
            v.put("startDatePendingUntil", until);
        } else if (!wasOff && !periods.isEmpty()) {
            ((Map<String, Object>) periods.get(0)).put("endDate", end);
        }
        v.put("endDate", end);
    }

    private Object addVehicle(StubServer.Req r) {
        long t = now();
        Map<String, Object> v = obj("id", id("v"), "startDate", t, "startDatePendingUntil", t, "endDate", 0L, "endDatePendingUntil", 0L,
                "$periods", new ArrayList<>(List.of(obj("startDate", t, "startDatePendingUntil", t, "endDate", 0L))));
        apply(v, r.body);
        noDuplicate(r.user, v);
        setEnd(v, r.body.get("endDate"));
        r.user.vehicles.add(v);
        return out(r.user, v);
    }

    private Object editVehicle(StubServer.Req r) {
        Map<String, Object> v = vehicle(r.user, r.g[1]);
        apply(v, r.body);
        if (r.body.containsKey("endDate")) setEnd(v, r.body.get("endDate"));
        if (r.body.get("endDatePendingUntil") != null) v.put("endDatePendingUntil", (long) num(r.body.get("endDatePendingUntil"), 0));
        if (active(v)) noDuplicate(r.user, v);
        return out(r.user, v);
    }

    private Object deleteVehicle(StubServer.Req r) {
        Map<String, Object> v = vehicle(r.user, r.g[1]);
        if (active(v)) throw err(400, "Deactivate this vehicle before deleting it.");
        r.user.vehicles.remove(v);
        for (Map<String, Object> m : r.user.transponders) if (v.get("id").equals(m.get("mappedTo"))) m.put("mappedTo", null);
        for (Map<String, Object> m : r.user.connVehicles)
            if (v.get("id").equals(m.get("mappedTo"))) m.putAll(obj("mappedTo", null, "isMapped", false, "updated", now()));
        return obj("id", v.get("id"));
    }

    private Object linkLogin(StubServer.Req r) {
        User u = r.user;
        String provider = r.s("authProvider"), key = Accounts.identity(r, provider), owner = s.identities.get(key);
        if (u.id.equals(owner)) for (Map<String, Object> l : u.logins) if (key.equals(l.get("$key"))) return l;
        if (owner != null) throw err(409, "This login already belongs to another account.");
        if (u.logins.stream().anyMatch(l -> provider.equals(l.get("provider")))) throw err(409, "A login of this kind is already linked. Unlink it first.");
        Accounts.link(s, u, provider, key);
        return u.logins.get(u.logins.size() - 1);
    }

    private Object unlinkLogin(StubServer.Req r) {
        Map<String, Object> l = find(r.user.logins, r.g[1], "Linked login");
        if (r.user.logins.size() == 1 && !r.user.hasNativePassword) throw err(400, "Set a password before you unlink your last login.");
        r.user.logins.remove(l);
        s.identities.remove(str(l.get("$key")));
        return obj("id", l.get("id"));
    }

    private Object pair(StubServer.Req r) {
        Map<String, Object> c = find(r.user.connVehicles, r.g[1], "Connected vehicle");
        for (String k : List.of("vehicleColor", "vehicleMake", "vehicleModel"))
            if (r.body.get(k) != null) c.put(k, r.s(k));
        if (r.body.get("vehicleYear") != null) c.put("vehicleYear", (long) num(r.body.get("vehicleYear"), 0));
        if (r.body.containsKey("mappedTo")) {
            String to = r.s("mappedTo");
            c.put("mappedTo", blank(to) ? null : (String) vehicle(r.user, to).get("id"));
            c.put("isMapped", !blank(to));
        }
        c.put("updated", now());
        return c;
    }

    private static Map<String, Object> option(String type) {
        for (Map<String, Object> o : OPTIONS) if (o.get("value").equals(type)) return o;
        throw err(400, "Toll tags of type " + type + " are not supported.");
    }

    private Object addTag(StubServer.Req r) {
        Map<String, Object> opt = option(r.s("transponderType"));
        String number = r.s("transponderId") == null ? "" : r.s("transponderId").replaceAll("\\s", "");
        if (number.isEmpty()) throw err(400, "Please enter the toll tag number.");
        for (User o : s.users.values())
            for (Map<String, Object> t : o.transponders)
                if (number.equals(t.get("transponderId"))) {
                    if (o == r.user) return t;
                    throw err(409, "This toll tag is already registered to another account.");
                }
        Map<String, Object> t = obj("id", id("tag"), "transponderType", opt.get("value"), "transponderId", number, "mappedTo", null, "regions", opt.get("regions"));
        r.user.transponders.add(t);
        return t;
    }

    /** Attaches a tag to a vehicle (a vehicle carries one tag, so another tag on it is detached), or detaches it when mappedTo is missing or null. */
    private Object mapTag(StubServer.Req r) {
        Map<String, Object> t = find(r.user.transponders, r.g[1], "Toll tag");
        String to = r.s("mappedTo");
        if (!blank(to)) {
            to = (String) vehicle(r.user, to).get("id");
            for (Map<String, Object> o : r.user.transponders) if (to.equals(o.get("mappedTo"))) o.put("mappedTo", null);
        }
        t.put("mappedTo", blank(to) ? null : to);
        return t;
    }

    @SuppressWarnings("unchecked")
    private Object order(StubServer.Req r) {
        User u = r.user;
        option(r.s("transponderType"));
        if (blank(r.s("selectedPaymentMethod"))) throw err(400, "Choose a payment method.");
        Map<String, Object> card = usableCard(u, r.s("selectedPaymentMethod"));
        Map<String, Object> addr = r.body.get("shippingAddress") instanceof Map<?, ?> m ? (Map<String, Object>) m : Map.of();
        for (String k : List.of("streetAddress", "city", "state", "zip"))
            if (blank(str(addr.get(k)))) throw err(400, "Please complete the shipping address.");
        double cost = Double.parseDouble(ORDER_COST);
        chargeCard(card, cost);
        Map<String, Object> o = obj("id", id("ord"), "transponderType", r.s("transponderType"), "selectedPaymentMethod", card.get("id"),
                "shippingAddress", addr, "status", "ordered", "created", now());
        u.orders.add(0, o);
        activity(u, "TransponderOrder", "balanceIncrement", 0.0, "orderAmountCharged", cost, "orderCardLast4", card.get("cardLast4"));
        inform(u, "My Account", "Toll tag ordered", "Your toll tag is on its way to " + addr.get("city") + ".", null);
        return o;
    }
}
