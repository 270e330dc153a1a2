/*
 * Declares the server calls for Retrofit, which builds their implementation; each returns a cold
 * RxJava Observable, so nothing is sent until a caller subscribes, and every reply comes back in
 * the PublicBean envelope with its typed payload. The form-encoded calls send their fields in the
 * request body, while the avatar upload puts its three values in the URL query so that the
 * multipart body holds only the file. Calls that work before a session exists (login, verification
 * code, app version) take no token; the others send the session token the login reply supplied.
 */
package com.selviro.kenaixin.base;

import com.selviro.kenaixin.bean.AppVersionBean;
import com.selviro.kenaixin.bean.HistoricalAudiogramBean;
import com.selviro.kenaixin.bean.PublicBean;
import com.selviro.kenaixin.bean.UpgradeInfoBean;
import com.selviro.kenaixin.bean.UploadPicBean;
import com.selviro.kenaixin.bean.VerifyBean;
import com.selviro.kenaixin.contract.OtherInfoBean;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * The app server's calls. Paths, verbs and wire names are chosen here once and the server
 * stand-in (stubs/server) follows them: every call is a POST under "api/", form fields named
 * after what the callers pass, "timestamp" and "sign" on each call; the avatar upload is
 * multipart with timestamp, sign and token in the query. Replies are PublicBean JSON.
 */
public interface DemoApi {

    /** type "2" logs in with a verification code, "3" opens a guest session. */
    @FormUrlEncoded
    @POST("api/user/login")
    Observable<PublicBean<OtherInfoBean>> postRegister(@Field("timestamp") String timeStamp, @Field("sign") String sign,
                                                       @Field("type") String type, @Field("account") String account,
                                                       @Field("code") String code, @Field("uuid") String uuid);

    /**
     * Asks the server to send a verification code to account; it takes no token, so it works while
     * logged out, and the VerifyBean payload is the reply to it.
     */
    @FormUrlEncoded
    @POST("api/user/verify")
    Observable<PublicBean<VerifyBean>> postSendVerify(@Field("timestamp") String timeStamp, @Field("sign") String sign,
                                                      @Field("account") String account, @Field("verifyType") String verifyType,
                                                      @Field("sendType") String sendType);

    /**
     * Looks up the profile of uid with the current token; the reply has the same OtherInfoBean
     * shape as the login reply, so both can be handled the same way.
     */
    @FormUrlEncoded
    @POST("api/user/info")
    Observable<PublicBean<OtherInfoBean>> postGetOtherInfo(@Field("timestamp") String timeStamp, @Field("sign") String sign,
                                                           @Field("token") String token, @Field("uid") String uid);

    /**
     * Sends the whole editable profile at once, every value as a string, including age; the data
     * payload is untyped Object, so only errorCode and message tell the caller the outcome.
     */
    @FormUrlEncoded
    @POST("api/user/edit")
    Observable<PublicBean<Object>> postEditUserInfo(@Field("timestamp") String timeStamp, @Field("sign") String sign,
                                                    @Field("token") String token, @Field("iconUrl") String iconUrl,
                                                    @Field("nickName") String nickName, @Field("sex") String sex,
                                                    @Field("age") String age, @Field("location") String location);

    @Multipart
    @POST("api/user/avatar")
    Observable<PublicBean<UploadPicBean>> postPicUpload(@Query("timestamp") String timeStamp, @Query("sign") String sign,
                                                        @Query("token") String token, @Part MultipartBody.Part file);

    /**
     * Ends the session identified by token; the untyped reply is read only for errorCode and
     * message.
     */
    @FormUrlEncoded
    @POST("api/user/logout")
    Observable<PublicBean<Object>> postLogout(@Field("timestamp") String timeStamp, @Field("sign") String sign,
                                              @Field("token") String token);

    /** Deletes the account. */
    @FormUrlEncoded
    @POST("api/user/logoff")
    Observable<PublicBean<Object>> postLogoff(@Field("timestamp") String timeStamp, @Field("sign") String sign,
                                              @Field("token") String token);

    /**
     * operateType takes one of the Constant.OPERATE_TYPE codes (sync, earmuffs, noise, voice,
     * orientations, mode, level, eq), and operateValue is always sent as a string whatever setting
     * it describes.
     */
    @FormUrlEncoded
    @POST("api/operate/save")
    Observable<PublicBean<Object>> postSaveOperate(@Field("timestamp") String timeStamp, @Field("sign") String sign,
                                                   @Field("token") String token, @Field("language") String language,
                                                   @Field("operateType") String operateType, @Field("operateValue") String operateValue);

    /**
     * No token is sent, so the version check can run before login; appType selects which app
     * build's latest versionNum comes back.
     */
    @FormUrlEncoded
    @POST("api/app/version")
    Observable<PublicBean<AppVersionBean>> postCommonAppUpdate(@Field("timestamp") String timeStamp, @Field("sign") String sign,
                                                               @Field("language") String language, @Field("appType") String appType);

    /**
     * Returns the latest firmware version and image URLs for productType; unlike the app check,
     * this call needs a session token.
     */
    @FormUrlEncoded
    @POST("api/product/info")
    Observable<PublicBean<UpgradeInfoBean>> postProductInfo(@Field("timestamp") String timeStamp, @Field("sign") String sign,
                                                            @Field("token") String token, @Field("language") String language,
                                                            @Field("productType") String productType);

    /** dataType: "0" both ears, "1" left, "2" right. */
    @FormUrlEncoded
    @POST("api/hearing/save")
    Observable<PublicBean<Object>> postSaveHearingRes(@Field("timestamp") String timeStamp, @Field("sign") String sign,
                                                      @Field("token") String token, @Field("rightLevel") int rightLevel,
                                                      @Field("leftLevel") int leftLevel, @Field("resContent") String resContent,
                                                      @Field("addDate") String addDate, @Field("fromType") String fromType,
                                                      @Field("dataType") String dataType);

    /**
     * Lists every saved result of the token's user; the payload's allData holds one AllDataBean
     * per result.
     */
    @FormUrlEncoded
    @POST("api/hearing/list")
    Observable<PublicBean<HistoricalAudiogramBean>> postgetHearingData(@Field("timestamp") String timeStamp, @Field("sign") String sign,
                                                                      @Field("token") String token);

    /**
     * id is the AllDataBean id taken from the list reply; the untyped reply only reports success
     * or failure.
     */
    @FormUrlEncoded
    @POST("api/hearing/delete")
    Observable<PublicBean<Object>> postDelHearing(@Field("timestamp") String timeStamp, @Field("sign") String sign,
                                                  @Field("token") String token, @Field("id") String id);

    /** Renames a result: its title is addDate. */
    @FormUrlEncoded
    @POST("api/hearing/rename")
    Observable<PublicBean<Object>> postUpdateHearing(@Field("timestamp") String timeStamp, @Field("sign") String sign,
                                                     @Field("token") String token, @Field("id") String id,
                                                     @Field("addDate") String addDate);
}
