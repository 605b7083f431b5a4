// Stand-in for program B's backend: customers (sign-in and tokens, profile, addresses, bag with vouchers, native/web/express
// checkout, orders, wishlists, loyalty, big wheel). Each customer's state lives in memory while the server runs.
package com.hottopic.backend.obvador;

import static com.hottopic.backend.obvador.ObvadorBackend.num;
import static com.hottopic.backend.obvador.ObvadorBackend.obj;
import static com.hottopic.backend.obvador.ObvadorBackend.round;
import static com.hottopic.backend.obvador.ObvadorBackend.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hottopic.backend.obvador.ObvadorBackend.Fail;
import com.hottopic.backend.obvador.ObvadorBackend.Req;

import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class Customers {

    /** One customer (registered, guest or anonymous device) and everything kept for them. */
    static final class Customer {
        final String id;
        String email;
        String password;
        boolean registered;
        int failures;
        JsonObject profile = new JsonObject();
        final Map<String, JsonObject> addresses = new LinkedHashMap<>();
        final Map<String, JsonObject> cart = new LinkedHashMap<>();
        final List<String> vouchers = new ArrayList<>();
        JsonObject checkout = new JsonObject();
        final Map<String, String> wishlist = new LinkedHashMap<>();
        int points;
        final JsonArray pointsHistory = new JsonArray();
        final Set<String> redeemed = new LinkedHashSet<>();
        final Set<String> completedActivities = new LinkedHashSet<>();
        final Set<String> earnEvents = new LinkedHashSet<>();
        boolean hotCashActive;
        String cardNumber;
        String wonPromoCode;
        final JsonArray promoNotifications = new JsonArray();

        Customer(String id) {
            this.id = id;
        }
    }

    private final ObvadorBackend b;
    private final Map<String, Customer> byEmail = new ConcurrentHashMap<>();
    private final Map<String, Customer> byAccessToken = new ConcurrentHashMap<>();
    private final Map<String, Customer> byRefreshToken = new ConcurrentHashMap<>();
    private final Map<String, Customer> byDevice = new ConcurrentHashMap<>();
    private final Map<String, Customer> byOrder = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private final Map<String, JsonObject> voucherRules = new LinkedHashMap<>();
    private final Set<String> paymentTokens = ConcurrentHashMap.newKeySet();
    private final Random random = new Random(1); // seeded: draws repeat from run to run
    private int nextId = 1;
    private int nextOrder = 10001;

    Customers(ObvadorBackend backend) {
        b = backend;
        for (JsonElement e : b.data.getAsJsonArray("vouchers")) voucherRules.put(str(e.getAsJsonObject(), "code"), e.getAsJsonObject());
        for (JsonElement e : b.data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            Customer c = register(str(u, "email"), str(u, "password"), u);
            c.points = u.get("points").getAsInt();
            c.pointsHistory.add(obj("date", "2026-01-01", "title", "Welcome bonus", "points", c.points, "status", "Earned"));
        }
    }

    // ---------------------------------------------------------------- who is calling

    private synchronized String newId(String prefix) {
        return prefix + (nextId++);
    }

    private String bearer(Req r) {
        String auth = r.header("Authorization");
        if (auth == null) return null;
        return auth.regionMatches(true, 0, "Bearer ", 0, 7) ? auth.substring(7).trim() : auth.trim();
    }

    /** The caller: by its bearer token (an unknown token is refused so that the app refreshes it), else by its device id. */
    Customer who(Req r) {
        String token = bearer(r);
        if (token != null && !token.isEmpty()) {
            Customer c = byAccessToken.get(token);
            if (c == null) throw new Fail(401, "InvalidToken", "Your session has expired");
            return c;
        }
        String device = r.var("poqUserId") != null ? r.var("poqUserId") : r.q("poqUserId", "PoqUserID");
        if (device == null) device = firstHeader(r, "Poq-User-Id", "X-Poq-User-Id", "PoqUserId", "X-User-Id");
        return byDevice.computeIfAbsent(device == null ? "anonymous" : device, d -> new Customer(newId("d")));
    }

    /** The email of the customer whose access token (the web session cookie) this is, or null. */
    String signedIn(String token) {
        Customer c = byAccessToken.get(token);
        return c == null || !c.registered ? null : c.email;
    }

    private static String firstHeader(Req r, String... names) {
        for (String n : names) if (r.header(n) != null) return r.header(n);
        return null;
    }

    /** The caller, who must be signed in. */
    private Customer user(Req r) {
        Customer c = who(r);
        if (!c.registered) throw new Fail(401, "NotLoggedIn", "Please sign in");
        return c;
    }

    private Customer register(String email, String password, JsonObject profile) {
        String key = email.toLowerCase(Locale.ROOT);
        if (byEmail.containsKey(key)) throw new Fail(409, "AccountExists", "An account with this email already exists");
        Customer c = new Customer(newId("u"));
        c.email = email;
        c.password = password;
        c.registered = true;
        c.cardNumber = "6000" + (100000 + byEmail.size());
        c.profile = obj("firstName", str(profile, "firstName"), "lastName", str(profile, "lastName"), "email", email,
                "phone", str(profile, "phone"), "dateOfBirth", profile.has("dateOfBirth") ? str(profile, "dateOfBirth") : str(profile, "birthday"),
                "isNewsletterEnabled", profile.has("isNewsletterEnabled") ? profile.get("isNewsletterEnabled") : profile.get("isPromotion"));
        byEmail.put(key, c);
        return c;
    }

    private Customer checkPassword(String email, String password) {
        Customer c = email == null ? null : byEmail.get(email.toLowerCase(Locale.ROOT));
        int limit = b.data.get("lockAfterFailures").getAsInt();
        if (c != null && c.failures >= limit) throw new Fail(423, "AccountLocked", "Your account is locked. Reset your password to unlock it.");
        if (c == null || !c.password.equals(password)) {
            if (c != null && ++c.failures >= limit) throw new Fail(423, "AccountLocked", "Your account is locked. Reset your password to unlock it.");
            throw new Fail(401, "InvalidCredentials", "The email or password you entered is incorrect");
        }
        c.failures = 0;
        return c;
    }

    private JsonObject issueTokens(Customer c) {
        String access = "at-" + UUID.randomUUID(), refresh = "rt-" + UUID.randomUUID();
        byAccessToken.put(access, c);
        byRefreshToken.put(refresh, c);
        return obj("accessToken", access, "refreshToken", refresh, "externalUserId", c.id, "customData", new JsonObject());
    }

    /** A guest's bag and wishlist join the account that the guest signs in to. */
    private void mergeGuest(Req r, Customer into) {
        Customer guest;
        try {
            guest = who(r);
        } catch (Fail expired) {
            return;
        }
        if (guest == into || guest.registered) return;
        into.cart.putAll(guest.cart);
        into.wishlist.putAll(guest.wishlist);
        guest.cart.clear();
        guest.wishlist.clear();
    }

    private static void validatePassword(String password) {
        if (password == null || password.length() < 8 || !password.matches(".*[0-9].*")) {
            throw new Fail(400, "WeakPassword", "Password needs 8 characters including a number");
        }
    }

    private static void validateEmail(String email) {
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(400, "InvalidEmail", "Enter a valid email address");
    }

    // ---------------------------------------------------------------- routes

    void routes() {
        accountRoutes();
        addressRoutes();
        cartRoutes();
        checkoutRoutes();
        wishlistRoutes();
        loyaltyRoutes();
    }

    private void accountRoutes() {
        b.on("POST", "account/login", r -> {
            Customer c = checkPassword(str(r.obj(), "username"), str(r.obj(), "password"));
            mergeGuest(r, c);
            return issueTokens(c);
        });
        // A customer signed in the legacy way (by device) moves to tokens.
        b.on("POST", "account/migrate", r -> {
            Customer c = who(r);
            if (!c.registered || !c.email.equalsIgnoreCase(String.valueOf(str(r.obj(), "username")))) {
                throw new Fail(401, "NotLoggedIn", "Please sign in");
            }
            return issueTokens(c);
        });
        b.on("POST", "account/register", r -> {
            JsonObject credentials = r.obj().getAsJsonObject("credentials"), profile = r.obj().getAsJsonObject("profile");
            validateEmail(str(credentials, "username"));
            validatePassword(str(credentials, "password"));
            Customer c = register(str(credentials, "username"), str(credentials, "password"), profile == null ? new JsonObject() : profile);
            mergeGuest(r, c);
            return issueTokens(c);
        });
        b.on("POST", "account/refresh-token", r -> {
            Customer c = byRefreshToken.remove(String.valueOf(str(r.obj(), "refreshToken")));
            if (c == null) throw new Fail(401, "InvalidRefreshToken", "Please sign in again");
            return issueTokens(c);
        });
        b.on("POST", "account/guest-token", r -> issueTokens(new Customer(newId("g"))));
        b.on("GET", "account/cookies", r -> {
            Customer c = who(r);
            JsonArray cookies = new JsonArray();
            String token = bearer(r) != null ? bearer(r) : c.id;
            cookies.add(obj("name", "ht_session", "value", token, "rawValue", "ht_session=" + token + "; Path=/; Domain=127.0.0.1"));
            return cookies;
        });
        // The session ends: its token, and the devices signed in to this customer the legacy way.
        b.on("POST", "account/logout", r -> {
            Customer c = who(r);
            String token = bearer(r);
            if (token != null) byAccessToken.remove(token);
            byDevice.values().removeIf(d -> d == c && c.registered);
            return null;
        });
        b.on("GET", "account/profile", r -> profile(user(r)));
        b.on("PUT", "account/profile", r -> {
            Customer c = user(r);
            updateProfile(c, r.obj());
            return null;
        });
        b.on("GET", "account/content", r -> {
            Customer c = who(r);
            JsonArray content = new JsonArray();
            for (JsonElement e : b.data.getAsJsonArray("accountContent")) {
                JsonObject item = e.getAsJsonObject();
                if (item.get(c.registered ? "isAvailableForLoggedIn" : "isAvailableForLoggedOut").getAsBoolean()) content.add(item);
            }
            return obj("content", content, "profile", c.registered ? profile(c) : null, "loyaltyInfo", c.registered ? loyaltyInfo(c) : null,
                    "slotContent", new JsonArray());
        });
        // Client (client) account calls, keyed by the device's poqUserId.
        b.on("POST", "account/register/{appId}/{poqUserId}", r -> {
            JsonObject credentials = r.obj().getAsJsonObject("credentials"), profile = r.obj().getAsJsonObject("profile");
            String email = credentials != null ? str(credentials, "username") : str(profile, "email");
            String password = credentials != null ? str(credentials, "password") : str(profile, "encryptedPassword");
            validateEmail(email);
            validatePassword(password);
            Customer c = register(email, password, profile == null ? new JsonObject() : profile);
            if (profile != null && profile.has("customData") && profile.get("customData").isJsonObject()) {
                c.cardNumber = str(profile.getAsJsonObject("customData"), "cardNumber");
            }
            bindDevice(r, c);
            return hotTopicProfile(c, true);
        });
        b.on("POST", "account/login/{appId}/{poqUserId}", r -> {
            JsonObject body = r.obj();
            String email = str(body, "username") != null ? str(body, "username") : str(body, "email");
            String password = str(body, "password") != null ? str(body, "password") : str(body, "encryptedPassword");
            Customer c = checkPassword(email, password);
            bindDevice(r, c);
            return hotTopicProfile(c, true);
        });
        b.on("POST", "account/details/{appId}/{poqUserId}", r -> hotTopicProfile(user(r), false));
        b.on("POST", "account/update/{appId}/{poqUserId}", r -> {
            Customer c = user(r);
            updateProfile(c, r.obj());
            return hotTopicProfile(c, false);
        });
        b.on("POST", "account/resetpassword/{appId}/{poqUserId}", r -> {
            Customer c = byEmail.get(String.valueOf(str(r.obj(), "email")).toLowerCase(Locale.ROOT));
            if (c == null) throw new Fail(404, "UnknownEmail", "We couldn't find an account with that email");
            c.failures = 0;
            return new JsonObject();
        });
        b.on("POST", "account/register/lookup/{appId}", r -> {
            JsonObject body = r.obj();
            Customer c = byEmail.get(String.valueOf(str(body, "emailAddress")).toLowerCase(Locale.ROOT));
            return obj("epsilonExists", c != null, "sfccExists", c != null, "epsilonPartial", false, "sfccPartial", false,
                    "profileId", c == null ? null : c.id, "firstName", c == null ? str(body, "firstName") : str(c.profile, "firstName"),
                    "lastName", c == null ? str(body, "lastName") : str(c.profile, "lastName"), "emailAddress", str(body, "emailAddress"),
                    "phoneNumber", c == null ? str(body, "phoneNumber") : str(c.profile, "phone"));
        });
        b.on("POST", "epsilon/create", r -> {
            JsonObject body = r.obj();
            validateEmail(str(body, "emailAddress"));
            return obj("profileId", "ep-" + UUID.randomUUID().toString().substring(0, 8), "cardNumber", "6000" + (200000 + random.nextInt(99999)));
        });
        b.on("PUT", "epsilon/address/{profileId}", r -> new JsonObject());
        b.on("POST", "address/validate", r -> {
            JsonArray list = r.obj().getAsJsonArray("addresses");
            JsonObject a = list != null && list.size() > 0 ? list.get(0).getAsJsonObject() : new JsonObject();
            String missing = str(a, "postalCode") == null || str(a, "postalCode").isBlank() ? "Enter a postal code"
                    : str(a, "addressLine1") == null || str(a, "addressLine1").isBlank() ? "Enter a street address"
                    : str(a, "city") == null || str(a, "city").isBlank() ? "Enter a city" : null;
            return obj("suggestedAddresses", new JsonArray(), "match", missing == null, "prompt", missing);
        });
    }

    private void bindDevice(Req r, Customer c) {
        String device = r.var("poqUserId");
        Customer guest = byDevice.get(device);
        if (guest != null && guest != c && !guest.registered) {
            c.cart.putAll(guest.cart);
            c.wishlist.putAll(guest.wishlist);
        }
        byDevice.put(device, c);
    }

    private JsonObject profile(Customer c) {
        JsonObject p = c.profile.deepCopy();
        p.add("customData", obj("favoriteStoreId", str(c.profile, "storeId"), "loyaltyPoints", c.points));
        return p;
    }

    private void updateProfile(Customer c, JsonObject body) {
        for (String key : new String[]{"firstName", "lastName", "phone", "dateOfBirth", "isNewsletterEnabled", "storeId"}) {
            if (body.has(key) && !body.get(key).isJsonNull()) c.profile.add(key, body.get(key));
        }
        if (body.has("birthday") && !body.get("birthday").isJsonNull()) c.profile.add("dateOfBirth", body.get("birthday"));
        if (body.has("isPromotion") && !body.get("isPromotion").isJsonNull()) c.profile.add("isNewsletterEnabled", body.get("isPromotion"));
        String email = str(body, "email");
        if (email != null && !email.equalsIgnoreCase(c.email)) {
            validateEmail(email);
            if (byEmail.containsKey(email.toLowerCase(Locale.ROOT))) throw new Fail(409, "AccountExists", "An account with this email already exists");
            byEmail.remove(c.email.toLowerCase(Locale.ROOT));
            c.email = email;
            byEmail.put(email.toLowerCase(Locale.ROOT), c);
            c.profile.addProperty("email", email);
        }
    }

    private JsonObject tier(int points, boolean next) {
        JsonObject current = null, following = null;
        for (JsonElement e : b.data.getAsJsonObject("loyalty").getAsJsonArray("tiers")) {
            JsonObject t = e.getAsJsonObject();
            if (points >= t.get("points").getAsInt()) current = t;
            else if (following == null) following = t;
        }
        return next ? following : current;
    }

    /** The entries of the points history that redeemed a reward. */
    private static JsonArray redemptions(Customer c) {
        JsonArray list = new JsonArray();
        for (JsonElement e : c.pointsHistory) if ("Redeemed".equals(str(e.getAsJsonObject(), "status"))) list.add(e);
        return list;
    }

    private JsonObject hotTopicProfile(Customer c, boolean signIn) {
        JsonObject p = profile(c);
        JsonObject current = tier(c.points, false), next = tier(c.points, true);
        int upper = next == null ? c.points : next.get("points").getAsInt();
        JsonObject epsilon = obj("cardNumber", c.cardNumber, "profileId", c.id, "tierCode", str(current, "name").toUpperCase(Locale.ROOT),
                "tierName", str(current, "name"), "tierUpperLimit", upper, "memberSince", "2026-01-01", "memberUntil", "2027-12-31",
                "nextTier", next == null ? null : str(next, "name"), "amountForNextTier", upper - c.points,
                "tierProgress", upper == 0 ? 1f : Math.min(1f, (float) c.points / upper), "tierCustomDetailsUnavailable", false,
                "profilePoints", obj("pointsAvailable", String.valueOf(c.points), "pointsEarned", String.valueOf(earned(c)), "pointsHistory", c.pointsHistory),
                "profileHotCash", obj("hotCashAmount", c.hotCashActive ? 10 : 0, "hotCashAmountNextPeriod", 0, "hotCashPeriodStart", null,
                        "hotCashPeriodEnd", null, "hotCashHistory", new JsonArray()),
                "rewardInformation", obj("campaignId", str(b.data.getAsJsonObject("loyalty"), "hotCashCampaignId"), "isActivated", c.hotCashActive,
                        "isActivationRequired", !c.hotCashActive),
                "profileRewards", obj("rewardsAmount", c.redeemed.size(), "rewardsHistory", redemptions(c)));
        p.addProperty("birthday", str(c.profile, "dateOfBirth"));
        p.addProperty("isPromotion", c.profile.has("isNewsletterEnabled") && !c.profile.get("isNewsletterEnabled").isJsonNull()
                && c.profile.get("isNewsletterEnabled").getAsBoolean());
        p.addProperty("username", c.email);
        p.addProperty("loyaltyCardNumber", c.cardNumber);
        p.addProperty("isBagMerged", false);
        if (signIn) {
            JsonObject tokens = issueTokens(c);
            p.add("accessToken", tokens.get("accessToken"));
            p.add("refreshToken", tokens.get("refreshToken"));
        }
        p.add("customData", obj("epsilonProfile", epsilon, "customerTrackingId", c.id, "customerNo", c.id));
        return p;
    }

    private static int earned(Customer c) {
        int sum = 0;
        for (JsonElement e : c.pointsHistory) {
            int pts = e.getAsJsonObject().get("points").getAsInt();
            if (pts > 0) sum += pts;
        }
        return sum;
    }

    // ---------------------------------------------------------------- addresses

    private static JsonObject checkAddress(JsonObject a) {
        List<String> missing = new ArrayList<>();
        for (String key : new String[]{"firstName", "lastName", "address1", "city", "postCode"}) {
            if (str(a, key) == null || str(a, key).isBlank()) missing.add(key);
        }
        if (!missing.isEmpty()) throw new Fail(400, "InvalidAddress", "Missing " + String.join(", ", missing));
        return a;
    }

    private JsonObject saveAddress(Customer c, String id, JsonObject a) {
        JsonObject address = checkAddress(a).deepCopy();
        address.addProperty("id", id);
        boolean isDefault = c.addresses.isEmpty() || (a.has("isDefault") && !a.get("isDefault").isJsonNull() && a.get("isDefault").getAsBoolean());
        if (isDefault) c.addresses.values().forEach(o -> o.addProperty("isDefault", false));
        address.addProperty("isDefault", isDefault || (c.addresses.containsKey(id) && c.addresses.get(id).get("isDefault").getAsBoolean()));
        c.addresses.put(id, address);
        return address;
    }

    private static JsonObject addressOr404(Customer c, String id) {
        JsonObject a = c.addresses.get(id);
        if (a == null) throw new Fail(404, "NotFound", "No address " + id);
        return a;
    }

    /** The client's address shape (HotTopicNetworkAddress) from and to the kept one. */
    private static JsonObject toClient(JsonObject a) {
        return obj("externalAddressId", str(a, "id"), "isDefaultBilling", a.get("isDefault"), "firstName", str(a, "firstName"),
                "lastName", str(a, "lastName"), "address1", str(a, "address1"), "address2", str(a, "address2"), "city", str(a, "city"),
                "state", str(a, "stateCode") != null ? str(a, "stateCode") : str(a, "state"), "country", str(a, "countryCode"),
                "postCode", str(a, "postCode"), "phone", str(a, "phoneNumber"));
    }

    private static JsonObject fromClient(JsonObject a) {
        return obj("firstName", str(a, "firstName"), "lastName", str(a, "lastName"), "address1", str(a, "address1"),
                "address2", str(a, "address2"), "city", str(a, "city"), "state", str(a, "state"), "stateCode", str(a, "state"),
                "countryCode", str(a, "country"), "country", str(a, "country"), "postCode", str(a, "postCode"), "phoneNumber", str(a, "phone"),
                "isDefault", a.get("isDefaultBilling"));
    }

    private void addressRoutes() {
        b.on("GET", "account/addresses", r -> {
            JsonArray list = new JsonArray();
            user(r).addresses.values().forEach(list::add);
            return list;
        });
        b.on("GET", "account/addresses/{addressId}", r -> addressOr404(user(r), r.var("addressId")));
        b.on("POST", "account/addresses", r -> saveAddress(user(r), newId("a"), r.obj()));
        b.on("PUT", "account/addresses/{addressId}", r -> {
            Customer c = user(r);
            addressOr404(c, r.var("addressId"));
            return saveAddress(c, r.var("addressId"), r.obj());
        });
        b.on("DELETE", "account/addresses/{addressId}", r -> {
            Customer c = user(r);
            addressOr404(c, r.var("addressId"));
            c.addresses.remove(r.var("addressId"));
            return null;
        });
        b.on("GET", "Account/Addresses/{appId}/{poqUserId}", r -> {
            JsonArray list = new JsonArray();
            user(r).addresses.values().forEach(a -> list.add(toClient(a)));
            return list;
        });
        b.on("POST", "Account/Address/{appId}/{poqUserId}", r -> toClient(saveAddress(user(r), newId("a"), fromClient(r.obj()))));
        b.on("PATCH", "Account/Address/{appId}/{poqUserId}", r -> {
            Customer c = user(r);
            String id = str(r.obj(), "externalAddressId");
            addressOr404(c, id);
            return toClient(saveAddress(c, id, fromClient(r.obj())));
        });
        b.on("DELETE", "Account/Address/{appId}/{poqUserId}/{addressId}", r -> {
            Customer c = user(r);
            addressOr404(c, r.var("addressId"));
            c.addresses.remove(r.var("addressId"));
            return null;
        });
    }

    // ---------------------------------------------------------------- bag

    private double subtotal(Customer c) {
        double sum = 0;
        for (JsonObject item : c.cart.values()) {
            sum += num(b.catalogue.productOfVariant(str(item, "variantId")), "price") * item.get("quantity").getAsInt();
        }
        return round(sum);
    }

    /** The discount of one voucher on this bag; 0 when its rule doesn't apply. */
    private double discount(JsonObject rule, double subtotal) {
        if (subtotal <= 0 || subtotal < num(rule, "minSpend")) return 0;
        return round("percent".equals(str(rule, "type")) ? subtotal * num(rule, "value") / 100 : Math.min(subtotal, num(rule, "value")));
    }

    private double discount(Customer c) {
        double subtotal = subtotal(c), total = 0;
        for (String code : c.vouchers) total += discount(voucherRules.get(code), subtotal);
        return round(Math.min(total, subtotal));
    }

    private JsonObject cart(Customer c) {
        JsonArray items = new JsonArray();
        for (Map.Entry<String, JsonObject> e : c.cart.entrySet()) {
            JsonObject item = e.getValue();
            JsonObject v = b.catalogue.variant(str(item, "variantId")), p = b.catalogue.productOfVariant(str(item, "variantId"));
            int qty = item.get("quantity").getAsInt();
            boolean inStock = v.get("stock").getAsInt() >= qty || "store".equals(str(item, "shipmentType"));
            JsonObject store = str(item, "storeId") == null ? null : b.catalogue.storeName(str(item, "storeId"));
            JsonObject shipments = obj("delivery", obj("store", null, "stock", b.catalogue.stockOf(v.get("stock").getAsInt()), "customData", new JsonObject()));
            if (b.catalogue.storeQuantity(str(v, "id")) > 0) {
                shipments.add("store", obj("store", store == null ? null : obj("id", str(store, "id"), "name", str(store, "name"), "customData", new JsonObject()),
                        "stock", b.catalogue.stockOf(store == null ? b.catalogue.storeQuantity(str(v, "id")) : Catalogue.storeQuantity(store, str(v, "id"))),
                        "customData", new JsonObject()));
            }
            Double was = p.get("was").isJsonNull() ? null : num(p, "was");
            items.add(obj("brand", str(p, "brand"), "color", str(p, "colour"), "id", e.getKey(), "productId", str(p, "id"),
                    "listingId", str(p, "id"), "title", str(p, "name"), "thumbnailUrl", Catalogue.image(p, 1), "quantity", qty,
                    "variantId", str(v, "id"), "variantName", Catalogue.variantName(v), "price", b.price(num(p, "price"), was),
                    "total", b.price(num(p, "price") * qty, was == null ? null : was * qty), "promotions", new JsonArray(),
                    "shipmentType", str(item, "shipmentType"), "availableShipmentTypes", shipments, "isInStock", inStock,
                    "customData", obj("promotions", was == null ? null : "On sale", "itemPriceAdjustments", new JsonArray(),
                            "availableForStorePickUp", shipments.has("store"), "notAvailableShipToStore", false, "isInStock", inStock,
                            "storeId", str(item, "storeId"), "storeName", store == null ? null : str(store, "name"),
                            "deliveryMessage", inStock ? "Ships in 2-4 days" : "Out of stock", "shipmentType", str(item, "shipmentType"),
                            "isPreSale", false, "isBackorder", false, "isAdditionalShippingCharges", false, "shipmentMessages", new JsonArray(),
                            "isAvailableShipToHome", true, "isClearance", was != null, "isDropship", false, "dropShipSurcharge", 0,
                            "isHazmat", false, "containsLead", false, "isNotHotCash", false, "isNotPromoHotCash", false,
                            "isPromoNotCombinable", false, "isGiftCard", false, "isDonation", false)));
        }
        double subtotal = subtotal(c), discount = discount(c);
        JsonArray promotions = new JsonArray(), vouchers = new JsonArray(), promoCodes = new JsonArray(), adjustments = new JsonArray();
        for (String code : c.vouchers) {
            JsonObject rule = voucherRules.get(code);
            double amount = discount(rule, subtotal);
            JsonObject promotion = obj("id", code, "name", code, "message", str(rule, "message"), "customData", new JsonObject());
            JsonArray linked = new JsonArray();
            if (amount > 0) {
                promotions.add(promotion);
                adjustments.add(obj("coupon_code", code, "price", -amount));
                linked.add(obj("id", code, "name", code, "details", str(rule, "message"), "callout_msg", str(rule, "message")));
            }
            JsonArray voucherPromotions = new JsonArray();
            if (amount > 0) voucherPromotions.add(promotion);
            vouchers.add(obj("id", code, "code", code, "promotions", voucherPromotions, "status", amount > 0 ? "applied" : "notApplicable",
                    "customData", new JsonObject()));
            promoCodes.add(obj("coupon_item_id", code, "status_code", amount > 0 ? "applied" : "no_applicable_promotion", "valid", true,
                    "code", code, "linkedPromotions", linked, "amount", amount));
        }
        JsonArray messages = new JsonArray();
        double freeOver = num(b.data.getAsJsonArray("shippingMethods").get(0).getAsJsonObject(), "freeOver");
        if (!c.cart.isEmpty() && subtotal - discount < freeOver) {
            messages.add(obj("title", "Free shipping", "body", "Spend $" + String.format(Locale.US, "%.2f", freeOver - (subtotal - discount))
                    + " more for free standard shipping", "borderColour", "#FF8800", "backgroundColour", "#FFF4E5"));
        }
        return obj("cartId", "cart-" + c.id, "cartItems", items, "total", b.price(subtotal - discount, null), "discount", b.price(discount, null),
                "promotions", promotions, "vouchers", vouchers, "expressCheckoutConfig", obj("isPayPalEnabled", true),
                "slotContent", new JsonArray(),
                "customData", obj("priceSummary", obj("subTotal", subtotal, "discount", discount), "hasDeliveryStatusChange", false,
                        "vouchers", promoCodes, "orderPriceAdjustments", adjustments, "errorMessage", null, "displayPrompt", null,
                        "messages", messages, "subtotal", b.price(subtotal, null), "quantity", quantity(c)));
    }

    private static int quantity(Customer c) {
        return c.cart.values().stream().mapToInt(i -> i.get("quantity").getAsInt()).sum();
    }

    private void checkStock(JsonObject variant, int quantity, String shipmentType, String storeId) {
        int available = "store".equals(shipmentType)
                ? (storeId != null && b.catalogue.storeName(storeId) != null ? Catalogue.storeQuantity(b.catalogue.storeName(storeId), str(variant, "id"))
                        : b.catalogue.storeQuantity(str(variant, "id")))
                : variant.get("stock").getAsInt();
        if (quantity > available) {
            throw new Fail(400, "OutOfStock", available == 0 ? "This size is out of stock" : "Only " + available + " left in stock");
        }
    }

    private void addVoucher(Customer c, String code) {
        String normalised = code == null ? "" : code.trim().toUpperCase(Locale.ROOT);
        if (!voucherRules.containsKey(normalised)) throw new Fail(400, "InvalidVoucher", "The code " + code + " is not valid");
        if (c.vouchers.contains(normalised)) throw new Fail(400, "VoucherAlreadyApplied", "The code " + normalised + " is already applied");
        JsonObject rule = voucherRules.get(normalised);
        if (subtotal(c) < num(rule, "minSpend")) {
            throw new Fail(400, "VoucherNotApplicable", "Spend $" + String.format(Locale.US, "%.2f", num(rule, "minSpend")) + " to use " + normalised);
        }
        c.vouchers.add(normalised);
    }

    private void removeVoucher(Customer c, String code) {
        if (!c.vouchers.remove(code == null ? "" : code.toUpperCase(Locale.ROOT))) throw new Fail(404, "NotFound", "The code " + code + " is not applied");
    }

    private void cartRoutes() {
        b.on("GET", "cart", r -> cart(who(r)));
        b.on("POST", "cart/items", r -> {
            Customer c = who(r);
            JsonObject body = r.obj();
            JsonObject v = b.catalogue.variant(String.valueOf(str(body, "variantId")));
            if (v == null) throw new Fail(404, "NotFound", "Unknown product variant");
            int quantity = body.has("quantity") && !body.get("quantity").isJsonNull() ? body.get("quantity").getAsInt() : 1;
            if (quantity < 1) throw new Fail(400, "InvalidQuantity", "Choose a quantity of at least 1");
            String shipment = str(body, "shipmentType") == null ? "delivery" : str(body, "shipmentType");
            String storeId = str(body, "storeId");
            for (JsonObject item : c.cart.values()) {
                if (str(v, "id").equals(str(item, "variantId")) && shipment.equals(str(item, "shipmentType"))) {
                    checkStock(v, item.get("quantity").getAsInt() + quantity, shipment, storeId);
                    item.addProperty("quantity", item.get("quantity").getAsInt() + quantity);
                    return cart(c);
                }
            }
            checkStock(v, quantity, shipment, storeId);
            c.cart.put(newId("ci"), obj("variantId", str(v, "id"), "quantity", quantity, "shipmentType", shipment, "storeId", storeId));
            return cart(c);
        });
        b.on("POST", "cart", r -> {
            Customer c = who(r);
            JsonArray items = r.obj().getAsJsonArray("items");
            if (items == null) throw new Fail(400, "BadRequest", "No items");
            for (JsonElement e : items) {
                JsonObject change = e.getAsJsonObject();
                JsonObject item = c.cart.get(str(change, "cartItemId"));
                if (item == null) throw new Fail(404, "NotFound", "No bag item " + str(change, "cartItemId"));
                int quantity = change.has("quantity") && !change.get("quantity").isJsonNull() ? change.get("quantity").getAsInt() : item.get("quantity").getAsInt();
                if ((change.has("deleted") && !change.get("deleted").isJsonNull() && change.get("deleted").getAsBoolean()) || quantity <= 0) {
                    c.cart.remove(str(change, "cartItemId"));
                    continue;
                }
                String shipment = str(change, "shipmentType") != null ? str(change, "shipmentType") : str(item, "shipmentType");
                String storeId = str(change, "storeId") != null ? str(change, "storeId") : str(item, "storeId");
                checkStock(b.catalogue.variant(str(item, "variantId")), quantity, shipment, storeId);
                item.addProperty("quantity", quantity);
                item.addProperty("shipmentType", shipment);
                item.addProperty("storeId", storeId);
            }
            return cart(c);
        });
        b.on("POST", "cart/vouchers", r -> {
            Customer c = who(r);
            addVoucher(c, str(r.obj(), "code"));
            return cart(c);
        });
        b.on("DELETE", "cart/vouchers/{voucherId}", r -> {
            Customer c = who(r);
            removeVoucher(c, r.var("voucherId"));
            return cart(c);
        });
        b.on("POST", "vouchers/{appId}", r -> {
            addVoucher(who(r), str(r.obj(), "voucherCode"));
            return null;
        });
        b.on("DELETE", "vouchers/{appId}/{couponItemId}", r -> {
            removeVoucher(who(r), r.var("couponItemId"));
            return null;
        });
    }

    // ---------------------------------------------------------------- checkout and orders

    private JsonObject method(String id) {
        for (JsonElement e : b.data.getAsJsonArray("shippingMethods")) if (id != null && id.equals(str(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        return null;
    }

    private double shippingCost(Customer c, JsonObject method) {
        if (method == null) return 0;
        double net = subtotal(c) - discount(c);
        return method.has("freeOver") && net >= num(method, "freeOver") ? 0 : num(method, "price");
    }

    private JsonObject summary(Customer c) {
        double subtotal = subtotal(c), discount = discount(c);
        double shipping = shippingCost(c, method(str(c.checkout, "methodId")));
        double tax = round((subtotal - discount) * b.data.get("taxRate").getAsDouble());
        return obj("discount", obj("price", b.price(discount, null), "customData", new JsonObject()),
                "tax", obj("price", b.price(tax, null), "customData", new JsonObject()),
                "shipping", obj("price", b.price(shipping, null), "customData", new JsonObject()),
                "subtotal", obj("price", b.price(subtotal, null), "customData", new JsonObject()),
                "total", obj("price", b.price(subtotal - discount + shipping + tax, null), "customData", new JsonObject()),
                "quantity", quantity(c), "customData", new JsonObject());
    }

    private JsonObject shipping(Customer c) {
        JsonArray methods = new JsonArray();
        for (JsonElement e : b.data.getAsJsonArray("shippingMethods")) {
            JsonObject m = e.getAsJsonObject();
            methods.add(obj("id", str(m, "id"), "name", str(m, "name"), "description", str(m, "description"),
                    "price", b.price(shippingCost(c, m), null), "customData", new JsonObject()));
        }
        JsonArray itemIds = new JsonArray();
        c.cart.keySet().forEach(itemIds::add);
        JsonArray shipments = new JsonArray();
        shipments.add(obj("id", "shipment-1", "address", c.checkout.get("shippingAddress"), "methodId", str(c.checkout, "methodId"),
                "itemIds", itemIds, "tracking", null, "customData", null));
        return obj("methods", methods, "shipments", shipments, "message", null, "customData", null);
    }

    private JsonObject checkoutView(Customer c) {
        JsonArray paymentMethods = new JsonArray();
        if (c.checkout.has("payment")) paymentMethods.add(c.checkout.get("payment"));
        else {
            paymentMethods.add(obj("type", "card", "description", "Credit or debit card", "paymentData", null, "customData", null));
            paymentMethods.add(obj("type", "paypal", "description", "PayPal", "paymentData", null, "customData", null));
        }
        JsonArray messages = new JsonArray();
        for (JsonObject item : c.cart.values()) {
            JsonObject v = b.catalogue.variant(str(item, "variantId"));
            if (!"store".equals(str(item, "shipmentType")) && v.get("stock").getAsInt() < item.get("quantity").getAsInt()) {
                messages.add(obj("id", "stock-" + str(v, "id"), "text", "Some items in your bag are no longer in stock", "customData", null));
            }
        }
        String email = c.checkout.has("email") ? str(c.checkout, "email") : c.email;
        return obj("cart", cart(c), "contact", obj("email", email, "customData", null), "messages", messages, "shipping", shipping(c),
                "billing", obj("address", c.checkout.get("billingAddress"), "customData", null), "summary", summary(c),
                "payment", obj("methods", paymentMethods, "customData", null), "slotContent", new JsonArray(),
                "enabled", !c.cart.isEmpty(), "customData", new JsonObject());
    }

    private void updateCheckout(Customer c, JsonObject body) {
        JsonObject contact = body.has("contact") && body.get("contact").isJsonObject() ? body.getAsJsonObject("contact") : null;
        if (contact != null && str(contact, "email") != null) {
            validateEmail(str(contact, "email"));
            c.checkout.addProperty("email", str(contact, "email"));
        }
        JsonObject shipping = body.has("shipping") && body.get("shipping").isJsonObject() ? body.getAsJsonObject("shipping") : null;
        JsonArray shipments = shipping == null ? null : shipping.getAsJsonArray("shipments");
        if (shipments != null && shipments.size() > 0) {
            JsonObject shipment = shipments.get(0).getAsJsonObject();
            if (shipment.has("address") && shipment.get("address").isJsonObject()) c.checkout.add("shippingAddress", checkAddress(shipment.getAsJsonObject("address")));
            if (str(shipment, "methodId") != null) {
                if (method(str(shipment, "methodId")) == null) throw new Fail(400, "InvalidShippingMethod", "Choose a delivery option");
                c.checkout.addProperty("methodId", str(shipment, "methodId"));
            }
        }
        JsonObject billing = body.has("billing") && body.get("billing").isJsonObject() ? body.getAsJsonObject("billing") : null;
        if (billing != null && billing.has("address") && billing.get("address").isJsonObject()) c.checkout.add("billingAddress", checkAddress(billing.getAsJsonObject("address")));
        JsonObject payment = body.has("payment") && body.get("payment").isJsonObject() ? body.getAsJsonObject("payment") : null;
        if (payment != null && payment.getAsJsonArray("methods") != null && payment.getAsJsonArray("methods").size() > 0) {
            c.checkout.add("payment", payment.getAsJsonArray("methods").get(0));
        }
    }

    /** Luhn check of a card number. */
    static boolean wellFormedCard(String number) {
        if (number == null) return false;
        String digits = number.replaceAll("[\\s-]", "");
        if (!digits.matches("\\d{12,19}")) return false;
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return sum % 10 == 0;
    }

    /**
     * Card payments here succeed on any Luhn-valid number of 12 to 19 digits, or on a token issued
     * by payments/tokens. No amount is authorised or charged, and no expiry date or security code
     * is checked, unlike a live card payment, which the card issuer must approve.
     */
    private void checkPayment(JsonObject method) {
        if (method == null) throw new Fail(400, "PaymentMissing", "Choose a payment method");
        if ("paypal".equals(str(method, "type"))) return;
        JsonElement data = method.get("paymentData");
        JsonObject card = data != null && data.isJsonObject() ? data.getAsJsonObject() : new JsonObject();
        String token = data != null && data.isJsonPrimitive() ? data.getAsString() : str(card, "token");
        if (token != null && paymentTokens.contains(token)) return;
        String number = str(card, "number") != null ? str(card, "number") : str(card, "cardNumber");
        if (!wellFormedCard(number)) throw new Fail(402, "PaymentDeclined", "Your card details are not valid");
    }

    /** Turns the bag into an order (numbered, kept, points earned) and empties the bag. */
    private JsonObject placeOrder(Customer c, JsonObject payment) {
        return placeOrder(c, payment, null);
    }

    private synchronized JsonObject placeOrder(Customer c, JsonObject payment, String givenId) {
        if (c.cart.isEmpty()) throw new Fail(400, "EmptyBag", "Your bag is empty");
        for (JsonObject item : c.cart.values()) {
            checkStock(b.catalogue.variant(str(item, "variantId")), item.get("quantity").getAsInt(), str(item, "shipmentType"), str(item, "storeId"));
        }
        String id = givenId != null ? givenId : String.valueOf(nextOrder++);
        JsonObject view = checkoutView(c), cart = view.getAsJsonObject("cart");
        JsonArray items = new JsonArray();
        for (JsonElement e : cart.getAsJsonArray("cartItems")) {
            JsonObject ci = e.getAsJsonObject();
            JsonArray forms = new JsonArray();
            forms.add(obj("name", "Size", "value", str(ci, "variantName")));
            items.add(obj("productId", str(ci, "productId"), "id", str(ci, "variantId"), "brand", str(ci, "brand"), "title", str(ci, "title"),
                    "image", str(ci, "thumbnailUrl"), "price", ci.get("price"), "totalPrice", ci.get("total"), "quantity", ci.get("quantity"),
                    "forms", forms, "customData", new JsonObject()));
        }
        for (JsonObject item : c.cart.values()) {
            JsonObject v = b.catalogue.variant(str(item, "variantId"));
            if (!"store".equals(str(item, "shipmentType"))) v.addProperty("stock", v.get("stock").getAsInt() - item.get("quantity").getAsInt());
        }
        double total = view.getAsJsonObject("summary").getAsJsonObject("total").getAsJsonObject("price").get("now").getAsDouble();
        JsonObject order = obj("id", id, "number", "HT" + id, "status", "Placed", "date", Instant.now().toString().substring(0, 10), "items", items,
                "contact", view.get("contact"), "shipping", view.get("shipping"), "billing", view.get("billing"),
                "payment", obj("methods", payment == null ? new JsonArray() : single(payment), "customData", null),
                "summary", view.get("summary"), "slotContent", new JsonArray(),
                "customData", obj("vouchers", String.join(",", c.vouchers), "discount", discount(c), "subtotal", subtotal(c),
                        "shippingCost", shippingCost(c, method(str(c.checkout, "methodId")))));
        orders.put(id, order);
        byOrder.put(id, c);
        if (c.registered) {
            int pts = (int) Math.floor(total * b.data.get("pointsPerDollar").getAsDouble());
            c.points += pts;
            c.pointsHistory.add(obj("date", Instant.now().toString().substring(0, 10), "title", "Order HT" + id, "points", pts, "status", "Earned"));
        }
        c.cart.clear();
        c.vouchers.clear();
        c.checkout = new JsonObject();
        return order;
    }

    private static JsonArray single(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    private JsonObject orderOr404(Customer c, String id) {
        JsonObject order = orders.get(id);
        if (order == null || byOrder.get(id) != c) throw new Fail(404, "NotFound", "No order " + id);
        return order;
    }

    /** An order in the legacy shape (app.platform NetworkOrder). */
    private static JsonObject legacyOrder(JsonObject o) {
        JsonObject ship = o.getAsJsonObject("shipping").getAsJsonArray("shipments").get(0).getAsJsonObject();
        JsonObject a = ship.get("address").isJsonObject() ? ship.getAsJsonObject("address") : new JsonObject();
        JsonObject bill = o.getAsJsonObject("billing").get("address").isJsonObject() ? o.getAsJsonObject("billing").getAsJsonObject("address") : a;
        JsonArray items = new JsonArray();
        int n = 1;
        for (JsonElement e : o.getAsJsonArray("items")) {
            JsonObject i = e.getAsJsonObject();
            items.add(obj("id", n++, "productID", Integer.parseInt(str(i, "productId")), "productTitle", str(i, "title"), "sku", str(i, "id"),
                    "price", i.getAsJsonObject("price").get("now"), "quantity", i.get("quantity"), "size",
                    str(i.getAsJsonArray("forms").get(0).getAsJsonObject(), "value"), "externalID", str(i, "productId")));
        }
        JsonObject cd = o.getAsJsonObject("customData");
        return obj("id", Integer.parseInt(str(o, "id")), "platform", "android", "orderKey", str(o, "number"), "externalOrderId", str(o, "number"),
                "email", str(o.getAsJsonObject("contact"), "email"), "firstName", str(bill, "firstName"), "lastName", str(bill, "lastName"),
                "address", str(bill, "address1"), "address2", str(bill, "address2"), "postCode", str(bill, "postCode"), "city", str(bill, "city"),
                "country", str(bill, "country"), "countryCode", str(bill, "countryCode"), "deliveryFirstName", str(a, "firstName"),
                "deliveryLastName", str(a, "lastName"), "deliveryAddress", str(a, "address1"), "deliveryAddress2", str(a, "address2"),
                "deliveryCity", str(a, "city"), "deliveryPostCode", str(a, "postCode"), "deliveryCountry", str(a, "country"),
                "deliveryCountryCode", str(a, "countryCode"), "state", str(a, "state"), "dwOrderStatus", str(o, "status"), "orderItems", items,
                "subtotalPrice", cd.get("subtotal"), "totalPrice", o.getAsJsonObject("summary").getAsJsonObject("total").getAsJsonObject("price").get("now"),
                "deliveryCost", cd.get("shippingCost"), "voucherAmount", cd.get("discount"), "voucherCode", str(cd, "vouchers"), "dwOrderDate", str(o, "date"));
    }

    /** Starts a web checkout: an order number for the bag and a page on this server that completes it. */
    private JsonObject startWebCheckout(Customer c) {
        if (c.cart.isEmpty()) throw new Fail(400, "EmptyBag", "Your bag is empty");
        int orderId;
        synchronized (this) {
            orderId = nextOrder++;
        }
        c.checkout.addProperty("webOrderId", orderId);
        byOrder.put("web-" + orderId, c);
        JsonArray items = new JsonArray();
        for (JsonElement e : cart(c).getAsJsonArray("cartItems")) {
            JsonObject ci = e.getAsJsonObject();
            items.add(obj("productId", str(ci, "productId"), "externalID", str(ci, "productId"), "productTitle", str(ci, "title"),
                    "sku", str(ci, "variantId"), "price", ci.getAsJsonObject("price").get("now"), "specialPrice", ci.getAsJsonObject("price").get("now"),
                    "quantity", ci.get("quantity"), "customData", new JsonObject()));
        }
        JsonArray cookies = new JsonArray();
        cookies.add(obj("name", "ht_checkout", "value", String.valueOf(orderId), "rawValue", "ht_checkout=" + orderId + "; Path=/"));
        return obj("order", obj("currency", str(b.data.getAsJsonObject("currency"), "currencyCode"), "items", items, "orderId", orderId,
                        "subtotal", subtotal(c), "customData", new JsonObject()),
                "url", "{base}checkout/web/" + orderId, "httpMethod", "GET", "body", null, "cookies", cookies, "headers", new JsonArray(),
                "checkoutSettings", obj("checkoutCSS", "", "checkoutJavaScript", ""), "customData", new JsonObject(),
                "orderCostTrackingJs", "", "orderNumberTrackingJs", "");
    }

    /** Completes a web checkout once: the bag becomes the order with the number given at the start. */
    private JsonObject completeWebCheckout(String webOrderId) {
        Customer c = byOrder.get("web-" + webOrderId);
        if (c == null) throw new Fail(404, "NotFound", "No checkout " + webOrderId);
        if (orders.containsKey(webOrderId)) return orders.get(webOrderId);
        if (!c.checkout.has("methodId")) c.checkout.addProperty("methodId", "standard");
        return placeOrder(c, obj("type", "web", "description", "Web checkout", "paymentData", null, "customData", null), webOrderId);
    }

    private void checkoutRoutes() {
        b.on("GET", "native-checkout", r -> checkoutView(who(r)));
        b.on("PATCH", "native-checkout", r -> {
            Customer c = who(r);
            updateCheckout(c, r.obj());
            return checkoutView(c);
        });
        b.on("POST", "native-checkout", r -> {
            Customer c = who(r);
            JsonObject body = r.obj();
            if (body.has("payment") && body.get("payment").isJsonObject()) updateCheckout(c, obj("payment", body.get("payment")));
            String email = c.checkout.has("email") ? str(c.checkout, "email") : c.email;
            if (email == null) throw new Fail(400, "ContactMissing", "Enter your email address");
            if (!c.checkout.has("shippingAddress")) throw new Fail(400, "AddressMissing", "Enter a delivery address");
            if (!c.checkout.has("methodId")) throw new Fail(400, "ShippingMethodMissing", "Choose a delivery option");
            JsonObject payment = c.checkout.has("payment") ? c.checkout.getAsJsonObject("payment") : null;
            checkPayment(payment);
            if (!c.checkout.has("billingAddress")) c.checkout.add("billingAddress", c.checkout.get("shippingAddress"));
            c.checkout.addProperty("email", email);
            return placeOrder(c, payment);
        });
        // Tokens are made and remembered by this server alone after a Luhn check of the number. A
        // live setup gets them from a payment provider that stores the card.
        b.on("POST", "payments/tokens", r -> {
            JsonObject card = r.obj();
            if (!wellFormedCard(str(card, "number"))) throw new Fail(402, "InvalidCard", "Your card number is not valid");
            String token = "tok_" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            paymentTokens.add(token);
            return obj("token", token);
        });
        b.on("POST", "checkout/start", r -> startWebCheckout(who(r)));
        b.on("POST", "checkout/complete", r -> {
            completeWebCheckout(String.valueOf(r.obj().get("orderId").getAsInt()));
            return null;
        });
        // A minimal form on this server takes the place of a hosted checkout. Posting it places
        // the order at once, and there is no payment step.
        b.on("GET", "checkout/web/{orderId}", r -> {
            Customer c = byOrder.get("web-" + r.var("orderId"));
            if (c == null) throw new Fail(404, "NotFound", "No checkout " + r.var("orderId"));
            return "<html><body><h1>Checkout</h1><p>Order " + r.var("orderId") + ": " + quantity(c) + " items, total $"
                    + String.format(Locale.US, "%.2f", subtotal(c) - discount(c)) + "</p><form method=\"post\" action=\"{base}checkout/web/"
                    + r.var("orderId") + "/place\"><button id=\"place-order\" type=\"submit\">Place order</button></form></body></html>";
        });
        b.on("POST", "checkout/web/{orderId}/place", r -> {
            JsonObject order = completeWebCheckout(r.var("orderId"));
            return "<html><body><h1>Order confirmed</h1><p id=\"order-number\">" + str(order, "number")
                    + "</p><script>window.location.href='{base}checkout/web/" + r.var("orderId") + "/complete';</script></body></html>";
        });
        b.on("GET", "checkout/web/{orderId}/complete", r -> "<html><body><h1>Thank you</h1><p>Order HT" + r.var("orderId") + " placed.</p></body></html>");
        b.on("GET", "orders", r -> {
            Customer c = who(r);
            JsonArray all = new JsonArray();
            List<String> ids = new ArrayList<>(orders.keySet());
            java.util.Collections.reverse(ids);
            for (String id : ids) {
                if (byOrder.get(id) != c) continue;
                JsonObject o = orders.get(id);
                all.add(obj("id", id, "number", str(o, "number"), "status", str(o, "status"), "date", str(o, "date"),
                        "shipping", o.get("shipping"), "summary", o.get("summary"), "customData", new JsonObject()));
            }
            JsonObject page = b.paginate(r, all, "items");
            page.add("customData", new JsonObject());
            return page;
        });
        b.on("GET", "orders/{orderId}", r -> orderOr404(who(r), r.var("orderId")));
        b.on("GET", "orders/{appId}/{poqUserId}", r -> {
            Customer c = who(r);
            JsonArray list = new JsonArray();
            orders.forEach((id, o) -> {
                if (byOrder.get(id) == c) list.add(legacyOrder(o));
            });
            return list;
        });
        b.on("GET", "order/{appId}/{orderId}", r -> legacyOrder(orderOr404(who(r), r.var("orderId"))));
        // Express (PayPal) checkout works on the same checkout session.
        b.on("GET", "express/checkout/orderSummary", r -> checkoutView(who(r)));
        b.on("POST", "express/checkout/shipping/address", r -> {
            Customer c = who(r);
            JsonObject a = r.obj();
            if (str(a, "postCode") == null || str(a, "country") == null) throw new Fail(400, "InvalidAddress", "Missing postCode or country");
            JsonObject address = c.checkout.has("shippingAddress") ? c.checkout.getAsJsonObject("shippingAddress") : new JsonObject();
            for (String key : new String[]{"country", "state", "city", "postCode"}) address.add(key, a.get(key));
            address.add("countryCode", a.get("country"));
            c.checkout.add("shippingAddress", address);
            return checkoutView(c);
        });
        b.on("POST", "express/checkout/shipping/method", r -> {
            Customer c = who(r);
            if (method(str(r.obj(), "id")) == null) throw new Fail(400, "InvalidShippingMethod", "Choose a delivery option");
            c.checkout.addProperty("methodId", str(r.obj(), "id"));
            return checkoutView(c);
        });
        b.on("POST", "express/checkout/order/paypal", r -> {
            Customer c = who(r);
            JsonObject body = r.obj();
            // The express payment is taken as approved as soon as a payPalOrderId is present. A
            // live backend would confirm the order with PayPal before placing it.
            if (str(body, "payPalOrderId") == null) throw new Fail(400, "PaymentMissing", "PayPal did not approve the payment");
            if (body.has("shippingAddress") && body.get("shippingAddress").isJsonObject()) c.checkout.add("shippingAddress", checkAddress(body.getAsJsonObject("shippingAddress")));
            if (body.has("billingAddress") && body.get("billingAddress").isJsonObject()) c.checkout.add("billingAddress", body.get("billingAddress"));
            if (str(body, "selectedShippingMethodId") != null) c.checkout.addProperty("methodId", str(body, "selectedShippingMethodId"));
            if (!c.checkout.has("shippingAddress")) throw new Fail(400, "AddressMissing", "Enter a delivery address");
            if (!c.checkout.has("methodId")) c.checkout.addProperty("methodId", "standard");
            return placeOrder(c, obj("type", "paypal", "description", "PayPal", "paymentData", obj("payPalOrderId", str(body, "payPalOrderId")), "customData", null));
        });
    }

    // ---------------------------------------------------------------- wishlists

    private JsonObject wishlist(Req r, Customer c) {
        JsonArray ids = new JsonArray(), items = new JsonArray(), products = new JsonArray();
        c.wishlist.forEach((listing, product) -> {
            items.add(obj("productId", product, "listingId", listing));
            ids.add(obj("productId", product, "listingId", listing, "variantId", null, "wishlistId", "wl-" + c.id, "customData", new JsonObject()));
            products.add(b.catalogue.detail(b.catalogue.product(product)));
        });
        JsonObject page = b.paginate(r, products, "products");
        page.add("items", items);
        page.add("ids", ids);
        page.add("slotContent", new JsonArray());
        page.add("customData", new JsonObject());
        return page;
    }

    private void addWish(Customer c, JsonObject item) {
        String id = str(item, "listingId") != null ? str(item, "listingId") : str(item, "productId");
        JsonObject p = id == null ? null : b.catalogue.product(id);
        if (p == null) throw new Fail(404, "NotFound", "Unknown product");
        c.wishlist.put(str(p, "id"), str(p, "id"));
    }

    private static JsonArray list(JsonElement body) {
        if (body != null && body.isJsonArray()) return body.getAsJsonArray();
        return single(body != null && body.isJsonObject() ? body : new JsonObject());
    }

    private void wishlistRoutes() {
        b.on("GET", "wishlist", r -> wishlist(r, who(r)));
        b.on("GET", "cart/wishlist", r -> wishlist(r, who(r)));
        b.on("GET", "wishlist/item-ids", r -> wishlist(r, who(r)).get("ids"));
        b.on("POST", "wishlist/items", r -> {
            Customer c = who(r);
            for (JsonElement e : list(r.body)) addWish(c, e.getAsJsonObject());
            return null;
        });
        b.on("DELETE", "wishlist/items", r -> {
            Customer c = who(r);
            for (JsonElement e : list(r.body)) {
                JsonObject item = e.getAsJsonObject();
                c.wishlist.remove(str(item, "listingId") != null ? str(item, "listingId") : str(item, "productId"));
            }
            return null;
        });
        b.on("DELETE", "wishlist/items/{listingId}", r -> {
            if (who(r).wishlist.remove(r.var("listingId")) == null) throw new Fail(404, "NotFound", "Not in your wishlist");
            return null;
        });
        b.on("DELETE", "wishlist", r -> {
            who(r).wishlist.clear();
            return null;
        });
    }

    // ---------------------------------------------------------------- loyalty and big wheel

    private JsonObject loyaltyInfo(Customer c) {
        JsonArray tiers = new JsonArray();
        JsonObject next = tier(c.points, true);
        for (JsonElement e : b.data.getAsJsonObject("loyalty").getAsJsonArray("tiers")) {
            JsonObject t = e.getAsJsonObject();
            tiers.add(obj("name", str(t, "name"), "points", t.get("points"), "entryDate", "2026-01-01", "expirationDate", "2027-12-31",
                    "pointsNeededToReach", Math.max(0, t.get("points").getAsInt() - c.points),
                    "pointsNeededToMaintain", 0, "customData", obj("current", t == tier(c.points, false), "next", t == next)));
        }
        JsonObject address = c.addresses.values().stream().filter(a -> a.get("isDefault").getAsBoolean()).findFirst().orElse(null);
        return obj("id", c.id, "firstName", str(c.profile, "firstName"), "lastName", str(c.profile, "lastName"),
                "dateOfBirth", str(c.profile, "dateOfBirth"), "email", c.email, "phoneNumber", str(c.profile, "phone"), "address", address,
                "isActive", true, "totalPoints", earned(c), "redeemablePoints", c.points, "tiers", tiers, "barcodeNumber", c.cardNumber,
                "customData", obj("pointsHistory", c.pointsHistory));
    }

    private JsonObject rewards(Customer c) {
        JsonArray list = new JsonArray();
        for (JsonElement e : b.data.getAsJsonObject("loyalty").getAsJsonArray("rewards")) {
            JsonObject rw = e.getAsJsonObject();
            boolean applied = c.redeemed.contains(str(rw, "id"));
            list.add(obj("id", str(rw, "id"), "title", str(rw, "title"), "description", str(rw, "description"), "amount", rw.get("amount"),
                    "isExpired", false, "isApplied", applied, "voucherCode", applied ? str(rw, "voucherCode") : null, "expiryDate", "2027-12-31",
                    "barcodeNumber", applied ? c.cardNumber + "-" + str(rw, "id") : null, "customData", new JsonObject()));
        }
        return obj("rewards", list, "customData", obj("redeemablePoints", c.points));
    }

    private JsonObject activities(Customer c) {
        JsonArray list = new JsonArray();
        for (JsonElement e : b.data.getAsJsonObject("loyalty").getAsJsonArray("activities")) {
            JsonObject a = e.getAsJsonObject();
            list.add(obj("id", str(a, "id"), "title", str(a, "title"), "description", str(a, "description"), "expiryDate", "2027-12-31",
                    "isExpired", false, "isApplied", c.completedActivities.contains(str(a, "id")), "voucherCode", null, "points", a.get("points"),
                    "link", str(a, "link"), "imageUrl", "{base}img/activity-" + str(a, "id") + ".png", "customData", new JsonObject()));
        }
        return obj("activities", list, "customData", new JsonObject());
    }

    private void earn(Customer c, int points, String title) {
        c.points += points;
        c.pointsHistory.add(obj("date", Instant.now().toString().substring(0, 10), "title", title, "points", points, "status", "Earned"));
    }

    private void loyaltyRoutes() {
        b.on("GET", "loyalty/rewards", r -> rewards(user(r)));
        b.on("POST", "loyalty/redemption", r -> {
            Customer c = user(r);
            String rewardId = str(r.obj(), "rewardId");
            JsonObject reward = null;
            for (JsonElement e : b.data.getAsJsonObject("loyalty").getAsJsonArray("rewards")) if (str(e.getAsJsonObject(), "id").equals(rewardId)) reward = e.getAsJsonObject();
            if (reward == null) throw new Fail(404, "NotFound", "Unknown reward");
            if (c.redeemed.contains(rewardId)) throw new Fail(400, "AlreadyRedeemed", "You already redeemed this reward");
            int cost = reward.get("amount").getAsInt();
            if (cost > c.points) throw new Fail(400, "InsufficientPoints", "You need " + (cost - c.points) + " more points for this reward");
            c.points -= cost;
            c.redeemed.add(rewardId);
            c.pointsHistory.add(obj("date", Instant.now().toString().substring(0, 10), "title", str(reward, "title"), "points", -cost, "status", "Redeemed"));
            JsonObject rule = obj("code", str(reward, "voucherCode"), "type", "amount", "value", cost / 20, "minSpend", 0, "message", str(reward, "title"));
            voucherRules.put(str(reward, "voucherCode"), rule);
            return rewards(c);
        });
        b.on("GET", "loyalty/activities", r -> activities(user(r)));
        b.on("POST", "loyalty/activities/completion", r -> {
            Customer c = user(r);
            String id = str(r.obj(), "activityId");
            JsonObject activity = null;
            for (JsonElement e : b.data.getAsJsonObject("loyalty").getAsJsonArray("activities")) if (str(e.getAsJsonObject(), "id").equals(id)) activity = e.getAsJsonObject();
            if (activity == null) throw new Fail(404, "NotFound", "Unknown activity");
            if (!c.completedActivities.add(id)) throw new Fail(400, "AlreadyCompleted", "You already completed this activity");
            earn(c, activity.get("points").getAsInt(), str(activity, "title"));
            return activities(c);
        });
        // The token is only the URL-safe Base64 of the card number and points, with no signature.
        // Google Wallet save links need a JWT signed by the issuer, so this token cannot add a
        // real pass.
        b.on("POST", "loyalty/googleWalletCard", r -> {
            Customer c = user(r);
            return obj("token", java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(("loyalty:" + c.cardNumber + ":" + c.points).getBytes()),
                    "customData", new JsonObject());
        });
        b.on("GET", "loyalty/events", r -> {
            Customer c = user(r);
            JsonArray list = new JsonArray();
            for (JsonElement e : b.data.getAsJsonObject("loyalty").getAsJsonArray("howToEarn")) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                item.addProperty("iconUrl", "{base}img/earn-" + str(item, "eventCode") + ".png");
                item.addProperty("eventData", "");
                item.addProperty("isRedeemed", c.earnEvents.contains(str(item, "eventCode")));
                list.add(item);
            }
            return list;
        });
        b.on("POST", "loyalty/events", r -> {
            JsonObject event = r.obj().getAsJsonObject("event");
            Customer c = event == null ? null : byEmail.get(String.valueOf(str(event, "email")).toLowerCase(Locale.ROOT));
            if (c == null) throw new Fail(404, "NotFound", "Unknown member");
            for (JsonElement e : b.data.getAsJsonObject("loyalty").getAsJsonArray("howToEarn")) {
                JsonObject item = e.getAsJsonObject();
                if (str(item, "eventCode").equals(str(event, "eventCode")) && c.earnEvents.add(str(item, "eventCode"))) {
                    String digits = str(item, "points").replaceAll("\\D.*", "");
                    if (!digits.isEmpty()) earn(c, Integer.parseInt(digits), str(item, "eventName"));
                }
            }
            return null;
        });
        b.on("POST", "loyalty/rewards", r -> {
            Customer c = user(r);
            if (!String.valueOf(str(r.obj(), "campaignId")).equals(str(b.data.getAsJsonObject("loyalty"), "hotCashCampaignId"))) {
                throw new Fail(400, "UnknownCampaign", "This offer is not available");
            }
            c.hotCashActive = true;
            return null;
        });
        b.on("POST", "big-wheel/extract-promotions", r -> {
            Customer c = who(r);
            JsonObject wheel = b.data.getAsJsonObject("bigWheel");
            JsonArray promotions = wheel.getAsJsonArray("promotions").deepCopy();
            int won = random.nextInt(promotions.size());
            for (int i = 0; i < promotions.size(); i++) promotions.get(i).getAsJsonObject().addProperty("isWonPrize", i == won);
            c.wonPromoCode = str(promotions.get(won).getAsJsonObject(), "promoCode");
            return obj("campaignId", wheel.get("campaignId"), "promotions", promotions);
        });
        b.on("POST", "big-wheel/notify-promotion", r -> {
            JsonObject body = r.obj();
            validateEmail(str(body, "email"));
            Customer c = who(r);
            if (c.wonPromoCode != null && !c.wonPromoCode.equals(str(body, "promoCode"))) throw new Fail(400, "NotWon", "This promotion was not won");
            c.promoNotifications.add(body);
            return new JsonObject();
        });
    }
}
