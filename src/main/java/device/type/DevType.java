/*
 * Holds a flat record of eighteen public fields: strings, ints, two long times and a boolean, with
 * value semantics over all of them. equals checks the fields one by one in declaration order and
 * stops at the first mismatch; hashCode folds the same fields in the same order with the 31
 * multiplier, and toString prints each one. Any field added or removed has to be added to or
 * removed from all three methods together, or two equal records could hash differently.
 */
package device.type;

import kotlin.jvm.internal.Intrinsics;

public final class DevType {

    public String type;

    public int eid;
    public long create_time;
    public long modify_time;
    public int tcp;
    public int wire;
    public int offline;
    public int lbs;
    public int acc;
    public int power;
    public int lifelong;
    public int efence;
    public int head;
    public int test;
    public  String gtype;
    public  String docurl;
    public  String remark;
    public boolean goometype;


    /**
     * The boolean is the only field with a getter; every other field is read directly.
     */
    public final boolean isGoometype() {
        return this.goometype;
    }

    /**
     * Strings go through null-tolerant Intrinsics.areEqual; ints, longs and the boolean are
     * compared with !=.
     */
    @Override
    public boolean equals(Object other) {
        boolean equal = true;
        if (this == other) {
            return equal;
        } else if (!(other instanceof DevType)) {
            return false;
        } else if (!Intrinsics.areEqual(this.type, ((DevType) other).type)) {
            return false;
        } else if (this.eid != ((DevType) other).eid) {
            return false;
        } else if (this.create_time != ((DevType) other).create_time) {
            return false;
        } else if (this.modify_time != ((DevType) other).modify_time) {
            return false;
        } else if (this.tcp != ((DevType) other).tcp) {
            return false;
        } else if (this.wire != ((DevType) other).wire) {
            return false;
        } else if (this.offline != ((DevType) other).offline) {
            return false;
        } else if (this.lbs != ((DevType) other).lbs) {
            return false;
        } else if (this.acc != ((DevType) other).acc) {
            return false;
        } else if (this.power != ((DevType) other).power) {
            return false;
        } else if (this.lifelong != ((DevType) other).lifelong) {
            return false;
        } else if (this.efence != ((DevType) other).efence) {
            return false;
        } else if (this.head != ((DevType) other).head) {
            return false;
        } else if (this.test != ((DevType) other).test) {
            return false;
        } else if (!Intrinsics.areEqual(this.gtype, ((DevType) other).gtype)) {
            return false;
        } else if (!Intrinsics.areEqual(this.docurl, ((DevType) other).docurl)) {
            return false;
        } else if (!Intrinsics.areEqual(this.remark, ((DevType) other).remark)) {
            return false;
        } else if (this.goometype != ((DevType) other).goometype) {
            return false;
        }
        return equal;
    }

    @Override
    public int hashCode() {
        // Seeds with the type hash and then adds eid, so type hash t and eid 7 give t*31+7 before
        // the next fields.
        int result = this.type.hashCode()*31+this.eid;
        // Long.hashCode XORs the high and low 32 bits, so a create_time of 2^32 contributes 1.
        result = result*31+ Long.hashCode(this.create_time);
        result = result*31+Long.hashCode(this.modify_time);
        result = result*31+this.tcp;
        result = result*31+this.wire;
        result = result*31+this.offline;
        result = result*31+this.lbs;
        result = result*31+this.acc;
        result = result*31+this.power;
        result = result*31+this.lifelong;
        result = result*31+this.efence;
        result = result*31+this.head;
        result = result*31+this.test;
        result = result*31+this.gtype.hashCode();
        result = result*31+this.docurl.hashCode();
        result = result*31+this.remark.hashCode();
        // Maps the boolean to 1 or 0 rather than Boolean.hashCode's 1231 or 1237.
        boolean goome = this.goometype;
        int goomeHash;
        if (goome) {
            goomeHash = 1;
        } else {
            goomeHash = 0;
        }

        return result*31+goomeHash;
    }


    @Override
    public String toString() {
        // The boolean is printed under the label is_goometype, not under its field name.
        return "DevType(type="+this.type+", eid="+this.eid+", create_time="+this.create_time+", modify_time="+this.modify_time+", tcp="+this.tcp+", wire="+this.wire+", offline="+this.offline+", lbs="+this.lbs+", acc="+this.acc+", power="+this.power+", lifelong="+this.lifelong+", efence="+this.efence+", head="+this.head+", test="+this.test+", gtype="+this.gtype+", docurl="+this.docurl+", remark="+this.remark+", is_goometype="+this.goometype+")";
    }
}
