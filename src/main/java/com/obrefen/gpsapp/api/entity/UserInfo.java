/*
 * Serializable pairing of a login type with the User and the Device it refers to. equals and
 * hashCode both use those three fields, so two equal objects have equal hashes. User's equality
 * compares all of its fields.
 */
package com.obrefen.gpsapp.api.entity;

import com.obrefen.gpsapp.ui.actmap.model.Device;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class UserInfo implements Serializable {
   private Device device;
   private String loginType;
   private User user;

   public final Device getDevice() {
      return this.device;
   }

   public final User getUser() {
      return this.user;
   }

   public String toString() {
      return "UserInfo(loginType=" + this.loginType + ", user=" + this.user + ", device=" + this.device + ")";
   }

   public int hashCode() {
      // Works out as (loginType hash * 31 + user hash) * 31 + device hash. A null loginType, user
      // or device counts as 0.
      int result = ((this.loginType == null ? 0 : this.loginType.hashCode()) * 31 + (this.user == null ? 0 : this.user.hashCode())) * 31 + (this.device == null ? 0 : this.device.hashCode());
      return result;
   }

   /**
    * Compares loginType, then user, then device, stopping at the first mismatch. A null on both
    * sides counts as equal.
    */
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof UserInfo)) {
         return false;
      } else {
         UserInfo info = (UserInfo)other;
         if (!Intrinsics.areEqual(this.loginType, info.loginType)) {
            return false;
         } else if (!Intrinsics.areEqual(this.user, info.user)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.device, info.device);
         }
      }
   }
}
