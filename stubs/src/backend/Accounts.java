// Stand-in for the app's backend (accounts): sign-up with an emailed PIN, sign-in, sessions, profile, password, terms, cards, balance, promos, deactivation and notifications.
package backend;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static backend.Json.obj;
import static backend.Model.*;
import static backend.StubServer.err;

final class Accounts {
    private final StubServer s;

    Accounts(StubServer s) {
        this.s = s;
        s.open("POST", "/v2/sign-in", this::signIn);
        s.open("POST", "/v2/tentative-users", this::signUp);
        s.open("POST", "/v2/tentative-users/([^/]+)/verifications", this::resendPin);
        s.on("POST", "/v2/users/([^/]+)/verifications", this::changeEmail);
        s.open("GET", "/email-confirm", this::confirmEmail);
        s.open("POST", "/reset-password", this::resetPassword);
        s.open("GET", "/reset-password/confirm", r -> resetPage(r.q("token"), ""));
        s.open("POST", "/reset-password/confirm", this::resetConfirm);
        s.open("PUT", "/v2/sessions/([^/]+)", this::updateSession);
        s.open("DELETE", "/v2/sessions/([^/]+)", r -> {
            s.sessions.remove(r.g[1]);
            return obj();
        });
        s.on("GET", "/v2/users/me/dashboard", this::dashboard);
        s.on("PUT", "/v2/users/me", this::updateMe);
        s.on("PUT", "/v2/users/me/native-password", this::changePassword);
        s.on("POST", "/v2/users/me/native-password", this::setPassword);
        s.on("GET", "/v2/users/me/email-subscriptions", r -> r.user.subscriptions);
        s.on("PUT", "/v2/users/me/email-subscriptions", this::updateSubscriptions);
        s.on("PUT", "/v2/users/me/activation-state", this::activationState);
        s.on("POST", "/v3/deactivation-surveys", this::survey);
        s.on("PUT", "/v3/deactivation-surveys/([^/]+)", this::claimOffer);
        s.on("POST", "/v2/users/me/promo-codes", r -> applyPromo(r.user, r.s("promoCode")));
        s.on("GET", "/v2/users/me/payment-methods", r -> obj("result", r.user.cards));
        s.on("PUT", "/v2/users/me/payment-methods/([^/]+)", this::fixCard);
        s.on("DELETE", "/v2/users/me/payment-methods/([^/]+)", this::deleteCard);
        s.on("PUT", "/v2/users/me/default-payment-method", this::defaultCard);
        s.open("GET", "/chase-hpp/initialize", this::cardPage);
        s.open("POST", "/chase-hpp/submit", this::addCard);
        s.open("GET", "/chase-hpp/submit", this::addCard);
        s.on("POST", "/v2/users/me/recharges", this::addBalance);
        s.on("GET", "/v2/users/me/notifications", this::notifications);
        s.on("PUT", "/v2/users/me/notifications/([^/]+)", this::markRead);
        s.open("GET", "/terms-and-conditions", r -> new StubServer.Html("<h1>Terms and Conditions</h1><p>Version " + s.termsCurrent
                + ". By using the service you agree to pay the tolls your vehicles incur.</p>"));
        s.open("GET", "/learn-more/(.+)", r -> new StubServer.Html("<h1>" + r.g[1].replaceAll("[^A-Za-z0-9]+", " ").trim()
                + "</h1><p>Help on this topic.</p>"));
    }

    private User byEmail(String email) {
        if (blank(email)) return null;
        for (User u : s.users.values()) if (email.equalsIgnoreCase(u.email)) return u;
        return null;
    }

    private void emailFree(String email, User self) {
        if (blank(email) || !email.contains("@")) throw err(400, "Please enter a valid email address.");
        User other = byEmail(email);
        if (other != null && other != self) throw err(409, "An account with this email already exists.");
    }

    private void sendPin(User u) {
        u.pin = String.format("%04d", StubServer.RANDOM.nextInt(10_000));
        s.mail(u.email, "Your verification PIN", "Welcome! Your verification PIN is " + u.pin + ".");
    }

    /** A new session for a verified user: {userType, bearerToken, user}. */
    private Map<String, Object> session(User u, StubServer.Req r) {
        String token = StubServer.token();
        s.sessions.put(token, obj("userId", u.id, "deviceToken", r.s("deviceToken"), "deviceId", r.s("deviceId"),
                "deviceName", r.s("deviceName"), "deviceType", r.s("deviceType"), "appVersion", r.s("appVersion"), "created", now()));
        return obj("userType", "user", "bearerToken", token, "user", userObj(u));
    }

    static String identity(StubServer.Req r, String provider) {
        if (!"fb".equals(provider) && !"go".equals(provider)) throw err(400, "Unknown sign-in provider.");
        String t = "fb".equals(provider) ? r.s("accessToken") : r.s("idToken");
        if (blank(t)) throw err(400, "The sign-in token is missing.");
        return provider + ":" + t;
    }

    private Object signIn(StubServer.Req r) {
        String type = String.valueOf(r.s("authType"));
        switch (type) {
            case "NativeSignIn" -> {
                User u = byEmail(r.s("email"));
                if (u == null || u.passwordHash == null || !u.passwordHash.equals(hash(u, String.valueOf(r.s("password")))))
                    throw err(400, "Incorrect email or password.");
                return u.verified ? session(u, r) : obj("userType", "tentativeUser", "tentativeUser", userObj(u));
            }
            case "SocialSignIn" -> {
                String uid = s.identities.get(identity(r, r.s("provider")));
                if (uid == null) throw err(404, "No account uses this login yet. Please sign up first.");
                return session(s.users.get(uid), r);
            }
            case "SocialRegister" -> {
                String key = identity(r, r.s("provider"));
                if (s.identities.containsKey(key)) return session(s.users.get(s.identities.get(key)), r);
                User u = new User();
                u.email = r.s("email");
                emailFree(u.email, null);
                profile(u, r);
                u.verified = true;
                s.users.put(u.id, u);
                link(s, u, r.s("provider"), key);
                welcome(u, r.base);
                Map<String, Object> out = session(u, r);
                out.put("infoMessage", "Welcome, " + u.firstName + "!");
                return out;
            }
            case "NativeVerify" -> {
                User u = s.users.get(r.s("tentativeUserId"));
                if (u == null) throw err(404, "This sign-up was not found. Please sign up again.");
                if (u.pin == null || !u.pin.equals(r.s("verificationCode"))) throw err(400, "The verification PIN is not correct.");
                if (!u.verified) {
                    u.verified = true;
                    welcome(u, r.base);
                }
                return session(u, r);
            }
            default -> throw err(400, "Unknown authType: " + type);
        }
    }

    /** Name, phone, survey and promo code from a sign-up form. */
    private void profile(User u, StubServer.Req r) {
        u.firstName = r.s("firstName") == null ? "" : r.s("firstName").trim();
        u.lastName = r.s("lastName") == null ? "" : r.s("lastName").trim();
        if (u.firstName.isEmpty() || u.lastName.isEmpty()) throw err(400, "Please enter your first and last name.");
        u.phone = r.s("phone") == null ? "" : r.s("phone");
        u.surveyAvgTollFrequency = r.s("surveyAvgTollFrequency");
        u.surveyStateOfResidence = r.s("surveyStateOfResidence");
        u.termsAccepted = s.termsCurrent;
        String promo = r.s("promoCode");
        if (!blank(promo)) {
            promo = promo.trim().toUpperCase();
            if (!PROMOS.containsKey(promo) && referrer(promo) == null) throw err(400, "The promo code " + promo + " is not valid.");
            u.signupPromo = promo;
        }
    }

    private Object signUp(StubServer.Req r) {
        String email = r.s("email") == null ? null : r.s("email").trim();
        User u = byEmail(email);
        if (u != null && u.verified) throw err(409, "An account with this email already exists.");
        if (u == null) {
            emailFree(email, null);
            u = new User();
            u.email = email;
        }
        profile(u, r);
        u.passwordHash = hash(u, checkPassword(r.s("password")));
        u.hasNativePassword = true;
        s.users.put(u.id, u);
        sendPin(u);
        Map<String, Object> out = userObj(u);
        out.put("userType", "tentativeUser");
        out.put("infoMessage", "We sent a verification PIN to " + u.email + ".");
        return out;
    }

    private Object resendPin(StubServer.Req r) {
        User u = s.users.get(r.g[1]);
        if (u == null || u.verified) throw err(404, "This sign-up was not found.");
        String email = r.s("email");
        if (!blank(email) && !email.equalsIgnoreCase(u.email)) {
            emailFree(email.trim(), u);
            u.email = email.trim();
        }
        sendPin(u);
        return obj("type", "email", "email", u.email);
    }

    private Object changeEmail(StubServer.Req r) {
        if (!r.g[1].equals("me") && !r.g[1].equals(r.user.id)) throw err(403, "You can only change your own email.");
        String email = r.s("email") == null ? null : r.s("email").trim();
        emailFree(email, r.user);
        String code = StubServer.token();
        s.emailCodes.put(code, r.user.id);
        r.user.pendingEmail = email;
        s.mail(email, "Confirm your new email address", "Open " + r.base + "/email-confirm/?code=" + code + " to use this address.");
        return obj("type", "email", "email", email, "status", "pending");
    }

    private Object confirmEmail(StubServer.Req r) {
        User u = s.users.get(s.emailCodes.remove(String.valueOf(r.q("code"))));
        if (u == null || u.pendingEmail == null) throw err(404, "This link is no longer valid.");
        emailFree(u.pendingEmail, u);
        u.email = u.pendingEmail;
        u.pendingEmail = null;
        return new StubServer.Html("<p>Your email address is now " + esc(u.email) + ".</p>");
    }

    private Object resetPassword(StubServer.Req r) {
        User u = byEmail(r.s("email"));
        if (u == null) return obj("success", false, "error", "No account uses this email address.");
        String t = StubServer.token();
        s.resetTokens.put(t, u.id);
        s.mail(u.email, "Reset your password", "Open " + r.base + "/reset-password/confirm/?token=" + t + " to choose a new password.");
        return obj("success", true);
    }

    private StubServer.Html resetPage(String token, String note) {
        if (!s.resetTokens.containsKey(String.valueOf(token))) throw err(404, "This link is no longer valid.");
        return new StubServer.Html(note + "<form method=\"post\" action=\"/reset-password/confirm/\"><input type=\"hidden\" name=\"token\" value=\""
                + token + "\"><input type=\"password\" name=\"password\"><button>Save password</button></form>");
    }

    private Object resetConfirm(StubServer.Req r) {
        User u = s.users.get(s.resetTokens.get(String.valueOf(r.s("token"))));
        if (u == null) throw err(404, "This link is no longer valid.");
        String pw = r.s("password");
        if (pw == null || pw.length() < 6) return resetPage(r.s("token"), "<p>The password must be at least 6 characters long.</p>");
        s.resetTokens.remove(r.s("token"));
        u.passwordHash = hash(u, pw);
        u.hasNativePassword = true;
        return new StubServer.Html("<p>Your password was changed. You can sign in now.</p>");
    }

    private Object updateSession(StubServer.Req r) {
        Map<String, Object> session = s.sessions.get(r.g[1]);
        if (session == null) throw err(401, "Your session has expired. Please sign in again.");
        if (r.body.containsKey("deviceToken")) session.put("deviceToken", r.s("deviceToken"));
        if (r.body.containsKey("deviceId")) session.put("deviceId", r.s("deviceId"));
        return obj("deviceToken", session.get("deviceToken"), "deviceId", session.get("deviceId"));
    }

    private Object dashboard(StubServer.Req r) {
        User u = r.user;
        Map<String, Object> d = userObj(u);
        d.put("termsAndConditionsCurrent", s.termsCurrent);
        d.put("termsAndConditionsAccepted", u.termsAccepted);
        d.put("optionsTransponders", OPTIONS);
        d.put("_clientResources", obj("tollsListUrl", r.base + "/tolls/list/", "tollsListLrtUrl", r.base + "/tolls/list/",
                "tollsListVersion", Tolls.VERSION));
        long pending = u.tollEvents.stream().filter(e -> "Pending".equals(e.get("category"))).count();
        String notice = u.cards.isEmpty() ? "Add a payment method to start paying tolls."
                : "ACCOUNT_NEVER_ACTIVATED".equals(u.accountState) ? "Add balance to activate your account."
                : "ACCOUNT_DEACTIVATED".equals(u.accountState) ? "Your account is deactivated."
                : u.cards.stream().anyMatch(c -> Boolean.TRUE.equals(c.get("broken"))) ? "Your card was declined. Please fix it."
                : pending > 0 ? "You have " + pending + " pending toll" + (pending > 1 ? "s." : ".")
                : u.balance < REPLENISH_THRESHOLD ? "Your balance is low." : null;
        if (notice != null) d.put("dashboardExtras", obj("header", obj("backgroundColor", "#FFF4D6", "textColor", "#1F1F1F",
                "title", notice, "infoBubbleLink", r.base + "/learn-more/pending-toll")));
        return d;
    }

    private Object updateMe(StubServer.Req r) {
        User u = r.user;
        if (r.body.containsKey("termsAndConditionsAccepted")) {
            if (!s.termsCurrent.equals(r.s("termsAndConditionsAccepted"))) throw err(400, "These terms are not the current ones.");
            u.termsAccepted = s.termsCurrent;
        }
        for (String k : List.of("firstName", "lastName")) {
            if (!r.body.containsKey(k) || r.body.get(k) == null) continue;
            if (r.s(k).isBlank()) throw err(400, "The name cannot be empty.");
            if (k.equals("firstName")) u.firstName = r.s(k).trim();
            else u.lastName = r.s(k).trim();
        }
        Map<String, Object> out = userObj(u);
        out.put("termsAndConditionsAccepted", u.termsAccepted);
        return out;
    }

    private Object changePassword(StubServer.Req r) {
        User u = r.user;
        if (u.hasNativePassword && !hash(u, String.valueOf(r.s("oldPassword"))).equals(u.passwordHash))
            throw err(400, "The current password is not correct.");
        u.passwordHash = hash(u, checkPassword(r.s("newPassword")));
        u.hasNativePassword = true;
        return obj("hasNativePassword", true);
    }

    private Object setPassword(StubServer.Req r) {
        User u = r.user;
        if (u.hasNativePassword) throw err(409, "A password is already set; change it instead.");
        u.passwordHash = hash(u, checkPassword(r.s("password")));
        u.hasNativePassword = true;
        return obj("hasNativePassword", true);
    }

    private Object updateSubscriptions(StubServer.Req r) {
        for (String k : r.user.subscriptions.keySet().toArray(new String[0]))
            if (r.body.get(k) instanceof Boolean b) r.user.subscriptions.put(k, b);
        return r.user.subscriptions;
    }

    private Object activationState(StubServer.Req r) {
        String state = r.s("accountState");
        if ("ACCOUNT_ACTIVE".equals(state)) usableCard(r.user, null);
        else if (!"ACCOUNT_DEACTIVATED".equals(state)) throw err(400, "Unknown account state.");
        r.user.accountState = state;
        return obj("accountState", state);
    }

    private Object survey(StubServer.Req r) {
        User u = r.user;
        Map<String, Object> sv = obj("id", id("sv"), "offer", null, "offerClaimed", false, "otherMessage", r.s("otherMessage"));
        for (String k : List.of("reasonChargingIssues", "reasonDoesntFitNeeds", "reasonOldTollViolation", "reasonOther", "reasonPricing",
                "reasonRegionNotSupported", "reasonRentalsNotSupported", "reasonTechnicalIssues"))
            sv.put(k, Boolean.TRUE.equals(r.body.get(k)));
        boolean offered = u.surveys.stream().anyMatch(x -> x.get("offer") != null);
        if (Boolean.TRUE.equals(sv.get("reasonPricing")) && !offered && !"gold".equals(u.priceTier)) sv.put("offer", "CA_ETC_TRIAL_2019");
        u.surveys.add(sv);
        return sv;
    }

    private Object claimOffer(StubServer.Req r) {
        Map<String, Object> sv = find(r.user.surveys, r.g[1], "Survey");
        if (!Boolean.TRUE.equals(r.body.get("offerClaimed"))) return obj("offerClaimed", sv.get("offerClaimed"), "offerDetails", null);
        if (sv.get("offer") == null) throw err(400, "There is no offer to claim.");
        if (!Boolean.TRUE.equals(sv.get("offerClaimed"))) {
            sv.put("offerClaimed", true);
            sv.put("$expiration", now() + 90L * 86400);
            r.user.priceTier = "gold";
        }
        return obj("offerClaimed", true, "offerDetails", obj("expiration", sv.get("$expiration")));
    }

    private User referrer(String code) {
        for (User o : s.users.values()) if (o.verified && o.shareCode.equals(code)) return o;
        return null;
    }

    private Object applyPromo(User u, String raw) {
        String code = blank(raw) ? "" : raw.trim().toUpperCase();
        User ref = referrer(code);
        Double credit = ref != null && ref != u ? (Double) REFERRAL : PROMOS.get(code);
        if (credit == null) throw err(400, "The promo code " + code + " is not valid.");
        if (!u.promosUsed.add(code)) throw err(409, "You have already used the promo code " + code + ".");
        u.balance = money(u.balance + credit);
        activity(u, "PTCredit", "creditAmount", credit, "balanceIncrement", credit);
        if (ref != null && ref != u) {
            ref.balance = money(ref.balance + REFERRAL);
            activity(ref, "PTCredit", "creditAmount", REFERRAL, "balanceIncrement", REFERRAL);
            inform(ref, "My Account", "You earned a credit", u.firstName + " joined with your code.", null);
        }
        return obj("promoCode", code, "creditAmount", credit, "userBalance", u.balance);
    }

    /** Runs once when an account becomes verified: welcome messages, a sign-up promo, and what only the back office could create. */
    private void welcome(User u, String base) {
        inform(u, "MiroZa", "Welcome aboard", "Add a card, some balance and your vehicle to start paying tolls.", base + "/learn-more/vehicle-activation");
        inform(u, "News", "Toll rates update", "Bridge toll rates in California change on July 1.", base + "/learn-more/paid-toll-type");
        if (u.signupPromo != null) {
            try {
                applyPromo(u, u.signupPromo);
            } catch (StubServer.ApiError ignored) {
                // a code that became invalid since sign-up is skipped
            }
        }
        Tolls.seed(u);
        Garage.seed(u);
    }

    static void link(StubServer s, User u, String provider, String key) {
        u.logins.add(obj("id", id("ca"), "provider", provider, "$key", key));
        s.identities.put(key, u.id);
    }

    private Object fixCard(StubServer.Req r) {
        Map<String, Object> c = find(r.user.cards, r.g[1], "Payment method");
        if (Boolean.FALSE.equals(r.body.get("broken"))) {
            c.put("broken", false);
            c.remove("$declines");
        }
        return c;
    }

    private Object deleteCard(StubServer.Req r) {
        User u = r.user;
        u.cards.remove(find(u.cards, r.g[1], "Payment method"));
        if (u.defaultCard.equals(r.g[1])) u.defaultCard = u.cards.isEmpty() ? "" : (String) u.cards.get(0).get("id");
        return obj("defaultPaymentMethod", u.defaultCard);
    }

    private Object defaultCard(StubServer.Req r) {
        r.user.defaultCard = (String) find(r.user.cards, r.s("defaultPaymentMethod"), "Payment method").get("id");
        return obj("defaultPaymentMethod", r.user.defaultCard);
    }

    private Object cardPage(StubServer.Req r) {
        User u = s.users.get(String.valueOf(r.q("userId")));
        String ret = r.q("returnUrl");
        if (u == null || blank(ret)) throw err(404, "Unknown user or return address.");
        return new StubServer.Html("<h1>Add a card</h1><form method=\"post\" action=\"/chase-hpp/submit/\">"
                + "<input type=\"hidden\" name=\"userId\" value=\"" + u.id + "\"><input type=\"hidden\" name=\"returnUrl\" value=\""
                + esc(ret) + "\"><input name=\"cardNumber\" placeholder=\"Card number\">"
                + "<input name=\"expiry\" placeholder=\"MM/YY\"><input name=\"cvv\" placeholder=\"CVV\"><button>Save card</button></form>");
    }

    /** The processor's form post: a valid number becomes a card, then the page redirects to the app's returnUrl. */
    private Object addCard(StubServer.Req r) {
        Map<String, String> p = new HashMap<>(r.query);
        r.body.forEach((k, v) -> p.put(k, str(v)));
        User u = s.users.get(String.valueOf(p.get("userId")));
        String ret = p.get("returnUrl");
        if (u == null || blank(ret)) throw err(404, "Unknown user or return address.");
        String n = String.valueOf(p.get("cardNumber")).replaceAll("[ -]", ""), sep = ret.contains("?") ? "&" : "?";
        if (!n.matches("\\d{12,19}") || !luhn(n))
            return new StubServer.Redirect(ret + sep + "success=false&error_message=" + URLEncoder.encode("The card number is not valid.", StandardCharsets.UTF_8));
        String type = n.startsWith("4") ? "Visa" : n.matches("3[47].*") ? "American Express" : n.matches("(5[1-5]|2[2-7]).*") ? "MasterCard"
                : n.startsWith("35") ? "JCB" : n.startsWith("6") ? "Discover" : "Visa";
        Map<String, Object> c = obj("id", id("pm"), "cardLast4", n.substring(n.length() - 4), "cardType", type, "broken", false);
        if (n.equals("4000000000000341")) c.put("$declines", true);
        u.cards.add(c);
        if (u.defaultCard.isEmpty()) u.defaultCard = (String) c.get("id");
        return new StubServer.Redirect(ret + sep + "success=true");
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static boolean luhn(String n) {
        int sum = 0;
        for (int k = 0; k < n.length(); k++) {
            int d = n.charAt(n.length() - 1 - k) - '0';
            if (k % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return sum % 10 == 0;
    }

    private Object addBalance(StubServer.Req r) {
        User u = r.user;
        double amount = money(num(r.body.get("amount"), 0));
        if (amount < REPLENISH_MIN || amount > REPLENISH_MAX)
            throw err(400, "Choose an amount between $" + (int) REPLENISH_MIN + " and $" + (int) REPLENISH_MAX + ".");
        recharge(u, usableCard(u, r.s("paymentMethod")), amount);
        u.desiredRecharge = amount;
        inform(u, "My Account", "Balance added", "$" + String.format("%.2f", amount) + " was added to your balance.", null);
        return obj("userBalance", u.balance, "desiredRechargeAmount", amount, "accountState", u.accountState);
    }

    private Object notifications(StubServer.Req r) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> n : r.user.notifications) {
            if (r.q("isRead") != null && !r.q("isRead").equals(String.valueOf(n.get("isRead")))) continue;
            if (r.q("displayCategory") != null && !r.q("displayCategory").equals(n.get("displayCategory"))) continue;
            items.add(n);
        }
        return page(items, r.q("_cursor"), "id");
    }

    private Object markRead(StubServer.Req r) {
        Map<String, Object> n = find(r.user.notifications, r.g[1], "Notification");
        if (r.body.get("isRead") instanceof Boolean b) n.put("isRead", b);
        return n;
    }
}
