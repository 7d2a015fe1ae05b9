/*
 * Copies the deviceName, deviceImei and deviceAvatar string extras of the activity's launching
 * intent into the activity's fields of the same names.
 */
package com.obrefen.gpsapp.ui.actmap;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CarsTravelActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CarsTravelActivity substitute = (CarsTravelActivity)target;
    // If the intent has no extras bundle, the field is left as it is. If the bundle lacks the key,
    // getString returns the field's current value as its default, so the field keeps that value
    // too.
    substitute.deviceName = substitute.getIntent().getExtras() == null ? substitute.deviceName : substitute.getIntent().getExtras().getString("deviceName", substitute.deviceName);
    substitute.deviceImei = substitute.getIntent().getExtras() == null ? substitute.deviceImei : substitute.getIntent().getExtras().getString("deviceImei", substitute.deviceImei);
    substitute.deviceAvatar = substitute.getIntent().getExtras() == null ? substitute.deviceAvatar : substitute.getIntent().getExtras().getString("deviceAvatar", substitute.deviceAvatar);
  }
}
