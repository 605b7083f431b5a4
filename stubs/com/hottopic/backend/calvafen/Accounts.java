// Stand-in for program A's backend: the stateful part (customers and sessions, carts and orders, addresses, cards,
// wishlists, collections, loyalty, stores, events, messages, quiz, devices). In memory only. Used by CalvaFenBackend.
package com.hottopic.backend.calvafen;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hottopic.backend.calvafen.CalvaFenBackend.ApiError;
import com.hottopic.backend.calvafen.CalvaFenBackend.Req;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.function.Predicate;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Holds every piece of mutable backend state in plain maps and lists with no locking, so all data
 * lives only as long as this object. route answers the customer, cart, wishlist, loyalty, inbox
 * and conversation paths and returns null for any path it does not handle; the other
 * package-visible methods (cardKey, storeSearch, reviews and the rest) are called one by one for
 * their own requests.
 */
class Accounts {
    /**
     * Only reported to the client as sessionLifetime; nothing here expires a token, which stays
     * valid until a logout for its customer removes it.
     */
    private static final long SESSION_SECONDS = 86400;

    /**
     * One account. id comes from next("C"), so the first account is "C1001"; points is the
     * spendable balance that redeem lowers, while lifetimePoints only grows and picks the tier.
     */
    static class Customer {
        String id, email, password;
        final JsonObject profile = new JsonObject();
        /**
         * orders, transactions and rewards are kept newest first, because new entries go in at
         * index 0; the welcome bonus is added to an empty list, so it ends up last.
         */
        final List<JsonObject> addresses = new ArrayList<>(), cards = new ArrayList<>(), orders = new ArrayList<>(),
                collections = new ArrayList<>(), transactions = new ArrayList<>(), rewards = new ArrayList<>();
        /**
         * Event ids this customer has RSVPed to; the set makes a repeated RSVP a no-op.
         */
        final Set<String> rsvps = new LinkedHashSet<>();
        /**
         * Quiz id to the whole request body last saved for it, returned as it was stored.
         */
        final Map<String, JsonObject> quiz = new HashMap<>();
        int points, lifetimePoints;
        String cartId;
        final long memberSince = System.currentTimeMillis();
    }

    /**
     * A bag. checkoutStep finds it by id, by session or by its reserved orderNo, and owner stays
     * null while the cart belongs to a guest.
     */
    static class Cart {
        final String id = CalvaFenBackend.newId("CART");
        final String session = CalvaFenBackend.newId("GS");
        /**
         * Catalogue variant id to quantity; a line exists only while its quantity is above zero,
         * and insertion order keeps the item list stable between responses.
         */
        final Map<String, Integer> lines = new LinkedHashMap<>();
        final List<String> promoCodes = new ArrayList<>();
        /** Codes refused on the last request -> why. */
        final Map<String, String> refused = new LinkedHashMap<>();
        /**
         * orderNo is reserved by cartJson the first time totals are built and cleared by
         * placeOrder, so the next order from the same cart gets a new number.
         */
        String shippingMethodId, owner, storeId, orderNo;
        JsonObject shippingAddress, billingAddress;
    }

    private final Catalog catalog;
    private final Map<String, Customer> customers = new LinkedHashMap<>();
    /**
     * Session token to customer id; every sign-in adds a token and leaves the old ones valid, so
     * one customer can hold many.
     */
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, Cart> carts = new HashMap<>();
    /**
     * Orders placed without a signed-in customer, newest first; paymentStatus searches them after
     * the customers' orders.
     */
    private final List<JsonObject> guestOrders = new ArrayList<>();
    /** Wishlists by owner (customer id or guest key): entries {line, productId | variantGroupId}. */
    private final Map<String, List<JsonObject>> wishlists = new HashMap<>();
    private final List<JsonObject> reviews = new ArrayList<>();
    private final List<JsonObject> notifyRequests = new ArrayList<>();
    /**
     * One set shared by every caller, not kept per customer or device.
     */
    private final Set<String> campaignSubscriptions = new LinkedHashSet<>();
    private final Map<String, JsonObject> devices = new HashMap<>();
    /**
     * Per installation id, filled on first use by inboxOf, so each device keeps its own read and
     * deleted state.
     */
    private final Map<String, List<JsonObject>> inboxes = new HashMap<>();
    private final Map<String, JsonObject> conversations = new LinkedHashMap<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final List<JsonObject> opens = new ArrayList<>();
    /**
     * Emails stored lower-cased, so the same address in another case adds nothing.
     */
    private final Set<String> newsletter = new LinkedHashSet<>();
    /** One-time promo code -> promotion id; used codes are removed. */
    private final Map<String, String> oneTimeCodes = new HashMap<>();
    /**
     * Key ids handed out by cardKey; cardToken accepts any of them, and none is removed after use.
     */
    private final Set<String> cardKeys = new LinkedHashSet<>();
    /** Loyalty numbers found by a lookup (their balance may be read without signing in). */
    private final Set<String> lookedUp = new LinkedHashSet<>();
    /** Uploaded profile pictures by path. */
    private final Map<String, byte[]> images = new HashMap<>();
    /** Card token -> {maskedPan, last4, cardType}. */
    private final Map<String, JsonObject> cardTokens = new HashMap<>();
    /**
     * One counter behind next() and the reserved order numbers; it starts at 1000, so the first id
     * issued ends in 1001.
     */
    private int sequence = 1000;

    Accounts(Catalog catalog) {
        this.catalog = catalog;
        // Reviews are copied from the catalogue, so submitted reviews are added to this list and
        // leave the catalogue data unchanged.
        for (JsonElement e : catalog.arr("reviews")) reviews.add(e.getAsJsonObject().deepCopy());
    }

    // ------------------------------------------------------------------ helpers

    static String find(JsonElement e, Predicate<String> key) {
        List<String> out = new ArrayList<>();
        collectStrings(e, key, out);
        return out.isEmpty() ? null : out.get(0);
    }

    static void collectStrings(JsonElement e, Predicate<String> key, List<String> out) {
        // A null element, and any JSON primitive reached by the recursion, adds nothing.
        if (e == null) return;
        if (e.isJsonArray()) {
            for (JsonElement c : e.getAsJsonArray()) collectStrings(c, key, out);
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> c : e.getAsJsonObject().entrySet()) {
                JsonElement v = c.getValue();
                // A matching member whose value is an object yields nothing itself; the recursion
                // below still tests the keys inside it.
                if (key.test(c.getKey()) && (v.isJsonPrimitive() || v.isJsonArray())) { // a value or a list of values
                    for (JsonElement x : v.isJsonArray() ? v.getAsJsonArray() : List.of(v)) {
                        if (x.isJsonPrimitive() && !x.getAsString().isEmpty()) out.add(x.getAsString());
                    }
                }
                // Recursing into a matched array is harmless: its primitives were added above, and
                // the recursion only looks inside objects and arrays.
                collectStrings(v, key, out);
            }
        }
    }

    /** The first object (body itself included) that has the given key. */
    static JsonObject objectWith(JsonElement e, String key) {
        // Pre-order search: an object is tested before its members and array elements in order, so
        // the outermost match nearest the start wins.
        if (e == null) return null;
        if (e.isJsonObject()) {
            if (e.getAsJsonObject().has(key)) return e.getAsJsonObject();
            for (Map.Entry<String, JsonElement> c : e.getAsJsonObject().entrySet()) {
                JsonObject o = objectWith(c.getValue(), key);
                if (o != null) return o;
            }
        } else if (e.isJsonArray()) {
            for (JsonElement c : e.getAsJsonArray()) {
                JsonObject o = objectWith(c, key);
                if (o != null) return o;
            }
        }
        return null;
    }

    private static boolean isKey(String k, String... names) {
        // Lower-cases and drops '-' and '_', so "session_id", "Session-Id" and "sessionId" all
        // equal "sessionid"; the names passed in must already be in that lower-case form with no
        // separators.
        String l = k.toLowerCase(Locale.US).replaceAll("[-_]", "");
        for (String n : names) if (l.equals(n)) return true;
        return false;
    }

    private String next(String prefix) {
        // Pre-increments the shared counter, so within one Accounts no two ids repeat, whatever
        // their prefix.
        return prefix + (++sequence);
    }

    /**
     * Arguments alternate key and value, so the array must have even length; a null value leaves
     * its key out, Numbers (BigDecimal included) stay numeric and any other object is stored as
     * its toString().
     */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else if (v instanceof Boolean) o.addProperty((String) kv[i], (Boolean) v);
            else if (v != null) o.addProperty((String) kv[i], v.toString());
        }
        return o;
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        // The array holds the same objects as the list, not copies, so later changes to a stored
        // entry show in any array still referring to it.
        list.forEach(a::add);
        return a;
    }

    // ------------------------------------------------------------------ sessions

    /** The customer whose session token the request carries (in any header, query or body field), or null. */
    Customer current(Req r) {
        // Candidates are every header value, every query value and any body string under a
        // session-like key; each is split on whitespace, commas, semicolons and double quotes, so
        // "Bearer abc" is tried as "Bearer" and "abc". The first piece that is a live token
        // decides the customer.
        List<String> candidates = new ArrayList<>(r.headerValues);
        r.query.values().forEach(candidates::addAll);
        collectStrings(r.body, k -> isKey(k, "session", "sessionid", "token", "authorization"), candidates);
        for (String c : candidates) {
            for (String t : c.split("[\\s,;\"]+")) {
                String id = sessions.get(t);
                if (id != null) return customers.get(id);
            }
        }
        return null;
    }

    /**
     * Tried in order: customer id, then session token, then email without regard to case, so a
     * path segment may carry any of the three.
     */
    private Customer byAnyId(String id) {
        if (id == null) return null;
        if (customers.containsKey(id)) return customers.get(id);
        if (sessions.containsKey(id)) return customers.get(sessions.get(id));
        for (Customer c : customers.values()) if (c.email.equalsIgnoreCase(id)) return c;
        return null;
    }

    /** The customer named in a customer path, who must be the one signed in on this request. */
    private Customer authorized(Req r, String pathId) {
        // 404 when the path names nobody; when the path segment is itself a live token, the
        // request needs no other session, otherwise the session it carries must belong to the same
        // customer, else 401.
        Customer named = byAnyId(pathId);
        if (named == null) throw new ApiError(404, "CUSTOMER_NOT_FOUND", "Unknown customer");
        if (!sessions.containsKey(pathId) && current(r) != named) {
            throw new ApiError(401, "INVALID_SESSION", "Your session has expired. Please sign in again.");
        }
        return named;
    }

    private String openSession(Customer c) {
        // Two fresh ids joined into one token; the first carries the "SES" prefix.
        String token = CalvaFenBackend.newId("SES") + CalvaFenBackend.newId("");
        sessions.put(token, c.id);
        return token;
    }

    private JsonObject profileJson(Customer c) {
        // Works on a copy, so the ids and email added here never end up in the stored profile.
        JsonObject p = c.profile.deepCopy();
        p.addProperty("customerId", c.id);
        p.addProperty("loyaltyId", c.id);
        p.addProperty("email", c.email);
        if (p.has("phoneMobile")) p.add("phoneHome", p.get("phoneMobile")); // one phone: the app fills :ps_profile_home_phone_number from phoneHome
        return p;
    }

    private JsonObject loginResponse(Customer c, String token, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("sessionId", token);
        o.addProperty("sessionLifetime", SESSION_SECONDS);
        o.addProperty("loginMessage", message);
        // True until some request stores a firstName.
        o.addProperty("incompleteProfile", !c.profile.has("firstName"));
        o.addProperty("customerId", c.id);
        o.add("profile", profileJson(c));
        o.add("loyaltyProfile", loyaltyProfile(c));
        o.add("addressList", array(c.addresses));
        o.add("cardList", cardList(c));
        o.add("wishlistProductList", wishlistProducts(c.id));
        Cart cart = c.cartId == null ? null : carts.get(c.cartId);
        // The bag is sent only when the customer's cart exists and has lines.
        if (cart != null && !cart.lines.isEmpty()) o.add("cartProductList", cartItems(cart));
        o.add("customerGroups", new JsonArray());
        o.add("cookieList", new JsonArray());
        return o;
    }

    private JsonObject login(Req r) {
        // Credentials come from body members with email-like or password-like names first, and
        // from query parameters only when the body has none.
        String email = find(r.body, k -> isKey(k, "email", "emailid", "username", "login", "userid", "customeremail"));
        String password = find(r.body, k -> k.toLowerCase(Locale.US).contains("password"));
        if (email == null) email = r.param("email");
        if (password == null) password = r.param("password");
        // With no password at all, a request carrying a live token signs in again and gets a fresh
        // token; otherwise it falls through to the 401 below.
        if (password == null) { // stored-session sign-in
            Customer byToken = current(r);
            if (byToken != null) return loginResponse(byToken, openSession(byToken), "Welcome back");
        }
        // byAnyId also accepts a customer id or a token as the login name.
        Customer c = email == null ? null : byAnyId(email.trim());
        // Unknown account, missing password and wrong password all give the same 401.
        if (c == null || password == null || !c.password.equals(password)) {
            throw new ApiError(401, "INVALID_LOGIN", "The email or password you entered is incorrect.");
        }
        return loginResponse(c, openSession(c), "Welcome back");
    }

    private JsonObject register(Req r) {
        String email = find(r.body, k -> isKey(k, "email", "emailid", "username", "login", "customeremail"));
        // Keys containing "confirm" are skipped, so a confirmPassword field is never taken as the
        // password.
        String password = find(r.body, k -> k.toLowerCase(Locale.US).contains("password") && !k.toLowerCase(Locale.US).contains("confirm"));
        // Checks run in this order: email format, then the existence probe, then duplicate account
        // (409), then password length (400).
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new ApiError(400, "INVALID_EMAIL", "Please enter a valid email address.");
        }
        if (password == null) { // partial sign-up: only tells whether the account exists
            return obj("accountFound", byAnyId(email) != null);
        }
        if (byAnyId(email) != null) throw new ApiError(409, "ACCOUNT_EXISTS", "An account with this email already exists.");
        if (password.length() < 6) throw new ApiError(400, "INVALID_PASSWORD", "Passwords need at least 6 characters.");
        Customer c = new Customer();
        c.id = next("C");
        c.email = email.trim();
        c.password = password;
        updateProfile(c, r.body);
        // The double from num is truncated to int, and the same value seeds both the spendable and
        // lifetime balances.
        c.points = c.lifetimePoints = (int) catalog.num("welcomePoints"); // a new member starts with the welcome bonus
        c.transactions.add(obj("date", c.memberSince, "description", "Welcome bonus", "points", c.points, "type", "EARN"));
        customers.put(c.id, c);
        return loginResponse(c, openSession(c), "Welcome!");
    }

    private static void updateProfile(Customer c, JsonObject body) {
        // Each row gives the stored profile name first and then the normalised keys that fill it,
        // so a body field "phoneHome" is stored as phoneMobile.
        String[][] fields = {{"firstName", "firstname"}, {"lastName", "lastname"}, {"phoneMobile", "phone", "phonenumber", "phonemobile", "phonehome"},
                {"gender", "gender"}, {"birthday", "birthday", "dateofbirth"}, {"postalCode", "postalcode", "zipcode"}};
        for (String[] f : fields) {
            String[] names = java.util.Arrays.copyOfRange(f, 1, f.length);
            String value = find(body, k -> isKey(k, names));
            // Only fields found in the body are written; the others keep their earlier values.
            if (value != null) c.profile.addProperty(f[0], value);
        }
    }

    // ------------------------------------------------------------------ routing

    JsonElement route(Req r) {
        String[] v;
        // Exact paths are compared lower-cased; if none matches, the patterns below are tried in
        // order and the first one that matches handles the request.
        String p = r.path.toLowerCase(Locale.US);
        switch (p) {
            case "v1/customer/login":
            case "v2/customer/login": return login(r);
            case "v1/customer": return register(r);
            case "v2/customer": {
                Customer c = current(r);
                // A signed-in request without any password field edits the profile; every other
                // request, signed-in or not, is treated as a sign-up.
                if (c != null && find(r.body, k -> k.toLowerCase(Locale.US).contains("password")) == null) {
                    updateProfile(c, r.body);
                    return obj("profile", profileJson(c), "message", "Your profile was saved.");
                }
                return register(r);
            }
            case "v2/customer/completeprofile": {
                Customer c = current(r);
                // Without a session this behaves as sign-up; with one it saves the fields and
                // opens a further session.
                if (c == null) return register(r);
                updateProfile(c, r.body);
                return loginResponse(c, openSession(c), "Profile complete");
            }
            case "v1/customer/forgot":
            case "v2/customer/forgot": {
                String email = find(r.body, k -> k.toLowerCase(Locale.US).contains("email") || isKey(k, "login", "username"));
                if (email == null) email = r.param("email");
                // Only checks that the account exists; this code sends nothing and just returns
                // the message.
                if (email == null || byAnyId(email.trim()) == null) {
                    throw new ApiError(404, "ACCOUNT_NOT_FOUND", "We could not find an account for that email.");
                }
                return obj("message", "We have sent a password reset link to " + email.trim() + ".", "status", "SUCCESS");
            }
            case "v1/customer/logout": {
                Customer c = current(r);
                // Drops every token of this customer, so all devices are signed out; a request
                // with no valid session still gets an empty success.
                if (c != null) sessions.values().removeIf(id -> id.equals(c.id));
                return new JsonObject();
            }
            case "v1/newsletter": {
                String email = find(r.body, k -> k.toLowerCase(Locale.US).contains("email"));
                // Only requires an "@", a looser check than the pattern used at sign-up.
                if (email == null || !email.contains("@")) throw new ApiError(400, "INVALID_EMAIL", "Please enter a valid email address.");
                newsletter.add(email.toLowerCase(Locale.US));
                return new JsonObject();
            }
            case "v1/address/verify": return verifyAddress(r);
            case "v1/guest/cart":
            case "v1/hybridcart": return prepareCart(r, null);
            case "v1/guest/cart/product/update": return updateProduct(r, null);
            case "v1/cart": return webCart(r);
            // Guest wishlists are keyed by the installation id, so each device has its own list.
            case "v2/guest/wishlist": return wishlist(r, guestKey(r));
            case "v2/collection": return collections(r, null);
            case "v1/loyaltylookup": return loyaltyLookup(r);
            case "v1/messages": return inbox(r);
            case "v1/message": return deleteMessages(r);
            case "v1/message/status": return messageStatus(r);
            case "v1/personalization/quizresponse": return quiz(r);
            case "v1/personalization/conversations": return conversationOverview(r);
            case "v1/personalization/conversations/stylerequest": return createConversation(r);
            case "v1/personalization/conversations/addmessage": return addMessage(r);
            case "v1/personalization/conversations/read": {
                // conversation() throws unless the signed-in customer owns it, so only the owner
                // can clear its unread count.
                JsonObject conv = conversation(r, r.param("conversationId"));
                conv.addProperty("unreadCount", 0);
                return new JsonObject();
            }
            default: break;
        }
        if ((v = r.match("v1/customer/*/changepassword")) != null) return changePassword(r, authorized(r, v[0]));
        if ((v = r.match("v1/customer/*/profileimage")) != null) {
            Customer c = authorized(r, v[0]);
            // A missing image field leaves image null; the NullPointerException it causes in the
            // try block is caught and becomes the same 400 as undecodable data.
            String image = find(r.body, k -> k.toLowerCase(Locale.US).contains("image"));
            byte[] bytes;
            try {
                // A leading data-URL header such as "data:image/png;base64," is dropped, and the
                // MIME decoder accepts base64 split over lines.
                bytes = Base64.getMimeDecoder().decode(image.replaceFirst("^data:[^,]*,", ""));
            } catch (RuntimeException e) {
                throw new ApiError(400, "INVALID_IMAGE", "The picture could not be read.");
            }
            // next("") supplies only the counter, giving paths like "userimage/C1001-1005" that
            // userImage later serves.
            String path = "userimage/" + c.id + "-" + next("");
            images.put(path, bytes);
            c.profile.addProperty("profileImage", catalog.base() + path);
            return obj("imagePresignedUrl", catalog.base() + path);
        }
        if ((v = r.match("v1/customer/*/address")) != null) return addresses(r, authorized(r, v[0]), null);
        if ((v = r.match("v1/customer/*/address/*")) != null) return addresses(r, authorized(r, v[0]), v[1]);
        if ((v = r.match("v1/customer/*/card")) != null) return cards(r, authorized(r, v[0]), null);
        if ((v = r.match("v1/customer/*/card/*")) != null) return cards(r, authorized(r, v[0]), v[1]);
        if ((v = r.match("v1/customer/*/order")) != null) return orderList(authorized(r, v[0]));
        if ((v = r.match("v1/customer/*/order/*")) != null) return order(authorized(r, v[0]), v[1]);
        if ((v = r.match("v1/customer/*/mycloset")) != null) { // the app sends no session on this call, only the customer id
            Customer c = byAnyId(v[0]);
            if (c == null) throw new ApiError(404, "CUSTOMER_NOT_FOUND", "Unknown customer");
            return closet(c);
        }
        if ((v = r.match("v1/customer/*/cart")) != null) return prepareCart(r, authorized(r, v[0]));
        if ((v = r.match("v1/customer/*/cart/product/update")) != null) return updateProduct(r, authorized(r, v[0]));
        // Guest checkout passes no customer, and checkoutStep then refuses any cart that has an
        // owner.
        if ((v = r.match("v1/guest/cart/*/*")) != null) return checkoutStep(r, null, v[0], v[1]);
        if ((v = r.match("v1/customer/*/cart/*/*")) != null) return checkoutStep(r, authorized(r, v[0]), v[1], v[2]);
        if ((v = r.match("v1/customer/*/wishlist")) != null || (v = r.match("v2/customer/*/wishlist")) != null) {
            return wishlist(r, authorized(r, v[0]).id);
        }
        if ((v = r.match("v1/customer/*/wishlist/*")) != null) {
            Customer c = authorized(r, v[0]);
            String line = v[1];
            List<JsonObject> list = wishlists.computeIfAbsent(c.id, k -> new ArrayList<>());
            // A wishlist entry can be named by its line id, its product id or its promotion id.
            if (!list.removeIf(e -> line.equals(e.get("line").getAsString()) || line.equals(string(e, "productId"))
                    || line.equals(string(e, "promotionId")))) {
                throw new ApiError(404, "NOT_IN_WISHLIST", "This item is not in your wishlist.");
            }
            return wishlistResponse(c.id);
        }
        if ((v = r.match("v2/collection/*")) != null) return collections(r, v[0]);
        if ((v = r.match("v1/loyalty/customer/*")) != null) { // readable with the number found by a loyalty lookup
            // Once a number has been found by a lookup it stays readable without a session, as
            // nothing removes it from lookedUp.
            Customer c = lookedUp.contains(v[0]) ? byAnyId(v[0]) : authorized(r, v[0]);
            return obj("loyaltyProfile", loyaltyProfile(c));
        }
        if ((v = r.match("v1/loyalty/customer/*/redeem")) != null) return redeem(r, authorized(r, v[0]));
        if ((v = r.match("v1/loyalty/customer/*/preferences")) != null) {
            Customer c = authorized(r, v[0]);
            updateProfile(c, r.body);
            return obj("loyaltyProfile", loyaltyProfile(c));
        }
        if ((v = r.match("v1/loyalty/customer/*/txnactivity")) != null) {
            Customer c = authorized(r, v[0]);
            return obj("transactions", transactions(c));
        }
        if ((v = r.match("v2/event/*")) != null) return event(r, v[0]);
        if ((v = r.match("v2/event/*/rsvp")) != null) return rsvp(r, v[0]);
        if ((v = r.match("v2/event/*/code")) != null) return eventCode(r, v[0]);
        if ((v = r.match("v1/personalization/conversations/*/getmessages")) != null) {
            // newest first, as the chat list reads them; a "before" cursor (a createdOn) keeps those sent earlier than it
            String before = r.param("before");
            JsonArray messages = new JsonArray();
            for (JsonElement m : conversation(r, v[0]).getAsJsonArray("messages")) {
                // Messages are stored oldest first; inserting each kept copy at index 0 through
                // Gson's list view reverses them. Example: createdOn 1000, 1500, 2500 with
                // before=2000 gives [1500, 1000]. A before value that is not a number throws
                // NumberFormatException.
                if (before == null || m.getAsJsonObject().get("createdOn").getAsLong() < Long.parseLong(before)) messages.asList().add(0, m.deepCopy());
            }
            return obj("messages", messages);
        }
        return null;
    }

    private static String string(JsonObject o, String key) {
        // Null both for a missing member and for a JSON null.
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private String guestKey(Req r) {
        String installation = r.param("installationId");
        // Without installationId every guest shares the one key "guest:device".
        return "guest:" + (installation == null ? "device" : installation);
    }

    private JsonObject changePassword(Req r, Customer c) {
        // The old password counts only under a key containing "password" together with "old" or
        // "current", the new one under a key containing "password" and "new".
        String oldPassword = find(r.body, k -> {
            String l = k.toLowerCase(Locale.US);
            return l.contains("password") && (l.contains("old") || l.contains("current"));
        });
        String newPassword = find(r.body, k -> k.toLowerCase(Locale.US).contains("password") && k.toLowerCase(Locale.US).contains("new"));
        // The current password is compared only when the request sends one; the signed-in session
        // from authorized() is enough otherwise.
        if (oldPassword != null && !oldPassword.equals(c.password)) {
            throw new ApiError(400, "INVALID_PASSWORD", "Your current password is incorrect.");
        }
        if (newPassword == null || newPassword.length() < 6) {
            throw new ApiError(400, "INVALID_PASSWORD", "Passwords need at least 6 characters.");
        }
        c.password = newPassword;
        return new JsonObject();
    }

    // ------------------------------------------------------------------ addresses and cards

    private JsonObject addresses(Req r, Customer c, String addressId) {
        // The address is the first object holding postalCode, else the first holding city; a
        // request with neither, and no DELETE, just lists the addresses.
        JsonObject sent = objectWith(r.body, "postalCode") != null ? objectWith(r.body, "postalCode") : objectWith(r.body, "city");
        if (r.method.equals("DELETE")) {
            if (!c.addresses.removeIf(a -> a.get("addressId").getAsString().equals(addressId))) {
                throw new ApiError(404, "ADDRESS_NOT_FOUND", "Address not found");
            }
            // After a delete, if no remaining address is preferred, the first one becomes
            // preferred, so a non-empty list keeps at least one preferred address.
            if (!c.addresses.isEmpty() && c.addresses.stream().noneMatch(a -> a.get("isPreferred").getAsBoolean())) {
                c.addresses.get(0).addProperty("isPreferred", true);
            }
        } else if (sent != null) {
            JsonObject address = sent.deepCopy();
            if (addressId == null) {
                address.addProperty("addressId", next("A"));
                c.addresses.add(address);
            } else {
                int i = indexOf(c.addresses, "addressId", addressId);
                if (i < 0) throw new ApiError(404, "ADDRESS_NOT_FOUND", "Address not found");
                address.addProperty("addressId", addressId);
                c.addresses.set(i, address);
            }
            // && binds tighter than ||: the address becomes preferred when it says so or when it
            // is the only one, and then every other address is cleared; otherwise its own flag is
            // forced to false.
            boolean preferred = address.has("isPreferred") && address.get("isPreferred").getAsBoolean() || c.addresses.size() == 1;
            if (preferred) c.addresses.forEach(a -> a.addProperty("isPreferred", a == address));
            else address.addProperty("isPreferred", false);
        }
        return obj("addressList", array(c.addresses));
    }

    private static int indexOf(List<JsonObject> list, String key, String id) {
        // id must not be null; entries lacking the key never match.
        for (int i = 0; i < list.size(); i++) if (id.equals(string(list.get(i), key))) return i;
        return -1;
    }

    /** Normalises an address; one without a postal code (or a malformed one) is flagged. */
    private JsonObject verifyAddress(Req r) {
        // Looks for the city object first, the reverse of addresses(), so both methods find the
        // same object only when it holds both keys.
        JsonObject sent = objectWith(r.body, "city");
        if (sent == null) sent = objectWith(r.body, "postalCode");
        if (sent == null) throw new ApiError(400, "NO_ADDRESS", "No address was sent.");
        JsonObject a = sent.deepCopy();
        for (String k : new String[]{"addressLine1", "addressLine2", "city", "firstName", "lastName"}) {
            // Address lines and names are trimmed, inner runs of spaces cut to one, and
            // title-cased.
            if (a.has(k) && a.get(k).isJsonPrimitive()) a.addProperty(k, titleCase(a.get(k).getAsString().trim().replaceAll("\\s+", " ")));
        }
        if (a.has("state")) a.addProperty("state", a.get("state").getAsString().trim().toUpperCase(Locale.US));
        if (a.has("countryCode")) a.addProperty("countryCode", a.get("countryCode").getAsString().trim().toUpperCase(Locale.US));
        // The postal code is always written back, as "" when absent, so an address without one is
        // INVALID.
        String zip = string(a, "postalCode") == null ? "" : string(a, "postalCode").trim().toUpperCase(Locale.US);
        a.addProperty("postalCode", zip);
        // Accepts US codes of 5 digits or 5+4 with a hyphen, and the letter-digit-letter
        // digit-letter-digit form with an optional space.
        boolean valid = zip.matches("\\d{5}(-\\d{4})?") || zip.matches("[A-Z]\\d[A-Z] ?\\d[A-Z]\\d");
        JsonArray suggestions = new JsonArray();
        // A suggestion is returned only when normalising changed something. Example: city "  new
        // york" with postal code "10001" becomes "New York", so the status is CORRECTED with that
        // one suggestion; an address already normal gives VERIFIED and an empty list.
        if (valid && !a.equals(sent)) suggestions.add(a);
        return obj("status", !valid ? "INVALID" : suggestions.size() > 0 ? "CORRECTED" : "VERIFIED", "addressList", suggestions);
    }

    private static String titleCase(String s) {
        StringBuilder b = new StringBuilder();
        for (String w : s.split(" ")) {
            if (w.isEmpty()) continue;
            if (b.length() > 0) b.append(' ');
            // A word containing a digit is upper-cased whole, so "12b main st" becomes "12B Main
            // St"; empty pieces from repeated spaces are skipped.
            b.append(w.matches(".*\\d.*") ? w.toUpperCase(Locale.US) : Character.toUpperCase(w.charAt(0)) + w.substring(1).toLowerCase(Locale.US));
        }
        return b.toString();
    }

    static boolean luhn(String digits) {
        // Only strings of 13 to 19 digits pass; anything else, "" included, fails before the
        // checksum.
        if (!digits.matches("\\d{13,19}")) return false;
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            // Counting from the rightmost digit, every second digit is doubled and 9 is taken off
            // results above 9. Example "4111111111111111": 8 undoubled ones, 7 doubled ones giving
            // 14 and the leading 4 doubled to 8 sum to 30, which passes.
            if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return sum % 10 == 0;
    }

    static String cardType(String digits) {
        // Prefixes are tested in this order, so 4 means VISA before any other rule; "6011..." or
        // "65..." gives DISCOVER and an unknown prefix gives "CARD".
        if (digits.startsWith("4")) return "VISA";
        if (digits.matches("5[1-5].*|2[2-7].*")) return "MASTERCARD";
        if (digits.matches("3[47].*")) return "AMEX";
        if (digits.matches("6(011|5).*")) return "DISCOVER";
        return "CARD";
    }

    private static void checkExpiry(JsonObject card) {
        // A missing month or year counts as 0, which fails the month range check.
        int month = card.has("cardExpirationMonth") ? card.get("cardExpirationMonth").getAsInt() : 0;
        int year = card.has("cardExpirationYear") ? card.get("cardExpirationYear").getAsInt() : 0;
        // Two-digit years are read as 20xx, so 27 means 2027.
        if (year < 100) year += 2000;
        java.util.Calendar now = java.util.Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1; both sides are months since year 0, so a
        // card expiring in the current month is still accepted.
        int current = now.get(java.util.Calendar.YEAR) * 12 + now.get(java.util.Calendar.MONTH) + 1;
        if (month < 1 || month > 12 || year * 12 + month < current) {
            throw new ApiError(400, "INVALID_CARD", "The card's expiry date is not valid.");
        }
    }

    /** A card as stored: number masked to its last four digits, never the full number or CVC. */
    private JsonObject storedCard(JsonObject sent) {
        // Spaces and dashes are removed from the number before any check.
        String number = string(sent, "cardNumber") == null ? null : string(sent, "cardNumber").replaceAll("[\\s-]", "");
        String token = string(sent, "cardToken");
        JsonObject tokenInfo = token == null ? null : cardTokens.get(token);
        String last4;
        String type;
        // A token known from cardToken supplies last four digits and type without any number; an
        // unknown token falls through to the number, and with no usable number the card is
        // refused.
        if (tokenInfo != null) { // a tokenized card comes with its last four digits only
            last4 = tokenInfo.get("last4").getAsString();
            type = tokenInfo.get("cardType").getAsString();
        } else if (number != null && !number.contains("*") && !number.contains("X")) {
            if (!luhn(number)) throw new ApiError(400, "INVALID_CARD", "The card number is not valid.");
            last4 = number.substring(number.length() - 4);
            type = cardType(number);
        } else {
            throw new ApiError(400, "INVALID_CARD", "The card number is not valid.");
        }
        // The expiry is checked only after the number or token has been accepted.
        checkExpiry(sent);
        JsonObject card = new JsonObject();
        card.addProperty("paymentId", next("PM"));
        card.addProperty("cardOwner", string(sent, "cardOwner"));
        card.addProperty("cardType", type);
        // Always twelve asterisks, whatever the real length of the number.
        card.addProperty("cardNumber", "************" + last4);
        // The sent token is kept even when unknown; a card sent by number gets a new "tok_" id.
        card.addProperty("cardToken", token != null ? token : "tok_" + CalvaFenBackend.newId(""));
        card.add("cardExpirationMonth", sent.get("cardExpirationMonth"));
        card.add("cardExpirationYear", sent.get("cardExpirationYear"));
        card.addProperty("billingAddressId", string(sent, "billingAddressId"));
        card.addProperty("preferred", sent.has("preferred") && sent.get("preferred").getAsBoolean());
        return card;
    }

    private JsonArray cardList(Customer c) {
        return array(c.cards);
    }

    private JsonObject cards(Req r, Customer c, String paymentId) {
        if (r.method.equals("DELETE")) {
            // As with addresses, deleting the preferred card passes the preference to the first
            // remaining card.
            if (!c.cards.removeIf(k -> k.get("paymentId").getAsString().equals(paymentId))) {
                throw new ApiError(404, "CARD_NOT_FOUND", "Card not found");
            }
            if (!c.cards.isEmpty() && c.cards.stream().noneMatch(k -> k.get("preferred").getAsBoolean())) {
                c.cards.get(0).addProperty("preferred", true);
            }
        } else if (paymentId != null && !r.method.equals("GET")) { // make preferred
            int i = indexOf(c.cards, "paymentId", paymentId);
            if (i < 0) throw new ApiError(404, "CARD_NOT_FOUND", "Card not found");
            c.cards.forEach(k -> k.addProperty("preferred", k.get("paymentId").getAsString().equals(paymentId)));
            JsonObject out = obj("cardList", cardList(c), "paymentId", paymentId, "preferred", true);
            out.add("card", c.cards.get(i));
            return out;
        } else {
            JsonObject sent = objectWith(r.body, "cardNumber");
            if (sent == null) sent = objectWith(r.body, "cardToken");
            if (sent != null) {
                JsonObject card = storedCard(sent);
                // objectWith searches the whole body, so a postalCode inside the card object
                // itself also counts as the billing address.
                JsonObject billing = objectWith(r.body, "postalCode");
                if (billing != null && string(card, "billingAddressId") == null) {
                    JsonObject address = billing.deepCopy();
                    address.addProperty("addressId", next("A"));
                    // The new billing address becomes preferred only when it is the customer's
                    // first address.
                    address.addProperty("isPreferred", c.addresses.isEmpty());
                    c.addresses.add(address);
                    card.addProperty("billingAddressId", address.get("addressId").getAsString());
                }
                c.cards.add(card);
                // The new card becomes the only preferred card when flagged preferred or when it
                // is the first card.
                if (card.get("preferred").getAsBoolean() || c.cards.size() == 1) {
                    c.cards.forEach(k -> k.addProperty("preferred", k == card));
                }
            }
        }
        return obj("cardList", cardList(c), "addressList", array(c.addresses));
    }

    /** The card-token stand-in: a signing key for a correctly signed request. */
    JsonObject cardKey(Req r) {
        // Merchant id, key id and shared secret come from the catalogue's mobile config, and the
        // secret must be base64.
        JsonObject config = catalog.data.getAsJsonObject("mobileConfig").getAsJsonObject("MobileConfigJSON");
        String merchant = config.get("CardTokenizationMerchantId").getAsString();
        String keyId = config.get("CardTokenizationKeyId").getAsString();
        String secret = config.get("CardTokenizationSharedSecret").getAsString();
        String signature = null, date = null, digest = null, sentMerchant = null;
        // The last header value containing signature=" wins.
        for (String v : r.headerValues) {
            if (v.contains("signature=\"")) signature = v;
        }
        // header names are case-insensitive; their values are looked up by what they look like
        for (String v : r.headerValues) {
            if (v.startsWith("SHA-256=")) digest = v;
            else if (v.matches("[A-Z][a-z]{2}, \\d{2} [A-Z][a-z]{2} \\d{4} .*")) date = v;
            else if (v.equals(merchant)) sentMerchant = v;
        }
        // The signature header must name the configured key id, and one header value must equal
        // the merchant id exactly.
        if (signature == null || !signature.contains("keyid=\"" + keyId + "\"") || sentMerchant == null) {
            throw new ApiError(401, "INVALID_SIGNATURE", "The request is not signed for this merchant.");
        }
        boolean ok = false;
        // The signed text is rebuilt for each of two fixed host names and the request is accepted
        // when either HMAC-SHA256 result, base64-encoded, appears in the signature header.
        for (String host : new String[]{"api.cybersource.com", "apitest.cybersource.com"}) {
            String signed = "host: " + host + "\ndate: " + date + "\n(request-target): post /flex/v1/keys\ndigest: " + digest
                    + "\nv-c-merchant-id: " + merchant;
            try {
                Mac mac = Mac.getInstance("HmacSHA256");
                mac.init(new SecretKeySpec(Base64.getDecoder().decode(secret), "HmacSHA256"));
                String expected = Base64.getEncoder().encodeToString(mac.doFinal(signed.getBytes(StandardCharsets.UTF_8)));
                ok |= signature.contains("signature=\"" + expected + "\"");
            } catch (Exception e) {
                // Any failure here, such as a secret that is not valid base64, becomes an
                // IllegalStateException instead of an ApiError.
                throw new IllegalStateException(e);
            }
        }
        if (!ok) throw new ApiError(401, "INVALID_SIGNATURE", "The request signature does not match.");
        String key = CalvaFenBackend.newId("KEY");
        // The key is recorded so cardToken can accept it.
        cardKeys.add(key);
        return obj("keyId", key);
    }

    /** The card-token stand-in: a token for a well-formed card under an issued key. */
    JsonObject cardToken(Req r) {
        // The key id must come from the query or path parameters and must have been issued by
        // cardKey.
        if (!cardKeys.contains(r.param("keyId"))) throw new ApiError(401, "INVALID_KEY", "Unknown or expired key.");
        JsonObject info = objectWith(r.body, "cardNumber");
        // With no cardNumber object the number is "", which luhn rejects, so checkExpiry is only
        // reached with a real object.
        String number = info == null ? "" : string(info, "cardNumber").replaceAll("[\\s-]", "");
        if (!luhn(number)) throw new ApiError(400, "INVALID_CARD", "The card number is not valid.");
        checkExpiry(info);
        String token = "tok_" + CalvaFenBackend.newId("");
        // Keeps the first 6 and last 4 digits: a 16-digit number shows 6 X's between them, a
        // 13-digit one 3.
        String masked = number.substring(0, 6) + "X".repeat(number.length() - 10) + number.substring(number.length() - 4);
        // Recorded so storedCard can later accept the token alone.
        cardTokens.put(token, obj("maskedPan", masked, "last4", number.substring(number.length() - 4), "cardType", cardType(number)));
        return obj("token", token, "maskedPan", masked);
    }

    // ------------------------------------------------------------------ carts and orders

    private Cart cartFor(Req r, Customer c) {
        // The cart id is read from a body member named like "cartId", then from the query.
        String cartId = find(r.body, k -> isKey(k, "cartid"));
        if (cartId == null) cartId = r.param("cartId");
        Cart cart = cartId == null ? null : carts.get(cartId);
        // A cart owned by another customer, or any owned cart on a request without a customer, is
        // ignored as if not named.
        if (cart != null && cart.owner != null && (c == null || !cart.owner.equals(c.id))) cart = null;
        if (c != null) {
            Cart own = c.cartId == null ? null : carts.get(c.cartId);
            // Example: guest cart {V1:2} and own cart {V1:1, V2:1} give own {V1:3, V2:1}; the
            // merge does not check stock, and the guest cart stays in carts with its lines.
            if (cart != null && own != null && cart != own) { // a guest cart brought into the account
                cart.lines.forEach((k, q) -> own.lines.merge(k, q, Integer::sum));
                cart = own;
            }
            if (cart == null) cart = own;
        }
        if (cart == null) {
            cart = new Cart();
            carts.put(cart.id, cart);
        }
        // A signed-in request claims the resulting cart, and the customer's cartId follows it.
        if (c != null) {
            cart.owner = c.id;
            c.cartId = cart.id;
        }
        return cart;
    }

    private static String itemId(JsonObject item) {
        // The first key present, in this order, with a primitive value gives the item id.
        for (String k : new String[]{"ProductID", "productId", "productID", "sku", "id"}) {
            if (item.has(k) && item.get(k).isJsonPrimitive()) return item.get(k).getAsString();
        }
        return null;
    }

    /** Sets the cart's lines from an item list: catalogue variants only, quantities capped by stock. */
    private List<String> setLines(Cart cart, JsonArray items) {
        List<String> errors = new ArrayList<>();
        // The list replaces the cart's contents instead of adding to them.
        cart.lines.clear();
        for (JsonElement e : items) {
            if (!e.isJsonObject()) continue;
            String id = itemId(e.getAsJsonObject());
            int qty = e.getAsJsonObject().has("quantity") ? e.getAsJsonObject().get("quantity").getAsInt() : 1;
            // Repeats of the same variant id add up: [{V1, 2}, {V1, 1}] asks for 3, which setLine
            // then caps by stock.
            errors.addAll(setLine(cart, id, cart.lines.getOrDefault(id, 0) + qty));
        }
        return errors;
    }

    private List<String> setLine(Cart cart, String id, int qty) {
        List<String> errors = new ArrayList<>();
        // Tries an exact variant first and then whatever variantOrGroup resolves the id to; the
        // line is stored under the resolved variant's id.
        JsonObject variant = catalog.variants.get(id);
        if (variant == null && catalog.variantOrGroup(id) != null) variant = catalog.variantOrGroup(id);
        if (variant == null) {
            errors.add("Product " + id + " is not available.");
            return errors;
        }
        id = variant.get("id").getAsString();
        int stock = variant.get("stock").getAsInt();
        // Example: stock 3 and a request for 5 stores 3 with "Only 3 left in stock."; stock 0
        // drops the line with "This item is out of stock.".
        if (qty > stock) {
            errors.add(stock == 0 ? "This item is out of stock." : "Only " + stock + " left in stock.");
            qty = stock;
        }
        // Zero or less removes the line, so no line is ever kept with a quantity below 1.
        if (qty <= 0) cart.lines.remove(id);
        else cart.lines.put(id, qty);
        return errors;
    }

    private JsonObject promo(String code) {
        // Catalogue codes match without regard to case; one-time codes are looked up by exact key.
        for (JsonElement e : catalog.arr("promoCodes")) {
            if (e.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(code)) return e.getAsJsonObject();
        }
        if (oneTimeCodes.containsKey(code)) {
            JsonObject p = catalog.promotion(oneTimeCodes.get(code));
            // A one-time code takes the amount and title of its promotion.
            return obj("code", code, "amount", p.get("amount").getAsDouble(), "description", p.get("Title").getAsString(), "oneTime", true);
        }
        return null;
    }

    /** Applies the codes named in the request; returns the message for codes that are refused. */
    private String applyCodes(Cart cart, Req r) {
        List<String> codes = new ArrayList<>();
        // Codes are gathered from any member with a promo-like name anywhere in the body.
        collectStrings(r.body, k -> isKey(k, "promotioncodes", "onetimepromotioncodes", "couponcode", "promocode", "promotioncode"), codes);
        // Only a top-level promotionCodes or oneTimePromotionCodes list replaces the applied
        // codes; other code fields add to the ones already kept.
        if (r.body.has("promotionCodes") || r.body.has("oneTimePromotionCodes")) cart.promoCodes.clear();
        // Refusals are cleared on every call, so they only ever describe the current request.
        cart.refused.clear();
        for (String code : codes) {
            // Codes are trimmed and upper-cased before lookup and storage; a code already applied
            // is not added twice.
            String c = code.trim().toUpperCase(Locale.US);
            JsonObject p = promo(c);
            if (p == null) {
                cart.refused.put(c, "Promo code " + code.trim() + " is not valid.");
            } else if (p.has("minSubtotal") && subTotal(cart) < p.get("minSubtotal").getAsDouble()) {
                cart.refused.put(c, "Promo code " + c + " needs an order of $" + Catalog.money(p.get("minSubtotal").getAsDouble()) + " or more.");
            } else if (!cart.promoCodes.contains(c)) {
                cart.promoCodes.add(c);
            }
        }
        // Null when every code was accepted; otherwise all refusal messages joined by spaces.
        return cart.refused.isEmpty() ? null : String.join(" ", cart.refused.values());
    }

    private double subTotal(Cart cart) {
        double sum = 0;
        // Each line's catalogue price times its quantity, summed as a double.
        for (Map.Entry<String, Integer> l : cart.lines.entrySet()) sum += catalog.price(l.getKey()) * l.getValue();
        return sum;
    }

    private double discount(Cart cart) {
        double sub = subTotal(cart), d = 0;
        for (String code : cart.promoCodes) {
            JsonObject p = promo(code);
            if (p == null) continue;
            // Percent codes take their share of the subtotal and amount codes a fixed sum; a code
            // may carry both. Example: subtotal 50 with 10% and $10 codes gives 15.
            if (p.has("percent")) d += sub * p.get("percent").getAsDouble() / 100;
            if (p.has("amount")) d += p.get("amount").getAsDouble();
        }
        // Rounded by Catalog.money and capped at the subtotal, so a $10 code on an $8 bag gives 8.
        return Math.min(sub, Catalog.money(d).doubleValue());
    }

    private boolean freeShipping(Cart cart) {
        // The threshold is compared with the subtotal after discount; a code with any freeShipping
        // member also ships free, whatever its value.
        if (subTotal(cart) - discount(cart) >= catalog.num("freeShippingOver")) return true;
        for (String code : cart.promoCodes) {
            JsonObject p = promo(code);
            if (p != null && p.has("freeShipping")) return true;
        }
        return false;
    }

    private double shipping(Cart cart, String methodId) {
        // An empty bag and a free-shipping bag cost nothing to ship.
        if (cart.lines.isEmpty() || freeShipping(cart)) return 0;
        for (JsonElement e : catalog.arr("shippingMethods")) {
            JsonObject m = e.getAsJsonObject();
            // With no method chosen the first method's price is used; an unknown method id costs
            // 0.
            if (methodId == null || m.get("shippingMethodId").getAsString().equals(methodId)) return m.get("price").getAsDouble();
        }
        return 0;
    }

    private JsonArray cartItems(Cart cart) {
        JsonArray items = new JsonArray();
        for (Map.Entry<String, Integer> l : cart.lines.entrySet()) {
            JsonObject p = catalog.productJson(catalog.variants.get(l.getKey()));
            p.addProperty("quantity", l.getValue());
            p.addProperty("price", catalog.price(l.getKey()));
            // Each item's orderItemId joins the cart id and the variant id.
            p.addProperty("orderItemId", cart.id + "-" + l.getKey());
            items.add(p);
        }
        return items;
    }

    private JsonObject cartJson(Cart cart, String errorMessage, List<String> errors) {
        double rate = catalog.num("taxRate");
        double sub = subTotal(cart), disc = discount(cart);
        JsonArray methods = new JsonArray();
        // Each method's tax is worked out with its own shipping price, so the app can show the
        // total for every choice.
        for (JsonElement e : catalog.arr("shippingMethods")) { // each method's tax is the order's tax with it
            JsonObject m = e.getAsJsonObject();
            double price = shipping(cart, m.get("shippingMethodId").getAsString());
            methods.add(obj("shippingMethodId", m.get("shippingMethodId").getAsString(), "name", m.get("name").getAsString(),
                    "price", Catalog.money(price), "tax", Catalog.money((sub - disc + price) * rate), "taxCalculationDone", true,
                    "currencyCode", catalog.data.get("currency").getAsString()));
        }
        double ship = shipping(cart, cart.shippingMethodId);
        // Tax is charged on subtotal less discount plus shipping. Example: 40 - 0 + 5 at rate 0.08
        // gives 3.60, and grandTotal is 48.60.
        double tax = (sub - disc + ship) * rate;
        // Example: with sequence at 1004 the number is 1005 * 7 + 100000 = 107035; this also
        // advances the counter shared with next().
        if (cart.orderNo == null) cart.orderNo = String.valueOf(++sequence * 7 + 100000); // reserved for this cart's order
        JsonObject o = new JsonObject();
        o.addProperty("cartId", cart.id);
        o.addProperty("session", cart.session);
        o.addProperty("orderNo", cart.orderNo);
        o.addProperty("orderId", cart.orderNo);
        o.addProperty("hybridCheckoutUrl", catalog.base() + "checkout?cartId=" + cart.id);
        o.add("cartItemList", cartItems(cart));
        o.addProperty("subTotal", Catalog.money(sub));
        o.addProperty("discount", Catalog.money(disc));
        o.addProperty("tax", Catalog.money(tax));
        o.addProperty("taxCalculationDone", true);
        o.addProperty("shippingTotal", Catalog.money(ship));
        o.addProperty("grandTotal", Catalog.money(sub - disc + ship + tax));
        o.addProperty("shippingMethodId", cart.shippingMethodId);
        o.add("shippingMethodList", methods);
        JsonArray promotions = new JsonArray();
        for (String code : cart.promoCodes) promotions.add(obj("code", code, "isVisible", true));
        // Refused codes are listed beside the applied ones, each with its message.
        for (Map.Entry<String, String> refused : cart.refused.entrySet()) {
            promotions.add(obj("code", refused.getKey(), "isVisible", true, "errorMessage", refused.getValue()));
        }
        o.add("promotions", promotions);
        JsonArray errs = new JsonArray();
        for (String e : errors) errs.add(obj("errorCode", "CART_ITEM", "errorMessage", e, "ErrorMessage", e));
        o.add("errors", errs);
        o.add("productPriceAdjustments", new JsonArray());
        o.add("giftCardList", new JsonArray());
        o.add("rewardList", new JsonArray());
        // The top-level error fields appear only when some code was refused.
        if (errorMessage != null) {
            o.addProperty("ErrorCode", "INVALID_PROMO_CODE");
            o.addProperty("ErrorMessage", errorMessage);
        }
        return o;
    }

    private JsonObject prepareCart(Req r, Customer c) {
        Cart cart = cartFor(r, c);
        List<String> errors = new ArrayList<>();
        JsonArray items = null;
        for (String k : new String[]{"cartItemList", "productList", "items"}) {
            // The first non-empty list among the three keys wins; a later key replaces an earlier
            // one only when that one is empty.
            if (r.body.has(k) && r.body.get(k).isJsonArray() && (items == null || items.size() == 0)) items = r.body.getAsJsonArray(k);
        }
        // Without an item list the cart's lines stay as they were.
        if (items != null) errors = setLines(cart, items);
        if (r.body.has("shippingMethodId") && !r.body.get("shippingMethodId").isJsonNull()) {
            cart.shippingMethodId = r.body.get("shippingMethodId").getAsString();
        }
        if (r.body.has("shippingAddress") && r.body.get("shippingAddress").isJsonObject()) {
            cart.shippingAddress = r.body.getAsJsonObject("shippingAddress");
        }
        // Codes are applied last, so minimum-order checks see the lines just set.
        return cartJson(cart, applyCodes(cart, r), errors);
    }

    private JsonObject updateProduct(Req r, Customer c) {
        Cart cart = cartFor(r, c);
        String id = find(r.body, k -> isKey(k, "productid"));
        if (id == null) id = r.param("productId");
        String q = find(r.body, k -> isKey(k, "quantity", "newquantity"));
        // The quantity is absolute, not added to the line; a missing quantity means 1 and 0
        // removes the line.
        List<String> errors = setLine(cart, id, q == null ? 1 : Integer.parseInt(q));
        return cartJson(cart, applyCodes(cart, r), errors);
    }

    private JsonObject webCart(Req r) {
        Customer c = current(r);
        // The session is optional here; a guest request gets its own or a new cart.
        Cart cart = cartFor(r, c);
        JsonObject o = new JsonObject();
        o.add("productList", cartItems(cart));
        o.addProperty("subTotal", Catalog.money(subTotal(cart)));
        o.addProperty("discount", Catalog.money(discount(cart)));
        o.addProperty("cartState", cart.lines.isEmpty() ? "EMPTY" : "ACTIVE");
        return o;
    }

    private JsonObject checkoutStep(Req r, Customer c, String cartId, String step) {
        Cart cart = carts.get(cartId);
        // Falls back to matching the session or the reserved order number only when no cart has
        // that id.
        for (Cart k : carts.values()) { // the app names the cart by its session (preview) or its reserved order number (submit)
            if (cart == null && (cartId.equals(k.session) || cartId.equals(k.orderNo))) cart = k;
        }
        // Any owned cart needs the same signed-in customer; guest carts are open to any request
        // that names them.
        if (cart == null || (cart.owner != null && (c == null || !cart.owner.equals(c.id)))) {
            throw new ApiError(404, "CART_NOT_FOUND", "Your bag has expired. Please try again.");
        }
        if (r.body.has("shippingMethodId") && !r.body.get("shippingMethodId").isJsonNull()) {
            cart.shippingMethodId = r.body.get("shippingMethodId").getAsString();
        }
        if (r.body.has("storeId") && !r.body.get("storeId").isJsonNull()) cart.storeId = r.body.get("storeId").getAsString();
        if (r.body.has("shippingAddress") && r.body.get("shippingAddress").isJsonObject()) {
            cart.shippingAddress = r.body.getAsJsonObject("shippingAddress");
        }
        if (r.body.has("billingAddress") && r.body.get("billingAddress").isJsonObject()) {
            cart.billingAddress = r.body.getAsJsonObject("billingAddress");
        }
        // Codes are applied before the step, so a preview shows refusals and a submit uses the
        // updated codes.
        String refused = applyCodes(cart, r);
        switch (step.toLowerCase(Locale.US)) {
            case "preview":
            case "shippingmethod":
                return cartJson(cart, refused, new ArrayList<>());
            case "submit":
            case "confirm":
                return placeOrder(r, c, cart);
            default:
                throw new ApiError(404, "NOT_FOUND", "No such cart step: " + step);
        }
    }

    /** Turns the cart into an order (kept for order history), empties the cart, earns loyalty points. */
    private JsonObject placeOrder(Req r, Customer c, Cart cart) {
        // Checks run in order: empty bag, stock of each line, address, card; nothing is changed
        // until all pass.
        if (cart.lines.isEmpty()) throw new ApiError(400, "EMPTY_CART", "Your bag is empty.");
        for (Map.Entry<String, Integer> l : cart.lines.entrySet()) {
            if (catalog.variants.get(l.getKey()).get("stock").getAsInt() < l.getValue()) {
                throw new ApiError(409, "OUT_OF_STOCK", "Some items in your bag are no longer in stock.");
            }
        }
        JsonObject address = cart.shippingAddress;
        // Without a cart address a signed-in customer's preferred address is used; a store pickup
        // (storeId) needs no address.
        if (address == null && c != null) address = c.addresses.stream().filter(a -> a.get("isPreferred").getAsBoolean()).findFirst().orElse(null);
        if (address == null && cart.storeId == null) throw new ApiError(400, "ADDRESS_REQUIRED", "Please add a shipping address.");
        JsonObject card = null;
        JsonObject sentCard = objectWith(r.body, "cardNumber");
        if (sentCard == null) sentCard = objectWith(r.body, "cardToken");
        String paymentId = find(r.body, k -> isKey(k, "paymentid"));
        // A saved card named by paymentId comes first, then a card in the body (checked by
        // storedCard but not saved to the account), then the customer's preferred card.
        if (paymentId != null && c != null && indexOf(c.cards, "paymentId", paymentId) >= 0) {
            card = c.cards.get(indexOf(c.cards, "paymentId", paymentId));
        } else if (sentCard != null) {
            card = storedCard(sentCard);
        } else if (c != null) {
            card = c.cards.stream().filter(k -> k.get("preferred").getAsBoolean()).findFirst().orElse(null);
        }
        if (card == null) throw new ApiError(400, "PAYMENT_REQUIRED", "Please add a payment card.");
        // Totals are taken before the bag is emptied, and cartJson reserves an order number if
        // there was none, so number is never null.
        JsonObject totals = cartJson(cart, null, new ArrayList<>());
        String number = cart.orderNo;
        // Clearing it makes the next cartJson reserve a fresh number for this cart.
        cart.orderNo = null;
        long now = System.currentTimeMillis();
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        JsonArray products = new JsonArray();
        for (JsonElement e : totals.getAsJsonArray("cartItemList")) {
            JsonObject p = e.getAsJsonObject();
            products.add(obj("productId", p.get("ProductID").getAsString(), "name", p.get("Title").getAsString(),
                    "quantity", p.get("quantity").getAsInt(), "price", p.get("SalesPrice").getAsBigDecimal(),
                    "imageURL", p.get("ImageURL").getAsString(), "orderStatus", "PLACED", "orderStatusText", "Order placed"));
        }
        JsonObject maskedCard = card.deepCopy();
        // The order keeps the masked card without its token.
        maskedCard.remove("cardToken");
        JsonObject order = obj("orderId", number, "displayOrderId", "HT" + number, "orderNo", number, "orderStatus", "PLACED",
                "orderStatusText", "Order placed", "creationDate", iso.format(new Date(now)), "creationDateMillis", now,
                "productSubTotal", totals.get("subTotal"), "shippingSubTotal", totals.get("shippingTotal"),
                "taxSubTotal", totals.get("tax"), "discount", totals.get("discount"), "totalAmount", totals.get("grandTotal"),
                "productList", products, "paymentCard", maskedCard, "shippingAddress", address,
                "billingAddress", cart.billingAddress != null ? cart.billingAddress : address,
                "shippingMethod", shippingName(cart.shippingMethodId), "currencyCode", catalog.data.get("currency").getAsString(),
                "email", c != null ? c.email : find(r.body, k -> k.toLowerCase(Locale.US).contains("email")), "storeId", cart.storeId);
        // Stock is taken off only after every check has passed.
        for (Map.Entry<String, Integer> l : cart.lines.entrySet()) { // stock leaves the shelf
            JsonObject v = catalog.variants.get(l.getKey());
            v.addProperty("stock", v.get("stock").getAsInt() - l.getValue());
        }
        // Spent one-time codes leave the map, so each is accepted only once; catalogue codes are
        // unaffected.
        cart.promoCodes.forEach(oneTimeCodes::remove);
        cart.lines.clear();
        cart.promoCodes.clear();
        if (c != null) {
            c.orders.add(0, order);
            // Points are the grand total times pointsPerDollar, rounded down: 48.60 at 1 point per
            // dollar earns 48; guest orders earn none.
            int earned = (int) Math.floor(totals.get("grandTotal").getAsDouble() * catalog.num("pointsPerDollar"));
            c.points += earned;
            c.lifetimePoints += earned;
            c.transactions.add(0, obj("date", now, "description", "Order HT" + number, "points", earned, "type", "EARN"));
        } else {
            guestOrders.add(0, order);
        }
        JsonObject out = obj("orderId", number, "orderNo", number, "orderNumber", "HT" + number, "displayOrderId", "HT" + number,
                "status", "SUCCESS", "totalAmount", totals.get("grandTotal"), "email", order.get("email"));
        out.add("order", order);
        return out;
    }

    private String shippingName(String id) {
        for (JsonElement e : catalog.arr("shippingMethods")) {
            JsonObject m = e.getAsJsonObject();
            // With no method id the first method's name is used.
            if (id == null || m.get("shippingMethodId").getAsString().equals(id)) return m.get("name").getAsString();
        }
        return null;
    }

    byte[] userImage(String path) {
        if (!images.containsKey(path)) throw new ApiError(404, "NOT_FOUND", "No such picture");
        return images.get(path);
    }

    /** The web checkout page of the hybrid mode: the cart's lines and totals. */
    String checkoutPage(String cartId) {
        Cart cart = carts.get(cartId);
        if (cart == null) throw new ApiError(404, "CART_NOT_FOUND", "Your bag has expired.");
        // Totals come from cartJson, so the page matches what the app shows for the same cart.
        JsonObject totals = cartJson(cart, null, new ArrayList<>());
        StringBuilder html = new StringBuilder("<html><body><h1>Checkout</h1><ul>");
        for (JsonElement e : totals.getAsJsonArray("cartItemList")) {
            JsonObject p = e.getAsJsonObject();
            html.append("<li>").append(p.get("quantity").getAsInt()).append(" x ").append(p.get("Title").getAsString())
                    .append(" (").append(p.get("Color").getAsString()).append(", ").append(p.get("Size").getAsString()).append(")</li>");
        }
        return html.append("</ul><p>Total: $").append(totals.get("grandTotal").getAsString()).append("</p></body></html>").toString();
    }

    JsonObject paymentStatus(String referenceId) {
        for (Customer c : customers.values()) {
            // Customers' orders are searched first, then guest orders, by internal order id.
            for (JsonObject o : c.orders) if (o.get("orderId").getAsString().equals(referenceId)) return obj("status", "SUCCESS", "orderId", referenceId);
        }
        for (JsonObject o : guestOrders) if (o.get("orderId").getAsString().equals(referenceId)) return obj("status", "SUCCESS", "orderId", referenceId);
        return obj("status", "NOT_FOUND");
    }

    private JsonObject orderList(Customer c) {
        JsonArray list = new JsonArray();
        // A summary per order, newest first as orders are stored.
        for (JsonObject o : c.orders) {
            list.add(obj("orderId", o.get("orderId"), "displayOrderId", o.get("displayOrderId"), "creationDate", o.get("creationDate"),
                    "creationDateMillis", o.get("creationDateMillis"), "productSubTotal", o.get("productSubTotal"),
                    "shippingSubTotal", o.get("shippingSubTotal"), "taxSubTotal", o.get("taxSubTotal"),
                    "totalAmount", o.get("totalAmount"), "currencyCode", o.get("currencyCode"), "orderStatus", o.get("orderStatus")));
        }
        return obj("orderList", list);
    }

    private JsonObject order(Customer c, String orderId) {
        for (JsonObject o : c.orders) {
            // Accepts the internal id or the "HT"-prefixed display id.
            if (o.get("orderId").getAsString().equals(orderId) || o.get("displayOrderId").getAsString().equals(orderId)) {
                return obj("order", o);
            }
        }
        throw new ApiError(404, "ORDER_NOT_FOUND", "Order not found");
    }

    /** Products the customer has bought. */
    private JsonObject closet(Customer c) {
        JsonArray products = new JsonArray();
        Set<String> seen = new LinkedHashSet<>();
        // Orders are walked newest first, so a product bought more than once shows once, with the
        // status of its newest order.
        for (JsonObject o : c.orders) {
            for (JsonElement e : o.getAsJsonArray("productList")) {
                String id = e.getAsJsonObject().get("productId").getAsString();
                if (seen.add(id)) {
                    JsonObject p = catalog.productJson(catalog.variants.get(id));
                    p.addProperty("orderStatus", o.get("orderStatus").getAsString());
                    p.addProperty("orderStatusText", o.get("orderStatusText").getAsString());
                    products.add(p);
                }
            }
        }
        return obj("response", products);
    }

    /** A one-time code for a promotion that has them; the cart accepts it once. */
    JsonObject oneTimeCode(String promotionId) {
        JsonObject p = catalog.promotion(promotionId);
        if (p == null) throw new ApiError(404, "PROMOTION_NOT_FOUND", "Promotion not found");
        // A promotion without one-time codes returns its fixed online and in-store codes and
        // registers nothing.
        if (p.get("HasOneTimeCodes").getAsInt() == 0) {
            return obj("promotionCode", string(p, "OnlineCode"), "storePromotionCode", string(p, "InStoreCode"), "codeType", string(p, "InStoreCodeType"));
        }
        String code = "OT" + CalvaFenBackend.newId("").substring(0, 8);
        // The code is registered so promo() and placeOrder can find and later spend it.
        oneTimeCodes.put(code, p.get("PromotionID").getAsString());
        return obj("promotionCode", code, "storePromotionCode", code, "codeType", string(p, "InStoreCodeType"));
    }

    // ------------------------------------------------------------------ wishlists and collections

    private JsonArray wishlistProducts(String owner) {
        JsonArray products = new JsonArray();
        // A missing list reads as empty without creating one.
        for (JsonObject e : wishlists.getOrDefault(owner, new ArrayList<>())) {
            if (e.has("promotionId")) continue; // saved promotions are kept, but the list holds products
            String group = string(e, "variantGroupId");
            JsonObject p = catalog.productJson(catalog.variantOrGroup(group != null ? group : string(e, "productId")));
            // Entries saved by variant group are marked as VARIANT items.
            if (group != null) p.addProperty("ItemType", "VARIANT");
            p.addProperty("wishlistLineItemId", e.get("line").getAsString());
            products.add(p);
        }
        return products;
    }

    private JsonObject wishlistResponse(String owner) {
        return obj("products", wishlistProducts(owner));
    }

    private JsonObject wishlist(Req r, String owner) {
        List<JsonObject> list = wishlists.computeIfAbsent(owner, k -> new ArrayList<>());
        // Query parameters take precedence over body fields.
        String productId = r.param("productId") != null ? r.param("productId") : find(r.body, k -> isKey(k, "productid"));
        String groupId = r.param("variantGroupId") != null ? r.param("variantGroupId") : find(r.body, k -> isKey(k, "variantgroupid"));
        if (r.method.equals("DELETE")) {
            // A delete matches by product id or by group id; nothing matched gives 404.
            boolean removed = list.removeIf(e -> (productId != null && productId.equals(string(e, "productId")))
                    || (groupId != null && groupId.equals(string(e, "variantGroupId"))));
            if (!removed) throw new ApiError(404, "NOT_IN_WISHLIST", "This item is not in your wishlist.");
        } else if (productId != null || groupId != null) {
            String id = productId != null ? productId : groupId;
            // An id counts as a promotion only when it names no product and came as productId.
            boolean promotion = catalog.variantOrGroup(id) == null && productId != null && catalog.promotion(id) != null;
            if (catalog.variantOrGroup(id) == null && !promotion) throw new ApiError(404, "PRODUCT_NOT_FOUND", "Product not found");
            // An id already on the list, under any of the three keys, is not added again.
            boolean present = list.stream().anyMatch(e -> id.equals(string(e, "productId")) || id.equals(string(e, "variantGroupId"))
                    || id.equals(string(e, "promotionId")));
            if (!present) {
                list.add(obj("line", next("WL"), promotion ? "promotionId" : productId != null ? "productId" : "variantGroupId", id));
            }
        }
        return wishlistResponse(owner);
    }

    /** Collections: named lists of products (as a products deep link) per customer. */
    private JsonObject collections(Req r, String id) {
        Customer c = current(r);
        // The owner comes from authorID when given, else from the session, and must be the
        // signed-in customer, so another customer's collections can't be read or changed.
        String author = r.param("authorID") != null ? r.param("authorID") : string(r.body, "authorID");
        Customer owner = author != null ? byAnyId(author) : c;
        if (owner == null || owner != c) throw new ApiError(401, "INVALID_SESSION", "Please sign in to use collections.");
        if (r.method.equals("DELETE") && id != null) {
            // A delete matches the collection id or its deep link and succeeds quietly when
            // nothing matches.
            owner.collections.removeIf(k -> k.get("id").getAsString().equals(id) || id.equals(string(k, "deepLink")));
        } else if (!r.method.equals("GET") && (r.body.has("name") || r.body.has("deepLink"))) {
            JsonObject target = null;
            String targetId = id != null ? id : string(r.body, "id");
            // With an id the existing collection is updated; without one a new one is created,
            // whose name must be non-blank and unique ignoring case.
            if (targetId != null) {
                int i = indexOf(owner.collections, "id", targetId);
                if (i < 0) throw new ApiError(404, "COLLECTION_NOT_FOUND", "Collection not found");
                target = owner.collections.get(i);
            } else {
                String name = string(r.body, "name");
                if (name == null || name.trim().isEmpty()) throw new ApiError(400, "NAME_REQUIRED", "Please name your collection.");
                if (owner.collections.stream().anyMatch(k -> k.get("name").getAsString().equalsIgnoreCase(name.trim()))) {
                    throw new ApiError(409, "COLLECTION_EXISTS", "You already have a collection with this name.");
                }
                target = obj("id", next("COL"), "name", name.trim(), "deepLink", "hottopic://products/");
                // New collections go first, so the list is newest first.
                owner.collections.add(0, target);
            }
            for (String k : new String[]{"name", "deepLink", "coverImage1", "coverImage2"}) {
                // Name, link and cover fields are copied as sent; setCovers then overwrites the
                // covers when the link names known products.
                if (r.body.has(k) && !r.body.get(k).isJsonNull()) target.add(k, r.body.get(k));
            }
            setCovers(target);
        }
        return obj("collections", array(owner.collections));
    }

    /** Cover images from the first products of the collection's deep link (hottopic://products/id1,id2). */
    private void setCovers(JsonObject collection) {
        String link = string(collection, "deepLink");
        String ids = link == null ? "" : link.replaceFirst("^[a-z]+://products/?", "").replaceFirst("[?#].*$", "");
        List<String> images = new ArrayList<>();
        for (String id : ids.split(",")) {
            JsonObject v = catalog.variantOrGroup(id.trim());
            // Unknown ids are skipped, so productCount counts only products found in the
            // catalogue.
            if (v != null) images.add(catalog.url(catalog.groups.get(v.get("_group").getAsString()).get("image").getAsString()));
        }
        if (!images.isEmpty()) collection.addProperty("coverImage1", images.get(0));
        if (images.size() > 1) collection.addProperty("coverImage2", images.get(1));
        collection.addProperty("productCount", images.size());
    }

    // ------------------------------------------------------------------ loyalty

    private JsonObject tier(int lifetime, boolean nextOne) {
        // Current is the last tier in list order whose threshold is at or below lifetime points,
        // next the first one above. Example: thresholds 0, 500, 1000 and 600 points give 500 as
        // current and 1000 as next.
        JsonObject current = null, next = null;
        for (JsonElement e : catalog.arr("tiers")) {
            JsonObject t = e.getAsJsonObject();
            if (lifetime >= t.get("points").getAsInt()) current = t;
            else if (next == null) next = t;
        }
        JsonObject t = nextOne ? next : current;
        // Null when there is no such tier, for instance next for a member above every threshold.
        if (t == null) return null;
        return obj("name", t.get("name").getAsString(), "display", t.get("title").getAsString(), "title", t.get("title").getAsString(),
                "points", t.get("points").getAsInt());
    }

    private JsonObject transactions(Customer c) {
        return obj("activityList", array(c.transactions), "nextStartMonth", -1);
    }

    private JsonObject loyaltyProfile(Customer c) {
        int cost = (int) catalog.num("rewardCost");
        // nextRewardPoints is the shortfall to one reward: cost 500 and 320 points give 180, and 0
        // once the balance reaches the cost.
        JsonObject p = obj("firstName", string(c.profile, "firstName"), "lastName", string(c.profile, "lastName"),
                "accountNumber", c.id, "loyaltyId", c.id, "currentPoints", c.points, "lifetimePoints", c.lifetimePoints,
                "nextRewardPoints", Math.max(0, cost - c.points), "tierLevelLabel", "Tier",
                "LoyaltyIdBarCodeType", "Code 128", "redemptionType", "POINTS", "currentStoreCredit", BigDecimal.ZERO);
        JsonObject current = tier(c.lifetimePoints, false);
        if (current != null) {
            current.addProperty("memberSince", c.memberSince);
            p.addProperty("tierLevelValue", current.get("display").getAsString());
            p.add("currentTier", current);
        }
        JsonObject next = tier(c.lifetimePoints, true);
        if (next != null) p.add("nextTier", next);
        p.add("transactions", transactions(c));
        p.add("rewards", array(c.rewards));
        return p;
    }

    /** Redeems points for a reward; refused when the balance is too low. */
    private JsonObject redeem(Req r, Customer c) {
        String asked = find(r.body, k -> isKey(k, "points", "redeempoints", "pointstoredeem"));
        // Without an amount in the body one reward's cost is redeemed.
        int points = asked != null ? Integer.parseInt(asked) : (int) catalog.num("rewardCost");
        if (points <= 0) throw new ApiError(400, "INVALID_POINTS", "Choose how many points to redeem.");
        if (points > c.points) {
            throw new ApiError(400, "INSUFFICIENT_POINTS", "You need " + points + " points for this reward but have " + c.points + ".");
        }
        c.points -= points;
        // The reward scales with the points spent: cost 500 worth 5 and 1000 points redeemed give
        // 10.
        double amount = points * catalog.num("rewardAmount") / catalog.num("rewardCost");
        long now = System.currentTimeMillis();
        String code = "RW" + CalvaFenBackend.newId("").substring(0, 8);
        // The reward expires 90 days after issue (90 days of 86400000 ms).
        c.rewards.add(0, obj("issueDate", now, "expiryDate", now + 90L * 86400000L, "description", "$" + Catalog.money(amount) + " reward",
                "amount", amount, "code", code, "codeType", "Code 128", "labelText", "Reward"));
        c.transactions.add(0, obj("date", now, "description", "Redeemed reward " + code, "points", -points, "type", "REDEEM"));
        return obj("loyaltyProfile", loyaltyProfile(c));
    }

    private JsonObject loyaltyLookup(Req r) {
        String key = find(r.body, k -> isKey(k, "email", "loyaltyid", "phone", "accountnumber"));
        // Email, customer id or token are tried first, then an exact match on the stored mobile
        // phone; among phone matches the last customer wins.
        Customer c = byAnyId(key);
        if (c == null) {
            for (Customer x : customers.values()) if (key != null && key.equals(string(x.profile, "phoneMobile"))) c = x;
        }
        if (c == null) throw new ApiError(404, "ACCOUNT_NOT_FOUND", "No rewards account was found.");
        // Recorded so that path v1/loyalty/customer/{id} can be read later without a session.
        lookedUp.add(c.id);
        return loyaltyProfile(c);
    }

    // ------------------------------------------------------------------ stores, events, geofences

    private static double distanceMiles(double lat1, double lng1, double lat2, double lng2) {
        // Haversine great-circle distance on a sphere of radius 3958.8 miles.
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 3958.8 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private JsonObject cityPoint(String location) {
        if (location == null) return null;
        String l = location.toLowerCase(Locale.US).trim();
        for (JsonElement e : catalog.arr("cities")) {
            JsonObject c = e.getAsJsonObject();
            String name = c.get("name").getAsString().toLowerCase(Locale.US);
            // A city matches on its name alone, "name, ...", or "name state"; store cities and
            // exact store postal codes are tried only afterwards.
            if (l.equals(name) || l.startsWith(name + ",") || l.equals(name + " " + c.get("state").getAsString().toLowerCase(Locale.US))) return c;
        }
        for (JsonElement e : catalog.arr("stores")) {
            JsonObject s = e.getAsJsonObject();
            if (l.startsWith(s.get("city").getAsString().toLowerCase(Locale.US)) || l.equals(s.get("postalCode").getAsString())) {
                return obj("lat", s.get("lat").getAsDouble(), "lng", s.get("lng").getAsDouble());
            }
        }
        return null;
    }

    /** Stores nearest first from a point (lat/long) or a city; with a productId, each store's stock of it. */
    JsonObject storeSearch(Req r) {
        Double lat = null, lng = null;
        String la = r.param("lat") != null ? r.param("lat") : r.param("latitude");
        String lo = r.param("long") != null ? r.param("long") : (r.param("lng") != null ? r.param("lng") : r.param("longitude"));
        // Coordinates take precedence over a place name; with neither, every distance is 0 and the
        // stable sort keeps catalogue order.
        if (la != null && lo != null) {
            lat = Double.valueOf(la);
            lng = Double.valueOf(lo);
        } else {
            String location = r.param("location") != null ? r.param("location") : r.param("city");
            JsonObject point = cityPoint(location);
            // An unknown non-empty place gives 404 instead of an unsorted list.
            if (point == null && location != null && !location.isEmpty()) {
                throw new ApiError(404, "LOCATION_NOT_FOUND", "We could not find " + location + ".");
            }
            if (point != null) {
                lat = point.get("lat").getAsDouble();
                lng = point.get("lng").getAsDouble();
            }
        }
        String productId = r.param("productId");
        JsonObject variant = productId == null ? null : catalog.variantOrGroup(productId);
        List<JsonObject> entries = new ArrayList<>();
        for (JsonElement e : catalog.arr("stores")) {
            JsonObject s = e.getAsJsonObject();
            double d = lat == null ? 0 : distanceMiles(lat, lng, s.get("lat").getAsDouble(), s.get("lng").getAsDouble());
            JsonObject store = storeJson(s, d);
            JsonObject entry = obj("store", store);
            if (variant != null) {
                // Each store gets half the variant's stock minus its place in catalogue order,
                // counted before sorting. Example: stock 10 gives 5 at the first store (IN_STOCK)
                // and 2 at the fourth (LIMITED_STOCK).
                int stock = Math.max(0, variant.get("stock").getAsInt() / 2 - entries.size());
                entry.addProperty("inventoryCode", stock > 2 ? "IN_STOCK" : stock > 0 ? "LIMITED_STOCK" : "OUT_OF_STOCK");
                entry.addProperty("inventoryText", stock > 2 ? "In stock" : stock > 0 ? "Only " + stock + " left" : "Out of stock");
            }
            entries.add(entry);
        }
        entries.sort((a, b) -> Double.compare(a.getAsJsonObject("store").get("distance").getAsDouble(),
                b.getAsJsonObject("store").get("distance").getAsDouble()));
        JsonObject out = obj("stores", array(entries));
        if (lat != null) out.add("queryLocation", obj("latitude", lat, "longitude", lng));
        return out;
    }

    private JsonObject storeJson(JsonObject s, double distance) {
        JsonArray hours = new JsonArray();
        for (JsonElement h : s.getAsJsonArray("hours")) {
            JsonArray d = h.getAsJsonArray();
            hours.add(obj("day", d.get(0).getAsString(), "open", d.get(1).getAsString(), "close", d.get(2).getAsString()));
        }
        JsonObject store = obj("storeId", s.get("id").getAsString(), "name", s.get("name").getAsString(),
                "addressLine1", s.get("address").getAsString(), "city", s.get("city").getAsString(), "state", s.get("state").getAsString(),
                "postalCode", s.get("postalCode").getAsString(), "countryCode", "US", "phone", s.get("phone").getAsString(),
                "latitude", s.get("lat").getAsDouble(), "longitude", s.get("lng").getAsDouble(),
                "distance", Math.round(distance * 10) / 10.0, "hours", hours, "storeImages", catalog.absolutize(s.get("storeImages")));
        if (s.has("storeEvents")) store.add("storeEvents", s.get("storeEvents"));
        return store;
    }

    JsonObject cities(Req r) {
        String q = r.param("prefix") != null ? r.param("prefix") : r.param("query");
        // At most limit names, 10 by default, each matched by prefix on "Name, ST" ignoring case.
        int limit = r.param("limit") == null ? 10 : Integer.parseInt(r.param("limit"));
        JsonArray out = new JsonArray();
        for (JsonElement e : catalog.arr("cities")) {
            JsonObject c = e.getAsJsonObject();
            String name = c.get("name").getAsString() + ", " + c.get("state").getAsString();
            if (out.size() < limit && (q == null || name.toLowerCase(Locale.US).startsWith(q.toLowerCase(Locale.US).trim()))) out.add(name);
        }
        return obj("cities", out);
    }

    private JsonObject eventJson(Customer c, String id) {
        JsonObject e = catalog.event(id);
        if (e == null) throw new ApiError(404, "EVENT_NOT_FOUND", "Event not found");
        JsonObject out = catalog.absolutize(e).getAsJsonObject();
        // rsvp tells whether this signed-in customer has RSVPed; it is false for guests.
        out.addProperty("rsvp", c != null && c.rsvps.contains(id));
        return out;
    }

    private JsonObject event(Req r, String id) {
        return eventJson(current(r), id);
    }

    private static String eventCodeFor(Customer c, String eventId) {
        try {
            // The same customer and event always give the same code, built from the first three
            // bytes of a SHA-256 of "customerId/eventId".
            byte[] h = MessageDigest.getInstance("SHA-256").digest((c.id + "/" + eventId).getBytes(StandardCharsets.UTF_8));
            return "EV-" + eventId + "-" + String.format("%02X%02X%02X", h[0], h[1], h[2]);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject rsvp(Req r, String id) {
        Customer c = current(r);
        if (c == null) throw new ApiError(401, "INVALID_SESSION", "Please sign in to RSVP.");
        // Called only to throw 404 for an unknown event before recording the RSVP.
        eventJson(c, id);
        c.rsvps.add(id);
        return obj("promotionCode", eventCodeFor(c, id), "codeType", "QR", "isOverSubscribed", false);
    }

    private JsonObject eventCode(Req r, String id) {
        Customer c = current(r);
        if (c == null) throw new ApiError(401, "INVALID_SESSION", "Please sign in to see your code.");
        eventJson(c, id);
        if (!c.rsvps.contains(id)) throw new ApiError(400, "NO_RSVP", "RSVP to this event to get your code.");
        return obj("promotionCode", eventCodeFor(c, id), "codeType", "QR", "isOverSubscribed", false);
    }

    JsonObject geofences(Req r) {
        // Both coordinates are required; a missing one makes parseDouble throw.
        double lat = Double.parseDouble(r.param("latitude")), lng = Double.parseDouble(r.param("longitude"));
        int count = r.param("count") == null ? 10 : Integer.parseInt(r.param("count"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : catalog.arr("geofences")) {
            JsonObject g = e.getAsJsonObject();
            double d = distanceMiles(lat, lng, g.get("latitude").getAsDouble(), g.get("longitude").getAsDouble());
            list.add(obj("id", g.get("geofenceId").getAsString(), "name", g.get("name").getAsString(),
                    "latitude", g.get("latitude").getAsDouble(), "longitude", g.get("longitude").getAsDouble(),
                    "radius", g.get("radius").getAsDouble(), "distance", d * 1.609344));
        }
        list.sort((a, b) -> Double.compare(a.get("distance").getAsDouble(), b.get("distance").getAsDouble()));
        return obj("geofences", array(list.subList(0, Math.min(count, list.size()))));
    }

    JsonObject geofenceAction(String id) {
        for (JsonElement e : catalog.arr("geofences")) {
            JsonObject g = e.getAsJsonObject();
            if (g.get("geofenceId").getAsString().equals(id)) {
                return obj("actionType", "NOTIFICATION", "notification", g.get("notification"));
            }
        }
        throw new ApiError(404, "GEOFENCE_NOT_FOUND", "Geofence not found");
    }

    // ------------------------------------------------------------------ devices, inbox, feedback, reviews, alerts

    JsonObject registerDevice(Req r) {
        String id = find(r.body, k -> isKey(k, "installationid"));
        // A non-empty id is kept whether or not it is already known; only a missing or empty id
        // gets a new one.
        if (id == null || id.isEmpty() || !devices.containsKey(id)) id = id == null || id.isEmpty() ? CalvaFenBackend.newId("INST") : id;
        JsonObject record = r.body.deepCopy();
        record.addProperty("installationId", id);
        // Registering again replaces the whole stored record with the new body.
        devices.put(id, record);
        return obj("installationId", id, "status", "REGISTERED");
    }

    JsonObject appSettings(Req r) {
        String id = find(r.body, k -> isKey(k, "installationid"));
        if (id == null) throw new ApiError(400, "NO_INSTALLATION", "No installation id was sent.");
        JsonObject record = devices.computeIfAbsent(id, k -> obj("installationId", k));
        // Unlike registerDevice, settings are merged into the record, creating it when absent.
        for (Map.Entry<String, JsonElement> e : r.body.entrySet()) record.add(e.getKey(), e.getValue());
        return obj("status", "OK", "installationId", id);
    }

    JsonObject notificationOpened(Req r, String campaignId, String notificationId) {
        JsonObject record = r.body.deepCopy();
        if (campaignId != null) record.addProperty("campaignId", campaignId);
        if (notificationId != null) record.addProperty("notificationId", notificationId);
        opens.add(record);
        return obj("status", "OK");
    }

    JsonObject feedback(Req r) {
        String rating = find(r.body, k -> k.toLowerCase(Locale.US).contains("rating"));
        String text = find(r.body, k -> isKey(k, "feedback", "comment", "comments", "message", "text"));
        // Either a rating or a text is enough; the whole body is stored.
        if (rating == null && text == null) throw new ApiError(400, "EMPTY_FEEDBACK", "Please rate the app or write a comment.");
        feedback.add(r.body.deepCopy());
        return obj("status", "SUCCESS", "message", "Thanks for your feedback!");
    }

    private List<JsonObject> inboxOf(String installationId) {
        if (installationId == null || installationId.isEmpty()) throw new ApiError(400, "NO_INSTALLATION", "No installation id was sent.");
        // Each installation gets its own copies of the catalogue inbox, all UNREAD, on first use.
        return inboxes.computeIfAbsent(installationId, k -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : catalog.arr("inbox")) {
                JsonObject m = e.getAsJsonObject().deepCopy();
                m.addProperty("status", "UNREAD");
                list.add(m);
            }
            return list;
        });
    }

    private JsonObject inbox(Req r) {
        List<JsonObject> list = inboxOf(r.param("installationId"));
        long unread = list.stream().filter(m -> m.get("status").getAsString().equals("UNREAD")).count();
        return obj("messageList", array(list), "unreadCount", unread);
    }

    private JsonObject messageStatus(Req r) {
        List<JsonObject> list = inboxOf(r.param("installationId"));
        String id = r.param("notificationId");
        String status = r.param("status");
        // A missing id is looked up as the text "null".
        int i = indexOf(list, "notificationId", String.valueOf(id));
        if (i < 0) throw new ApiError(404, "MESSAGE_NOT_FOUND", "Message not found");
        list.get(i).addProperty("status", status == null ? "READ" : status.toUpperCase(Locale.US));
        return obj("status", "OK");
    }

    private JsonObject deleteMessages(Req r) {
        List<JsonObject> list = inboxOf(r.param("installationId"));
        String ids = r.param("notificationId");
        for (String id : ids == null ? new String[0] : ids.split(",")) {
            // Ids are comma-separated; unknown ids are ignored, so the call succeeds even when
            // nothing is deleted.
            if (!id.isEmpty()) list.removeIf(m -> id.equals(string(m, "notificationId")));
        }
        return obj("status", "success", "unreadCount", list.stream().filter(m -> m.get("status").getAsString().equals("UNREAD")).count());
    }

    JsonObject reviews(String productId, Req r) {
        JsonObject v = catalog.variantOrGroup(productId);
        // Reviews of any variant in the same group count, so every colour and size shares one
        // review list.
        String group = v == null ? productId : v.get("_group").getAsString();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject rev : reviews) {
            JsonObject rv = catalog.variantOrGroup(rev.get("productId").getAsString());
            if (rv != null && rv.get("_group").getAsString().equals(group)) list.add(rev);
        }
        // Newest first by review time.
        list.sort((a, b) -> Long.compare(b.get("reviewDateMillis").getAsLong(), a.get("reviewDateMillis").getAsLong()));
        int start = r.param("start") == null ? 0 : Integer.parseInt(r.param("start"));
        int limit = r.param("limit") == null ? 20 : Integer.parseInt(r.param("limit"));
        double sum = 0;
        int[] counts = new int[6];
        for (JsonObject rev : list) {
            sum += rev.get("rating").getAsInt();
            // Ratings index the count array directly, so every stored rating must be 0 to 5;
            // submitReview only stores 1 to 5.
            counts[rev.get("rating").getAsInt()]++;
        }
        JsonObject ratings = obj("oneStarCount", counts[1], "twoStarCount", counts[2], "threeStarCount", counts[3], "fourStarCount", counts[4], "fiveStarCount", counts[5]);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        JsonArray page = new JsonArray();
        for (int i = start; i < Math.min(list.size(), start + limit); i++) {
            JsonObject rev = list.get(i).deepCopy();
            rev.addProperty("reviewDate", day.format(new Date(rev.get("reviewDateMillis").getAsLong())));
            page.add(rev);
        }
        // The average is rounded to one decimal: ratings 5, 4, 4 give 13 / 3 = 4.33, shown as 4.3.
        return obj("avgRating", list.isEmpty() ? 0.0 : Math.round(sum / list.size() * 10) / 10.0, "numReviews", list.size(),
                "ratings", ratings, "reviews", page);
    }

    JsonObject submitReview(Req r) {
        String productId = find(r.body, k -> isKey(k, "productid", "variantgroupid"));
        String rating = find(r.body, k -> isKey(k, "rating", "overallrating"));
        String text = find(r.body, k -> isKey(k, "reviewtext", "text", "review", "comments"));
        if (productId == null || catalog.variantOrGroup(productId) == null) throw new ApiError(404, "PRODUCT_NOT_FOUND", "Product not found");
        // Ratings are rounded, so "4.6" counts as 5 stars.
        int stars = rating == null ? 0 : (int) Math.round(Double.parseDouble(rating));
        if (stars < 1 || stars > 5) throw new ApiError(400, "INVALID_RATING", "Please give a rating from 1 to 5 stars.");
        Customer c = current(r);
        String name = find(r.body, k -> isKey(k, "username", "nickname", "name"));
        if (name == null && c != null) name = string(c.profile, "firstName");
        JsonObject review = obj("productId", productId, "rating", stars, "reviewText", text == null ? "" : text,
                "reviewHeadline", find(r.body, k -> isKey(k, "reviewheadline", "headline", "title")),
                "userName", name == null ? "Anonymous" : name, "userId", c == null ? null : c.id,
                "reviewDateMillis", System.currentTimeMillis());
        reviews.add(review);
        // The returned reviewId is not stored in the review itself.
        return obj("status", "SUCCESS", "reviewSubmitted", true, "message", "Thanks! Your review was submitted.", "reviewId", next("R"));
    }

    JsonObject notifyMe(Req r) {
        String email = r.param("emailId");
        String productId = r.param("productId");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiError(400, "INVALID_EMAIL", "Please enter a valid email address.");
        JsonObject v = catalog.variantOrGroup(productId);
        if (v == null) throw new ApiError(404, "PRODUCT_NOT_FOUND", "Product not found");
        // One request per email (ignoring case) and product id; a repeat returns the same message
        // without adding anything.
        boolean known = notifyRequests.stream().anyMatch(n -> n.get("emailId").getAsString().equalsIgnoreCase(email)
                && n.get("productId").getAsString().equals(productId));
        if (!known) notifyRequests.add(obj("emailId", email, "productId", productId));
        return obj("StatusMessage", "We will email " + email + " when this item is back in stock.");
    }

    JsonObject campaignSubscription(Req r) {
        String campaign = r.param("campaignId");
        // A path ending in /register subscribes; any other path lists every subscription.
        if (r.path.toLowerCase(Locale.US).endsWith("/register")) {
            if (campaign == null) throw new ApiError(400, "NO_CAMPAIGN", "No campaign was named.");
            boolean added = campaignSubscriptions.add(campaign);
            return obj("displayMessage", added ? "You are subscribed." : "You were already subscribed.");
        }
        JsonArray subs = new JsonArray();
        campaignSubscriptions.forEach(c -> subs.add(obj("campaignId", c)));
        return obj("subscriptions", subs);
    }

    // ------------------------------------------------------------------ quiz and conversations

    private JsonObject quiz(Req r) {
        // No session is checked: the customer comes from the customerId parameter through byAnyId.
        String customerId = r.param("customerId");
        // The start-quiz and style-profile links carry no quiz id: their answers are the customer's style profile.
        String quizId = r.param("quizId") == null || r.param("quizId").isEmpty() ? "STYLE_PROFILE" : r.param("quizId");
        if (customerId == null) throw new ApiError(400, "MISSING_QUIZ", "customerId and quizId are needed.");
        Customer c = byAnyId(customerId);
        if (c == null) throw new ApiError(404, "CUSTOMER_NOT_FOUND", "Unknown customer");
        // Only a body with a "response" member is stored, replacing earlier answers to the same
        // quiz; the whole body is returned later as it was sent.
        if (r.body.has("response")) {
            c.quiz.put(quizId, r.body.deepCopy());
        }
        JsonObject stored = c.quiz.get(quizId);
        return stored != null ? stored : obj("customerId", customerId, "quizId", quizId, "response", new JsonArray());
    }

    private Customer chatCustomer(Req r) {
        Customer c = current(r);
        if (c == null) throw new ApiError(401, "INVALID_SESSION", "Please sign in to chat with a stylist.");
        return c;
    }

    private JsonObject conversation(Req r, String id) {
        Customer c = chatCustomer(r);
        JsonObject conv = id == null ? null : conversations.get(id);
        // A conversation of another customer gives the same 404 as one that doesn't exist.
        if (conv == null || !conv.get("customerId").getAsString().equals(c.id)) {
            throw new ApiError(404, "CONVERSATION_NOT_FOUND", "Conversation not found");
        }
        return conv;
    }

    private JsonObject createConversation(Req r) {
        Customer c = chatCustomer(r);
        String id = next("CONV");
        String text = find(r.body, k -> isKey(k, "text", "message", "request", "stylerequest", "description"));
        JsonObject conv = obj("conversationId", id, "id", id, "customerId", c.id, "text", text == null ? "Style request" : text,
                "image", catalog.url("img/stylist.png"), "modifiedOn", System.currentTimeMillis(), "unreadCount", 0,
                "outfits", new JsonArray(), "messages", new JsonArray());
        conversations.put(id, conv);
        // The first message is added only when the request carries text; the reply leaves out the
        // message list.
        if (text != null) conv.getAsJsonArray("messages").add(message(conv, c.id, text));
        JsonObject out = conv.deepCopy();
        out.remove("messages");
        return out;
    }

    private JsonObject message(JsonObject conv, String userId, String text) {
        return obj("messageId", next("MSG"), "conversationId", conv.get("conversationId").getAsString(), "text", text,
                "userId", userId, "isSender", userId.equals(conv.get("customerId").getAsString()),
                "userAvatar", catalog.url("img/avatar-" + userId + ".png"), "createdOn", System.currentTimeMillis());
    }

    private JsonObject addMessage(Req r) {
        String id = find(r.body, k -> isKey(k, "conversationid"));
        JsonObject conv = conversation(r, id);
        String text = find(r.body, k -> isKey(k, "text", "message", "body"));
        if (text == null || text.trim().isEmpty()) throw new ApiError(400, "EMPTY_MESSAGE", "Please type a message.");
        JsonObject m = message(conv, conv.get("customerId").getAsString(), text.trim());
        conv.getAsJsonArray("messages").add(m);
        // The latest text and time become the conversation's preview in the overview.
        conv.addProperty("text", text.trim());
        conv.addProperty("modifiedOn", m.get("createdOn").getAsLong());
        return m;
    }

    private JsonObject conversationOverview(Req r) {
        Customer c = chatCustomer(r);
        // For a delete, conversation() first throws 404 unless the caller owns it, so only the
        // caller's own conversation is removed.
        if (r.method.equals("DELETE")) conversation(r, r.param("conversationId"));
        if (r.method.equals("DELETE")) conversations.remove(r.param("conversationId"));
        JsonArray list = new JsonArray();
        int unread = 0;
        for (JsonObject conv : conversations.values()) {
            if (!conv.get("customerId").getAsString().equals(c.id)) continue;
            JsonObject o = conv.deepCopy();
            o.remove("messages");
            list.add(o);
            // The unread total sums only this customer's conversations.
            unread += conv.get("unreadCount").getAsInt();
        }
        return obj("conversations", list, "unreadCount", unread);
    }
}
