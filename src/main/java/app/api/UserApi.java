/*
 * Declares the account HTTP endpoints as Retrofit methods that return RxJava Observables: login,
 * logout, profile lookup, SMS sending, password changes, avatar and nickname edits, and wx login
 * and binding. Retrofit generates the implementation, and each request is sent only when its
 * Observable is subscribed. The response body is converted into the declared type. Methods typed
 * Response<...> also expose the HTTP status and headers to the caller.
 */
package app.api;

import app.user.model.TokenInfo;
import app.user.model.WxTokenInfo;
import app.user.request.FindPwdInfo;
import app.user.request.LoginInfo;
import app.user.request.SetPwdInfo;
import com.obrefen.gpsapp.api.entity.UserInfo;
import io.reactivex.rxjava3.core.Observable;
import okhttp3.RequestBody;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Endpoint paths are relative, so they resolve against the base URL of the Retrofit instance that
 * creates this interface. Each method's parameter annotations decide whether a value goes in the
 * query, the form body, a multipart part or a serialized body.
 */
public interface UserApi {

    /**
     * 登录
     */
    @POST("sys/login")
    Observable<TokenInfo> login(@Body LoginInfo loginInfo);

    /**
     * 退出
     */
    @POST("sys/logout")
    Observable<Response<String>> logout();

    /**
     * 获取用户基本信息
     */
    @GET("sys/user/info")
    Observable<UserInfo> getUserInfo();

    /**
     * 发送短信
     */
    @GET("sms/send")
    Observable<Boolean> sendSms(@Query("mobile") String mobile, @Query("type") String type);

    /**
     * 设置密码
     */
    @PUT("app/user/setPassword")
    Observable<Boolean> setPassword(@Body SetPwdInfo setPwdInfo);

    /**
     * 找回密码
     */
    @PUT("sys/user/resetPassword")
    Observable<Boolean> resetPassword(@Body FindPwdInfo findPwdInfo);

    /**
     * 小程序-登录
     */
    @POST("wxapp/user/wxLogin")
    Observable<WxTokenInfo> wxLogin(@Query("code") String code);

    /**
     * 小程序-手机号登录 (the password and SMS code go in the form body, not the URL)
     */
    @FormUrlEncoded
    @POST("wxapp/user/wxLoginWithPhone")
    Observable<TokenInfo> wxLoginWithPhone(@Query("openId") String openId, @Query("wxAk") String wxAk, @Query("phone") String phone, @Field("password") String password, @Field("smsCode") String smsCode);

    /**
     * 用户上传头像
     */
    @Multipart
    @POST("sys/user/uploadAvatar")
    Observable<String> uploadAvatar(@Part(value = "avatar\"; filename=\"avatar.png") RequestBody body);

    /**
     * 编辑昵称
     */
    @PUT("sys/user/editNickname")
    Observable<Boolean> editNickname(@Query("nickName") String nickName);

    /**
     * 获取绑定的公众号信息
     */
    @GET("wxinfo/myinfo")
    Observable<Object> getWxInfo();

    /**
     * 小程序-绑定公众号
     */
    @POST("wxapp/user/bindWx")
    Observable<Response<String>> bindWx(@Query("code") String code);

    /**
     * 小程序-解绑公众号
     */
    @POST("wxapp/user/unBindWx")
    Observable<Response<String>> unBindWx();

    /**
     * Wrapped in Response so the caller can check the HTTP status before reading the decoded
     * UserInfo body.
     */
    @GET("sys/user/findUser")
    Observable<Response<UserInfo>> findUser(@Query("phone") String phone); //通过手机号查询用户
}
