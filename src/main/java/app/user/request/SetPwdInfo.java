/*
 * An immutable request value holding one non-null password, with equality, hash and text form
 * based on that field alone.
 */
package app.user.request;

import kotlin.jvm.internal.Intrinsics;

/**
 * 设置密码
 */
public final class SetPwdInfo {
    private final String password;

    public SetPwdInfo(String password) {
        Intrinsics.checkNotNullParameter(password, "password");
        this.password = password;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            if (!(other instanceof SetPwdInfo)) {
                return false;
            }
        }

        SetPwdInfo that = (SetPwdInfo) other;
        if (!Intrinsics.areEqual(this.password, that.password)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Equal objects have equal passwords, so their hashes match. The constructor's null check
        // means this call never meets null.
        return this.password.hashCode();
    }

    public String toString() {
        return "SetPwdInfoVo(password=" + this.password + ")";
    }
}
