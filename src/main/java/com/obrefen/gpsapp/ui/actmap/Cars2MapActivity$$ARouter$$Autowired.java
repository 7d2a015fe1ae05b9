/*
 * Fills Cars2MapActivity's isManager from the launching intent's "isAManager" boolean extra,
 * keeping the field's current value when the extra is absent; before that it looks up a
 * SerializationService through ARouter.
 */
package com.obrefen.gpsapp.ui.actmap;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class Cars2MapActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        Cars2MapActivity substitute = (Cars2MapActivity)target;
        substitute.isManager = substitute.getIntent().getBooleanExtra("isAManager", substitute.isManager);
    }
}
