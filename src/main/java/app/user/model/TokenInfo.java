/*
 * Holds the token string and expire value returned by login, with value equality over both fields.
 */
package app.user.model;

import kotlin.jvm.internal.Intrinsics;

public final class TokenInfo {
    private long expire;
    private String token;

    public final long getExpire() {

        return this.expire;
    }

    public final String getToken() {

        return this.token;
    }

    /**
     * The two objects are equal only when expire matches exactly and the tokens are equal, with
     * two nulls counting as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TokenInfo)) {
            return false;
        }
        TokenInfo other = (TokenInfo) o;
        if (this.expire != other.expire) {
            return false;
        }
        if (!Intrinsics.areEqual(this.token, other.token)) {
            return false;
        }
        return true;
    }

    /**
     * Long.hashCode folds the high and low 32 bits of expire together. For example, expire=5 with
     * token "a" gives 5*31+97=252.
     */
    @Override
    public int hashCode() {
        return Long.hashCode(this.expire) * 31 + this.token.hashCode();
    }

    /**
     * The output includes the raw token, so anything that logs this object also records the token.
     */
    @Override
    public String toString() {
        return "TokenInfo(expire=" + this.expire + ", token=" + this.token + ")";
    }

}
