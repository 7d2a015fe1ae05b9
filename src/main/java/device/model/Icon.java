/*
 * Pairs an int id with a URL string and compares, hashes and prints instances by both values.
 */
package device.model;

import kotlin.jvm.internal.Intrinsics;

public final class Icon {
    public int icon_id;

    public String icon_url;

    public final int getIcon_id() {
        return icon_id;
    }



    public final String getIcon_url() {
        return icon_url;
    }

    @Override
    public boolean equals(Object other){
        boolean equal=true;
        if (this == other) return equal;
        // Any non-Icon, null included, is unequal; the id is then compared by value and the URL
        // with null-tolerant areEqual.
        if (other ==null|| !(other instanceof Icon)) return false;
        if(this.icon_id!=((Icon)other).icon_id) return false;
        if(!Intrinsics.areEqual(this.icon_url,((Icon)other).icon_url)) return false;
        return equal;
    }

    @Override
    public int hashCode(){
        // Seeds with the id itself, so id 5 and URL hash h give 155+h.
        int result=this.icon_id;
        result=31*result+this.icon_url.hashCode();
        return result;

    }

    @Override
    public String toString(){
        return "Icon(icon_id="+this.icon_id+", icon_url="+this.icon_url+")";
    }
}
