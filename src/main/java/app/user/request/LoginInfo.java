/*
 * A login request value with a required username and an optional SMS code, password, type and
 * source, compared and hashed over all five fields.
 */
package app.user.request;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 登录
 */
public final class LoginInfo {
    private String username;
    private String smsCode;
    private String password;
    private String type;
    private String from;

    /**
     * Only username is checked for null. The other four may be null, and equals and hashCode both
     * handle that.
     */
    public LoginInfo(String username, String smsCode, String password, String type, String from) {
        Intrinsics.checkNotNullParameter(username, "username");
        this.username = username;
        this.smsCode = smsCode;
        this.password = password;
        this.type = type;
        this.from = from;
    }

    // 按位掩码为省略的参数填入默认值
    public LoginInfo(String username, String smsCode, String password, String type, String from, int mask, DefaultConstructorMarker marker) {
        this(username, (mask & 2) != 0 ? null : smsCode, (mask & 4) != 0 ? null : password,
                (mask & 8) != 0 ? null : type, (mask & 16) != 0 ? "android" : from);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            if (!(other instanceof LoginInfo)) {
                return false;
            }
        }

        LoginInfo that = (LoginInfo) other;
        if (!Intrinsics.areEqual(this.username, that.username)) {
            return false;
        } else {
            if (!Intrinsics.areEqual(this.smsCode, that.smsCode)) {
                return false;
            }
        }
        if (!Intrinsics.areEqual(this.password, that.password)) {
            return false;
        } else if (!Intrinsics.areEqual(this.type, that.type)) {
            return false;
        } else {
            if (!Intrinsics.areEqual(this.from, that.from)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Null fields add 0. With username hash u and every other field null, the result is u*31^4. A
     * non-null from with hash f is added at the end, giving u*31^4 + f.
     */
    public int hashCode() {
        int result = this.username.hashCode() * 31;
        String field = this.smsCode;
        int fieldHash;
        if (field != null) {
            fieldHash = field.hashCode();
        } else {
            fieldHash = 0;
        }

        result = (result + fieldHash) * 31;
        field = this.password;
        if (field != null) {
            fieldHash = field.hashCode();
        } else {
            fieldHash = 0;
        }
        result = (result + fieldHash) * 31;
        field = this.type;
        if (field != null) {
            fieldHash = field.hashCode();
        } else {
            fieldHash = 0;
        }
        result = (result + fieldHash) * 31;
        field = this.from;

        if (field != null) {
            fieldHash = field.hashCode();
        } else {
            fieldHash = 0;
        }
        return result + fieldHash;
    }

    public String toString() {
        return "LoginInfoVo(username=" + this.username + ", smsCode=" + this.smsCode + ", password=" + this.password + ", type=" + this.type + ", from=" + this.from + ")";
    }
}
