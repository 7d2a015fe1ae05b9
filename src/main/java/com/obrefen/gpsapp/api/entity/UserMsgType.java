/*
 * Kinds of friend-request messages; all() builds a new array of the three constants on every call.
 */
package com.obrefen.gpsapp.api.entity;

public enum UserMsgType {
   REQUEST_ADD_FRIEND,
   ACCEPT_ADD_FRIEND,
   REJECT_ADD_FRIEND;

   private UserMsgType() {
   }

   public static final UserMsgType[] all() {
      return new UserMsgType[]{REQUEST_ADD_FRIEND, ACCEPT_ADD_FRIEND, REJECT_ADD_FRIEND};
   }
}
