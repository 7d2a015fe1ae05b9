/*
 * A value object carrying a verification code, a mobile number and a new password for a
 * password-reset request. Equality, hash and text form cover all three fields.
 */
package app.user.request;

import kotlin.jvm.internal.Intrinsics;

/**
 * 忘记密码请求
 */
public final class FindPwdInfo {
    private String code;
    private String mobile;
    private String password;

    /**
     * Each argument is checked and throws when null, and the fields are assigned only here, so
     * hashCode calls hashCode on every field without a null test.
     */
    public FindPwdInfo(String code, String mobile, String password) {
        Intrinsics.checkNotNullParameter(code, "code");
        Intrinsics.checkNotNullParameter(mobile, "mobile");
        Intrinsics.checkNotNullParameter(password, "password");
        this.code = code;
        this.mobile = mobile;
        this.password = password;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            if (!(other instanceof FindPwdInfo)) {
                return false;
            }
        }

        FindPwdInfo that = (FindPwdInfo) other;
        if (!Intrinsics.areEqual(this.code, that.code)) {
            return false;
        } else {
            if (!Intrinsics.areEqual(this.mobile, that.mobile)) {
                return false;
            }
        }
        if (!Intrinsics.areEqual(this.password, that.password)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Combines the fields in order with a multiplier of 31: (code*31 + mobile)*31 + password.
        // Swapping the code and mobile values therefore usually changes the hash.
        return (this.code.hashCode() * 31 + this.mobile.hashCode()) * 31 + this.password.hashCode();
    }

    public String toString() {
        return "FindPwdInfoVo(code=" + this.code + ", mobile=" + this.mobile + ", password=" + this.password + ")";
    }
}
