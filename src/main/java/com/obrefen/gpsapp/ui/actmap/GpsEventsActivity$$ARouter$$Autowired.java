/*
 * Copies launch-intent extras into a GpsEventsActivity passed to inject: showType comes from an
 * int extra, and deviceName and deviceImei come from string extras. Each field keeps its current
 * value when its key is absent. The two strings also keep their values when the intent has no
 * extras bundle at all.
 */
package com.obrefen.gpsapp.ui.actmap;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GpsEventsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GpsEventsActivity substitute = (GpsEventsActivity)target;
    substitute.showType = substitute.getIntent().getIntExtra("showType", substitute.showType);
    substitute.deviceName = substitute.getIntent().getExtras() == null ? substitute.deviceName : substitute.getIntent().getExtras().getString("deviceName", substitute.deviceName);
    substitute.deviceImei = substitute.getIntent().getExtras() == null ? substitute.deviceImei : substitute.getIntent().getExtras().getString("deviceImei", substitute.deviceImei);
  }
}
