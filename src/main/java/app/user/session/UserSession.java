package app.user.session;

import com.obrefen.gpsapp.api.entity.UserInfo;

import app.api.UserApi;
import app.session.SessionManager;
import app.storage.LocationSender;
import app.user.model.TokenInfo;
import app.user.request.LoginInfo;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import retrofit2.Response;

/**
 * Logs the user in (password, SMS code, WeChat), keeps token, expire and userInfo in the
 * preferences and in the SessionManager, and logs out. The login calls and logout run on io and
 * deliver on the main thread.
 */
public final class UserSession {
    public final UserApi userApi;
    public final LocationSender prefser;
    public final SessionManager sessionManager;

    public UserSession(UserApi userApi, LocationSender prefser, SessionManager sessionManager) {
        this.userApi = userApi;
        this.prefser = prefser;
        this.sessionManager = sessionManager;
    }

    public Observable<UserInfo> login(String account, String password) {
        return loginWith(userApi.login(new LoginInfo(account, null, password, null, "android")));
    }

    /** The second tab of the password screen: the same password login. */
    public Observable<UserInfo> loginAlternate(String account, String password) {
        return login(account, password);
    }

    public Observable<UserInfo> loginBySms(String mobile, String code) {
        return loginWith(userApi.login(new LoginInfo(mobile, code, null, "sms", "android")));
    }

    /** Binds a phone to the WeChat account (wxToken is the server's wxAk) and logs in. */
    public Observable<UserInfo> loginWithWechat(String openId, String phone, String smsCode, String wxToken) {
        return loginWith(userApi.wxLoginWithPhone(openId, wxToken, phone, null, smsCode));
    }

    /** Reads the current user from the server and keeps it. */
    public Observable<UserInfo> fetchCurrentUser() {
        return userApi.getUserInfo().doOnNext(info -> {
            prefser.put(sessionManager.userInfoKey, info);
            sessionManager.setUserInfo(info);
        });
    }

    public Observable<UserInfo> getUserInfo() {
        return fetchCurrentUser();
    }

    public Observable<Response<String>> logout() {
        return userApi.logout().doOnNext(r -> sessionManager.clearSession())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public SessionManager getLocalStore() {
        return sessionManager;
    }

    public SessionManager getMemCacheInfo() {
        return sessionManager;
    }

    private Observable<UserInfo> loginWith(Observable<TokenInfo> tokenCall) {
        return tokenCall.doOnNext(this::saveToken).flatMap(t -> fetchCurrentUser())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private void saveToken(TokenInfo tokenInfo) {
        prefser.put(sessionManager.tokenKey, tokenInfo.getToken());
        prefser.put(sessionManager.expireKey, tokenInfo.getExpire());
    }
}
