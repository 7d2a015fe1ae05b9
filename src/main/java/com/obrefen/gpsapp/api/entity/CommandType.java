/*
 * Serializable holder for one device command, with its code, type, parameters, password, level,
 * device type, sync flag and a predicted command id, plus names, descriptions and parameters in
 * three language variants. Only six fields have getters here.
 */
package com.obrefen.gpsapp.api.entity;

import java.io.Serializable;

public final class CommandType implements Serializable {
   private String cmdCode;
   private String cmdDescr;
   private String cmdDescrEn;
   private String cmdDescrTw;

   private String cmdName;
   private String cmdNameEn;
   private String cmdNameTw;
   private String cmdType;
   private String cmdPwd;
   private Integer cmdLevel;
   private String params;
   private String paramsTw;
   private String paramsEn;
   private String deviceType;
   /**
    * Boxed types, so sync, cmdLevel and predictCmdId can be null, unlike primitives.
    */
   private Boolean sync;
   private Long predictCmdId;

   public final String getCmdCode() {
      return this.cmdCode;
   }

   public final String getCmdDescr() {
      return this.cmdDescr;
   }

   public final String getCmdName() {
      return this.cmdName;
   }

   public final String getCmdType() {
      return this.cmdType;
   }

   public final String getParams() {
      return this.params;
   }

   public final Long getPredictCmdId() {
      return this.predictCmdId;
   }
}
