/*
 * Copies route extras into AddPersonActivity's autowired fields during ARouter injection: "id"
 * fills deviceId and "name" fills deviceName.
 */
package com.obrefen.gpsapp.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AddPersonActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AddPersonActivity substitute = (AddPersonActivity)target;
    // With no extras, or a missing key, each field keeps its prior value, which doubles as the
    // getString default.
    substitute.deviceId = substitute.getIntent().getExtras() == null ? substitute.deviceId : substitute.getIntent().getExtras().getString("id", substitute.deviceId);
    substitute.deviceName = substitute.getIntent().getExtras() == null ? substitute.deviceName : substitute.getIntent().getExtras().getString("name", substitute.deviceName);
  }
}
