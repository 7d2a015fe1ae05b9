/*
 * Holds the result of a wx login. It carries the open id, whether a phone number is bound, a
 * separate wxtoken, the app token and its expire value. All five fields take part in equality, but
 * bindPhone has no getter.
 */
package app.user.model;

import kotlin.jvm.internal.Intrinsics;

public final class WxTokenInfo {
    private String wxOpenId;
    private boolean bindPhone;
    private String wxtoken;
    private String token;
    private long expire;

    public final long getExpire() {

        return this.expire;
    }

    public final String getToken() {

        return this.token;
    }

    public final String getWxOpenId() {

        return this.wxOpenId;
    }

    public final String getWxtoken() {

        return this.wxtoken;
    }

    /**
     * Compares the three strings null-safely and the boolean and long fields directly. Comparing
     * expire last means the cheap primitive check runs only after the strings match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof WxTokenInfo)) {
            return false;
        }
        WxTokenInfo other = (WxTokenInfo) o;
        if (!Intrinsics.areEqual(this.wxOpenId, other.wxOpenId)) {
            return false;
        }
        if (this.bindPhone != other.bindPhone) {
            return false;
        }
        if (!Intrinsics.areEqual(this.wxtoken, other.wxtoken)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.token, other.token)) {
            return false;
        }
        return this.expire == other.expire;
    }

    /**
     * Treats bindPhone as 1 when true and 0 when false. With an open id hash h, the first step
     * gives h*31+1 when a phone is bound. The wxtoken, token and expire hashes are then folded in
     * by 31.
     */
    @Override
    public int hashCode() {
        int result = this.wxOpenId.hashCode() * 31;
        int bindPhoneHash = this.bindPhone ? 1 : 0;
        return (((result + bindPhoneHash) * 31 + this.wxtoken.hashCode()) * 31 + this.token.hashCode()) * 31
                + Long.hashCode(this.expire);
    }

    /**
     * Prints both the wxtoken and the app token in clear text.
     */
    @Override
    public String toString() {
        return "WxTokenInfo(wxOpenId=" + this.wxOpenId + ", bindPhone=" + this.bindPhone + ", wxtoken=" + this.wxtoken + ", token=" + this.token + ", expire=" + this.expire + ")";
    }
}
