/*
 * Retrofit interface whose methods each return an RxJava Single of the shared Response wrapper.
 * Paths are relative to the Retrofit base URL.
 */
package com.telnonix.android.data.remote;

import io.reactivex.Single;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ApiFactory {



    @FormUrlEncoded
    @POST("verify-number")
    Single<Response> verifyNumber(@Field("mobile")String mobile);




    /**
     * Sent as form fields, pairing the received code with the device push token.
     */
    @FormUrlEncoded
    @POST("verify-code")
    Single<Response> verifyCode(@Field("code")String code,
                                @Field("device_token") String pushToken);

    /**
     * Sends the token as the raw Authorization header value; no prefix is added here.
     */
    @GET("logout")
    Single<Response> logout(@Header("Authorization") String authToken);



}
