/*
 * Copies geofenceId and showType from the launching Intent into CarDevicesActivity during ARouter
 * injection. geofenceId is read only when an extras bundle exists, showType is read under the
 * "showType" key, and each field keeps its current value when its extra is absent.
 */
package com.obrefen.gpsapp.ui.actmap;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CarDevicesActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        CarDevicesActivity substitute = (CarDevicesActivity)target;
        substitute.geofenceId = substitute.getIntent().getExtras() == null ? substitute.geofenceId : substitute.getIntent().getExtras().getString("", substitute.geofenceId);
        substitute.showType = substitute.getIntent().getIntExtra("showType", substitute.showType);
    }
}
