/*
 * Describes a device product by id, manufacturer, model, protocol, device type, command type,
 * description and the reg field. Value equality spans all eight string fields, and getters expose
 * only the description, id and protocol. Fields without getters still affect equals, hashCode and
 * toString.
 */
package app.user.model;

import kotlin.jvm.internal.Intrinsics;

public final class ProductInfo {
    private String id;
    private String manufacturer;
    private String deviceModel;
    private String protocol;
    private String deviceType;
    private String commandType;
    private String deviceDesc;
    private String reg;

    public final String getDeviceDesc() {

        return this.deviceDesc;
    }

    public final String getId() {

        return this.id;
    }

    public final String getProtocol() {

        return this.protocol;
    }

    /**
     * Compares the eight strings in declaration order through Intrinsics.areEqual, so two nulls
     * match and a null never matches a non-null value. The class is final, so only another
     * ProductInfo can be equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ProductInfo)) {
            return false;
        }
        ProductInfo other = (ProductInfo) o;
        if (!Intrinsics.areEqual(this.id, other.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.manufacturer, other.manufacturer)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.deviceModel, other.deviceModel)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.protocol, other.protocol)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.deviceType, other.deviceType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.commandType, other.commandType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.deviceDesc, other.deviceDesc)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.reg, other.reg)) {
            return false;
        }
        return true;
    }

    /**
     * Folds the eight string hashes by 31 in equals' order. For example, id "a" (hash 97) and
     * manufacturer "b" (hash 98) start the fold as 97*31+98=3,105.
     */
    @Override
    public int hashCode() {
        return ((((((this.id.hashCode() * 31 + this.manufacturer.hashCode()) * 31 + this.deviceModel.hashCode()) * 31
                + this.protocol.hashCode()) * 31 + this.deviceType.hashCode()) * 31 + this.commandType.hashCode()) * 31
                + this.deviceDesc.hashCode()) * 31 + this.reg.hashCode();
    }

    /**
     * Prints "Product(" rather than the class name, followed by all eight fields.
     */
    @Override
    public String toString() {
        return "Product(id=" + this.id + ", manufacturer=" + this.manufacturer + ", deviceModel=" + this.deviceModel + ", protocol=" + this.protocol + ", deviceType=" + this.deviceType + ", commandType=" + this.commandType + ", deviceDesc=" + this.deviceDesc + ", reg=" + this.reg + ")";
    }

}
