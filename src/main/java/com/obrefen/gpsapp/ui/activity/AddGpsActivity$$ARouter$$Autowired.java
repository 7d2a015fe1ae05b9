/*
 * Copies route extras into AddGpsActivity's autowired fields when ARouter injection runs on it:
 * "id" fills deviceId, "name" fills deviceName and "productId" fills productId.
 */
package com.obrefen.gpsapp.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AddGpsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AddGpsActivity substitute = (AddGpsActivity)target;
    // If the intent has no extras, or a key is missing, the field keeps its current value, because
    // that value is also the getString default.
    substitute.deviceId = substitute.getIntent().getExtras() == null ? substitute.deviceId : substitute.getIntent().getExtras().getString("id", substitute.deviceId);
    substitute.deviceName = substitute.getIntent().getExtras() == null ? substitute.deviceName : substitute.getIntent().getExtras().getString("name", substitute.deviceName);
    substitute.productId = substitute.getIntent().getExtras() == null ? substitute.productId : substitute.getIntent().getExtras().getString("productId", substitute.productId);
  }
}
