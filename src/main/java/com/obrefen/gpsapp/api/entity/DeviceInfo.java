/*
 * Serializable record of a tracked device, covering plate, IMEI, SIM and ICCID numbers, platform
 * and SIM service dates, protocol, status and an open attribute map. Many fields are declared as
 * Object, so they can hold any value type, including null. Only five fields have getters, and
 * attribute is the only public field.
 */
package com.obrefen.gpsapp.api.entity;

import java.io.Serializable;
import java.util.Map;

public class DeviceInfo implements Serializable {
   private Object avatar;
   private Object carVin;
   private String companyId;
   private String crtTime;
   private String crtUserId;
   private Object cusInterval;
   /**
    * Public, so callers read and write this map directly instead of going through an accessor.
    */
   public Map<String, Object> attribute;
   private boolean canLogin;
   private int deviceType;
   private Object driverName;
   private Object fromGnssId;
   private Object groupId;
   private String iccid;
   private String imei;
   private Object jt808AuthCode;
   private Object jt808Valid;
   private Object password;
   private String plateNo;
   private String platformEndDate;
   private String platformStartDate;
   private String productId;
   private String protocol;
   private Object remark;
   private String sim;
   private String simEndDate;
   private String simStartDate;
   private boolean isTest;
   private int status;
   private int totalUp;
   private Object updateTime;
   private Object updateUserId;
   private int vehicleColor;
   private boolean isSelect;

   public Object getDriverName() {
      return this.driverName;
   }

   public String getImei() {
      return this.imei;
   }

   public String getPlateNo() {
      return this.plateNo;
   }

   public String getPlatformEndDate() {
      return this.platformEndDate;
   }

   public String getSimEndDate() {
      return this.simEndDate;
   }
}
