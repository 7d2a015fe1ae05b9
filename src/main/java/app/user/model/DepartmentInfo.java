/*
 * Holds a department's ids, name, limits and device counts. Equality compares all thirteen fields.
 * hashCode folds the same fields in the same order, so equal objects hash alike. Only five fields
 * have getters, but the others still take part in equals, hashCode and toString.
 */
package app.user.model;

import kotlin.jvm.internal.Intrinsics;

public final class DepartmentInfo {
    private int deptId;
    private int parentId;
    private String name;
    private int orderNum;
    private int type;
    private int maxGroupNum;
    private int maxUserNum;
    private int maxDeviceNum;
    private int enable;
    private String remark;
    private String createTime;
    private int deviceNum;
    private int totalDeviceNum;

    public final int getDeptId() {

        return this.deptId;
    }

    public final int getDeviceNum() {

        return this.deviceNum;
    }

    public final String getName() {

        return this.name;
    }

    public final int getParentId() {

        return this.parentId;
    }

    public final int getTotalDeviceNum() {

        return this.totalDeviceNum;
    }

    /**
     * The fields are checked in declaration order, and the method returns false at the first
     * mismatch. Numbers are compared with !=. Strings go through Intrinsics.areEqual, which treats
     * two nulls as equal and otherwise calls equals. The class is final, so instanceof admits only
     * DepartmentInfo itself.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DepartmentInfo)) {
            return false;
        }
        DepartmentInfo other = (DepartmentInfo) o;
        if (deptId != other.deptId) {
            return false;
        }
        if (parentId != other.parentId) {
            return false;
        }
        if (!Intrinsics.areEqual(name, other.name)) {
            return false;
        }
        if (orderNum != other.orderNum) {
            return false;
        }
        if (type != other.type) {
            return false;
        }
        if (maxGroupNum != other.maxGroupNum) {
            return false;
        }
        if (maxUserNum != other.maxUserNum) {
            return false;
        }
        if (maxDeviceNum != other.maxDeviceNum) {
            return false;
        }
        if (enable != other.enable) {
            return false;
        }
        if (!Intrinsics.areEqual(remark, other.remark)) {
            return false;
        }
        if (!Intrinsics.areEqual(createTime, other.createTime)) {
            return false;
        }
        if (deviceNum != other.deviceNum) {
            return false;
        }
        return totalDeviceNum == other.totalDeviceNum;
    }

    /**
     * Uses the usual multiply-by-31 fold. For example, with deptId=1 and parentId=2 the first step
     * gives 1*31+2=33, which is multiplied by 31 before name's hash is added. int overflow simply
     * wraps around.
     */
    @Override
    public int hashCode() {
        return (((((((((((deptId * 31 + parentId) * 31 + name.hashCode()) * 31 + orderNum) * 31 + type) * 31
                + maxGroupNum) * 31 + maxUserNum) * 31 + maxDeviceNum) * 31 + enable) * 31 + remark.hashCode()) * 31
                + createTime.hashCode()) * 31 + deviceNum) * 31 + totalDeviceNum;
    }

    /**
     * Prints every field in declaration order, with null strings shown as "null".
     */
    @Override
    public String toString() {
        return "DepartmentInfo(deptId=" + deptId + ", parentId=" + parentId + ", name=" + name + ", orderNum=" + orderNum + ", type=" + type + ", maxGroupNum=" + maxGroupNum + ", maxUserNum=" + maxUserNum + ", maxDeviceNum=" + maxDeviceNum + ", enable=" + enable + ", remark=" + remark + ", createTime=" + createTime + ", deviceNum=" + deviceNum + ", totalDeviceNum=" + totalDeviceNum + ")";
    }


}
