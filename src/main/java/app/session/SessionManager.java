/*
 * Holds the current user's session. A UserInfo and a permission set are read from the
 * LocationSender store at construction, and the accessors derive identity strings from them. User
 * fields come from the in-memory userInfo, while the token is read from the store on every call.
 * clearSession removes the stored token, expiry and user entries and drops the in-memory user;
 * setUserInfo replaces only the in-memory copy.
 */
package app.session;

import android.content.Context;
import android.text.TextUtils;

import com.obrefen.gpsapp.api.entity.User;
import com.obrefen.gpsapp.api.entity.UserInfo;
import com.obrefen.gpsapp.ui.actmap.model.Device;

import app.storage.LocationSender;

import java.util.HashSet;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SessionManager {
    public final String tokenKey = "token";
    public final String expireKey = "expire";
    public final String userInfoKey = "userInfo";
    public final LocationSender prefser;
    public final Context context;
    public UserInfo userInfo;
    /**
     * Loaded once from the store key pmsn. It is null when nothing is stored, and clearSession
     * does not reset it.
     */
    public final HashSet<?> permissions;

    /**
     * Returns false for a null or empty name, and when the set is null or empty. Otherwise it
     * returns true only if the set contains the exact string.
     */
    public final boolean hasPermission(String permission) {
        boolean result;
        HashSet<?> granted;
        if (!TextUtils.isEmpty(permission)) {
            granted = this.permissions;
            if (granted != null && granted.size() != 0) {
                result = CollectionsKt.contains(this.permissions, permission);
                return result;
            }
        }

        result = false;
        return result;
    }

    public final void clearUserInfo() {
        this.userInfo = null;
    }

    /**
     * Returns the user's getAvatarUrl() value. It returns an empty string when the user info, the
     * user or that value is missing.
     */
    public final String getUserId() {
        User user;
        String value;
        String result;
        label18: {
            UserInfo info = this.userInfo;
            if (info != null) {
                user = info.getUser();
                if (user != null) {
                    value = user.getAvatarUrl();
                    if (value != null) {
                        result = value;
                        break label18;
                    }
                }
            }

            result = "";
        }

        return result;
    }

    /**
     * Returns the user's mobile, or null when no user is held; unlike getUserId, there is no
     * empty-string fallback.
     */
    public final String getUserName() {
        UserInfo info = this.userInfo;
        String mobile;
        if (info != null) {
            User user = info.getUser();
            if (user != null) {
                mobile = user.getMobile();
                return mobile;
            }
        }

        mobile = null;
        return mobile;
    }

    /**
     * Prefers the nickname and falls back to getDeviceId only when the nickname is null. For
     * example, no nickname and username "u1" gives "u1", while an empty nickname is returned as
     * is.
     */
    public final String getDisplayName() {
        String nickname;
        label27: {
            UserInfo info = this.userInfo;
            if (info != null) {
                User user = info.getUser();
                if (user != null) {
                    nickname = user.getNickname();
                    break label27;
                }
            }

            nickname = null;
        }

        String result = nickname;
        if (nickname == null) {
            result = this.getDeviceId();
        }

        return result;
    }

    /**
     * Reads the token from the store on each call, with "" as the default. The check throws if the
     * store returns null anyway.
     */
    public final String getToken() {
        Object value = this.prefser.get(this.tokenKey, String.class, "");
        Intrinsics.checkNotNullExpressionValue(value, "prefser.get(\"token\", String::class.java, \"\")");
        return (String) value;
    }

    /**
     * Returns the user's username, else the device's imei, else null. The second branch reads
     * userInfo again, so it yields an imei only when a UserInfo is held but its user or username
     * is missing.
     */
    public final String getDeviceId() {
        String id;
        label38: {
            UserInfo info = this.userInfo;
            if (info != null) {
                User user = info.getUser();
                if (user != null) {
                    id = user.getUsername();
                    break label38;
                }
            }

            id = null;
        }

        if (id == null) {
            String imei;
            label30: {
                UserInfo info = this.userInfo;
                if (info != null) {
                    Device device = info.getDevice();
                    if (device != null) {
                        imei = device.imei;
                        break label30;
                    }
                }

                imei = null;
            }

            id = imei;
        }

        return id;
    }

    /**
     * True whenever a UserInfo is held in memory; the stored token is not consulted.
     */
    public final boolean isLoggedIn() {
        boolean loggedIn;
        if (this.userInfo != null) {
            loggedIn = true;
        } else {
            loggedIn = false;
        }

        return loggedIn;
    }

    public final boolean isEnabled() {
        return true;
    }

    /** The account name the user logged in with. */
    public final String getAccount() {
        UserInfo info = this.userInfo;
        return info != null && info.getUser() != null ? info.getUser().getUsername() : null;
    }

    /**
     * True when the user's vip value is non-zero, for example 1 or -1. False when no user is held.
     */
    public final boolean isVip() {
        UserInfo info = this.userInfo;
        return info != null && info.getUser() != null && info.getUser().getVip() != 0;
    }

    /**
     * Removes the three stored entries, then drops the in-memory user, so isLoggedIn returns false
     * afterwards.
     */
    public final void clearSession() {
        this.prefser.remove(this.tokenKey);
        this.prefser.remove(this.expireKey);
        this.prefser.remove(this.userInfoKey);
        this.clearUserInfo();
    }

    public final void clear() {
        this.clearSession();
    }

    /**
     * Throws on null. Only the in-memory copy changes; nothing is written to the store.
     */
    public final void setUserInfo(UserInfo userInfo) {
        Intrinsics.checkNotNullParameter(userInfo, "userInfo");
        this.userInfo = userInfo;
    }

    public SessionManager(LocationSender prefser, Context context) {
        Intrinsics.checkNotNullParameter(prefser, "prefser");
        Intrinsics.checkNotNullParameter(context, "context");
        this.prefser = prefser;
        this.context = context;
        // Null when the store has no user entry, which leaves the session logged out from the
        // start.
        this.userInfo = prefser.get(this.userInfoKey, UserInfo.class, null);
        this.permissions = prefser.get("pmsn", HashSet.class, null);
    }
}
