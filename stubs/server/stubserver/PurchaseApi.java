// Part of the replacement server standing in for the app's backend (tests and the start):
// the products on sale (products.json), payments and their confirmation. No store or card service
// is reached from here: a payment counts as paid only when its Play purchase token or Stripe
// payment intent is in State.paid (what Play or Stripe would confirm), which only test code puts
// there (src/test/java/stubserver/Payments). A paid payment grants its subscription once, for the
// product's months.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

final class PurchaseApi implements Router.Api {
    /** errorCode of a restore with nothing to restore, as the app names it. */
    static final String NOTHING_TO_RESTORE = "0049";
    /** errorCode of a payment the service has not confirmed. */
    static final String NOT_PAID = "0048";

    private final State state;
    private final List<JsonObject> products = new ArrayList<>();

    PurchaseApi(State state) {
        this.state = state;
        for (JsonElement product : Reply.GSON.fromJson(Securities.read("products.json"), JsonObject.class).getAsJsonArray("products")) {
            products.add(product.getAsJsonObject());
        }
    }

    @Override
    public void routes(Router router) {
        router.add("POST", "/api/v3/ch/pc/pl", Router.Access.SESSION, this::productList);
        router.add("POST", "/api/v3/ch/pc/pc", Router.Access.USER, this::create);
        router.add("POST", "/api/ch/pc/ggd", Router.Access.USER, this::googleDone);
        router.add("POST", "/api/ch/pc/ggr", Router.Access.USER, this::googleRecheck);
        router.add("POST", "/api/ch/pc/std", Router.Access.USER, this::stripeDone);
        router.add("POST", "/api/ch/pc/str", Router.Access.USER, this::stripeRecheck);
    }

    /** f:lang. Table of every product. */
    private Reply productList(Request request) {
        List<List<String>> table = Reply.table("ProductId", "ProductCode", "ProductName", "CategoryCode", "PaymentType",
                "PaymentId", "InternalPaymentId", "StdPrice", "StdCurrency", "DurationMonths", "DurationYears");
        for (int i = 0; i < products.size(); i++) {
            JsonObject product = products.get(i);
            int months = product.get("months").getAsInt();
            JsonObject name = product.getAsJsonObject("name");
            table.add(Arrays.asList(String.valueOf(i + 1), product.get("code").getAsString(),
                    name.get(name.has(request.lang()) ? request.lang() : "en").getAsString(),
                    product.get("category").getAsString(), product.get("paymentType").getAsString(),
                    product.get("paymentId").getAsString(), product.get("paymentId").getAsString(),
                    product.get("price").getAsString(), product.get("currency").getAsString(),
                    String.valueOf(months % 12), String.valueOf(months / 12)));
        }
        return Reply.ok(Reply.map("data", table));
    }

    /** The product with this code, or null. */
    JsonObject product(String code) {
        int id = productId(code);
        return id == 0 ? null : products.get(id - 1);
    }

    /** The id of the product with this code, 0 when there is none. */
    int productId(String code) {
        for (int i = 0; i < products.size(); i++) {
            if (products.get(i).get("code").getAsString().equals(code)) {
                return i + 1;
            }
        }
        return 0;
    }

    private JsonObject productById(String productId) {
        try {
            return products.get(Integer.parseInt(productId.trim()) - 1);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** f:productId, f:paymentType, f:internalPaymentId, [f:clientSecret]. A new payment of the user. */
    private Reply create(Request request) {
        JsonObject product = productById(String.valueOf(request.param("productId")));
        if (product == null || !product.get("paymentType").getAsString().equals(request.text("paymentType"))) {
            return Reply.error(Reply.BAD_REQUEST);
        }
        State.Payment payment = state.addPayment(request.session.user, product);
        return Reply.ok(Reply.map("data", Reply.map(
                "paymentId", product.get("paymentId").getAsString(),
                "paymentType", payment.paymentType,
                "purchaseId", payment.id,
                "transactionId", payment.transactionId,
                "clientSecret", payment.transactionId == null ? null : payment.transactionId + "_secret",
                "price", product.get("price").getAsString(),
                "currency", product.get("currency").getAsString(),
                "errorCode", Reply.OK)));
    }

    private State.Payment payment(Request request, String type) {
        try {
            State.Payment payment = state.payments.get(Integer.parseInt(request.text("purchaseId")));
            return payment != null && payment.user == request.session.user && payment.paymentType.equals(type) ? payment : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** f:purchaseId, f:purchaseToken, ...: the Play purchase of a payment made here. */
    private Reply googleDone(Request request) {
        State.Payment payment = payment(request, "GOOGLE");
        if (payment == null) {
            return Reply.error(Reply.BAD_REQUEST);
        }
        String token = request.text("purchaseToken");
        if (payment.token == null && token != null && state.paid.contains(token) && !state.used(token)) {
            payment.token = token;
        }
        return Reply.ok(done(payment, token));
    }

    /** f:purchaseId, f:transactionId, ...: the Stripe payment intent of a payment made here. */
    private Reply stripeDone(Request request) {
        State.Payment payment = payment(request, "STRIPE");
        if (payment == null) {
            return Reply.error(Reply.BAD_REQUEST);
        }
        if (state.paid.contains(payment.transactionId)) {
            payment.token = payment.transactionId;
        }
        return Reply.ok(Reply.map("data", done(payment, payment.transactionId)));
    }

    /** Grants a confirmed payment once; the answer's fields as both done calls read them. */
    private Map<String, Object> done(State.Payment payment, String token) {
        boolean paid = payment.token != null && payment.token.equals(token);
        double reward = 0;
        if (paid && !payment.granted) {
            // The first subscription of an account earns a tenth of its price back.
            reward = payment.user.purchases.isEmpty() ? Double.parseDouble(payment.product.get("price").getAsString()) / 10 : 0;
            state.grant(payment);
        }
        return Reply.map("success", paid, "rewardFee", reward, "rewardCurrency", payment.product.get("currency").getAsString(),
                "currency", payment.product.get("currency").getAsString(), "productType", payment.product.get("category").getAsString(),
                "errorCode", paid ? Reply.OK : NOT_PAID);
    }

    /**
     * f:purchaseToken, f:paymentId (the Play product id), ...: a Play purchase the store lists but
     * the app did not register. Granted when the token was paid for that product and is not yet
     * registered.
     */
    private Reply googleRecheck(Request request) {
        String token = request.text("purchaseToken");
        JsonObject product = null;
        for (JsonObject candidate : products) {
            if (candidate.get("paymentId").getAsString().equals(request.text("paymentId"))
                    && candidate.get("paymentType").getAsString().equals("GOOGLE")) {
                product = candidate;
            }
        }
        if (product == null || token == null || !state.paid.contains(token) || state.used(token)) {
            return Reply.error(NOT_PAID);
        }
        State.Payment payment = state.addPayment(request.session.user, product);
        payment.token = token;
        state.grant(payment);
        return Reply.ok(Reply.map("data", Reply.map("success", true, "productType", product.get("category").getAsString())));
    }

    /** The user's Stripe payments that were paid and not yet granted are granted now. */
    private Reply stripeRecheck(Request request) {
        boolean restored = false;
        for (State.Payment payment : state.payments.values()) {
            if (payment.user == request.session.user && "STRIPE".equals(payment.paymentType) && !payment.granted
                    && state.paid.contains(payment.transactionId)) {
                payment.token = payment.transactionId;
                state.grant(payment);
                restored = true;
            }
        }
        return Reply.ok(Reply.map("errorCode", restored ? Reply.OK : NOTHING_TO_RESTORE, "data", Reply.map("success", restored)));
    }
}
