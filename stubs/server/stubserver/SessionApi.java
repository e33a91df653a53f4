// Part of the replacement server standing in for the app's backend (tests and the start):
// sign-in and account endpoints: login, logout, isLogin, info, e-mail registration with a code,
// forgotten password (send / verify code, reset), change password, Google sign-in (a stand-in: the
// ID token's e-mail claim is taken as given, unverified) and account deletion. No mail can be sent from
// here: codes are printed and readable at GET /stub/code?account=<e-mail or "area,phone">.
package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;
import java.util.Map;
import java.util.regex.Pattern;

final class SessionApi implements Router.Api {
    private static final String REGISTER = "register";
    private static final String RESET = "reset";
    /** The rule the app's change-password screen applies: 6 to 16 letters, digits or CJK. */
    private static final Pattern PASSWORD = Pattern.compile("^[a-zA-Z0-9\\u4e00-\\u9fa5]{6,16}$");

    private final State state;
    private final NotificationApi notifications;

    SessionApi(State state, NotificationApi notifications) {
        this.state = state;
        this.notifications = notifications;
    }

    @Override
    public void routes(Router router) {
        router.add("POST", "/api/ch/se/lg", Router.Access.LOGIN, this::login);
        router.add("POST", "/api/ch/se/lggg", Router.Access.LOGIN, this::googleLogin);
        router.add("POST", "/api/ch/se/lgo", Router.Access.SESSION, this::logout);
        router.add("POST", "/api/ch/se/qlq", Router.Access.SESSION, this::isLogin);
        router.add("GET", "/api/v3/ch/se/if", Router.Access.USER, this::info);
        router.add("POST", "/api/ch/em/r", Router.Access.SESSION, this::sendRegisterCode);
        router.add("POST", "/api/ch/se/ev", Router.Access.SESSION, request -> verifyCode(request, REGISTER));
        router.add("POST", "/api/ch/se/rg", Router.Access.SESSION, this::register);
        router.add("POST", "/api/ch/se/fg", Router.Access.SESSION, this::sendResetCode);
        router.add("POST", "/api/ch/se/dgv", Router.Access.SESSION, request -> verifyCode(request, RESET));
        router.add("POST", "/api/ch/se/rep", Router.Access.SESSION, this::resetPassword);
        router.add("POST", "/api/ch/se/chp", Router.Access.USER, this::changePassword);
        router.add("GET", "/api/ch/se/subsc", Router.Access.USER, this::subscriptionStatus);
        router.add("POST", "/api/ch/se/dl", Router.Access.USER, this::deleteAccount);
        router.add("GET", "/stub/code", Router.Access.STATIC, this::lastCode);
    }

    /** f:mobileNumber ("area,phone") or f:email, f:password. Binds the user to this session. */
    private Reply login(Request request) {
        String account = account(request);
        if (account == null) {
            return Reply.error(Reply.BAD_REQUEST);
        }
        State.User user = state.user(account);
        if (user == null || !state.checkPassword(user, request.param("password"))) {
            return Reply.error(Reply.WRONG_ACCOUNT_OR_PASSWORD);
        }
        return signIn(request, user);
    }

    /**
     * f:credential (a Google ID token: header.payload.signature, base64url), f:deviceType. Signs in the
     * user of the token's e-mail, making one the first time (with a password that nobody knows).
     */
    private Reply googleLogin(Request request) {
        String email;
        try {
            String payload = request.text("credential").split("\\.")[1];
            JsonObject claims = Reply.GSON.fromJson(new String(Base64.getUrlDecoder().decode(payload),
                    StandardCharsets.UTF_8), JsonObject.class);
            email = State.account(claims.get("email").getAsString());
        } catch (RuntimeException e) {
            return Reply.error(Reply.WRONG_ACCOUNT_OR_PASSWORD);
        }
        State.User user = state.user(email);
        if (user == null) {
            user = state.addUser(email, null, UUID.randomUUID().toString());
            notifications.welcome(user, request.lang());
        }
        return signIn(request, user);
    }

    private Reply signIn(Request request, State.User user) {
        State.Session session = request.session;
        // One signed-in session per user: a login elsewhere logs the others out remotely.
        state.revokeSessions(user, session);
        for (Map.Entry<String, String> entry : session.data.entrySet()) {
            user.data.putIfAbsent(entry.getKey(), entry.getValue());
        }
        session.user = user;
        return Reply.ok(userFields(user));
    }

    /** The app drops its cookie after "0"; the session stays, anonymous. */
    private Reply logout(Request request) {
        request.session.user = null;
        return Reply.ok(Reply.map("isLogin", false));
    }

    private Reply isLogin(Request request) {
        return Reply.ok(Reply.map("isLogin", request.session.user != null));
    }

    private Reply info(Request request) {
        return Reply.ok(userFields(request.session.user));
    }

    /** The account a request names: f:email, else f:mobileNumber ("area,phone"). */
    private static String account(Request request) {
        return State.account(request.text("email") != null ? request.text("email") : request.text("mobileNumber"));
    }

    private static Map<String, Object> userFields(State.User user) {
        return Reply.map("isLogin", true, "id", user.id, "email", user.email,
                "mobileNumber", user.mobileNumber, "isInstitutionUser", false);
    }

    /** f:email, f:lang. Sends a code for a new account; answers the verifyId. */
    private Reply sendRegisterCode(Request request) {
        String email = State.account(request.text("email"));
        if (email == null || !email.contains("@")) {
            return Reply.error(Reply.BAD_REQUEST);
        }
        if (state.user(email) != null) {
            return Reply.error(Reply.ACCOUNT_EXISTS);
        }
        return Reply.ok(Reply.map("verifyId", state.newCode(email, REGISTER).verifyId));
    }

    /** f:verifyCode, f:verifyId (se/ev for registration, se/dgv for a reset). */
    private Reply verifyCode(Request request, String purpose) {
        State.Code code = state.liveCode(request.text("verifyId"), purpose);
        if (code == null || !code.code.equals(request.text("verifyCode"))) {
            return Reply.error(Reply.WRONG_CODE);
        }
        code.verified = true;
        return Reply.ok();
    }

    /** f:email, f:password, f:lang, f:userName. Needs a verified registration code for the e-mail. */
    private Reply register(Request request) {
        String email = State.account(request.text("email"));
        String password = request.param("password");
        if (email == null || !email.contains("@")) {
            return Reply.error(Reply.BAD_REQUEST);
        }
        if (state.user(email) != null) {
            return Reply.error(Reply.ACCOUNT_EXISTS);
        }
        State.Code code = state.lastCode(email);
        if (code == null || !code.purpose.equals(REGISTER) || !code.verified) {
            return Reply.error(Reply.WRONG_CODE);
        }
        if (password == null || !PASSWORD.matcher(password).matches()) {
            return Reply.error(Reply.BAD_PASSWORD);
        }
        state.dropCodes(email, REGISTER);
        State.User user = state.addUser(email, null, password);
        user.data.putAll(request.session.data);
        notifications.welcome(user, request.lang());
        return Reply.ok(Reply.map("id", user.id));
    }

    /** f:email or f:mobileNumber ("area,phone"), f:lang. Sends a reset code; answers the verifyId. */
    private Reply sendResetCode(Request request) {
        String account = account(request);
        if (account == null) {
            return Reply.error(Reply.BAD_REQUEST);
        }
        if (state.user(account) == null) {
            return Reply.error(Reply.NO_SUCH_ACCOUNT);
        }
        return Reply.ok(Reply.map("verifyId", state.newCode(account, RESET).verifyId));
    }

    /** f:email or f:mobileNumber, f:password (the new one), f:verifyId of a verified reset code. */
    private Reply resetPassword(Request request) {
        String account = account(request);
        State.Code code = state.liveCode(request.text("verifyId"), RESET);
        if (code == null || !code.verified || !code.account.equals(account)) {
            return Reply.error(Reply.WRONG_CODE);
        }
        String password = request.param("password");
        if (password == null || !PASSWORD.matcher(password).matches()) {
            return Reply.error(Reply.BAD_PASSWORD);
        }
        State.User user = state.user(account);
        state.setPassword(user, password);
        state.dropCodes(account, RESET);
        state.revokeSessions(user, null);
        return Reply.ok();
    }

    /**
     * f:oldPassword, f:newPassword. On "0" the app signs out locally and asks for a new login, so
     * this session becomes anonymous and the user's other sessions are logged out remotely.
     */
    private Reply changePassword(Request request) {
        State.User user = request.session.user;
        if (!state.checkPassword(user, request.param("oldPassword"))) {
            return Reply.error(Reply.WRONG_OLD_PASSWORD);
        }
        String password = request.param("newPassword");
        if (password == null || !PASSWORD.matcher(password).matches()) {
            return Reply.error(Reply.BAD_PASSWORD);
        }
        state.setPassword(user, password);
        state.revokeSessions(user, request.session);
        request.session.user = null;
        return Reply.ok();
    }

    /** An account with a running, auto-renewed subscription can't be deleted (0083). */
    private Reply subscriptionStatus(Request request) {
        for (State.Purchase purchase : request.session.user.purchases) {
            if (purchase.autoRenew && purchase.expires > System.currentTimeMillis()) {
                return Reply.envelope(200, 200, Reply.SUBSCRIBED, Reply.map("_sys_message",
                        "Your " + purchase.categoryCode + " subscription renews automatically: cancel it first."));
            }
        }
        return Reply.ok();
    }

    /**
     * f:email or f:mobileNumber (the number as typed, with or without "<area code>,") of the signed-in
     * user, f:password. Deletes the user and ends its sessions.
     */
    private Reply deleteAccount(Request request) {
        State.User user = request.session.user;
        String account = account(request);
        boolean named = account != null && (account.equals(user.email) || account.equals(user.mobileNumber)
                || user.mobileNumber != null && user.mobileNumber.endsWith("," + account));
        if (!named || !state.checkPassword(user, request.param("password"))) {
            return Reply.error(Reply.WRONG_ACCOUNT_OR_PASSWORD);
        }
        state.users.values().remove(user);
        state.revokeSessions(user, request.session);
        request.session.user = null;
        return Reply.ok();
    }

    /** Test helper: q:account. The last live code sent to that account. */
    private Reply lastCode(Request request) {
        State.Code code;
        synchronized (state) {
            code = state.lastCode(State.account(request.param("account")));
        }
        if (code == null) {
            return Reply.error(Reply.NO_SUCH_ACCOUNT);
        }
        return Reply.ok(Reply.map("account", code.account, "verifyId", code.verifyId, "code", code.code,
                "purpose", code.purpose));
    }
}
