/*
 * Copies the routed "imei" extra into a SingleCardRechargeActivity when ARouter injects it, which
 * that activity does in onCreate. If the intent has no extras, or no "imei" key, the field keeps
 * its current value.
 */
package com.obrefen.gpsapp.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SingleCardRechargeActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        SingleCardRechargeActivity substitute = (SingleCardRechargeActivity)target;
        substitute.imei = substitute.getIntent().getExtras() == null ? substitute.imei : substitute.getIntent().getExtras().getString("imei", substitute.imei);
    }
}
