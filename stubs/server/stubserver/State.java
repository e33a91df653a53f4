// Part of the replacement server standing in for the app's backend (tests and the start):
// the in-memory user state (users, sessions, verification codes, user data, notifications,
// purchases, watchlists). Callers hold the lock of this object (the router does for every API request).
package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

final class State {
    static final long CODE_LIFETIME_MS = 10 * 60 * 1000;

    static final class User {
        final String id;
        String email;
        /** "<area code>,<number>", the form the app sends at login. */
        String mobileNumber;
        String salt;
        String passwordHash;
        final Map<String, String> data = new LinkedHashMap<>();
        final List<Notice> notices = new ArrayList<>();
        final List<Purchase> purchases = new ArrayList<>();
        final List<CustomList> lists = new ArrayList<>();
        /** The securities the user opened from a search, newest first. */
        final List<String> searches = new ArrayList<>();
        /** Server events already told the user as notices (e.g. "1:2026-12-15", a market's breakout day). */
        final Set<String> events = new HashSet<>();
        final Screens screens = new Screens();
        final List<NoteApi.Note> notes = new ArrayList<>();
        final List<NoteApi.Tag> tags = new ArrayList<>();

        User(String id) {
            this.id = id;
        }
    }

    static final class Session {
        final String token;
        User user;
        /** Set when the user was logged out remotely; the app is told so with sys_status 401. */
        boolean revoked;
        /** User data kept while nobody is signed in on this session. */
        final Map<String, String> data = new LinkedHashMap<>();
        /** The fields of the last device registration, as sent. */
        final Map<String, String> device = new LinkedHashMap<>();
        /** Watchlists kept while nobody is signed in on this session. */
        final List<CustomList> lists = new ArrayList<>();
        /** Search history kept while nobody is signed in on this session. */
        final List<String> searches = new ArrayList<>();
        /** Screeners kept while nobody is signed in on this session. */
        final Screens screens = new Screens();

        Session(String token) {
            this.token = token;
        }

        Screens screens() {
            return user != null ? user.screens : screens;
        }

        Map<String, String> userData() {
            return user != null ? user.data : data;
        }

        List<CustomList> customLists() {
            return user != null ? user.lists : lists;
        }

        List<String> searches() {
            return user != null ? user.searches : searches;
        }
    }

    static final class Code {
        final String verifyId;
        final String account;
        final String purpose;
        final String code;
        final long expires;
        boolean verified;

        Code(String verifyId, String account, String purpose, String code, long expires) {
            this.verifyId = verifyId;
            this.account = account;
            this.purpose = purpose;
            this.code = code;
            this.expires = expires;
        }
    }

    static final class Notice {
        final int id;
        final long time;
        final String title;
        final String content;
        final String intentUri;
        final String actionValue;
        boolean read;

        Notice(int id, long time, String title, String content, String intentUri, String actionValue) {
            this.id = id;
            this.time = time;
            this.title = title;
            this.content = content;
            this.intentUri = intentUri;
            this.actionValue = actionValue;
        }
    }

    static final class Purchase {
        final String categoryCode;
        final long expires;
        final boolean autoRenew;

        Purchase(String categoryCode, long expires, boolean autoRenew) {
            this.categoryCode = categoryCode;
            this.expires = expires;
            this.autoRenew = autoRenew;
        }
    }

    /** A payment for a product: made by the app, paid when its token is in paid, granted once. */
    static final class Payment {
        final int id;
        final User user;
        final JsonObject product;
        final String paymentType;
        /** The Stripe payment intent; null for Play. */
        final String transactionId;
        /** The Play purchase token or Stripe intent that paid it; null while unpaid. */
        String token;
        boolean granted;

        Payment(int id, User user, JsonObject product, String transactionId) {
            this.id = id;
            this.user = user;
            this.product = product;
            this.paymentType = product.get("paymentType").getAsString();
            this.transactionId = transactionId;
        }
    }

    /** A watchlist: its stocks in the user's order. */
    static final class CustomList {
        final int id;
        String name;
        final boolean isDefault;
        final long created = System.currentTimeMillis();
        final List<String> secids = new ArrayList<>();
        /** The holding a user set for a stock of the list: secid to {day (yyyy-MM-dd), price}. */
        final Map<String, String[]> holdings = new HashMap<>();

        CustomList(int id, String name, boolean isDefault) {
            this.id = id;
            this.name = name;
            this.isDefault = isDefault;
        }
    }

    /**
     * Screeners and their categories (ScreenerApi), and the filter and sort saved on a system list
     * or a watchlist, by its settings id and market ("TOP33/1").
     */
    static final class Screens {
        final List<ScreenerApi.Screen> entries = new ArrayList<>();
        final Map<String, ScreenerApi.Screen> saved = new HashMap<>();
    }

    /** One message sent through the feedback page, with the file attached to it, if any. */
    static final class Feedback {
        /** The session it was sent from, and its user then (null when nobody was signed in). */
        final String token;
        final User user;
        final String content;
        final String email;
        final String fileName;
        final byte[] file;

        Feedback(Session session, String content, String email, String fileName, byte[] file) {
            this.token = session.token;
            this.user = session.user;
            this.content = content;
            this.email = email;
            this.fileName = fileName;
            this.file = file;
        }
    }

    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, User> users = new HashMap<>();
    final Map<String, Code> codes = new HashMap<>();
    final Map<Integer, Payment> payments = new HashMap<>();
    /** Play purchase tokens and Stripe payment intents that the payment service confirmed (set by tests only). */
    final Set<String> paid = new HashSet<>();
    final List<Feedback> feedback = new ArrayList<>();
    boolean maintenance;
    String maintenanceMessage = "";
    /** What /static/apps/app-version.json says: appId, versionCode, version, message, forceUpdateCode. */
    JsonObject appVersion;
    /** Told the token of every session that gets logged out remotely (the websocket uses it). */
    Consumer<String> onRevoke = token -> { };

    private final SecureRandom random = new SecureRandom();
    private int nextUserId = 100001;
    private int nextNoticeId = 1;
    private int nextListId = 1;
    private int nextPaymentId = 1;
    int nextScreenId = 1;
    int nextNoteId = 1;

    /** A new anonymous session, under the given token or a fresh one. */
    Session newSession(String token) {
        Session session = new Session(token != null ? token : randomHex(16));
        sessions.put(session.token, session);
        return session;
    }

    /** E-mail addresses are compared without case; phone accounts as sent ("86,12345678"). */
    static String account(String emailOrPhone) {
        if (emailOrPhone == null || emailOrPhone.isBlank()) {
            return null;
        }
        String account = emailOrPhone.trim().replace(" ", "");
        return account.contains("@") ? account.toLowerCase(Locale.ROOT) : account;
    }

    User user(String account) {
        return account == null ? null : users.get(account);
    }

    User addUser(String email, String mobileNumber, String password) {
        User user = new User(String.valueOf(nextUserId++));
        user.email = email;
        user.mobileNumber = mobileNumber;
        setPassword(user, password);
        users.put(email != null ? email : mobileNumber, user);
        return user;
    }

    void setPassword(User user, String password) {
        user.salt = randomHex(8);
        user.passwordHash = hash(user.salt, password);
    }

    boolean checkPassword(User user, String password) {
        return password != null && hash(user.salt, password).equals(user.passwordHash);
    }

    /** Whether user (null: nobody signed in) has a running purchase of categoryCode. */
    boolean subscribed(User user, String categoryCode) {
        return user != null && user.purchases.stream().anyMatch(purchase ->
                purchase.categoryCode.equals(categoryCode) && purchase.expires > System.currentTimeMillis());
    }

        /** Logs the user out of every session but keep (which may be null). */
    void revokeSessions(User user, Session keep) {
        for (Session session : sessions.values()) {
            if (session.user == user && session != keep) {
                session.user = null;
                session.revoked = true;
                onRevoke.accept(session.token);
            }
        }
    }

    Code newCode(String account, String purpose) {
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        Code entry = new Code(randomHex(12), account, purpose, code, System.currentTimeMillis() + CODE_LIFETIME_MS);
        codes.put(entry.verifyId, entry);
        System.out.println("stubserver: verification code " + code + " for " + account);
        return entry;
    }

    /** The code for verifyId if it is for purpose and has not expired. */
    Code liveCode(String verifyId, String purpose) {
        Code code = verifyId == null ? null : codes.get(verifyId);
        return code != null && code.purpose.equals(purpose) && code.expires > System.currentTimeMillis() ? code : null;
    }

    /** The most recent live code sent to account, or null. */
    Code lastCode(String account) {
        Code last = null;
        for (Code code : codes.values()) {
            if (code.account.equals(account) && code.expires > System.currentTimeMillis()
                    && (last == null || code.expires > last.expires)) {
                last = code;
            }
        }
        return last;
    }

    void dropCodes(String account, String purpose) {
        codes.values().removeIf(code -> code.account.equals(account) && code.purpose.equals(purpose));
    }

    /** The watchlists of the session's user (or of the session); a first default one is made when there are none. */
    List<CustomList> customLists(Session session, String defaultName) {
        List<CustomList> lists = session.customLists();
        if (lists.isEmpty()) {
            lists.add(new CustomList(nextListId++, defaultName, true));
        }
        return lists;
    }

    CustomList addList(List<CustomList> lists, String name) {
        CustomList list = new CustomList(nextListId++, name, false);
        lists.add(list);
        return list;
    }

    Notice addNotice(User user, String title, String content, String intentUri, String actionValue) {
        int id = nextNoticeId++;
        Notice notice = new Notice(id, System.currentTimeMillis(), title, content, intentUri,
                actionValue + "&NotificationId=" + id);
        user.notices.add(notice);
        return notice;
    }

    Payment addPayment(User user, JsonObject product) {
        String type = product.get("paymentType").getAsString();
        Payment payment = new Payment(nextPaymentId++, user, product, type.equals("STRIPE") ? "pi_" + randomHex(12) : null);
        payments.put(payment.id, payment);
        return payment;
    }

    /** Whether a payment token already paid for a payment. */
    boolean used(String token) {
        return payments.values().stream().anyMatch(payment -> token.equals(payment.token));
    }

    /** The payment's subscription: its months added to the running one of its category, or from now. */
    void grant(Payment payment) {
        String category = payment.product.get("category").getAsString();
        long start = System.currentTimeMillis();
        for (Purchase purchase : payment.user.purchases) {
            if (purchase.categoryCode.equals(category)) {
                start = Math.max(start, purchase.expires);
            }
        }
        long expires = java.time.Instant.ofEpochMilli(start).atZone(java.time.ZoneOffset.UTC)
                .plusMonths(payment.product.get("months").getAsInt()).toInstant().toEpochMilli();
        payment.user.purchases.removeIf(purchase -> purchase.categoryCode.equals(category));
        payment.user.purchases.add(new Purchase(category, expires, true));
        payment.granted = true;
    }

    private String randomHex(int bytes) {
        byte[] data = new byte[bytes];
        random.nextBytes(data);
        StringBuilder hex = new StringBuilder();
        for (byte b : data) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static String hash(String salt, String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
