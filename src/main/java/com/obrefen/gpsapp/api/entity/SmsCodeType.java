/*
 * Lists the purposes of an SMS code; all() returns a new array on every call.
 */
package com.obrefen.gpsapp.api.entity;

public enum SmsCodeType {
   login,
   forget,
   regist,
   reset;

   private SmsCodeType() {
   }

   public static final SmsCodeType[] all() {
      return new SmsCodeType[]{login, forget, regist, reset};
   }
}
