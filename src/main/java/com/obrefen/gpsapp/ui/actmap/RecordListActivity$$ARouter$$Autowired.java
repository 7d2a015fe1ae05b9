/*
 * Copies the "deviceImei" string extra from the launching intent into RecordListActivity's field
 * when ARouter injects it; with no extras, or no such key, the field keeps its current value.
 */
package com.obrefen.gpsapp.ui.actmap;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RecordListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RecordListActivity substitute = (RecordListActivity)target;
    substitute.deviceImei = substitute.getIntent().getExtras() == null ? substitute.deviceImei : substitute.getIntent().getExtras().getString("deviceImei", substitute.deviceImei);
  }
}
