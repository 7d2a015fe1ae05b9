/*
 * Copies intent extras into the fields of a SelectCars2MapActivity when ARouter injection runs on
 * it. zoom and deviceImei keep their current values when the extra is missing, while device and
 * deviceInfo are cast from serializable extras and become null when absent.
 */
package com.obrefen.gpsapp.ui.actmap;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavivio.app.all.model.bean.DeviceInfo;
import com.obrefen.gpsapp.ui.actmap.model.Device;

public class SelectCars2MapActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        SelectCars2MapActivity substitute = (SelectCars2MapActivity)target;
        substitute.zoom = substitute.getIntent().getFloatExtra("zoom", substitute.zoom);
        substitute.device = (Device)substitute.getIntent().getSerializableExtra("device");
        substitute.deviceInfo = (DeviceInfo)substitute.getIntent().getSerializableExtra("deviceInfo");
        // getExtras is checked first because an intent may carry no extras bundle at all.
        substitute.deviceImei = substitute.getIntent().getExtras() == null ? substitute.deviceImei : substitute.getIntent().getExtras().getString("deviceImei", substitute.deviceImei);
    }
}
