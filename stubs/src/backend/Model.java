// Stand-in for the app's backend (shared rules): ids, times, money, paging, the account object, cards, balance and notifications.
package backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;

import static backend.Json.obj;
import static backend.StubServer.err;

final class Model {
    static final double REPLENISH_DEFAULT = 30, REPLENISH_MIN = 10, REPLENISH_MAX = 100, REPLENISH_FEE = 0.40, REPLENISH_THRESHOLD = 5;
    static final String ORDER_COST = "15.00";
    static final int PAGE = 10;
    /** Hours a vehicle put back on stays pending before it is active again. */
    static final int PENDING_HOURS = 24;
    /** The toll-tag kinds the app knows (it rejects any other value). */
    static final List<Map<String, Object>> OPTIONS = List.of(obj("value", "FASTRAK-TCA", "label", "FasTrak", "regions", List.of("CA")));
    /** Promo codes and what they credit; a user's share code also credits both users REFERRAL. */
    static final Map<String, Double> PROMOS = Map.of("WELCOME5", 5.0, "TOLLS10", 10.0);
    static final double REFERRAL = 5.0;

    private Model() {
    }

    static String id(String prefix) {
        return prefix + Long.toString(StubServer.RANDOM.nextLong() >>> 1, 36);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static double money(double d) {
        return Math.round(d * 100) / 100.0;
    }

    static String str(Object o) {
        return o == null ? null : o instanceof Double d && d == Math.rint(d) ? String.valueOf(d.longValue()) : String.valueOf(o);
    }

    static boolean blank(String s) {
        return s == null || s.isBlank();
    }

    /** A number sent as number or text; "" and null give def. */
    static double num(Object o, double def) {
        if (o instanceof Number n) return n.doubleValue();
        return o == null || String.valueOf(o).isBlank() || "null".equals(o) ? def : Double.parseDouble(String.valueOf(o).trim());
    }

    static String hash(User u, String password) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((u.id + ":" + password).getBytes(StandardCharsets.UTF_8));
            return HexFormat.of().formatHex(d);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String checkPassword(String password) {
        if (password == null || password.length() < 6) throw err(400, "The password must be at least 6 characters long.");
        return password;
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(Object o) {
        return o instanceof List<?> l ? (List<Object>) l : new ArrayList<>();
    }

    static Map<String, Object> find(List<Map<String, Object>> items, String id, String what) {
        for (Map<String, Object> m : items) if (String.valueOf(m.get("id")).equals(id)) return m;
        throw err(404, what + " not found.");
    }

    /** One page of items: {result, _cursor}; the cursor is the last id shown and is left out on the last page. */
    static Map<String, Object> page(List<Map<String, Object>> items, String cursor, String idKey) {
        int from = 0;
        if (cursor != null && !cursor.isEmpty() && !"null".equals(cursor)) {
            from = -1;
            for (int k = 0; k < items.size(); k++) if (cursor.equals(String.valueOf(items.get(k).get(idKey)))) from = k + 1;
            if (from < 0) throw err(400, "Unknown paging cursor.");
        }
        int to = Math.min(items.size(), from + PAGE);
        Map<String, Object> out = obj("result", new ArrayList<>(items.subList(from, to)));
        if (to < items.size()) out.put("_cursor", String.valueOf(items.get(to - 1).get(idKey)));
        return out;
    }

    static long unread(User u) {
        return u.notifications.stream().filter(n -> !Boolean.TRUE.equals(n.get("isRead"))).count();
    }

    /** The account object the sign-in, sign-up and dashboard answers carry. */
    static Map<String, Object> userObj(User u) {
        return obj("id", u.id, "accountId", u.accountId, "accountState", u.accountState, "email", u.email,
                "firstName", u.firstName, "lastName", u.lastName, "phone", u.phone, "priceTier", u.priceTier,
                "shareCode", u.shareCode, "userBalance", money(u.balance), "hasNativePassword", u.hasNativePassword,
                "transponderOrderCost", ORDER_COST, "numNewNotifications", unread(u), "defaultPaymentMethod", u.defaultCard,
                "supportedRegions", obj("CA", List.of()), "replenishAmountDefault", REPLENISH_DEFAULT,
                "replenishAmountMax", REPLENISH_MAX, "replenishAmountMin", REPLENISH_MIN, "replenishFeeAmount", REPLENISH_FEE,
                "replenishFeePercent", 0.0, "replenishFeeKind", "flat", "replenishThreshold", REPLENISH_THRESHOLD,
                "pendingActivationPeriod", PENDING_HOURS, "desiredRechargeAmount", money(u.desiredRecharge));
    }

    static void inform(User u, String category, String title, String message, String link) {
        u.notifications.add(0, obj("id", id("n"), "displayCategory", category, "isRead", false, "title", title,
                "subtitle", category, "message", message, "moreInfoLink", link, "notificationDate", now()));
    }

    /** Records a settled event in the payment history, after the balance has changed. */
    static Map<String, Object> activity(User u, String type, Object... fields) {
        Map<String, Object> a = obj("objectKey", id("pa"), "type", type, "postDate", now(), "balanceResult", money(u.balance));
        a.putAll(obj(fields));
        u.activities.add(0, a);
        return a;
    }

    static Map<String, Object> usableCard(User u, String cardId) {
        String id = blank(cardId) ? u.defaultCard : cardId;
        for (Map<String, Object> c : u.cards)
            if (c.get("id").equals(id) && !Boolean.TRUE.equals(c.get("broken"))) return c;
        throw err(400, "Add a working payment method first.");
    }

    /** Charges a card; a card the bank declines is marked broken. */
    static void chargeCard(Map<String, Object> card, double amount) {
        if (Boolean.TRUE.equals(card.get("$declines"))) {
            card.put("broken", true);
            throw err(402, "Your card ending in " + card.get("cardLast4") + " was declined. Please fix or replace it.");
        }
        card.put("$charged", money(num(card.get("$charged"), 0) + amount));
    }

    /** Adds amount to the balance, charging the card amount plus the flat fee. */
    static void recharge(User u, Map<String, Object> card, double amount) {
        chargeCard(card, amount + REPLENISH_FEE);
        u.balance = money(u.balance + amount);
        activity(u, "Recharge", "rechargeAmountCharged", money(amount + REPLENISH_FEE), "rechargeCardLast4", card.get("cardLast4"),
                "rechargeCardType", card.get("cardType"), "rechargeFee", REPLENISH_FEE, "rechargeFeeLabel", "Recharge Fee",
                "balanceIncrement", money(amount));
    }

    /** Takes amount from the balance, topping it up from the default card first when it would fall under the threshold. */
    static boolean pay(User u, double amount) {
        if (u.balance - amount < REPLENISH_THRESHOLD && "ACCOUNT_ACTIVE".equals(u.accountState)) {
            try {
                double top = u.desiredRecharge > 0 ? u.desiredRecharge : REPLENISH_DEFAULT;
                recharge(u, usableCard(u, null), Math.max(top, amount - u.balance));
            } catch (StubServer.ApiError e) {
                inform(u, "My Account", "Automatic recharge failed", e.getMessage(), null);
            }
        }
        if (u.balance < amount) return false;
        u.balance = money(u.balance - amount);
        return true;
    }
}
