/*
 * Holds three public string fields and gives them value semantics: equality over all three, a
 * matching hash and a readable dump.
 */
package device.model;

import kotlin.jvm.internal.Intrinsics;

public final class DevImeiId {

    public String type;


    public String imei;


    public String id;

    @Override
    public boolean equals(Object other) {
        boolean equal=true;
        if (this==other) return true;
        if(!(other instanceof DevImeiId)) return false;

        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so null fields
        // compare without throwing.
        if (!Intrinsics.areEqual(this.type,((DevImeiId) other).type)) return false;
        if (!Intrinsics.areEqual(this.imei,((DevImeiId) other).imei)) return false;
        if (!Intrinsics.areEqual(this.id,((DevImeiId) other).id)) return false;
        return equal;
    }

    @Override
    public int hashCode() {

        // Folds the fields in the order equals checks them; hashes h1, h2, h3 give
        // (h1*31+h2)*31+h3.
        int result=type.hashCode();
        result=31*result+imei.hashCode();
        result=31*result+id.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "DevImeiId(type="+type+", imei="+imei+", id="+id+")";

    }
}
