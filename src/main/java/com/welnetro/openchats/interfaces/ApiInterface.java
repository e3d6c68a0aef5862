/*
 * Declares the service's endpoints as Retrofit POST calls: form-encoded ones read users and chats
 * and send a message, and multipart ones upload a profile photo. Each returns a Call that the
 * caller runs with execute or enqueue, and Gson turns the body into the named model.
 */
package com.welnetro.openchats.interfaces;

import com.welnetro.openchats.model.ChatResponce;
import com.welnetro.openchats.model.StatusModel;
import com.welnetro.openchats.model.UserResponce;
import com.welnetro.openchats.model.responcemodel.UserModel;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The web service's calls, relative to ApiClient's base URL.
 */
public interface ApiInterface {
    @FormUrlEncoded
    @POST("get_user")
    Call<UserResponce> getUser(@Field("user_id") String id);

    @FormUrlEncoded
    @POST("get_users")
    Call<UserResponce> getUsers(@Field("age") String age, @Field("gender") String gender);

    /**
     * chat_id works as a cursor; the tests ask with "0" to read a whole conversation.
     */
    @FormUrlEncoded
    @POST("get_chat")
    Call<ChatResponce> get_chat(@Field("my_id") String myId, @Field("receiver_id") String receiverId,
                                @Field("chat_id") String chatId);

    @FormUrlEncoded
    @POST("chat_send")
    Call<StatusModel> chat_send(@Field("my_id") String myId, @Field("receiver_id") String receiverId,
                                @Field("message") String message);

    /**
     * Each text field is its own part; profilePic arrives ready-made, so the caller sets its form
     * name, which is profile_pic in the tests.
     */
    @Multipart
    @POST("add_users")
    Call<UserModel> addUsers(@Part("name") RequestBody name, @Part("gender") RequestBody gender,
                             @Part("age") RequestBody age, @Part("longitude") RequestBody longitude,
                             @Part("latitude") RequestBody latitude, @Part MultipartBody.Part profilePic);

    @Multipart
    @POST("change_profile")
    Call<UserModel> change_profile(@Part("user_id") RequestBody userId, @Part MultipartBody.Part profilePic);
}
