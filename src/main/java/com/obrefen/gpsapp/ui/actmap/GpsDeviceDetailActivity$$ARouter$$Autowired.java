/*
 * Copies the "imei", "name" and "avatar" intent extras into the deviceImei, deviceName and
 * deviceAvatar fields of a GpsDeviceDetailActivity when ARouter injects it. A field keeps its
 * current value when the intent carries no extras bundle or lacks that key.
 */
package com.obrefen.gpsapp.ui.actmap;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class GpsDeviceDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GpsDeviceDetailActivity substitute = (GpsDeviceDetailActivity)target;
    // The extras null check keeps getString from being called on a missing bundle. The existing
    // field value is passed as the default, so an absent key leaves it unchanged.
    substitute.deviceImei = substitute.getIntent().getExtras() == null ? substitute.deviceImei : substitute.getIntent().getExtras().getString("imei", substitute.deviceImei);
    substitute.deviceName = substitute.getIntent().getExtras() == null ? substitute.deviceName : substitute.getIntent().getExtras().getString("name", substitute.deviceName);
    substitute.deviceAvatar = substitute.getIntent().getExtras() == null ? substitute.deviceAvatar : substitute.getIntent().getExtras().getString("avatar", substitute.deviceAvatar);
  }
}
