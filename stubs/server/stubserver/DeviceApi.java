// Part of the replacement server standing in for the app's backend (tests and the start):
// what the app's start needs besides sign-in: device register, the user's purchases, user data
// (a name/value store, e.g. LANGUAGE, PRIMARY_MARKET, CHART.MOBILE) and the phone area codes.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

final class DeviceApi implements Router.Api {
    private static final List<String> DEVICE_FIELDS = Arrays.asList("dt", "du", "dn", "do", "dv", "dw", "dh", "ad",
            "av", "an", "ln", "t", "cc");

    private final State state;
    private final Securities securities;
    private final JsonObject areaCodes = Reply.GSON.fromJson(Securities.read("area-codes.json"), JsonObject.class);

    DeviceApi(State state, Securities securities) {
        this.state = state;
        this.securities = securities;
    }

    @Override
    public void routes(Router router) {
        router.add("POST", "/api/ch/r", Router.Access.SESSION, this::registerDevice);
        router.add("POST", "/api/ch/pc/up", Router.Access.SESSION, this::purchases);
        router.add("GET", "/api/ch/us/d", Router.Access.SESSION, this::getUserData);
        router.add("POST", "/api/ch/us/d", Router.Access.SESSION, this::setUserData);
        router.add("POST", "/api/ch/MSGlobal/const/phoneAreaCodes", Router.Access.SESSION, this::phoneAreaCodes);
    }

    /**
     * f:dt, f:du (device id), f:dn, f:do, f:dv, f:dw, f:dh, f:ad, f:av, f:an, f:ln, f:t, f:cc.
     * The encrypted fields are kept as sent. The session itself (cookie s) comes from the router.
     */
    private Reply registerDevice(Request request) {
        if (request.text("du") == null) {
            return Reply.error(Reply.BAD_REQUEST);
        }
        Map<String, String> device = request.session.device;
        device.clear();
        for (String field : DEVICE_FIELDS) {
            if (request.param(field) != null) {
                device.put(field, request.param(field));
            }
        }
        return Reply.ok(Reply.map(
                "canPush", false,
                "canPush1", false,
                "forceUpgrade", false,
                "showVoteMe", false,
                "currentVersionNumber", state.appVersion.get("versionCode").getAsInt(),
                "currentAppAddress", request.baseUrl() + "static/apps/app-latest.apk"));
    }

    /**
     * f:lang. Table CategoryCode, CategoryName, DaysRemaining, IsAutoRenew of the signed-in user's
     * running purchases: header only (unpaid) unless a purchase was made. USAccess: the US market
     * is shown when the data file has US securities.
     */
    private Reply purchases(Request request) {
        List<List<String>> table = Reply.table("CategoryCode", "CategoryName", "DaysRemaining", "IsAutoRenew");
        State.User user = request.session.user;
        long now = System.currentTimeMillis();
        if (user != null) {
            for (State.Purchase purchase : user.purchases) {
                if (purchase.expires > now) {
                    long days = (purchase.expires - now + 86_399_999L) / 86_400_000L;
                    table.add(Arrays.asList(purchase.categoryCode, categoryName(purchase.categoryCode, request.lang()),
                            String.valueOf(days), purchase.autoRenew ? "1" : "0"));
                }
            }
        }
        boolean usAccess = securities.all().stream().anyMatch(security -> security.market() == 3);
        return Reply.ok(Reply.map("data", table, "USAccess", usAccess));
    }

    private static String categoryName(String code, String lang) {
        boolean en = lang.equals("en");
        switch (code) {
            case "ASHARES":
                return en ? "China A-Shares" : "A股";
            case "HKSHARES":
                return en ? "Hong Kong Stocks" : "港股";
            case "USSHARES":
                return en ? "US Stocks" : "美股";
            default:
                return code;
        }
    }

    /**
     * q:names (one name, or several joined with ","). Table name, value of the names that have a
     * value, kept per user when signed in, else per session.
     */
    private Reply getUserData(Request request) {
        List<List<String>> table = Reply.table("name", "value");
        String names = request.text("names");
        Map<String, String> data = request.session.userData();
        if (names != null) {
            for (String name : names.split(",")) {
                String value = data.get(name.trim());
                if (value != null) {
                    table.add(Arrays.asList(name.trim(), value));
                }
            }
        }
        return Reply.ok(Reply.map("data", table));
    }

    /** f:name, f:value (the app's JSON text, e.g. {"code":"en"}). Answers the stored row. */
    private Reply setUserData(Request request) {
        String name = request.text("name");
        String value = request.param("value");
        if (name == null || value == null) {
            return Reply.error(Reply.BAD_REQUEST);
        }
        request.session.userData().put(name, value);
        List<List<String>> table = Reply.table("name", "value");
        table.add(Arrays.asList(name, value));
        return Reply.ok(Reply.map("data", table));
    }

    /** f:lang. Table Name, PhoneAreaCode. */
    private Reply phoneAreaCodes(Request request) {
        List<List<String>> table = Reply.table("Name", "PhoneAreaCode");
        String lang = request.lang();
        for (JsonElement element : areaCodes.getAsJsonArray("areaCodes")) {
            JsonObject entry = element.getAsJsonObject();
            table.add(Arrays.asList(entry.getAsJsonObject("name").get(lang).getAsString(), entry.get("code").getAsString()));
        }
        return Reply.ok(Reply.map("data", table));
    }
}
