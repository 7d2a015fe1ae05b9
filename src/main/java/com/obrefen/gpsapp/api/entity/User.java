/*
 * Serializable value class for a user account. toString, hashCode and equals all go through the
 * same 20 fields in the same order, so two users that are equal always produce the same hash. The
 * getters expose six fields. Strings are compared with Kotlin's Intrinsics.areEqual and hashed
 * with Objects.hashCode, and both treat null as a valid value, so no field has to be set before
 * these methods are called.
 */
package com.obrefen.gpsapp.api.entity;

import java.io.Serializable;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class User implements Serializable {
   private String avatar;
   private String avatarUrl;
   private int createUserId;
   private String createTime;
   private int dataScopeType;
   private int deptId;
   private String email;
   private String gourpIdList;
   private String mobile;
   private String nickname;
   private String password;
   private String roleIdList;
   private String salt;
   private int status;
   private int userId;
   private String username;
   private boolean multilogin;
   private int vip;
   private String vipExpireDate;
   private String wxUnionId;

   public final String getAvatarUrl() {
      return this.avatarUrl;
   }

   public final String getMobile() {
      return this.mobile;
   }

   public final String getNickname() {
      return this.nickname;
   }

   public final String getPassword() {
      return this.password;
   }

   public final int getVip() {
      return this.vip;
   }

   public final String getUsername() {
      return this.username;
   }

   public String toString() {
      return "User(userId=" + this.userId + ", username=" + this.username + ", nickname=" + this.nickname + ", email=" + this.email + ", mobile=" + this.mobile + ", password=" + this.password + ", salt=" + this.salt + ", avatar=" + this.avatar + ", avatarUrl=" + this.avatarUrl + ", status=" + this.status + ", deptId=" + this.deptId + ", dataScopeType=" + this.dataScopeType + ", multilogin=" + this.multilogin + ", roleIdList=" + this.roleIdList + ", gourpIdList=" + this.gourpIdList + ", createUserId=" + this.createUserId + ", createTime=" + this.createTime + ", vip=" + this.vip + ", vipExpireDate=" + this.vipExpireDate + ", wxUnionId=" + this.wxUnionId + ")";
   }

   /**
    * A null String field contributes 0, so no field needs to be set. Example: userId 5 with
    * username hash h gives 5 * 31 + h = 155 + h. int overflow wraps
    * silently.
    */
   public int hashCode() {
      // Starting from userId, each step multiplies by 31 and adds the next field's hash; for
      // example, userId 5 with a null username gives 5 * 31 + 0 = 155 before nickname is added.
      int result = this.userId;
      result = result * 31 + Objects.hashCode(this.username);
      result = result * 31 + Objects.hashCode(this.nickname);
      result = result * 31 + Objects.hashCode(this.email);
      result = result * 31 + Objects.hashCode(this.mobile);
      result = result * 31 + Objects.hashCode(this.password);
      result = result * 31 + Objects.hashCode(this.salt);
      result = result * 31 + Objects.hashCode(this.avatar);
      result = result * 31 + Objects.hashCode(this.avatarUrl);
      result = result * 31 + this.status;
      result = result * 31 + this.deptId;
      result = result * 31 + this.dataScopeType;
      // A boolean counts as 1 for true and 0 for false, so this field adds 1 or 0.
      int multiloginHash = this.multilogin ? 1 : 0;

      result = result * 31 + multiloginHash;
      result = result * 31 + Objects.hashCode(this.roleIdList);
      result = result * 31 + Objects.hashCode(this.gourpIdList);
      result = result * 31 + this.createUserId;
      result = result * 31 + Objects.hashCode(this.createTime);
      result = result * 31 + this.vip;
      result = result * 31 + Objects.hashCode(this.vipExpireDate);
      result = result * 31 + Objects.hashCode(this.wxUnionId);
      return result;
   }

   /**
    * Returns false at the first field that differs. ints and the boolean are compared with !=, and
    * Strings with Intrinsics.areEqual, which counts two nulls as equal and otherwise calls equals.
    */
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof User)) {
         // instanceof is also false for null, so a null argument returns false here without
         // throwing.
         return false;
      } else {
         User user = (User)other;
         if (this.userId != user.userId) {
            return false;
         } else if (!Intrinsics.areEqual(this.username, user.username)) {
            return false;
         } else if (!Intrinsics.areEqual(this.nickname, user.nickname)) {
            return false;
         } else if (!Intrinsics.areEqual(this.email, user.email)) {
            return false;
         } else if (!Intrinsics.areEqual(this.mobile, user.mobile)) {
            return false;
         } else if (!Intrinsics.areEqual(this.password, user.password)) {
            return false;
         } else if (!Intrinsics.areEqual(this.salt, user.salt)) {
            return false;
         } else if (!Intrinsics.areEqual(this.avatar, user.avatar)) {
            return false;
         } else if (!Intrinsics.areEqual(this.avatarUrl, user.avatarUrl)) {
            return false;
         } else if (this.status != user.status) {
            return false;
         } else if (this.deptId != user.deptId) {
            return false;
         } else if (this.dataScopeType != user.dataScopeType) {
            return false;
         } else if (this.multilogin != user.multilogin) {
            return false;
         } else if (!Intrinsics.areEqual(this.roleIdList, user.roleIdList)) {
            return false;
         } else if (!Intrinsics.areEqual(this.gourpIdList, user.gourpIdList)) {
            return false;
         } else if (this.createUserId != user.createUserId) {
            return false;
         } else if (!Intrinsics.areEqual(this.createTime, user.createTime)) {
            return false;
         } else if (this.vip != user.vip) {
            return false;
         } else if (!Intrinsics.areEqual(this.vipExpireDate, user.vipExpireDate)) {
            return false;
         } else {
            // All other fields have matched by this point, so wxUnionId alone decides the result.
            return Intrinsics.areEqual(this.wxUnionId, user.wxUnionId);
         }
      }
   }
}
