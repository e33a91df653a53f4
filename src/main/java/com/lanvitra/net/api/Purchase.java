/*
 * Declares the Retrofit endpoints for purchases: the user's purchases, the product list, creating
 * a payment, reporting a finished payment, and rechecking its state. Each method returns an RxJava
 * Observable, so a request is sent only when something subscribes to it. Every method is
 * form-encoded, so its @Field values go in the POST body. A path without a leading slash resolves
 * under the base URL's path, and one that starts with a slash resolves from the host root.
 */
package com.lanvitra.net.api;

import com.lanvitra.models.NewPurchaseModel;
import com.lanvitra.models.PurchaseModel;
import com.lanvitra.models.PurchaseResult;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Purchase {

    @FormUrlEncoded
    @POST("pc/up")
    Observable<PurchaseModel> userPurchases (@Field("lang") String lang);

    /**
     * This path starts with a slash, so it resolves from the host root and not under the base
     * URL's path as userPurchases does.
     */
    @FormUrlEncoded
    @POST("/api/v3/ch/pc/pl")
    Observable<PurchaseModel> productList (
            @Field("accessKey") String access_key,
            @Field("lang") String lang);

    /**
     * This shares its path with stripePaymentCreate. Retrofit leaves a null argument out of the
     * form body instead of sending an empty field.
     */
    @FormUrlEncoded
    @POST("/api/v3/ch/pc/pc")
    Observable<NewPurchaseModel> paymentCreate (
            @Field("accessKey") String access_key,
            @Field("productId") String productId,
            @Field("paymentType") String paymentType,
            @Field("internalPaymentId") String internalPaymentId);

    /**
     * This is the same endpoint as paymentCreate with an extra clientSecret field. The Boolean is
     * sent as the text true or false, and a null value drops the field.
     */
    @FormUrlEncoded
    @POST("/api/v3/ch/pc/pc")
    Observable<NewPurchaseModel> stripePaymentCreate (
            @Field("accessKey") String access_key,
            @Field("productId") String productId,
            @Field("paymentType") String paymentType,
            @Field("internalPaymentId") String internalPaymentId,
            @Field("clientSecret") Boolean clientSecret);

    @FormUrlEncoded
    @POST("pc/ggd")
    Observable<PurchaseModel> googlePaymentDone (
            @Field("accessKey") String access_key,
            @Field("purchaseId") String purchaseId,
            @Field("purchaseToken") String purchaseToken,
            @Field("purchaseState") String purchaseState,
            @Field("purchaseTime") String purchaseTime,
            @Field("orderId") String orderId,
            @Field("environment") String environment,
            @Field("appId") String app_id,
            @Field("paymentId") String paymentId);

    /**
     * Unlike googlePaymentDone, this takes no purchaseId and converts the response into
     * PurchaseResult instead of PurchaseModel.
     */
    @FormUrlEncoded
    @POST("pc/ggr")
    Observable<PurchaseResult> googlePaymentRecheck (
            @Field("accessKey") String access_key,
            @Field("purchaseToken") String purchaseToken,
            @Field("purchaseState") String purchaseState,
            @Field("purchaseTime") String purchaseTime,
            @Field("orderId") String orderId,
            @Field("environment") String environment,
            @Field("appId") String app_id,
            @Field("paymentId") String paymentId);

    @FormUrlEncoded
    @POST("pc/std")
    Observable<PurchaseResult> stripePaymentDone (
            @Field("accessKey") String access_key,
            @Field("purchaseId") String purchaseId,
            @Field("transactionId") String transactionId,
            @Field("environment") String environment,
            @Field("appId") String appId,
            @Field("paymentId") String paymentId);


    @FormUrlEncoded
    @POST("pc/str") Observable<PurchaseResult> stripePaymentRecheck (
            @Field("accessKey") String access_key);
}
