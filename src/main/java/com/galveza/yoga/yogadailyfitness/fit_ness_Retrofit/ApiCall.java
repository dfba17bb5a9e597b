/*
 * Retrofit interface for the backend. Each method is a form-encoded POST to a path resolved
 * against BASE_URL, and each @Field name becomes a form key. Each returns a Call that the caller
 * must enqueue or execute. Callers encrypt the values before passing them, and replies map onto
 * the fit_ness_list_ classes.
 */
package com.galveza.yoga.yogadailyfitness.fit_ness_Retrofit;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The backend's calls. Every field but the Google and Firebase tokens is sent encrypted with
 * FKeys key1/key2.
 */
public interface ApiCall {

    /**
     * Login sends the email, the device id as imei and the Firebase token; a reply that says the
     * account is unknown leads to register.
     */
    @FormUrlEncoded
    @POST("login")
    Call<fit_ness_list_Login> postLogin(@Field("g_token") String gToken, @Field("email") String email,
                                        @Field("fcm_token") String fcmToken, @Field("imei") String imei);

    /**
     * Register sends login's fields plus name, referral code and a second device id.
     */
    @FormUrlEncoded
    @POST("register")
    Call<fit_ness_list_Register> postRegister(@Field("g_token") String gToken, @Field("name") String name,
                                              @Field("fcm_token") String fcmToken, @Field("referral") String referral,
                                              @Field("email") String email, @Field("imei") String imei,
                                              @Field("device_id") String deviceId);

    @FormUrlEncoded
    @POST("alert")
    Call<fit_ness_list_Alert> postAlert(@Field("g_token") String gToken, @Field("token") String token);

    @FormUrlEncoded
    @POST("chain")
    Call<fit_ness_list_Chain> postChain(@Field("g_token") String gToken, @Field("referral") String referral);

    @FormUrlEncoded
    @POST("history")
    Call<fit_ness_list_History> postHistory(@Field("g_token") String gToken, @Field("token") String token);

    /**
     * Submits one redeem of amount to mobile; the reply holds only success and message.
     */
    @FormUrlEncoded
    @POST("request")
    Call<fit_ness_list_Request> postRequest(@Field("g_token") String gToken, @Field("token") String token,
                                            @Field("mobile") String mobile, @Field("amount") String amount,
                                            @Field("date") String date, @Field("package") String packageName);
}
